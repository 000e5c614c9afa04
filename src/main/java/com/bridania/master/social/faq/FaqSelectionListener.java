package com.bridania.master.social.faq;

/**
 * A callback interface that all activities containing this fragment must
 * implement. This mechanism allows activities to be notified of item
 * selections.
 */
public interface FaqSelectionListener {

    void openDetails(String title, long id);

    /**
     * The id here is a category id, unlike openDetails, which takes an FAQ id.
     */
    void openQuestions(String title, long id);

}
