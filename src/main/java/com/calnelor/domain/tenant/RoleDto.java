/*
 * Role id and name, with Lombok accessors.
 */
package com.calnelor.domain.tenant;

import lombok.Data;

@Data
public class RoleDto {
    private Long roleId;
    private String roleName;
}
