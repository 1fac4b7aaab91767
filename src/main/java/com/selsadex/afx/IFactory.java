/*
 * Contract for a creator of objects that also reports the class of what it creates.
 */
package com.selsadex.afx;

public interface IFactory
{
	public abstract Object create();
	
	public abstract Class getInstanceClass();
}
