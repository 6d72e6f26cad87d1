/*
 * Empty interface that declares no members.
 */
package com.calnelor.api.common;

public interface Uri {
}
