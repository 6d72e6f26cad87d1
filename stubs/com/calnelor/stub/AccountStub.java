package com.calnelor.stub;

import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.api.global.account.AccountApi;
import com.calnelor.api.global.account.DidiAccountApi;
import com.calnelor.api.model.AccountModel;
import com.calnelor.domain.account.AccountDto;
import com.calnelor.domain.account.DidiAccountDto;
import com.calnelor.domain.org.OrgDto;
import com.calnelor.domain.tenant.RoleDto;
import com.calnelor.domain.user.UserDto;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the tenant service's account endpoints: accounts, passwords and change codes live in
 * memory; a code is logged where the service would send it by SMS or mail.
 */
@RestController
@Validated
@SuppressWarnings("unchecked")
public class AccountStub implements AccountApi, DidiAccountApi {
    private static final Logger log = LoggerFactory.getLogger(AccountStub.class);
    private final Map<Long, AccountDto> accounts = new ConcurrentSkipListMap<>();
    private final Map<Long, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();
    private final SecureRandom random = new SecureRandom();

    @Override
    public <T extends UserDto<O, R, A>, O extends OrgDto<O>, R extends RoleDto, A extends AccountDto> ResponseEntity<T>
    login(AccountModel.Request.Login request, int extraInfo) {
        return accounts.values().stream()
                .filter(a -> a.getUsername().equals(request.getUsername()) && passwordIs(a.getAccountId(), request.getPassword()))
                .findFirst()
                .map(a -> {
                    UserDto<O, R, A> user = new UserDto<>();
                    user.setUserId(a.getAccountId());
                    user.setUserName(a.getUsername());
                    user.setAccount((A) a);
                    if (extraInfo == 1) {
                        user.setOrgs(List.of());
                        user.setRoles(List.of());
                    }
                    return ResponseEntity.ok((T) user);
                })
                .orElseGet(() -> ResponseEntity.fail("wrong username or password"));
    }

    @Override
    public <T extends AccountDto> ResponseEntity<Page<T>> page(AccountModel.Request.Query query, Pageable pageable) {
        List<T> found = accounts.values().stream()
                .filter(a -> query.getUsername() == null || a.getUsername().contains(query.getUsername()))
                .filter(a -> query.getStatus() == null || query.getStatus().equals(a.getStatus()))
                .map(a -> (T) a)
                .collect(Collectors.toList());
        return ResponseEntity.ok(TenantServiceStub.page(found, pageable));
    }

    @Override
    public <T extends AccountDto> ResponseEntity<T> create(AccountModel.Request.Create account) {
        return ResponseEntity.ok((T) store(account));
    }

    @Override
    public ResponseEntity<Object> register(AccountModel.Request.Regist account) {
        return ResponseEntity.ok(store(account).getAccountId());
    }

    @Override
    public <T extends AccountDto> ResponseEntity<List<T>> createBatch(List<AccountModel.Request.Create> accounts) {
        return ResponseEntity.ok(accounts.stream().map(a -> (T) store(a)).collect(Collectors.toList()));
    }

    @Override
    public <T extends AccountDto> ResponseEntity<T> update(long accountId, AccountModel.Request.Update account) {
        return withAccount(accountId, a -> {
            a.setEmail(account.getEmail());
            a.setPhone(account.getPhone());
            return (T) a;
        });
    }

    @Override
    public ResponseEntity<String> updateStatus(long accountId, int status) {
        return withAccount(accountId, a -> {
            a.setStatus(status);
            return null;
        });
    }

    @Override
    public <T extends AccountDto> ResponseEntity<T> info(long accountId) {
        return withAccount(accountId, a -> (T) a);
    }

    @Override
    public ResponseEntity<String> updatePassword(AccountModel.Request.ChangePassword request) {
        if (!passwordIs(request.getAccountId(), request.getOldPassword())) {
            return ResponseEntity.fail("wrong password");
        }
        passwords.put(request.getAccountId(), request.getPassword());
        return ResponseEntity.ok(null);
    }

    @Override
    public ResponseEntity<String> checkPassword(AccountModel.Request.CheckPassword request) {
        return passwordIs(request.getAccountId(), request.getPassword()) ? ResponseEntity.ok(null) : ResponseEntity.fail("wrong password");
    }

    @Override
    public ResponseEntity<String> sendChangePhoneCode(String phone) {
        return sendCode(phone);
    }

    @Override
    public ResponseEntity<String> sendChangeEmailCode(String email) {
        return sendCode(email);
    }

    @Override
    public ResponseEntity<String> changePhone(AccountModel.Request.ChangePhone request) {
        return change(request.getAccountId(), request.getPhone(), request.getCode(), AccountDto::setPhone);
    }

    @Override
    public ResponseEntity<String> changeEmail(AccountModel.Request.ChangeEmail request) {
        return change(request.getAccountId(), request.getEmail(), request.getCode(), AccountDto::setEmail);
    }

    @Override
    public DidiAccountDto notice(String code, Integer type, String message, String remark) {
        DidiAccountDto notice = new DidiAccountDto();
        notice.setCode(code);
        notice.setType(type);
        notice.setMessage(message);
        notice.setRemark(remark);
        return notice;
    }

    private AccountDto store(AccountModel.Request.Create request) {
        AccountDto account = new AccountDto();
        account.setAccountId(ids.incrementAndGet());
        account.setUsername(request.getUsername());
        account.setEmail(request.getEmail());
        account.setPhone(request.getPhone());
        account.setStatus(1);
        passwords.put(account.getAccountId(), request.getPassword());
        accounts.put(account.getAccountId(), account);
        return account;
    }

    private <T> ResponseEntity<T> withAccount(long accountId, Function<AccountDto, T> action) {
        AccountDto account = accounts.get(accountId);
        return account == null ? ResponseEntity.fail("no account " + accountId) : ResponseEntity.ok(action.apply(account));
    }

    private boolean passwordIs(Long accountId, String password) {
        return password.equals(passwords.get(accountId));
    }

    private ResponseEntity<String> sendCode(String to) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(to, code);
        log.info("change code for {}: {}", to, code);
        return ResponseEntity.ok(null);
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
