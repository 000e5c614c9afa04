/*
 * Callback that receives an item's id after its review has been submitted successfully.
 */
package com.bridania.master.retail;

public interface ReviewAddedListener
{
    public void onReviewAdded(long id);
}
