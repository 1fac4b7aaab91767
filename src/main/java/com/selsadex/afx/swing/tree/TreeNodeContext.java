/*
 * Read-only bundle of a node and its leaf, expanded, selected and editing flags. The renderer and
 * editor hand it to an ITreeIconResolver.
 */
package com.selsadex.afx.swing.tree;

public class TreeNodeContext 
{
	private boolean b_leaf;
	private boolean b_expanded;
	private boolean b_selected;
	private boolean b_edit;
	
	private XComparableTreeNode node;
	
	/**
	 * The shorter constructors always record the node as a non-leaf.
	 */
	public TreeNodeContext( Object node , boolean expanded , boolean selected )
	{
		this( node , false , expanded , selected , false );
	}
	
	public TreeNodeContext( Object node , boolean expanded , boolean selected , boolean edit )
	{
		this( node , false , expanded , selected , edit );
	}
	
	public TreeNodeContext( Object node , boolean leaf , boolean expanded , boolean selected , boolean edit )
	{
		b_expanded = expanded;
		b_selected = selected;
		b_edit = edit;
		
		b_leaf = leaf;
		
		// A value that is not an XComparableTreeNode fails here with ClassCastException; null is
		// kept as null.
		this.node = (XComparableTreeNode)node;
	}
	
	public boolean isLeaf()
	{
		return b_leaf;
	}
	
	public boolean isExpanded() 
	{
		return b_expanded;
	}

	public boolean isSelected() 
	{
		return b_selected;
	}

	public boolean isEditing() 
	{
		return b_edit;
	}

	public XComparableTreeNode getNode()
	{
		return node;
	}
}
