package com.selsadex.ui;

import com.selsadex.afx.IStatusInformation;

/**
 * This class provides to display information with status-bar. */

public class DelayStatus extends Thread {
	private int time;
	private boolean b_delay;
	private boolean b_runnable;
	private Object lock = new Object();
	private IStatusInformation status;
	/**
	 * Fallback used when no status object is given; it prints to standard output. A message set by
	 * setStatus is shown once, and later calls show the default again.
	 */
	private final static class Status implements IStatusInformation {
		private Object msg;
		private Object default_msg;
		Status(Object msg) {
			default_msg = msg;
			this.msg = null;
		}

		public void showStatus() {
			Object obj = msg != null ? msg : default_msg;
			System.out.println(obj);
			msg = null;
		}

		public void setStatus(Object msg) {
			this.msg = msg;
		}
	}

	public DelayStatus(String title) {
		this(null, title);
	}

	public DelayStatus(ThreadGroup group, String title) {
		super(group, null, title);
		// Default interval is 5000 ms. The thread is not started until begin is called.
		this.init(null, 5 * 1000, false);
	}

	public DelayStatus(IStatusInformation status, int interval, boolean begin) {
		super(null, null, "Delay-Status");
		this.init(status, interval, begin);
	}

	private void init(IStatusInformation status, int interval, boolean begin) {
		this.status = status != null ? status : new Status("Ready.");
		time = interval;
		b_delay = true;
		b_runnable = false;
		if (begin)
			this.begin();
	}

	/**
	 * dispatch and terminate require begin to have run first; otherwise they throw
	 * IllegalThreadStateException.
	 */
	private void checkInternal() {
		if (!b_runnable)
			throw new IllegalThreadStateException(
					"It has not started yet. This problem happens because it did not call begin.");
	}

	/**
	 * Call this method when you wish to change information which appear on the
	 * status bar. You should specify an object which is needed to be displayed.
	 * If you wish to show the default status information, you should pass null
	 * to this method.
	 * @param msg
	 */
	public void dispatch(Object msg) {
		this.checkInternal();
		synchronized (lock) {
			// Clearing b_delay makes the woken run loop skip its next showStatus. The default then
			// reappears only after a full quiet interval.
			this.b_delay = false;
			this.status.setStatus(msg);
			this.status.showStatus();
			this.lock.notifyAll();
		}
	}

	/**
	 * Sets the new interval which is specified for the thread.
	 * @param interval The interval that you want to change. (millisecond)
	 */
	public void setInterval(int interval) {
		// Before begin the field is simply set. Afterwards the loop is woken so the new interval
		// applies at once without a spurious status.
		if (!b_runnable)
			this.time = interval;
		else
			synchronized (lock) {
				this.b_delay = false;
				this.time = interval;
				this.lock.notifyAll();
			}
	}

	/**
	 * You should call this method when you wish to terminate a thread. */
	public void terminate() {
		this.checkInternal();
		synchronized (lock) {
			this.b_runnable = false;
			this.b_delay = false;
			this.lock.notifyAll();
		}
	}

	/**
	 * Called by the developer program, a thread can be started.<br>
	 * @return If returns the value false, it already started.
	 * You could investigate the state by the isAlive method. */
	public boolean begin() {
		boolean b = false;
		if (!super.isAlive()) {
			b = true;
			// Must be true before start so run's loop condition holds. Calling begin after the
			// thread has ended reaches Thread.start, which throws IllegalThreadStateException.
			this.b_runnable = true;
			super.start();
		}
		return b;
	}

	public void run() {
		try {
			synchronized (lock) {
				do {
					// An interval of 0 waits until notified. A negative interval throws
					// IllegalArgumentException, which ends the thread silently.
					lock.wait(time);
					if (this.b_delay)
						this.status.showStatus();
					this.b_delay = true;
					this.lock.notifyAll();
				}
				while (this.b_runnable);
			}
		}
		catch (Exception ex) {
		}
	}
}
