/*
 * Footer that pages automatically through the events running now or within the next hour, using
 * EventCardPagerAdapter over DatabaseEventSchedule. onResume refreshes the adapter, shows or hides
 * the pager, and picks a status message from the event count and the festival end time. Tapping a
 * card opens NowAndNextActivity.
 */
package com.bridania.master.discover.nowandnext;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.IntegerResources;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.discover.DiscoverExpiry;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.util.TimeUtils;
import com.bridania.master.view.AutoScrollViewPager;
import com.bridania.master.view.FestTextView;

public class FestNowAndNextFooterFragment extends BaseNowAndNextFooterFragment {

    private static final String TAG = FestNowAndNextFooterFragment.class.getSimpleName();

    private AutoScrollViewPager pager;
    private FestTextView messageView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.now_and_next_fragment, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This replaces the adapter already built by super.onViewCreated, so the pager gets this
        // second instance.
        adapter = createAdapter();

		this.messageView = (FestTextView)view.findViewById(IdRes.now_and_next_finished_text);

        this.pager = (AutoScrollViewPager)view.findViewById(IdRes.now_and_next_view_pager);
        this.pager.setPagingInterval(getResources().getInteger(IntegerResources.AP_NOW_AND_NEXT_SPEED));
        this.pager.setAdapter(adapter);
	}

    @Override
    protected final EventPagerAdapter createAdapter() {
        return new EventCardPagerAdapter(
                new DatabaseEventSchedule(),
                new FooterClickListener(this));
    }
	
	@Override
	public void onResume() {
        super.onResume();

        adapter.refresh();
        new StringBuilder("There are ").append(adapter.getCount()).append(" events taking place or coming up");
		
		// This is the same flag that shows the countdown flipper in CountdownFragment, so the
		// pager hides whenever the countdown is allowed to show.
		if (adapter.hasNoEvents() || DiscoverExpiry.isExpired()) {
			pager.setVisibility(View.GONE);
			pager.stopAutoScroll();
		} else {
			pager.setVisibility(View.VISIBLE);
			pager.startAutoScroll();
		}

		long currentTime = TimeUtils.getFestivalAdjustedTime();
		try {
			long endTime = ModelQueries.getFestivalEndTime(DatabaseProvider.getAppDatabase());

			// Every message case needs the flag to be false. No events before the end time gives
			// the no-shows text, and at or after the end gives the festival-over text. E.g. with
			// end time 5000 and no events, now 4000 shows no-shows and now 5000 shows
			// festival-over.
			if (adapter.hasNoEvents() && !DiscoverExpiry.isExpired() && currentTime < endTime) {
				String text = getString(StringRes.now_playing_no_shows);
				if ((text != null) || (!text.isEmpty())) {
					messageView.setText(text);
				}
				messageView.setVisibility(View.VISIBLE);
			} else if (currentTime >= endTime && !DiscoverExpiry.isExpired()) {
                String text = getString(StringRes.now_playing_fest_over);
                if (text != null || !text.isEmpty()) {
                    messageView.setText(text);
                }
                messageView.setVisibility(View.VISIBLE);
			} else {
				messageView.setVisibility(View.GONE);
			}
			
		} catch (IllegalStateException e) {
			// A failed end-time lookup hides the message instead of crashing.
			messageView.setVisibility(View.GONE);
		}
	}

    @Override
    public void onPause() {
        super.onPause();

        pager.stopAutoScroll();
    }
}
