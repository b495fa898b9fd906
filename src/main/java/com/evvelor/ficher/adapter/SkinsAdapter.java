/*
 * Builds one row for each entry of PRICES, reading the saved skin state from GameConfig and the
 * picture from ResourceManager each time a row is bound, so rebinding shows the latest ownership.
 * A click hands the skin index and the gold to pay to OnItemClick. GameConfig must be loaded and
 * ResourceManager must hold a skin for each index before the list binds.
 */
package com.evvelor.ficher.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvelor.ficher.R;
import com.evvelor.ficher.common.GameConfig;
import com.evvelor.ficher.common.ResourceManager;

/**
 * The six skins of ResourceManager, in its order, each with its idle picture and its price, or
 * that it is owned or in use.
 */
public class SkinsAdapter extends RecyclerView.Adapter<SkinsAdapter.ViewHolder> {
    /**
     * Gold price of each skin, by skin id. Skin 0 is owned from the start.
     */
    private static final int[] PRICES = {0, 20, 40, 60, 80, 100};
    private Context context;
    private OnItemClick onItemClick;

    public interface OnItemClick {
        /**
         * The price is 0 for a skin already owned.
         */
        void onItemClick(int skinIndex, int price);
    }

    public SkinsAdapter(Context context, OnItemClick onItemClick) {
        this.context = context;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_skin, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        GameConfig.SkinData skinData = GameConfig.getInstance().getSkinData();
        final boolean owned = skinData.isSkinOwned(position);
        holder.imageViewSkin.setImageBitmap(ResourceManager.getInstance().getSkin(position).getIdle().getCurrentBitmap());
        // The in-use test comes first, so the current skin, which is also owned, reads as in use
        // rather than owned.
        if (skinData.getCurrentSkinId() == position) {
            holder.textViewPrice.setText(R.string.skin_in_use);
        } else if (owned) {
            holder.textViewPrice.setText(R.string.skin_owned);
        } else {
            // A skin not owned shows its price, e.g. skin 3 shows "60".
            holder.textViewPrice.setText(String.valueOf(PRICES[position]));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // owned is read at bind time; e.g. an unowned skin 2 reports (2, 40), an owned one
                // (2, 0).
                onItemClick.onItemClick(position, owned ? 0 : PRICES[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Positions 0 to 5 therefore index both PRICES and ResourceManager's skins.
        return PRICES.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageViewSkin;
        private TextView textViewPrice;

        ViewHolder(View itemView) {
            super(itemView);
            imageViewSkin = itemView.findViewById(R.id.imageViewSkin);
            textViewPrice = itemView.findViewById(R.id.textViewPrice);
        }
    }
}
