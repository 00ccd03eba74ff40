/*
 * Callback given an integer code for a role info submission.
 */
package com.bririnix.baselibrary.event;

public interface ISdkRoleListener {
    void submitResult(int code);
}
