package com.selsadex.afx.swing.tree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Base for nodes built by TreeNodeFactory. Subclasses supply the storage of type and flags and the
 * ordering used by IMutableTreeNodeEx.
 */
public abstract class XComparableTreeNode extends DefaultMutableTreeNode implements IMutableTreeNodeEx
{
	 /**
	  * A subclass used with TreeNodeFactory needs a public no-argument constructor like this one.
	  */
	 public XComparableTreeNode() {
			this(null);
		    }

		    /**
		     * Creates a tree node with no parent, no children, but which allows
		     * children, and initializes it with the specified object. 
		     *
		     * @param userObject an Object provided by the user that constitutes
		     *            the node's data
		     */
		    public XComparableTreeNode(Object userObject) {
			this(userObject, true);
		    }

		    /**
		     * Creates a tree node with no parent, no children, initialized with
		     * the specified user object, and that allows children only if
		     * specified.
		     *
		     * @param userObject an Object provided by the user that constitutes
		     *        the node's data
		     * @param allowsChildren if true, the node is allowed to have child
		     *        nodes -- otherwise, it is always a leaf node
		     */
		    public XComparableTreeNode(Object userObject, boolean allowsChildren) {
		        super(userObject, allowsChildren);
			}

		    // do implement
		    public abstract int getNodeType();
		    
		    /**
		     * IMutableTreeNodeEx exposes only the getters, so changing type or flags requires this
		     * class type.
		     */
		    public abstract void setNodeType(int value);
		    
		    /**
		     * Gets the user flag field
		     * @return the user flag bits
		     */
		    public abstract int getUserFlag();
		    
		    /**
		     * Sets the user flag field
		     * @param flags the user flag bits to set
		     */
		    public abstract void setUserFlag(int flags);
		    
		    // do implement
		    public abstract int compareTo(Object obj);
		    
}
