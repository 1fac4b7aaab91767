/*
 * Creates tree nodes reflectively from a class name, defaulting to ComparableTreeNode, after
 * checking that the class extends XComparableTreeNode.
 */
package com.selsadex.afx.swing.tree;

import com.selsadex.afx.PlatForm;

public final class TreeNodeFactory implements ITreeNodeFactory 
{
	private Class clazz;
	
	public TreeNodeFactory()
	{
		this(null);
	}
	
	public TreeNodeFactory(String className) {
		
		if( className == null )
			className = "com.selsadex.afx.swing.tree.ComparableTreeNode";
		
		try {
			
			Class clz = Class.forName( className );
			
			// A class outside that hierarchy makes the constructor throw ClassCastException; an
			// unknown name is only printed, leaving clazz null.
			if(!PlatForm.ClassFromLiteral("com/selsadex/afx/swing/tree/XComparableTreeNode").isAssignableFrom(clz))
				throw new ClassCastException("This class is not derivative from XComparableTreeNode: "+className);
			
			clazz = clz;
			
			} catch (ClassNotFoundException e) {
			
			e.printStackTrace();
		}
	}
	
	public Class getInstanceClass()
	{
		return clazz;
	}
	
	public XComparableTreeNode create()
	{
		try
		{
			// Needs a public no-argument constructor; any failure, including a null clazz, is
			// printed and null is returned.
			return (XComparableTreeNode)clazz.newInstance();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
		
		return null;
	}

}
}
