/*
 * Fallback for ThreadManager.postDelayed before its handler exists: a thread that sleeps for the
 * delay, then runs the task itself.
 */
package com.reyun.game.sdk;

class DelayedTask extends Thread {
	final ThreadManager manager;
	final long delayMillis;
	final Runnable task;

	DelayedTask(ThreadManager threadManager, long delayMillis,
			Runnable task) {
		this.manager = threadManager;
		this.delayMillis = delayMillis;
		this.task = task;
	}

	public void run() {
		try {
			sleep(this.delayMillis);
		} catch (InterruptedException e) {
			// An interrupt only cuts the sleep short; the task still runs, earlier than asked.
			e.printStackTrace();
		}

		this.task.run();
	}
}
