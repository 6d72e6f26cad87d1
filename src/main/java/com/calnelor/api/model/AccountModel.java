/*
 * Request bodies for account operations, grouped under Request, with Lombok accessors. The Bean
 * Validation annotations take effect only where a receiver validates the argument; @NotBlank
 * rejects null, empty and whitespace-only strings, @NotNull only null.
 */
package com.calnelor.api.model;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

public interface AccountModel {
    interface Request {
        /**
         * TenantClientExample copies a Create into this class by property name, so username and
         * password must keep the same names in both classes.
         */
        @Data
        class Login {
            @NotBlank
            private String username;
            @NotBlank
            private String password;
        }

        @Data
        class Query {
            private String username;
            private Integer status;
        }

        @Data
        class Create {
            @NotBlank
            private String username;
            @NotBlank
            private String password;
            private String email;
            private String phone;
        }

        /**
         * Adds nothing to Create, so it carries the same fields and the same constraints on
         * username and password.
         */
        class Regist extends Create {
        }

        @Data
        class Update {
            private String email;
            private String phone;
        }

        @Data
        class ChangePassword {
            @NotNull
            private Long accountId;
            @NotBlank
            private String oldPassword;
            @NotBlank
            private String password;
        }

        @Data
        class CheckPassword {
            @NotNull
            private Long accountId;
            @NotBlank
            private String password;
        }

        @Data
        class ChangePhone {
            @NotNull
            private Long accountId;
            @NotBlank
            private String phone;
            @NotBlank
            private String code;
        }

        @Data
        class ChangeEmail {
            @NotNull
            private Long accountId;
            @NotBlank
            private String email;
            @NotBlank
            private String code;
        }
    }
}
