/*
 * Declares the global company endpoints as an annotated interface. Path holds the URL templates,
 * and each method binds one of them to an HTTP verb and its validated inputs. Creation and update
 * share the Save request model and differ only in the validation group they select, so each
 * constraint on Save must be assigned to the right group. Listing endpoints take a query object
 * flattened into query parameters plus Spring Data paging.
 */
package com.calnelor.api.global.company;

import com.calnelor.api.common.Uri;
import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.api.model.CompanyModel;
import com.calnelor.domain.company.CompanyDto;
import com.calnelor.domain.company.CompanyPackage;
import com.calnelor.domain.validation.ValidationGroup;

import javax.validation.Valid;
import javax.validation.constraints.Min;

import org.hibernate.validator.constraints.Range;
import org.springframework.cloud.openfeign.SpringQueryMap;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

public interface CompanyApi {
    /**
     * The same empty-default placeholders apply here, so with no properties set page resolves to
     * /global/companies.
     */
    interface Path extends Uri {
        String page = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/companies";
        String list = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/companies/list";
        String create = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/companies";
        String update = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/companies/{companyId}";
        String update_status = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/companies/{companyId}/status/{status}";
        String info = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/companies/{companyId}";
        String delete = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/companies/{companyId}";

        /**
         * This literal /companies/packages also fits info's /companies/{companyId} template.
         * Spring prefers the pattern with fewer variables, so GET /companies/packages reaches
         * packages rather than info with the companyId "packages".
         */
        String page_packages = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/companies/packages";

        String batch_import = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/companies/import";
        String batch_import_configuration = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/companies/configuration/import";

        String batch_configuration_template =  "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/companies/configuration/template";

    }

    @RequestMapping(name = "公司分页列表", value = Path.page, method = RequestMethod.GET)
    @ResponseBody
    <T extends CompanyDto> ResponseEntity<Page<T>> page(@SpringQueryMap CompanyModel.Request.Query query, Pageable pageable);

    @RequestMapping(name = "公司信息", value = Path.info, method = RequestMethod.GET)
    @ResponseBody
    <T extends CompanyDto> ResponseEntity<T> info(@PathVariable("companyId") @Valid @Min(1) long companyId);

    /**
     * Selecting the OnCreate group lets the shared Save model apply rules for creation that differ
     * from those applied on update.
     */
    @RequestMapping(name = "创建公司", value = Path.create, method = RequestMethod.POST)
    @ResponseBody
    <T extends CompanyDto> ResponseEntity<T> create(@RequestBody @Validated(ValidationGroup.OnCreate.class) CompanyModel.Request.Save company);

    /**
     * The id comes from the path and must be at least 1, while the body is checked against the
     * OnUpdate group instead of OnCreate.
     */
    @RequestMapping(name = "更新公司", value = Path.update, method = RequestMethod.PUT)
    @ResponseBody
    <T extends CompanyDto> ResponseEntity<T> update(@PathVariable("companyId") @Valid @Min(1) long companyId,
                                                       @RequestBody @Validated(ValidationGroup.OnUpdate.class) CompanyModel.Request.Save company);

    @RequestMapping(name = "更新公司状态", value = Path.update_status, method = RequestMethod.PATCH)
    @ResponseBody
    ResponseEntity<String> updateStatus(@PathVariable("companyId") @Valid @Min(1) long companyId,
                                        @PathVariable("status") @Valid @Range(max = 1) int status);

    /**
     * Returns pages of the concrete CompanyPackage type rather than a caller-chosen subtype,
     * filtered by the fields of CompanyPackageQuery.
     */
    @RequestMapping(name = "公司服务包分页查询", value = Path.page_packages, method = RequestMethod.GET)
    @ResponseBody
    ResponseEntity<Page<CompanyPackage>> packages(@SpringQueryMap CompanyModel.Request.CompanyPackageQuery query, Pageable pageable);


}
