/*
 * Declares what a tree provider offers over a JTree. It finds parent and root nodes, sorts and
 * removes children, and creates nodes of a given type. Those nodes are attached one at a time or
 * from an Enumeration, under a parent or under the root. Node creation can be swapped through an
 * ITreeNodeFactory.
 */
package com.selsadex.afx.swing.tree;

import com.selsadex.afx.IProvider;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public interface ITreeProvider extends IProvider
{
	public JTree getTree();
	
	/**
	 * Accepts an ITreeNodeFactory, such as TreeNodeFactory, whose create() returns a new
	 * XComparableTreeNode.
	 */
	public void setFactory( ITreeNodeFactory factory );
	
	public XComparableTreeNode getParentNodeFromTreePath(TreePath tpath);
	public XComparableTreeNode getParentNode(XComparableTreeNode node , int level);
	public boolean isParentOver(TreePath[] path);
	public void sortChildren(XComparableTreeNode node);
	
	public void removeChildren(XComparableTreeNode node);
	public XComparableTreeNode getRootNode();
	public boolean isRootNode(Object node);
	public boolean isRootNodeEmpty();
	public void removeNodeFromParent(XComparableTreeNode node);
	
	public void addNode(XComparableTreeNode parent , XComparableTreeNode son , boolean link);
	public void addNodeToRoot(XComparableTreeNode son , boolean link);
	public XComparableTreeNode createNodeInstance(Object userObject, boolean leaf, int node_type);
	public void addNodeEx(XComparableTreeNode parent , Object user_obj, boolean leaf , boolean link  , int node_type);
	public void addNodeToRootEx(Object user_obj, boolean leaf , boolean link , int node_type);
	public void addNodesToRootEx(Object user_obj,int args ,Enumeration enm , boolean leaf , boolean link , int node_type);
	public void addNodesEx(XComparableTreeNode parent , Enumeration enm , boolean leaf , boolean link , int node_type);
}
