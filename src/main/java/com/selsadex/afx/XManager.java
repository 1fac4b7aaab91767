/*
 * Base IManager that accepts only a factory producing the class named by getExpectClassName, or a
 * subclass of it. Access to the factory is synchronized on the manager, and release also runs at
 * finalization.
 */
package com.selsadex.afx;

public abstract class XManager extends JObject implements IManager
{
	protected IFactory factory;
		
	public final synchronized IFactory getFactory()
	{
		return factory;
	}
	
	public final synchronized void setFactory(IFactory factory)
	{
		// A null factory is ignored and leaves the current one in place, while a mismatched one
		// throws UnsupportedOperationException. The expected name goes through
		// PlatForm.ClassFromLiteral, so slashed names work.
		if (factory != null)
		{	
			Class c = factory.getInstanceClass();
			Class expsd = PlatForm.ClassFromLiteral(getExpectClassName());
			
			if (expsd.isAssignableFrom(c) == false)
				throw new UnsupportedOperationException("Invalid factory."); 
			
			
			this.factory = factory;
		}
	}

	public abstract void release();
	
	public abstract Object add(Object obj);
	
	public abstract Object get(Object obj);
	
	public abstract boolean isContained(Object obj);
	
	public abstract Object remove(Object obj);
	
	public abstract int size();
	
	protected abstract String getExpectClassName();
}
