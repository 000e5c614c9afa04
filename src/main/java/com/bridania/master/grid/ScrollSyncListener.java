/*
 * Keeps two horizontal scroll views and two vertical scroll views in step. When one view of a pair
 * reports a scroll, the same x and y are applied to its partner through scrollTo.
 */
package com.bridania.master.grid;

import android.widget.HorizontalScrollView;

final class ScrollSyncListener implements ScrollListener{

    final GridViewFragment fragment;

    final HorizontalScrollView horizView;
    final HorizExtScrollView horizExtView;

    final VertExtScrollView vertExtViewA;
    final VertExtScrollView vertExtViewB;

    ScrollSyncListener(GridViewFragment frag,
                       HorizExtScrollView horizE,
                       HorizontalScrollView horizI,
                       VertExtScrollView vertextA,
                       VertExtScrollView vertextB
                       ){

        fragment = frag;

        horizExtView = horizE;
        horizView = horizI;

        vertExtViewA = vertextA;
        vertExtViewB = vertextB;

    }

    @Override
    public final void onHorizontalScrolled(HorizExtScrollView source, int x, int y) {

        // Any other source falls through both branches, and nothing is scrolled.
        if(source == horizExtView) {
            horizView.scrollTo(x, y);
        } else if (source == horizView){
            horizExtView.scrollTo(x, y);
        }

    }

    @Override
    public final void onVerticalScrolled(VertExtScrollView source, int x, int y){

        // Same pairing for the two vertical views; both x and y are copied, not just y.
        if( source == vertExtViewA ){
            vertExtViewB.scrollTo(x, y);
        }else if ( source == vertExtViewB ){
            vertExtViewA.scrollTo(x, y);
        }

    }

}
