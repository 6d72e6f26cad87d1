/*
 * Response envelope, not Spring's class of that name: ok sets code "1" and a result, fail sets
 * code "0" and a message, and the other field stays null; callers check the code string.
 */
package com.calnelor.api.common.response;

import lombok.Data;

@Data
public class ResponseEntity<T> {
    private String code;
    private String message;
    private T result;

    public static <T> ResponseEntity<T> ok(T result) {
        ResponseEntity<T> response = new ResponseEntity<>();
        response.setCode("1");
        response.setResult(result);
        return response;
    }

    public static <T> ResponseEntity<T> fail(String message) {
        ResponseEntity<T> response = new ResponseEntity<>();
        response.setCode("0");
        response.setMessage(message);
        return response;
    }
}
