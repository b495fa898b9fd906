/*
 * Extends InformDialog with the Cancel view, hidden in the shared layout, and sends both outcomes
 * to a ConfirmCallback: OK through the onOk hook, Cancel through the dialog's cancel listener.
 */
package com.evvelor.ficher.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;

import com.evvelor.ficher.R;

/**
 * A question with OK and Cancel. Cancel, and Back while it shows, give ConfirmCallback.cancel.
 */
public class ConfirmDialog extends InformDialog {
    private final ConfirmCallback confirmCallback;

    public ConfirmDialog(@NonNull final Context context, final ConfirmCallback confirmCallback) {
        super(context);
        this.confirmCallback = confirmCallback;
        final View cancel = this.findViewById(R.id.textViewCancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                playClickSound();
                // cancel() rather than dismiss(), so the cancel listener fires, which is the same
                // path that Back takes.
                ConfirmDialog.this.cancel();
            }
        });
        this.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                confirmCallback.cancel();
            }
        });
    }

    @Override
    protected void onOk() {
        // Runs after InformDialog has dismissed the dialog; dismissing does not fire the cancel
        // listener, so OK never also reports cancel.
        confirmCallback.ok();
    }
}
