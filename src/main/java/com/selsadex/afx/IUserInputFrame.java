/*
 * Contract for an input window built from labels, whose texts can be set and read back as results.
 */
package com.selsadex.afx;

public interface IUserInputFrame 
{
	public abstract String[] getResults();
	
	public abstract void setText(int index, String text);
	
	public abstract void createUI(String[] labels);
	
	public abstract void showInputFrame();
	
	public abstract void release();
}
