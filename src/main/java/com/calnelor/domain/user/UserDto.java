/*
 * User result generic in its org, role and account types, so a caller can receive subclasses of
 * each; orgs and roles are lists.
 */
package com.calnelor.domain.user;

import com.calnelor.domain.account.AccountDto;
import com.calnelor.domain.org.OrgDto;
import com.calnelor.domain.tenant.RoleDto;

import java.util.List;

import lombok.Data;

@Data
public class UserDto<O extends OrgDto<O>, R extends RoleDto, A extends AccountDto> {
    private Long userId;
    private String userName;
    private A account;
    private List<O> orgs;
    private List<R> roles;
}
