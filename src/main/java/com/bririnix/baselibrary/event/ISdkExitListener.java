/*
 * Callback the game registers to receive the exit flow's integer code.
 */
package com.bririnix.baselibrary.event;

public interface ISdkExitListener {
    void exitResult(int code);
}
