/*
 * Checks package bindings made by tax number and by company id, their listing and status change,
 * and resource set binding, through the company service client.
 */
package com.calnelor.api.global;

import com.calnelor.api.model.CompanyModel.Request;
import com.calnelor.api.model.CompnayResourceSetModel;
import com.calnelor.domain.company.CompanyPackage;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.data.domain.PageRequest;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CompanyServiceApiTest extends TenantTest {
    @Test
    void packages() {
        long id = companies.create(of(Request.Save.class, "companyName", "Gamma", "taxNum", "T3")).getResult().getCompanyId();
        services.bindPackages(7L, of(Request.BindTaxNumAndPackage.class, "taxNums", List.of("T3"), "packageIds", List.of(1, 2)));
        services.bindCompanyPackages(of(Request.BindCompanyPackages.class, "tenantId", 8, "companyId", id, "packageIds", List.of(3)));
        var query = of(Request.CompanyPackageQuery.class, "companyId", id);
        // tenantId is left null, which matches any tenant, so tenant 7's packages 1 and 2 and
        // tenant 8's package 3 return in insertion order.
        assertEquals(List.of(1L, 2L, 3L), companies.packages(query, PageRequest.of(0, 5)).getResult().map(CompanyPackage::getPackageId).getContent());
        var change = of(Request.ChangePackageStatus.class, "tenantId", 7, "companyId", id, "packageId", 2, "status", 0);
        assertEquals("1", services.changeStatus(change).getCode());
        // Tenant 7 holds packages 1 and 2 for this company, so index 1 is package 2, just set to
        // 0.
        assertEquals(0, services.info(7, id).getResult().getPackages().get(1).getStatus());
    }

    @Test
    void resourceSets() {
        var bind = of(CompnayResourceSetModel.Request.CompanyPackageBind.class, "companyId", 1, "resourceSetIds", List.of(4, 5));
        // The result is the count of ids newly added for the company, as a string: 4 and 5 give
        // "2".
        assertEquals("2", services.bindCompanyResourceSet(List.of(bind)).getResult());
    }
}
