package com.calnelor.api.global.account;

import com.calnelor.api.common.Uri;
import com.calnelor.domain.account.DidiAccountDto;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @title: 滴滴登录
 */
public interface DidiAccountApi {

    /**
     * Single notification path; the prefix and version placeholders default to empty like the
     * other global APIs.
     */
    interface Path extends Uri {
        /**
         * Resolves to "/global/didi-account" when neither property is set.
         */
        String notice = "${xforce.tenant.service.url.prefix:}/global${xforce.tenant.service.version:}/didi-account";
    }

    /**
     * 滴滴通知
     * @param code 编码
     * @param type 类型
     * @param message 滴滴返回信息
     * @param remark 备注
     * @return 滴滴登陆的信息
     */
    @RequestMapping(
            name = "通知接口",
            value = Path.notice,
            method = RequestMethod.POST
    )
    @ResponseBody
    DidiAccountDto notice(String code, Integer type, String message, String remark);

}
