/*
 * Lists the FAQs of one category and forwards taps to the host's QuestionSelectionListener.
 * onViewCreated reads the category id from the arguments, and each onResume asks ModelManager to
 * load under a key built from that id. acquire gathers and sorts the matching FAQs into a
 * QuestionsDataSet, replace passes it through unchanged, and release binds a new QuestionsAdapter
 * and QuestionClickListener to the list. The adapter and listener fields are package-visible
 * because QuestionClickListener reads them.
 */
package com.bridania.master.social.faq;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.Faq;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.util.ArgumentUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaqQuestionsFragment extends BaseFragment implements ObjectStore {

    private static final String TAG = FaqQuestionsFragment.class.getSimpleName();

    private long categoryId;
    private ListView listView;
    QuestionsAdapter adapter;
    QuestionSelectionListener listener;

    /**
     * Only the category id is read back, in onViewCreated; the title argument is stored but not
     * read in this class.
     */
    public static FaqQuestionsFragment newInstance(String title, long id) {
        Bundle args = new Bundle();
        args.putString("FaqCatTitle", title);
        args.putLong("FaqCatId", id);
        FaqQuestionsFragment fragment = new FaqQuestionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = getHostActivity(QuestionSelectionListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.faq_questions_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle extras = getArguments();
        // This must run before onResume, which builds the load key from categoryId.
        categoryId = (Long) ArgumentUtils.getExtra("FaqCatId", extras);

        listView = (ListView) view.findViewById(IdRes.faq_questions_listview);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each category gets its own key; for example, category 12 loads under FaqCatId12.
        ModelManager.getInstance().load("FaqCatId" + categoryId, this);
    }

    @Override
    public final CacheableModel acquire() {
        List<Faq> faqs = new ArrayList<Faq>();
        // A category id of -1 yields an empty list without querying the database.
        if (categoryId != -1) {
            // Every FAQ id is scanned, and each model is loaded through ModelManager and kept only
            // if its category matches.
            List<Long> ids = ModelQueries.getFaqIds(DatabaseProvider.getAppDatabase());
            ModelManager manager = ModelManager.getInstance();
            for (long faqId : ids) {
                try {
                    Faq faq = (Faq) manager.getModel(ModelType.FAQ, faqId, true);
                    if (faq.faqCategoryId == categoryId) {
                        faqs.add(faq);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Null Faq model returned from id " + faqId, e);
                }
            }
        }
        // FAQs are sorted by their category's sort order, then by their own sort order.
        Collections.sort(faqs, new QuestionOrderComparator(this));
        return new QuestionsDataSet(faqs);
    }

    @Override
    public final CacheableModel replace(CacheableModel dataSet) {
        return dataSet;
    }

    @Override
    public final void release(CacheableModel data) {
        if(getActivity() != null) {
            // Each delivery builds a new adapter and click listener, replacing the previous ones;
            // nothing is bound while the fragment has no activity.
            adapter = new QuestionsAdapter(this, (QuestionsDataSet) data);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new QuestionClickListener(this));
        }
    }

}
