/*
 * Posts four form-encoded fields straight to the endpoint and expects them echoed back, with the
 * type string converted to an Integer.
 */
package com.calnelor.api.global;

import com.calnelor.domain.account.DidiAccountDto;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.util.LinkedMultiValueMap;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DidiAccountApiTest extends TenantTest {
    @Test
    void notice() {
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.setAll(Map.of("code", "c", "type", "2", "message", "m", "remark", "r"));
        DidiAccountDto notice = rest.postForObject("/global/didi-account", form, DidiAccountDto.class);
        // The echoed fields concatenate as "c" + 2 + "m" + "r".
        assertEquals("c2mr", notice.getCode() + notice.getType() + notice.getMessage() + notice.getRemark());
    }
}
