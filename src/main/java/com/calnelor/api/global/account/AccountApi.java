/*
 * Declares the HTTP contract for global account operations as a Spring MVC-annotated interface.
 * The nested Path constants supply each URL, and each method binds one of them to an HTTP verb, a
 * validated request body, path variables or query parameters. Several methods share one URL and
 * are told apart only by HTTP method, so changing a verb can make two mappings collide. The
 * @SpringQueryMap parameters come from Spring Cloud OpenFeign, which lets this interface also be
 * used as a client that flattens a query object into separate query parameters.
 */
package com.calnelor.api.global.account;

import com.calnelor.api.common.Uri;
import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.api.model.AccountModel;
import com.calnelor.domain.account.AccountDto;
import com.calnelor.domain.org.OrgDto;
import com.calnelor.domain.tenant.RoleDto;
import com.calnelor.domain.user.UserDto;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Min;

import org.hibernate.validator.constraints.Range;
import org.springframework.cloud.openfeign.SpringQueryMap;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

public interface AccountApi {
    /**
     * Every constant is built from two property placeholders with empty defaults (the text after
     * the colon). With neither property set, page resolves to /global/accounts, and setting the
     * version property to /v2 turns it into /global/v2/accounts. The values must stay compile-time
     * constants because the annotations below refer to them.
     */
    interface Path extends Uri {
        String page = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/accounts";
        String queryByUsername = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/accounts/username/{username}";
        String create = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/accounts";
        String register = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/accounts/register";
        String batchCreate = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/accounts/batch";
        /**
         * update, info and delete all use /accounts/{accountId}; PUT selects update and GET
         * selects info.
         */
        String update = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/accounts/{accountId}";
        String update_status = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/accounts/{accountId}/status/{status}";
        String login = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/accounts/login";
        String info = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/accounts/{accountId}";
        String delete = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/accounts/{accountId}";
        String updatePassword = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/accounts/password";
        /**
         * Shares the URL with updatePassword; POST selects the check and PUT selects the change.
         */
        String checkPassword = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/accounts/password";

        String changePhone = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/accounts/phone";
        String changeEmail = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/accounts/email";
        String sendChangePhoneCode = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/accounts/phone/code";
        String sendChangeEmailCode = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/accounts/email/code";
    }

    /**
     * The Login body is validated before the method runs. extraInfo is an optional query parameter
     * that becomes 0 when absent. The four type parameters let a caller bind the result to a
     * UserDto subtype whose organisation, role and account types are fixed at the call site, with
     * O bounded recursively by OrgDto<O>.
     */
    @RequestMapping(name = "获取用户信息", value = Path.login, method = RequestMethod.POST)
    @ResponseBody
    <T extends UserDto<O, R, A>, O extends OrgDto<O>, R extends RoleDto, A extends AccountDto> ResponseEntity<T>
    login(@RequestBody @Valid AccountModel.Request.Login request, @RequestParam(value = "extraInfo", required = false, defaultValue = "0") int extraInfo);

    /**
     * The fields of the Query object travel as individual query parameters, and Pageable adds the
     * paging and sort parameters. GET is what separates this from create, which posts to the same
     * /accounts URL.
     */
    @RequestMapping(name = "账户分页列表", value = Path.page, method = RequestMethod.GET)
    @ResponseBody
    <T extends AccountDto> ResponseEntity<Page<T>> page(@SpringQueryMap AccountModel.Request.Query query, Pageable pageable);

    @RequestMapping(name = "新增账户", value = Path.create, method = RequestMethod.POST)
    @ResponseBody
    <T extends AccountDto> ResponseEntity<T> create(@RequestBody @Valid AccountModel.Request.Create account);

    /**
     * Unlike create, the result is untyped Object, so callers cannot bind it to an AccountDto
     * subtype.
     */
    @RequestMapping(name = "注册账号", value = Path.register, method = RequestMethod.POST)
    @ResponseBody
    ResponseEntity<Object> register(@RequestBody @Valid AccountModel.Request.Regist account);

    @RequestMapping(name = "新增账户", value = Path.batchCreate, method = RequestMethod.POST)
    @ResponseBody
    <T extends AccountDto> ResponseEntity<List<T>> createBatch(@Valid @RequestBody List<AccountModel.Request.@Valid Create> accounts);

    @RequestMapping(name = "更新账户", value = Path.update, method = RequestMethod.PUT)
    @ResponseBody
    <T extends AccountDto> ResponseEntity<T> update(@PathVariable("accountId") @Valid @Min(1) long accountId, @RequestBody @Valid AccountModel.Request.Update account);

    @RequestMapping(name = "更新账户状态", value = Path.update_status, method = RequestMethod.PATCH)
    @ResponseBody
    ResponseEntity<String> updateStatus(@PathVariable("accountId") @Valid @Min(1) long accountId, @PathVariable("status") @Valid @Range(max = 1) int status);

    @RequestMapping(name = "根据id获取帐号信息", value = Path.info, method = RequestMethod.GET)
    @ResponseBody
    <T extends AccountDto> ResponseEntity<T> info(@PathVariable("accountId") @Valid @Min(1) long accountId);


    @RequestMapping(name = "更改账户密码", value = Path.updatePassword, method = RequestMethod.PUT)
    @ResponseBody
    ResponseEntity<String> updatePassword(@RequestBody @Valid AccountModel.Request.ChangePassword request);

    @RequestMapping(name = "验证密码", value = Path.checkPassword, method = RequestMethod.POST)
    @ResponseBody
    ResponseEntity<String> checkPassword(@RequestBody @Valid AccountModel.Request.CheckPassword request);

    @RequestMapping(name = "更换手机号发短信", value = Path.sendChangePhoneCode, method = RequestMethod.GET)
    @ResponseBody
    ResponseEntity<String> sendChangePhoneCode(@RequestParam("phone") String phone);

    /**
     * email is likewise a required query parameter, sent with GET rather than in a body.
     */
    @RequestMapping(name = "更换邮箱发短信", value = Path.sendChangeEmailCode, method = RequestMethod.GET)
    @ResponseBody
    ResponseEntity<String> sendChangeEmailCode(@RequestParam("email") String email);


    /**
     * The new phone details arrive in a validated body sent with PUT to /accounts/phone.
     */
    @RequestMapping(name = "更换手机号", value = Path.changePhone, method = RequestMethod.PUT)
    @ResponseBody
    ResponseEntity<String> changePhone(@RequestBody @Valid AccountModel.Request.ChangePhone request);

    @RequestMapping(name = "更换手邮箱", value = Path.changeEmail, method = RequestMethod.PUT)
    @ResponseBody
    ResponseEntity<String> changeEmail(@RequestBody @Valid AccountModel.Request.ChangeEmail request);
}
