/*
 * Runs queued tasks on a singleton pool of 20 worker threads that share one bounded queue of 4096
 * entries. getInstance creates the pool and starts its workers on first call. put enqueues only
 * while enabled: startWork sets that flag, and stopWork clears it and empties the queue. Each
 * worker takes a task, calls its run() directly on the worker's own thread, and prints any
 * interrupt or runtime exception before looping again.
 */
package com.ixsarex.shlr.model.templet;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BatchAccountThreadPool {
	private static BatchAccountThreadPool instance;
	private LinkedBlockingQueue<Thread> queue;
	private WorkerThread[] worker;
	private int MAX_Worker = 20;
	private boolean enabled = false;

	private BatchAccountThreadPool() {
	}

	public void put(Thread newWorkThread) {
		if (isEnabled()) {
			try {
				// offer waits at most 50 ms; if the queue is still full it returns false and the
				// task is discarded without notice.
				queue.offer(newWorkThread, 50L, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public static synchronized BatchAccountThreadPool getInstance() {
		if (instance == null) {
			instance = new BatchAccountThreadPool();
			instance.init();
			System.out.println("AccountThreadPool Init.....");
		}
		return instance;
	}

	private void init() {
		queue = new LinkedBlockingQueue<Thread>(4096);
		worker = new WorkerThread[MAX_Worker];
		for (int i = 0; i < MAX_Worker; i++) {
			worker[i] = new WorkerThread();
			worker[i].setWorkId(i + "");
			worker[i].start();
		}
	}

	public synchronized void startWork() {
		this.setEnabled(true);
	}

	public synchronized void stopWork() {
		this.setEnabled(false);
		// Only pending tasks are discarded; tasks already taken by workers finish normally.
		queue.clear();
	}

	class WorkerThread extends Thread {
		public String WorkId;

		public void run() {
			while (true)
				try {
					Thread item = queue.take();
					// The queued Thread is never started; its body runs synchronously here, so a
					// long task occupies this worker.
					item.run();
					sleep(50);
				} catch (InterruptedException e) {
					System.out.println("WorkId = " + WorkId);
					e.printStackTrace();
				} catch (RuntimeException e) {
					System.out.println("WorkId = " + WorkId);
					e.printStackTrace();
				}
		}

		public String getWorkId() {
			return WorkId;
		}

		public void setWorkId(String workId) {
			WorkId = workId;
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
