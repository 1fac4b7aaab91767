package com.selsadex.afx.swing.tree;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.MutableTreeNode;

/**
 * Node that packs a node type in the low 16 bits of one int and user flags in the high 16 bits,
 * and orders nodes by the text of their user objects.
 */
final class ComparableTreeNode extends XComparableTreeNode implements Serializable
{
	private static final int TYPE_MASK = 0x0000FFFF;
    /**
     * USER_MASK is 0xFFFF0000, the exact complement of TYPE_MASK, so the two fields never overlap.
     */
    private static final int USER_MASK = ~TYPE_MASK;
        
    private int bits;
      

    /**
     * Creates a tree node with no parent, no children, but which allows
     * children, and initializes it with the null object.
     */
    public ComparableTreeNode() {
	this(null);
    }

    /**
     * Creates a tree node with no parent, no children, but which allows
     * children, and initializes it with the specified object. 
     *
     * @param userObject an Object provided by the user that constitutes
     *            the node's data
     */
    public ComparableTreeNode(Object userObject) {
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
    public ComparableTreeNode(Object userObject, boolean allowsChildren) {
        super(userObject, allowsChildren);        
	}
    
    
    public void add(MutableTreeNode newChild) {
		// DefaultMutableTreeNode.insert first removes a child from its current parent, so
		// re-adding an existing child uses count - 1 as the last index; this moves it to the end.
		if(newChild != null && newChild.getParent() == this)
		    insert(newChild, getChildCount() - 1);
		else {
		    MutableTreeNode oldParent = (MutableTreeNode)newChild.getParent();		    
		    if(oldParent != null)
		         oldParent.remove(newChild);
		    
		    newChild.setParent(this);
		    
		    // The children vector is created on the first add and dropped again by
		    // removeAllChildren.
		    Vector vec = children;
		    if(vec == null){
		        vec = new Vector();
		        children = vec;
		    }
		    
		    vec.add(newChild);
		}
    }
    
    
    public int getNodeType()
    {
    	return bits & TYPE_MASK;
    }
    
    public void setNodeType(int value)
    {
    	// The value must fit in the low 16 bits, since higher bits are ORed into the user flags.
    	// With flags 0x00010000, setting type 3 gives 0x00010003.
    	bits = (bits & USER_MASK) | value;
    }
    
    /**
     * Gets the user flag field (the upper 16 bits)
     * @return the user flag bits
     */
    public int getUserFlag()
    {
    	return bits & USER_MASK;
    }
    
    /**
     * Sets the user flag field (the upper 16 bits)
     * @param flags the user flag bits to set
     */
    public void setUserFlag(int flags)
    {
    	// Bits of flags below 0x10000 would merge into the node type, so only the upper 16 bits
    	// should be set.
    	bits = bits & TYPE_MASK | flags;
    }
    
    public int compareTo(Object obj)
    {
    	// Requires a non-null user object. For a DefaultMutableTreeNode argument, toString yields
    	// its user object's text.
    	return userObject.toString().compareTo(obj.toString());
    }
    
    /**
     * Removes all of this node's children, setting their parents to
     * <code>null</code>.  If this node has no children, this method does
     * nothing.
     */
    public void removeAllChildren() {
        Vector vc = children;
        
        if(vc == null || vc.size() <= 0)
            return;

        // After detaching, children is set to null so that the next add builds a new vector.
        synchronized (vc) {
            Enumeration enm = vc.elements();
            while (enm.hasMoreElements())
                ((XComparableTreeNode)enm.nextElement()).setParent(null);
    
            vc.removeAllElements();
            children = null;
    	}
	}
}
