/*
 * Declares endpoints that bind companies to resource sets and service packages, and that read or
 * change a company's package status. Most paths sit under the fixed /global segment.
 * bind_company_package puts the tenant id in that position instead, so the /companies/packages
 * suffix exists in both a tenant-scoped and a global form.
 */
package com.calnelor.api.global.company;

import com.calnelor.api.common.Uri;
import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.api.model.CompanyModel;
import com.calnelor.api.model.CompnayResourceSetModel;

import java.util.List;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

public interface CompanyServiceApi {
    interface Path extends Uri {
        String bind_company_resourceSet = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/companies/resource-set";
        /**
         * With both properties unset and tenant 42, this resolves to /42/companies/packages, while
         * bind_tenant_company_package resolves to /global/companies/packages. Both are POST, so
         * the first segment alone selects the method. A request to /global/... fits both
         * templates, and Spring picks the literal one.
         */
        String bind_company_package = "${xforce.tenant.service.url.prefix:}/{tenantId}${xforce.tenant.service.version:}/companies/packages";
        String bind_tenant_company_package = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/companies/packages";
        String company_package_info = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/companies/packages/info";
        String change_company_package_status = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/companies/packages/status";


        String batch_import = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/companies/packages/import";

    }



    /**
     * The body is a list of bind entries, so several companies can be bound in one call.
     */
    @RequestMapping(name = "公司绑定功能集合", value = Path.bind_company_resourceSet, method = RequestMethod.POST)
    @ResponseBody
    ResponseEntity<String> bindCompanyResourceSet(@RequestBody List<CompnayResourceSetModel.Request.CompanyPackageBind> companyPackageBinds);

    /**
     * tenantId is bound from the path as a boxed Long, and the body is validated.
     */
    @RequestMapping(name = "公司绑定服务包", value = Path.bind_company_package, method = RequestMethod.POST)
    @ResponseBody
    ResponseEntity<String> bindPackages(@PathVariable("tenantId") Long tenantId, @RequestBody @Valid CompanyModel.Request.BindTaxNumAndPackage bind);

    @RequestMapping(name = "公司绑定服务包", value = Path.bind_tenant_company_package, method = RequestMethod.POST)
    @ResponseBody
    ResponseEntity<String> bindCompanyPackages(@RequestBody @Valid CompanyModel.Request.BindCompanyPackages bind);

    /**
     * Both ids are required query parameters bound to primitive long. An absent or non-numeric
     * value fails binding instead of arriving as null.
     */
    @RequestMapping(name = "获取公司服务包详情", value = Path.company_package_info, method = RequestMethod.GET)
    @ResponseBody
    ResponseEntity<CompanyModel.Request.CompanyPackageDetail> info(@RequestParam("tenantId") long tenantId,
                                                                   @RequestParam("companyId") long companyId);

    /**
     * Unlike the company status PATCH in CompanyApi, this status change carries its target and new
     * state in a validated request body sent with PUT.
     */
    @RequestMapping(name = "修改公司服务包状态", value = Path.change_company_package_status, method = RequestMethod.PUT)
    @ResponseBody
    ResponseEntity<String> changeStatus(@RequestBody @Valid CompanyModel.Request.ChangePackageStatus request);



}
