/*
 * Runs one auto-scroll step: it shows the page in the shared counter, then advances the counter,
 * wrapping to page 0 after the last page.
 */
package com.bridania.master.discover;

final class AutoScrollStep implements Runnable {

	final AutoScrollTask task;

	AutoScrollStep(AutoScrollTask autoScrollTask) {
		this.task = autoScrollTask;
	}
	
	@Override
	public final void run() {
		if(task.currentPage == task.pager.getAdapter().getCount()) {
			task.currentPage = 0;
		}
		task.pager.setCurrentItem(task.currentPage++);
	}

}
