/*
 * Lifecycle state values within AFX_STATE_MASK. ENTER, LEAVE and PENDING each include the ALIVE
 * bit 1, and RELEASED is the sign bit.
 */
package com.selsadex.afx;

public interface IStateObject {
	
	public int AFX_STATE_MASK = 0x8000000F;
	
	public int AFX_STATE_ALIVE = 0x00000001;
	
	public int AFX_STATE_ENTER = 0x00000003;
	
	public int AFX_STATE_LEAVE = 0x00000005;
	
	public int AFX_STATE_PENDING = 0x00000009;
	
	public int AFX_STATE_RELEASED = 0x80000000;
	
	public int getState();
	
	public void setState(int state);
}
