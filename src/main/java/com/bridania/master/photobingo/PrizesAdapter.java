/*
 * List adapter over a fixed array of prize names, with one row per entry. A null array gives zero
 * rows, and positions past the end give a null name. Each row's id is its position. The getView
 * method reuses a recycled row when one is given and inflates a new one otherwise. Either way it
 * wraps the row in a new holder and sets its text.
 */
package com.bridania.master.photobingo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridania.master.LayoutRes;

final class PrizesAdapter extends BaseAdapter {

    // Properties

    private Context context;
    private String[] prizes;

    // Methods

    PrizesAdapter( Context context, String[] prizes ) {
        this.context = context;
        this.prizes = prizes;
    }

    @Override
    public int getCount() {
        return prizes != null ? prizes.length : 0;
    }

    private String getPrizeName( int position ) {
        String result = null;

        // Guards the upper bound only: with five prizes, position 5 or higher returns null.
        if ( prizes != null && position < prizes.length ) {
            result = prizes[position];
        }

        return result;
    }

    @Override
    public Object getItem( int position ) {
        return getPrizeName( position );
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        View view;

        if ( convertView != null ) {
            view = convertView;
        } else {
            // Inflated without a parent, so the row's root layout params are not applied from the
            // list.
            view = LayoutInflater.from( context ).inflate( LayoutRes.photo_bingo_prizes_item, null );
        }

        // A new holder is made for every call, so findViewById runs again even for reused rows.
        PrizeViewHolder holder = new PrizeViewHolder( view );

        String prizeName = getPrizeName( position );

        holder.prizeText.setText( prizeName );

        return view;
    }
}
