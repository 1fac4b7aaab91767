/*
 * Adds file state bits to IStateObject; each one is a single bit inside FILE_STATE_MASK, 0xF0,
 * clear of the AFX state bits.
 */
package com.selsadex.afx;

public interface IFileState extends IStateObject {
	
	public int FILE_STATE_MASK = 0x000000F0;
	
	public int FILE_STATE_NORMAL = 0x00000040;
	
	public int FILE_STATE_MODIFIED = 0x00000010;
	
	public int FILE_STATE_UNPRESERVE = 0x00000020;
	
	public int FILE_STATE_READ_ONLY = 0x00000080;
	
	public int getFileState();
	
	public void setFileState(int state);
}
