/*
 * Base for parts of an application that hold an optional IApplication parent and forward alert,
 * status and warning messages to it. With no parent set, messages are dropped.
 */
package com.selsadex.afx;

public abstract class XApplicationElements 
{
	private IApplication parent;
	
	public XApplicationElements()
	{
		parent = null;
	}
	
	public XApplicationElements(IApplication parent)
	{
		this.parent = parent;
	}
	
	public void setApplication(IApplication parent) 
	{
		this.parent = parent;
	}
	
	public IApplication getApplication()
	{
		return parent;
	}
	
	protected void alert(String msg)
	{
		if (parent != null) 
		{
			parent.alert(msg);
		}
	}
	
	protected void showStatus(String msg)
	{
		if (parent != null) 
		{
			parent.showStatus(msg);
		}
	}
	
	protected void warning(String msg)
	{
		if (parent != null) {
			parent.warning(msg);
		}
	}
}
