/*
 * Request bodies for company and package operations. Save serves both create and update through
 * validation groups: under OnCreate companyName and taxNum must not be blank, and under OnUpdate
 * companyName must not be blank and status not null. Checked in the Default group alone, Save has
 * no constraints at all.
 */
package com.calnelor.api.model;

import com.calnelor.domain.company.CompanyPackage;
import com.calnelor.domain.validation.ValidationGroup;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Range;

import lombok.Data;

public interface CompanyModel {
    interface Request {
        @Data
        class Query {
            private String companyName;
            private String taxNum;
            private Integer status;
        }

        @Data
        class Save {
            @NotBlank(groups = {ValidationGroup.OnCreate.class, ValidationGroup.OnUpdate.class})
            private String companyName;
            @NotBlank(groups = ValidationGroup.OnCreate.class)
            private String taxNum;
            @NotNull(groups = ValidationGroup.OnUpdate.class)
            private Integer status;
        }

        @Data
        class CompanyPackageQuery {
            private Long tenantId;
            private Long companyId;
        }

        @Data
        class BindTaxNumAndPackage {
            /**
             * NotEmpty needs a non-null list with at least one element; the elements themselves
             * are not checked.
             */
            @NotEmpty
            private List<String> taxNums;
            @NotEmpty
            private List<Long> packageIds;
        }

        @Data
        class BindCompanyPackages {
            @NotNull
            private Long tenantId;
            @NotNull
            private Long companyId;
            @NotEmpty
            private List<Long> packageIds;
        }

        /**
         * Holds the domain CompanyPackage list and is returned as a result by CompanyStub.info,
         * although it sits under Request.
         */
        @Data
        class CompanyPackageDetail {
            private Long tenantId;
            private Long companyId;
            private List<CompanyPackage> packages;
        }

        @Data
        class ChangePackageStatus {
            @NotNull
            private Long tenantId;
            @NotNull
            private Long companyId;
            @NotNull
            private Long packageId;
            /**
             * Range has a default min of 0, so status must be 0 or 1; NotNull is needed because
             * Range lets null through.
             */
            @NotNull
            @Range(max = 1)
            private Integer status;
        }
    }
}
