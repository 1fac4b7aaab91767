/*
 * Tree node contract adding a user object, node type and user flags.
 */
package com.selsadex.afx.swing.tree;

import javax.swing.tree.MutableTreeNode;

public interface IMutableTreeNodeEx extends MutableTreeNode, Comparable
{
	public Object getUserObject();
	
	public int getNodeType();
	public int getUserFlag();
	
}
