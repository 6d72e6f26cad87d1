package com.calnelor.example;

import com.calnelor.api.global.account.AccountApi;
import com.calnelor.api.global.company.CompanyApi;
import com.calnelor.api.global.company.CompanyServiceApi;
import com.calnelor.api.model.AccountModel;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.domain.PageRequest;

/**
 * Calls the tenant service at tenant.url through Feign clients of the contract: creates the account
 * named by the two arguments, logs in with it and prints the user and the first page of accounts.
 */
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
            AccountModel.Request.Create account = new AccountModel.Request.Create();
            account.setUsername(args[0]);
            account.setPassword(password);
            accounts.create(account);
            AccountModel.Request.Login login = new AccountModel.Request.Login();
            login.setUsername(args[0]);
            login.setPassword(password);
            System.out.println("user: " + accounts.login(login, 1).getResult());
            System.out.println("accounts: " + accounts.page(new AccountModel.Request.Query(), PageRequest.of(0, 20)).getResult().getContent());
        }
    }
}
