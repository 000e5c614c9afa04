package com.bridania.master.social.faq;

/**
 * A callback interface that all activities containing this fragment must
 * implement. This mechanism allows activities to be notified of item
 * selections.
 */
public interface QuestionSelectionListener {

    /**
     * id is an FAQ id, not a category id.
     */
    void showDetails(String title, long id);

}
