/*
 * Contract for a container of objects that is tied to an IFactory and supports add, lookup,
 * membership, removal, a count and release.
 */
package com.selsadex.afx;

public interface IManager
{
	public abstract IFactory getFactory();
	
	public abstract void setFactory(IFactory factory);
	
	public abstract Object add(Object obj);
	
	public abstract Object get(Object obj);
	
	public abstract boolean isContained(Object obj);
	
	public abstract Object remove(Object obj);
	
	public abstract int size();
			
	public abstract void release();
}
