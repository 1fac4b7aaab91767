package com.selsadex.afx.swing.tree;

// A factory for creating a node of a tree (XComparableTreeNode)
public interface ITreeNodeFactory 
{
	 /**
	  * TreeNodeFactory returns null when the node cannot be instantiated.
	  */
	 public XComparableTreeNode create();
}
