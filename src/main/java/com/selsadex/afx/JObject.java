/*
 * Base class whose finalize calls release, so release also runs at garbage collection.
 */
package com.selsadex.afx;

public abstract class JObject 
{
	public abstract void release();
	
	protected final void finalize() throws Throwable 
	{
		release();
	}
}
