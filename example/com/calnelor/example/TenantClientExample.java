/*
 * Command-line client that starts Spring without a web server, so the Feign interfaces below
 * become beans calling the service at tenant.url, by default localhost:8080. main registers an
 * account from the first argument, with an optional second argument as password. It then logs in
 * with the same credentials, prints that result and the first twenty accounts, and closes the
 * context through try-with-resources. TenantTest also loads this class, only for its three
 * clients.
 */
package com.calnelor.example;

import com.calnelor.api.global.account.AccountApi;
import com.calnelor.api.global.company.*;
import com.calnelor.api.model.AccountModel.Request;

import org.springframework.beans.BeanUtils;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.openfeign.*;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.domain.PageRequest;

@SpringBootApplication
@EnableFeignClients
public class TenantClientExample {
    @FeignClient(name = "accounts", url = "${tenant.url:http://localhost:8080}")
    public interface AccountClient extends AccountApi {
    }

    @FeignClient(name = "companies", url = "${tenant.url:http://localhost:8080}")
    public interface CompanyClient extends CompanyApi {
    }

    @FeignClient(name = "company-services", url = "${tenant.url:http://localhost:8080}")
    public interface CompanyServiceClient extends CompanyServiceApi {
    }

    public static void main(String[] args) {
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(TenantClientExample.class)
                .web(WebApplicationType.NONE).run(args)) {
            AccountClient accounts = context.getBean(AccountClient.class);
            // Maven drops an empty argument, so a missing password is sent empty.
            String password = args.length > 1 ? args[1] : "";
            Request.Create account = new Request.Create();
            // With no arguments at all this throws ArrayIndexOutOfBoundsException before any
            // request is sent.
            account.setUsername(args[0]);
            account.setPassword(password);
            accounts.create(account);
            Request.Login login = new Request.Login();
            // Create and Login share the username and password property names, so copying fills
            // the login with the credentials just registered; renaming either side would leave the
            // login blank.
            BeanUtils.copyProperties(account, login);
            System.out.println("user: " + accounts.login(login, 1).getResult());
            System.out.println("accounts: " + accounts.page(new Request.Query(), PageRequest.of(0, 20)).getResult().getContent());
        }
    }
}
