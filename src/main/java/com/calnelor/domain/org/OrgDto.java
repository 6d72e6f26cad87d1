/*
 * Org tree node whose self-referencing type bound lets a subclass keep children of its own type.
 */
package com.calnelor.domain.org;

import java.util.List;

import lombok.Data;

@Data
public class OrgDto<O extends OrgDto<O>> {
    private Long orgId;
    private String orgName;
    private List<O> children;
}
