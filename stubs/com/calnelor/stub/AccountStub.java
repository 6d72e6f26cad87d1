// Stand-in for the tenant service: accounts in memory; change codes are logged, not sent.
package com.calnelor.stub;

import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.api.global.account.*;
import com.calnelor.api.model.AccountModel.Request;
import com.calnelor.domain.account.*;
import com.calnelor.domain.org.OrgDto;
import com.calnelor.domain.tenant.RoleDto;
import com.calnelor.domain.user.UserDto;

import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.data.domain.*;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Validated
@SuppressWarnings("unchecked")
public class AccountStub implements AccountApi, DidiAccountApi {
    private final Map<Long, AccountDto> accounts = new ConcurrentSkipListMap<>();
    private final Map<Long, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    public <T extends UserDto<O, R, A>, O extends OrgDto<O>, R extends RoleDto, A extends AccountDto> ResponseEntity<T>
    login(Request.Login request, int extraInfo) {
        return accounts.values().stream()
                .filter(a -> a.getUsername().equals(request.getUsername()) && passwordIs(a.getAccountId(), request.getPassword()))
                .findFirst()
                .map(a -> {
                    UserDto<O, R, A> user = new UserDto<>();
                    user.setUserId(a.getAccountId());
                    user.setUserName(a.getUsername());
                    user.setAccount((A) a);
                    user.setOrgs(extraInfo == 1 ? List.of() : null);
                    user.setRoles(extraInfo == 1 ? List.of() : null);
                    return ResponseEntity.ok((T) user);
                })
                .orElseGet(() -> ResponseEntity.fail("wrong username or password"));
    }

    public <T extends AccountDto> ResponseEntity<Page<T>> page(Request.Query query, Pageable pageable) {
        List<T> found = accounts.values().stream()
                .filter(a -> query.getUsername() == null || a.getUsername().contains(query.getUsername()))
                .filter(a -> TenantServiceStub.matches(query.getStatus(), a.getStatus()))
                .map(a -> (T) a)
                .collect(Collectors.toList());
        return ResponseEntity.ok(TenantServiceStub.page(found, pageable));
    }

    public <T extends AccountDto> ResponseEntity<T> create(Request.Create account) {
        return ResponseEntity.ok((T) store(account));
    }

    public ResponseEntity<Object> register(Request.Regist account) {
        return ResponseEntity.ok(store(account).getAccountId());
    }

    public <T extends AccountDto> ResponseEntity<List<T>> createBatch(List<Request.Create> accounts) {
        return ResponseEntity.ok(accounts.stream().map(a -> (T) store(a)).collect(Collectors.toList()));
    }

    public <T extends AccountDto> ResponseEntity<T> update(long accountId, Request.Update account) {
        return TenantServiceStub.withFound(accounts, accountId, a -> {
            BeanUtils.copyProperties(account, a);
            return (T) a;
        });
    }

    public ResponseEntity<String> updateStatus(long accountId, int status) {
        return TenantServiceStub.withFound(accounts, accountId, a -> {
            a.setStatus(status);
            return null;
        });
    }

    public <T extends AccountDto> ResponseEntity<T> info(long accountId) {
        return TenantServiceStub.withFound(accounts, accountId, a -> (T) a);
    }

    public ResponseEntity<String> updatePassword(Request.ChangePassword request) {
        if (!passwordIs(request.getAccountId(), request.getOldPassword())) {
            return ResponseEntity.fail("wrong password");
        }
        passwords.put(request.getAccountId(), request.getPassword());
        return ResponseEntity.ok(null);
    }

    public ResponseEntity<String> checkPassword(Request.CheckPassword request) {
        return passwordIs(request.getAccountId(), request.getPassword()) ? ResponseEntity.ok(null) : ResponseEntity.fail("wrong password");
    }

    public ResponseEntity<String> sendChangePhoneCode(String phone) {
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
        codes.put(phone, code);
        LoggerFactory.getLogger(AccountStub.class).info("change code for {}: {}", phone, code);
        return ResponseEntity.ok(null);
    }

    public ResponseEntity<String> sendChangeEmailCode(String email) {
        return sendChangePhoneCode(email);
    }

    public ResponseEntity<String> changePhone(Request.ChangePhone request) {
        return change(request.getAccountId(), request.getPhone(), request.getCode(), AccountDto::setPhone);
    }

    public ResponseEntity<String> changeEmail(Request.ChangeEmail request) {
        return change(request.getAccountId(), request.getEmail(), request.getCode(), AccountDto::setEmail);
    }

    public DidiAccountDto notice(String code, Integer type, String message, String remark) {
        DidiAccountDto notice = new DidiAccountDto();
        notice.setCode(code);
        notice.setType(type);
        notice.setMessage(message);
        notice.setRemark(remark);
        return notice;
    }

    private AccountDto store(Request.Create request) {
        AccountDto account = new AccountDto();
        BeanUtils.copyProperties(request, account);
        account.setAccountId(ids.incrementAndGet());
        account.setStatus(1);
        passwords.put(account.getAccountId(), request.getPassword());
        accounts.put(account.getAccountId(), account);
        return account;
    }

    private boolean passwordIs(Long accountId, String password) {
        return password.equals(passwords.get(accountId));
    }

    private ResponseEntity<String> change(Long accountId, String to, String code, BiConsumer<AccountDto, String> setter) {
        AccountDto account = accounts.get(accountId);
        if (account == null || !codes.remove(to, code)) {
            return ResponseEntity.fail("wrong code");
        }
        setter.accept(account, to);
        return ResponseEntity.ok(null);
    }
}
