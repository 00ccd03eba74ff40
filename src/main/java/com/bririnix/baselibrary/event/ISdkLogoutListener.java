/*
 * Callback given an integer code; XGApi registers it for both logout and switch-logout.
 */
package com.bririnix.baselibrary.event;

public interface ISdkLogoutListener {
    void logoutResult(int code);
}
