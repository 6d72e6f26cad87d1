/*
 * Company data: id, name, tax number and integer status, with Lombok accessors.
 */
package com.calnelor.domain.company;

import lombok.Data;

@Data
public class CompanyDto {
    private Long companyId;
    private String companyName;
    private String taxNum;
    private Integer status;
}
