/*
 * Shows the FAQ categories and routes a tap to the host's FaqSelectionListener. It loads through
 * ModelManager under the key FAQCategories using its ObjectStore callbacks. acquire builds a
 * filtered, sorted CategoriesDataSet with per-category counts from the app database, replace
 * returns it unchanged, and release binds it to a CategoriesAdapter. A tap then uses the
 * category's FAQ count to choose between opening a single FAQ directly and opening the category's
 * question list.
 */
package com.bridania.master.social.faq;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.Faq;
import com.bridania.master.model.FaqCategory;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;

import java.util.Collections;
import java.util.HashMap;

public class FaqCategoriesFragment extends BaseListFragment implements ObjectStore {

	private static final String TAG = FaqCategoriesFragment.class.getSimpleName();

	private FaqSelectionListener mListener;
	private CategoriesAdapter mAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The listener is resolved at attach time so that onListItemClick can call it; the host
		// must implement FaqSelectionListener, as FaqActivity does.
		mListener = getHostActivity(FaqSelectionListener.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.bridania_faq_activity, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The load starts only once the view exists, because release fills the list with an
		// adapter.
		ModelManager.getInstance().load("FAQCategories", this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public final void onListItemClick(ListView listView, View v, int position, long id) {
		FaqCategory category = mAdapter.getCategory(position);
		// The count is read from the same data set the adapter displays, keyed by the category's
		// id.
		int count = mAdapter.data.counts.get(mAdapter.getCategory(position).getId());

		if (count == 0) {
			// Empty category: nothing to open
		} else if (count == 1) {
			// With exactly one FAQ the question list is skipped, and the first query result opens
			// under its own title and id.
			Faq faq = ModelQueries.getFaqsForCategory(DatabaseProvider.getAppDatabase(), category.getId()).get(0);
			mListener.openDetails(faq.faqTitle, faq.getId());
		} else {
			mListener.openQuestions(category.categoryName, category.getId());
		}

	}

	@Override
	public final CacheableModel acquire() {
		CategoriesDataSet dataSet = new CategoriesDataSet();
		dataSet.categories = ModelQueries.getAllCategories(DatabaseProvider.getAppDatabase());

		long filterCatId = -1;
		if(getArguments() != null) {
			// A FAQ_CAT_FILTER argument other than -1 keeps only the category with that id; a
			// value of -1, or no arguments at all, keeps every category.
			filterCatId = getArguments().getLong("FAQ_CAT_FILTER", -1);
		}

		if(filterCatId != -1) {
			// The loop runs backwards so that each removal leaves the indices still to be visited
			// unchanged. For example, ids [3, 7, 9] with filter 7 remove 9 and then 3, leaving
			// [7].
			for(int i = dataSet.categories.size() - 1; i >= 0; i--) {
				FaqCategory cat = dataSet.categories.get(i);
				if(cat.getId() != filterCatId) {
					dataSet.categories.remove(cat);
				}
			}
		}

		// Order categories by their sort order
		Collections.sort(dataSet.categories, new CategoryOrderComparator(this));

		// Counts are queried after filtering, so only the categories that are shown get a count.
		dataSet.counts = new HashMap<Long, Integer>(dataSet.categories.size());
		for (FaqCategory cat : dataSet.categories) {
			dataSet.counts.put(cat.getId(), ModelQueries.getFaqCount(DatabaseProvider.getAppDatabase(), cat.getId()));
		}

		return dataSet;
	}

	@Override
	public final CacheableModel replace(CacheableModel dataSet) {
		return dataSet;
	}

	@Override
	public final void release(CacheableModel data) {
		Activity activity = getActivity();
		if (activity != null) {
			CategoriesDataSet dataSet = (CategoriesDataSet) data;
			new StringBuilder("Loaded data set. Size: ").append(dataSet.categories.size());
			// The adapter is built only on the first delivery. Later deliveries only notify, so
			// the adapter keeps the data set it was built with.
			if (mAdapter == null) {
				mAdapter = new CategoriesAdapter(this, dataSet);
				setListAdapter(mAdapter);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

}
