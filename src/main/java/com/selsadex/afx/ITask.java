/*
 * Contract for a task that begins, takes parameters, can be asked to stop, and reports whether it
 * is still alive.
 */
package com.selsadex.afx;

public interface ITask {
	
	static public interface ITaskCallBack {
		public abstract void onTaskDone();
	}
	
	public abstract void begin();
	
	public abstract boolean setDefaultParameter(Object param);
	
	public abstract void interruptRequest();
	
	public abstract boolean updateParameter(Object param);
	
	public abstract boolean isAlive();
}
