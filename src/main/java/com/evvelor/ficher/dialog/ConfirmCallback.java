/*
 * Callback pair for a confirmation, with one method for accept and one for cancel.
 */
package com.evvelor.ficher.dialog;

public interface ConfirmCallback {
    void ok();

    void cancel();
}
