/*
 * Callback of an account flow: a token and channel user id, or a message.
 */
package com.tellerel.sdk2.listener;

public interface AccountListener {
    void success(String token, String channelUid);

    void error(String msg);
}
