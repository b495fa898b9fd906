/*
 * A borderless, untitled dialog on the dialog_message layout: the constructor styles the window
 * and wires OK, and show(message) fills in the text before showing. OK plays the click sound when
 * sound is on, dismisses, and then calls the empty onOk hook that subclasses override to act on
 * the answer.
 */
package com.evvelor.ficher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evvelor.ficher.R;
import com.evvelor.ficher.common.GameConfig;
import com.evvelor.ficher.common.ResourceManager;

/**
 * A message with an OK button, in the style of ChangeSkinDialog.
 */
public class InformDialog extends Dialog {

    public InformDialog(@NonNull final Context context) {
        super(context);
        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = this.getWindow();
        if (window != null) {
            // A transparent window leaves only the layout's own background visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getAttributes().windowAnimations = R.style.AnimationDialog;
        }
        this.setContentView(R.layout.dialog_message);
        this.findViewById(R.id.textViewOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                playClickSound();
                // Dismissed before onOk runs, so the hook's work happens with this dialog already
                // closed.
                InformDialog.this.dismiss();
                onOk();
            }
        });
    }

    protected void onOk() {
    }

    protected void playClickSound() {
        // Needs GameConfig's instance to exist, which it does once the activity has loaded its
        // data.
        if (GameConfig.getInstance().getSoundAvailable()) {
            ResourceManager.getInstance().playButtonClickSound();
        }
    }

    public void show(final String message) {
        ((TextView) this.findViewById(R.id.textViewMessage)).setText(message);
        super.show();
    }
}
