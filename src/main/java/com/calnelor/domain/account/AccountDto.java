/*
 * Account data as returned by account calls: id, username, contact fields and an integer status,
 * with no password.
 */
package com.calnelor.domain.account;

import lombok.Data;

@Data
public class AccountDto {
    private Long accountId;
    private String username;
    private String email;
    private String phone;
    private Integer status;
}
