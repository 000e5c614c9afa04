/*
 * Posted by a finished SongInfoLoadTask, it starts a new task for the same RadioPlayer and so
 * keeps the polling loop going.
 */
package com.bridania.master.radio;

import com.bridania.master.util.DateFormatter;

final class SongInfoTaskStarter implements Runnable {

	final SongInfoLoadTask task;

	SongInfoTaskStarter(SongInfoLoadTask songInfoLoadTask) {
		task = songInfoLoadTask;
	}

	@Override
	public final void run() {
		DateFormatter.executeTask(new SongInfoLoadTask(task.radio, (byte) 0), new Object[0]);
	}
}
