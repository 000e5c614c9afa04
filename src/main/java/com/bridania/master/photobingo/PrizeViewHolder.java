/*
 * Holds one prize row's view and the text view found inside it by id.
 */
package com.bridania.master.photobingo;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.IdRes;

final class PrizeViewHolder {

    // Properties

    public final View itemView;
    public final TextView prizeText;

    // Methods

    public PrizeViewHolder( View itemView ) {
        this.itemView = itemView;
        this.prizeText = (TextView) itemView.findViewById( IdRes.photo_bingo_prizes_item_prize );
    }
}
