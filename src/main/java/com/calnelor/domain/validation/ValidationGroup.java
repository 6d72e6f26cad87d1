/*
 * Marker interfaces used as Bean Validation groups to tell create checks from update checks, as in
 * CompanyModel.Request.Save.
 */
package com.calnelor.domain.validation;

public interface ValidationGroup {
    interface OnCreate {
    }

    interface OnUpdate {
    }
}
