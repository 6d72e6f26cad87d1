/*
 * Exercises the account API through the Feign client against AccountStub, which TenantTest starts.
 * Tests extending TenantTest share one cached context, so accounts made in one test stay for the
 * others and ids depend on run order; the assertions rely only on username filters and returned
 * ids. Verification codes are read back from the log line that OutputCaptureExtension captures.
 */
package com.calnelor.api.global;

import com.calnelor.api.model.AccountModel.Request;
import com.calnelor.domain.account.AccountDto;

import java.util.*;

import feign.FeignException.BadRequest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.*;
import org.springframework.data.domain.PageRequest;

import static org.junit.jupiter.api.Assertions.*;

@ExtendWith(OutputCaptureExtension.class)
class AccountApiTest extends TenantTest {
    @Test
    void accounts() {
        long alice = create("alice");
        Object alison = accounts.register(of(Request.Regist.class, "username", "alison", "password", "x")).getResult();
        accounts.createBatch(List.of(of(Request.Create.class, "username", "alix", "password", "x")));
        var page = accounts.page(of(Request.Query.class, "username", "ali"), PageRequest.of(1, 1)).getResult();
        // Only alice, alison and alix contain "ali" and they are kept in id order, so page 1 of
        // size 1 is alison. register returns a bare Object, which Jackson reads back as an Integer
        // for a small number, hence intValue() so both sides compare as Integer.
        assertEquals(List.of(3L, alison), List.of(page.getTotalElements(), page.getContent().get(0).getAccountId().intValue()));
        accounts.update(alice, of(Request.Update.class, "email", "a@b.c"));
        accounts.updateStatus(alice, 0);
        AccountDto found = accounts.info(alice).getResult();
        assertEquals(List.of("a@b.c", 0), List.of(found.getEmail(), found.getStatus()));
    }

    @Test
    void signIn() {
        long id = create("sam");
        Request.Login login = of(Request.Login.class, "username", "sam", "password", "x");
        assertEquals(id, accounts.login(login, 0).getResult().getAccount().getAccountId());
        assertEquals(List.of(), accounts.login(login, 1).getResult().getRoles());
        assertEquals("1", rest.postForObject("/global/accounts/login", login, Map.class).get("code"));
        Request.CheckPassword check = of(Request.CheckPassword.class, "accountId", id, "password", "x");
        assertEquals("1", rest.postForObject("/global/accounts/password", check, Map.class).get("code"));
        assertEquals("1", accounts.checkPassword(check).getCode());
        Request.ChangePassword change = of(Request.ChangePassword.class, "accountId", id, "oldPassword", "x", "password", "y");
        // The first change moves the password from x to y, so repeating it fails on the old
        // password, and logging in with x fails too.
        assertEquals("1", accounts.updatePassword(change).getCode());
        assertEquals("0", accounts.updatePassword(change).getCode());
        assertEquals("0", accounts.login(login, 0).getCode());
    }

    @Test
    void contactChange(CapturedOutput output) {
        long id = create("carl");
        accounts.sendChangePhoneCode("138");
        Request.ChangePhone phone = of(Request.ChangePhone.class, "accountId", id, "phone", "138", "code", "bad");
        // A wrong code fails without consuming the stored one, since AccountStub removes a code
        // only when key and value both match, so the real code still works next.
        assertEquals("0", accounts.changePhone(phone).getCode());
        phone.setCode(code(output, "138"));
        assertEquals("1", accounts.changePhone(phone).getCode());
        assertEquals("0", accounts.changePhone(phone).getCode());
        accounts.sendChangeEmailCode("c@d.e");
        accounts.changeEmail(of(Request.ChangeEmail.class, "accountId", id, "email", "c@d.e", "code", code(output, "c@d.e")));
        assertEquals("c@d.e", accounts.info(id).getResult().getEmail());
    }

    @Test
    void invalidRequestsAnswer400() {
        // Each call breaks a validation rule; TenantServiceStub answers such errors with 400,
        // which Feign's default error decoder turns into FeignException.BadRequest.
        assertThrows(BadRequest.class, () -> accounts.info(0));
        assertThrows(BadRequest.class, () -> accounts.updateStatus(1, 5));
        assertThrows(BadRequest.class, () -> accounts.login(of(Request.Login.class, "username", "sam"), 0));
        assertThrows(BadRequest.class, () -> accounts.createBatch(List.of(of(Request.Create.class, "username", "dora", "password", "x"), new Request.Create())));
        assertEquals(0, accounts.page(of(Request.Query.class, "username", "dora"), PageRequest.of(0, 5)).getResult().getTotalElements());
    }

    private long create(String username) {
        return accounts.create(of(Request.Create.class, "username", username, "password", "x")).getResult().getAccountId();
    }

    private static String code(CapturedOutput output, String to) {
        // (?s) lets .* cross line breaks, and the greedy leading .* picks the last matching line,
        // so a later code for the same target wins; with no match, replaceAll returns the whole
        // output unchanged.
        return output.getOut().replaceAll("(?s).*change code for " + to + ": (\\d{6}).*", "$1");
    }
}
