/*
 * Shows the fragment's progress dialog. SyncProgressListener posts it through runOnUiThread, so
 * the show happens on the UI thread.
 */
package com.bridania.master.lineup.schedule;

final class ShowProgressRunnable  implements Runnable {
	final SyncProgressListener host;
	
	ShowProgressRunnable(
			final SyncProgressListener host) {
		this.host = host;
	}
	
	@Override
	public final void run() {
		host.fragment.progressDialog.show();
	}

}
