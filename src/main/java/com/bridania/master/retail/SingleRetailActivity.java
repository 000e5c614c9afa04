/*
 * Hosts a single POIFragment, titled with the category name looked up for the poi_id extra and
 * told whether to show the spinner.
 */
package com.bridania.master.retail;

import android.os.Bundle;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.retail.poi.POIFragment;

public class SingleRetailActivity extends BaseActivity {
    
    public static String EXTRA_POI_ID = "poi_id";
    public static String EXTRA_SHOW_SPINNER = "show_spinner";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The defaults are 0 for the id and true for the spinner flag; the intent must carry
        // extras, since getExtras() returns null otherwise.
        final long poiId = getIntent().getExtras().getLong(EXTRA_POI_ID, 0);
        final boolean showSpinner = getIntent().getExtras().getBoolean(SingleRetailActivity.EXTRA_SHOW_SPINNER, true);
        
        final String poiName = ModelQueries.getCategoryName(DatabaseProvider.getAppDatabase(), poiId);
        setTitle(poiName);
        
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the earlier one, so adding again would duplicate it. The commit still runs when
        // the transaction is empty.
        if (savedInstanceState == null) {
            transaction.add(IdRes.content_frame, POIFragment.newInstance(poiName, showSpinner));
        }
        transaction.commit();
    }

}
