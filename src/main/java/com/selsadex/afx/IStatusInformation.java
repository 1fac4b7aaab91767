/*
 * Contract for an object that holds a status value and displays it.
 */
package com.selsadex.afx;

public interface IStatusInformation {
	
	public void showStatus();
	
	public void setStatus(Object status);
}
