/*
 * Request body pairing one company id with a list of resource set ids; no field is validated.
 */
package com.calnelor.api.model;

import java.util.List;

import lombok.Data;

public interface CompnayResourceSetModel {
    interface Request {
        @Data
        class CompanyPackageBind {
            private Long companyId;
            private List<Long> resourceSetIds;
        }
    }
}
