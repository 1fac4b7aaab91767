/*
 * Measures elapsed wall-clock milliseconds between start() and a later stop(); getUseMillis
 * reports end minus start.
 */
package com.selsadex.util;

public class StopWatch {
	protected long start;
	protected long end;
	
	private static final int OPTIMIZE_COUNT = 100000 ;

	public StopWatch( ) {
	}
	public StopWatch( boolean doOpti ) {
		if( doOpti )
			doOptimization() ;
	}
	
	/**
	 * Runs start, stop and getUseMillis OPTIMIZE_COUNT plus one times, leaving start and end set
	 * to the last run's readings.
	 */
	public void doOptimization(){
		for ( int i = OPTIMIZE_COUNT ; i >= 0; --i) {
			start();
			stop();
			getUseMillis() ;
		}
	}


	public void start() {
		this.start = System.currentTimeMillis();
	}
	public void stop() {
		this.end = System.currentTimeMillis();
	}
	public long getStart() {
		return this.start;
	}
	public long getStop() {
		return this.end;
	}
	public synchronized long getUseMillis() {
		return this.end - this.start;
	}
	public String toString(){
		return "UseMillis :" + getUseMillis();
	}

}
