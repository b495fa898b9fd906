/*
 * Shows a dialog with no title and a transparent background, which lists skins in a horizontal
 * RecyclerView. When a skin is tapped, its price is compared with the gold passed to show: if the
 * gold covers it, the choice goes to the callback and the dialog closes; if not, an InformDialog
 * opens. The close control plays a click sound when sound is enabled, then dismisses. Callers
 * should use show(int) and not the inherited show, since otherwise gold keeps its previous value,
 * 0 at first.
 */
package com.evvelor.ficher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import com.evvelor.ficher.R;
import com.evvelor.ficher.adapter.SkinsAdapter;
import com.evvelor.ficher.common.GameConfig;
import com.evvelor.ficher.common.ResourceManager;

public class ChangeSkinDialog extends Dialog {
    /**
     * Gold from the last show(int) call, read when a skin is tapped.
     */
    private int gold;

    public ChangeSkinDialog(@NonNull final Context context, final ChangeSkinCallBack changeSkinCallBack) {
        super(context);
        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Applies the dialog's window animation style.
            window.getAttributes().windowAnimations = R.style.AnimationDialog;
        }
        this.setContentView(R.layout.dialog_change_skin);
        this.findViewById(R.id.textViewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (GameConfig.getInstance().getSoundAvailable()) {
                    ResourceManager.getInstance().playButtonClickSound();
                }
                ChangeSkinDialog.this.dismiss();
            }
        });
        final RecyclerView recyclerView = this.findViewById(R.id.skinList);
        final SkinsAdapter skinsAdapter = new SkinsAdapter(context, new SkinsAdapter.OnItemClick() {
            @Override
            public void onItemClick(final int skinIndex, final int price) {
                // A price equal to the gold is affordable, so 100 gold buys a skin priced 100;
                // this dialog does not change the gold itself.
                if (ChangeSkinDialog.this.gold >= price) {
                    changeSkinCallBack.onChangedSkin(skinIndex, price);
                    ChangeSkinDialog.this.dismiss();
                }
                else {
                    new InformDialog(context).show("Not enough golds to buy!\nYou can get more golds by playing\nor see reward video ads");
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(skinsAdapter);
    }
    
    public void show(final int gold) {
        // Stored before showing, so the item listener compares against this amount.
        this.gold = gold;
        super.show();
    }
}
