/*
 * Plain holder of a code, an integer type, a message and a remark, with Lombok accessors.
 */
package com.calnelor.domain.account;

import lombok.Data;

@Data
public class DidiAccountDto {
    private String code;
    private Integer type;
    private String message;
    private String remark;
}
