/*
 * Creates objects reflectively through the no-argument constructor of a class chosen by name, or
 * by getDefaultClassName when the name is null or empty. The constructor runs init once. init
 * stores the class and its constructor only when both lookups succeed. create then calls that
 * constructor through newInstanceImpl, and any failure prints a stack trace and yields null.
 */
package com.selsadex.afx;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

public class ExpertFactory implements IFactory
{
	protected Class clazz;
	protected Constructor constructor;
	
	public ExpertFactory(String className)
	{
		if (!PlatForm.IsJava2())
			throw new InternalError("sorry, current jre version is unsupported.");
		
		init(className);
	}
	
	private void init(String className)
	{
		// The base default name is null, so Class.forName throws and is caught, and clazz and
		// constructor stay null.
		if ((className == null) || className.length() == 0)
			className = getDefaultClassName();
		
		try
		{
			Class tempClazz = Class.forName(className);
			Constructor tmpCtor =
				tempClazz.getDeclaredConstructor((Class[])null);
			
			// A constructor that is not public is made accessible so that newInstance can still
			// call it.
			if ((tmpCtor.getModifiers() & Modifier.PUBLIC) == 0)
				tmpCtor.setAccessible(true);
			
			constructor = tmpCtor;
			clazz = tempClazz;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public final Object create()
	{
		Object instance = null;
		
		try
		{
			instance = newInstanceImpl();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return instance;
	}
	
	protected Object newInstanceImpl() throws Exception
	{
		return constructor.newInstance(null);
	}
	
	public final Class getInstanceClass()
	{
		return clazz;
	}

	/**
	 * The result is true when the produced class is the given type or a subtype of it.
	 */
	public boolean isAssignableFrom(Class clazz)
	{
		if (this.clazz == null)
			throw new RuntimeException("instance class is null.");
	
		if (clazz == null)
			throw new UnsupportedOperationException("invalid parameter.");
		
		return clazz.isAssignableFrom(this.clazz);
	}
	
	protected String getDefaultClassName()
	{
		return null;
	}
}
