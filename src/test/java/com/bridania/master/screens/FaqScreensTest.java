package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.social.faq.FaqActivity;
import com.bridania.master.social.faq.FaqDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** FAQ categories, a category's questions, a question's answer. */
@RunWith(RobolectricTestRunner.class)
public class FaqScreensTest {

    @Test
    public void categoryLeadsToItsQuestionsAndAnAnswer() throws Exception {
        AppData.load();
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        AppData.settle();
        ListView categories = ((ListFragment) faq.getSupportFragmentManager()
                .findFragmentById(IdRes.content_frame)).getListView();
        assertEquals(2, categories.getAdapter().getCount());

        // "Tickets" has two questions: its question list opens.
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
        Intent questions = AppData.next(faq);
        assertEquals(FaqDetailsActivity.SCREEN_QUESTIONS, questions.getIntExtra(FaqDetailsActivity.INTENT_SCREEN, 0));
        FaqDetailsActivity details = Robolectric.buildActivity(FaqDetailsActivity.class, questions).setup().get();
        AppData.settle();
        ListView list = (ListView) details.findViewById(IdRes.faq_questions_listview);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        details.getSupportFragmentManager().executePendingTransactions();
        View answer = details.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("Are tickets refundable?",
                ((TextView) answer.findViewById(IdRes.faq_detail_title)).getText().toString());
        WebView web = (WebView) answer.findViewById(IdRes.faq_detail_webview);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("No, all sales are final."));
    }
}
