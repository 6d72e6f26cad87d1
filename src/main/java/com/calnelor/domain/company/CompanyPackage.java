/*
 * One binding of a package id to a tenant and a company, with an integer status.
 */
package com.calnelor.domain.company;

import lombok.Data;

@Data
public class CompanyPackage {
    private Long tenantId;
    private Long companyId;
    private Long packageId;
    private Integer status;
}
