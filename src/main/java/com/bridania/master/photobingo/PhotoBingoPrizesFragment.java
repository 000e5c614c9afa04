/*
 * Shows the prize strings from a resource array as a list with a titled screen. The adapter is
 * built in onCreate, before any view exists. The background color is applied once the list view
 * has been created.
 */
package com.bridania.master.photobingo;

import android.os.Bundle;
import android.view.View;

import com.bridania.master.ArrayResources;
import com.bridania.master.ColorRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseListFragment;

public class PhotoBingoPrizesFragment extends BaseListFragment {

	//Adapters
	private PrizesAdapter adapter;

    @Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

        setTitle(getString( StringRes.photo_bingo_prizes_title ));

        adapter = new PrizesAdapter( getActivity(), getResources().getStringArray( ArrayResources.photo_bingo_prizes ) );
        setListAdapter( adapter );
    }

    @Override
	public void onViewCreated( View view, Bundle savedInstanceState ) {
		super.onViewCreated( view, savedInstanceState );

        view.setBackgroundColor( getResources().getColor( ColorRes.photo_bingo_prizes_bg ) );
	}
}
