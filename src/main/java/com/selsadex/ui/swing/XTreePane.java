/*
 * Base panel that shows a JTree inside a scroll pane and routes DefaultTreeModel edits so the view
 * is told about them. Subclasses fill tree, root_node and treeModel in initTree, and init then
 * places the tree in the panel center. Nodes come from createNodeInstance through the factory
 * field. They are either added through the model one at a time, or attached directly and announced
 * with one nodesWereInserted call. sortChildren and removeChildren share the transient tmp fields
 * and b_sorting to hand the removed children from one to the other.
 */
package com.selsadex.ui.swing;

import com.selsadex.afx.swing.ISwingUniversalProvider;
import com.selsadex.afx.swing.IUIProvider;
import com.selsadex.afx.swing.tree.ITreeIconResolver;
import com.selsadex.afx.swing.tree.ITreeNodeFactory;
import com.selsadex.afx.swing.tree.ITreeProvider;
import com.selsadex.afx.swing.tree.TreeNodeFactory;
import com.selsadex.afx.swing.tree.XComparableTreeNode;
import com.selsadex.util.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public abstract class XTreePane extends JPanel implements IUIProvider, ITreeProvider {
    protected JScrollPane  treePane = null;
    protected JTree        tree     = null;
    protected XComparableTreeNode    root_node = null;
    protected DefaultTreeModel      treeModel = null;
    protected ITreeNodeFactory  factory   = null;

    /**
     * These hold the arrays built by removeChildren only while b_sorting is set, so sortChildren
     * can read them back; otherwise they stay null.
     */
    private   transient int[] tmp_indices = null;
    private   transient XComparableTreeNode[] tmp_nodes   = null;
    private   transient boolean   b_sorting   = false;

    public XTreePane() {this(true);}

    public XTreePane(boolean doubleBuffered) {
        super(new BorderLayout(3, 3), doubleBuffered);
    }

    public abstract void initTree(TreeModelListener treeModelListener,
                           TreeSelectionListener treeSelectionListener,
                           ISwingUniversalProvider objUniversalProvider,
                           ITreeIconResolver treeIconSolver);

    /**
     * Wraps whatever tree holds at call time, so it belongs after initTree has set that field.
     */
    public void init() {
        treePane=new JScrollPane(tree, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                 ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        treePane.setViewportBorder(BorderFactory.
                                    createLineBorder(Color.lightGray.brighter(),
                                    3));

        super.add(treePane,BorderLayout.CENTER);
    }

    public final JComponent getRootComponent() { return this;}

    public JTree getTree() {
        return tree;
    }

    public void setFactory(ITreeNodeFactory factory) {
        this.factory = factory;
    }

    public XComparableTreeNode getParentNodeFromTreePath(TreePath treePath) {
        TreePath pPath = treePath.getParentPath();
        return pPath != null ? (XComparableTreeNode) pPath.getLastPathComponent() : null;
    }

    /**
     * Returns node itself when its type matches, otherwise the nearest ancestor of that type, or
     * null when none matches or node is null. Example: for a node of type 2 whose parent has type
     * 1 and grandparent type 0, asking for type 0 climbs two levels.
     */
    public XComparableTreeNode getParentNode(XComparableTreeNode node, int iNodeType) {
        XComparableTreeNode myparent = null;
        if(node != null) {
            if(node.getNodeType() == iNodeType) return node;
            while( (myparent = (XComparableTreeNode)node.getParent()) != null) {
                if(myparent.getNodeType() == iNodeType) return myparent;
                node = myparent;
            }
        }
        return null;
    }

    /**
     * Gives true when some path after the first has a different parent path than the first,
     * meaning the paths span several parents. Parents are compared with != by reference. An empty
     * array, or a first path with no parent, gives false.
     */
    public boolean isParentOver(TreePath[] treePath) {
        if(treePath == null || treePath.length==0) return false;
        TreePath parent = treePath[0].getParentPath();
        if(parent == null) return false;

        for(int i=treePath.length-1;i>0;i--) {
            if(parent != treePath[i].getParentPath()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Takes all children out, sorts the array with Utility.FqSort over 0 to nc-1, and re-adds them
     * in that order. It then reports them as inserted at 0 to nc-1, reusing the removal index
     * array, which already has nc slots.
     */
    public final void sortChildren(XComparableTreeNode parentNode) {
        int nc = parentNode.getChildCount();
        b_sorting = true;
        // removeChildren keeps the removed nodes in tmp_indices/tmp_nodes while sorting
        removeChildren(parentNode);
        int[] indices = tmp_indices;
        XComparableTreeNode[] children = tmp_nodes;
        Utility.FqSort(children, 0, nc - 1);
        for (int i = 0; i < nc; i++) {
            indices[i] = i;
            parentNode.add(children[i]);
        }

        treeModel.nodesWereInserted(parentNode, indices);
        // Dropping the temporaries and the flag ends the hand-off, so a later plain removeChildren
        // call does not keep its arrays.
        tmp_indices = null;
        tmp_nodes = null;
        b_sorting = false;
    }

    /**
     * Snapshots each child with its index 0 to n-1 before removeAllChildren, because the removal
     * event needs both the old positions and the removed nodes. An empty parent yields empty
     * arrays.
     */
    public final void removeChildren(XComparableTreeNode parentNode) {
        int nc = parentNode.getChildCount();
        XComparableTreeNode[] children = new XComparableTreeNode[nc];
        DefaultTreeModel treeModel=this.treeModel;
        int[] indices = new int[nc];

        int i = 0;
        Enumeration it = parentNode.children();
        while (it.hasMoreElements()) {
            indices[i] = i;
            children[i++] = (XComparableTreeNode) it.nextElement();
        }
        parentNode.removeAllChildren();
        treeModel.nodesWereRemoved(parentNode, indices, children);

        if (b_sorting) {
            tmp_indices = indices;
            tmp_nodes = children;
        }
    }

    public XComparableTreeNode getRootNode() {return root_node;}

    public boolean isRootNode(Object value) {
        if (value instanceof TreePath) {
            TreePath path = (TreePath) value;
            return path.getLastPathComponent() == root_node;
        }
        return root_node == value;
    }

    public boolean isRootNodeEmpty() {
        return root_node.getChildCount() == 0;
    }

    public void removeNodeFromParent(XComparableTreeNode treeNode) {
        treeModel.removeNodeFromParent(treeNode);
    }

    /**
     * A null parent means the root. The child is appended after the existing children through the
     * model, which fires the insert event. With bSelection, the tree then selects the new node's
     * full path.
     */
    public void addNode(XComparableTreeNode parent,
                        XComparableTreeNode childTreeNode, boolean bSelection) {
        if (parent == null) {
            parent = root_node;
        }
        treeModel.insertNodeInto(childTreeNode, parent,
                                    parent.getChildCount());

        if (bSelection) {
            TreePath path = new TreePath(childTreeNode.getPath());
            tree.setSelectionPath(path);
        }
    }

    public void addNodeToRoot(XComparableTreeNode childTreeNode,
                              boolean bSelection) {
        addNode(root_node, childTreeNode, bSelection);
    }

    public void addNodeEx(XComparableTreeNode parent, Object userObj,
                          boolean allowsChildren,
                          boolean bSelection,
                          int     iNodeType) {
        XComparableTreeNode treeNode=createNodeInstance(userObj,allowsChildren,iNodeType);
        addNode(parent, treeNode, bSelection);
    }

    public void addNodeToRootEx(Object userObj, boolean allowsChildren,
                        boolean bSelection, int iNodeType) {
        addNodeToRoot(createNodeInstance(userObj,allowsChildren,iNodeType),bSelection);
    }

    /**
     * Builds the new parent and its children while detached, using plain add with no events, then
     * inserts the whole subtree under the root in one model call.
     */
    public void addNodesToRootEx(Object rootUserObj, int rootNodeType,
                        Enumeration userObjs, boolean allowsChildren,
                        boolean bSelection,int childNodeType) {
        final XComparableTreeNode parentNode=createNodeInstance(rootUserObj,true,rootNodeType);
        while (userObjs.hasMoreElements()) {
            Object userObj = userObjs.nextElement();

            parentNode.add(createNodeInstance(userObj,allowsChildren,childNodeType));
        }

        addNodeToRoot(parentNode,bSelection);
    }

    /**
     * Attaches the new children directly, collects their indices and sends one nodesWereInserted
     * for all of them. Example: a parent with 3 children given 2 more reports indices 3 and 4.
     */
    public void addNodesEx(XComparableTreeNode parentNode, Enumeration children,
                        boolean allowsChildren, boolean bSelection, int iNodeType) {
        int length=0, base=parentNode.getChildCount();
        int[] array=new int[100];
        int capacity=array.length;

        while(children.hasMoreElements()) {
            parentNode.add(createNodeInstance(children.nextElement(),
                                                allowsChildren, iNodeType));

            // The index array starts with 100 slots and doubles when full, so the 101st child
            // grows it to 200.
            if(length>=capacity) {
                array=(int[]) Utility.GrowArray(array, capacity, capacity << 1);
                capacity = array.length;
            }
            // Each new child's index in the parent: the children it had before, plus i.
            array[length]=base+length++;
        }
        // The event must carry exactly one index per new child, so unused slots are trimmed; an
        // empty enumeration trims to length zero.
        if(length<capacity) {
            array=(int[]) Utility.TrimArray(array, length);
        }

        treeModel.nodesWereInserted(parentNode, array);
    }

    /**
     * Creates a default TreeNodeFactory on first use and stores it in the field so later calls
     * reuse it. The node then gets the user object, the children flag and the type.
     */
    public XComparableTreeNode createNodeInstance(Object userObj, boolean allowsChildren, int nType) {
        ITreeNodeFactory factory=this.factory;
        if(this.factory==null) {
            factory=new TreeNodeFactory();
            this.factory=factory;
        }

        XComparableTreeNode treeNode=factory.create();
        treeNode.setUserObject(userObj);
        treeNode.setAllowsChildren(allowsChildren);
        treeNode.setNodeType(nType);

        return treeNode;
    }

}
