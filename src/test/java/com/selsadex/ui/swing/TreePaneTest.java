/*
 * Drives XTreePane through a small subclass that wires a DefaultTreeModel, JTree, renderer and
 * editor the way a caller would. It then checks node building, selection, sorting, removal,
 * insertion events and in-place editing. The test instance collects insertion child indices from
 * the model listener, resolves icons by node type, and lets a flag on its provider refuse editing.
 * Each test acts on a fresh pane from MakePane and then reads those shared fields.
 */
package com.selsadex.ui.swing;

import static org.junit.Assert.*;

import com.selsadex.afx.swing.ISwingUniversalProvider;
import com.selsadex.afx.swing.IconManager;
import com.selsadex.afx.swing.tree.ITreeIconResolver;
import com.selsadex.afx.swing.tree.JTreeCellEditor;
import com.selsadex.afx.swing.tree.JTreeCellRenderer;
import com.selsadex.afx.swing.tree.XComparableTreeNode;

import java.awt.AWTEvent;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Test;

public class TreePaneTest
{
	static final int GROUP = 1, ITEM = 2;

	/** A caller's tree pane. */
	static class Pane extends XTreePane
	{
		JTreeCellEditor editor;

		public void initTree(TreeModelListener ml, TreeSelectionListener sl, ISwingUniversalProvider provider,
			ITreeIconResolver icons)
		{
			// The root node exists before the model and the model before the JTree, since each
			// constructor takes the previous object.
			root_node = createNodeInstance("root", true, 0);
			treeModel = new DefaultTreeModel(root_node);
			treeModel.addTreeModelListener(ml);
			tree = new JTree(treeModel);
			tree.addTreeSelectionListener(sl);
			// The same icon resolver is given to the renderer and to the editor, and the editor
			// wraps the renderer.
			JTreeCellRenderer renderer = new JTreeCellRenderer(icons);
			tree.setCellRenderer(renderer);
			editor = new JTreeCellEditor(tree, renderer);
			editor.setTreeIconResolver(icons);
			editor.setProvider(provider);
			tree.setCellEditor(editor);
			tree.setEditable(true);
			// init runs last, once the tree, model, listeners and editor are all in place.
			init();
		}
	}

	static class Provider implements ISwingUniversalProvider
	{
		boolean agree = true;

		/**
		 * The editor consults this answer; with agree false, a double click no longer starts
		 * editing.
		 */
		public boolean ask(Object which, int info) { return agree; }
		public void processEvent(AWTEvent e) {}
		public JPopupMenu getPopupMenuFor(Object id) { return null; }
	}

	final List<int[]> inserted = new ArrayList<int[]>();
	final TreeModelListener ml = new TreeModelListener() {
		public void treeNodesChanged(TreeModelEvent e) {}
		// Keeps the child indices of each insertion event, so a test can check how many events
		// fired and where the children went.
		public void treeNodesInserted(TreeModelEvent e) { inserted.add(e.getChildIndices()); }
		public void treeNodesRemoved(TreeModelEvent e) {}
		public void treeStructureChanged(TreeModelEvent e) {}
	};
	final Icon groupIcon = IconManager.CreateDummyIcon(), itemIcon = IconManager.CreateDummyIcon();
	/**
	 * Group nodes get groupIcon and every other type gets itemIcon, chosen by getNodeType.
	 */
	final ITreeIconResolver icons = ctx -> ctx.getNode().getNodeType() == GROUP ? groupIcon : itemIcon;
	final Provider provider = new Provider();

	Pane MakePane()
	{
		Pane p = new Pane();
		p.initTree(ml, e -> {}, provider, icons);
		return p;
	}

	static String Children(XComparableTreeNode n)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n.getChildCount(); i++)
			sb.append(i > 0 ? "," : "").append(((XComparableTreeNode) n.getChildAt(i)).getUserObject());
		return sb.toString();
	}

	@Test
	public void buildsSortsAndPrunesATree()
	{
		Pane p = MakePane();
		// The second flag set to true makes the new node selected, as the next assertion checks.
		p.addNodeToRootEx("b-group", true, true, GROUP);
		XComparableTreeNode b = (XComparableTreeNode) p.getRootNode().getChildAt(0);
		assertSame(b, p.getTree().getSelectionPath().getLastPathComponent());
		// The new a-group sits at index 1 after b-group, with its children z and y in that order
		// until sorted.
		p.addNodesToRootEx("a-group", GROUP, new Vector(Arrays.asList("z", "y")).elements(), false, false, ITEM);
		XComparableTreeNode a = (XComparableTreeNode) p.getRootNode().getChildAt(1);
		p.addNodeEx(b, "x", false, false, ITEM);
		XComparableTreeNode x = (XComparableTreeNode) b.getChildAt(0);
		// The user flag is stored apart from the node type, which stays ITEM.
		x.setUserFlag(0x10000);
		assertEquals(ITEM, x.getNodeType());
		assertEquals(0x10000, x.getUserFlag());
		assertSame(b, p.getParentNode(x, GROUP));
		// getParentNode gives the enclosing node of the requested type, and null when no ancestor
		// has that type.
		assertNull(p.getParentNode(x, 99));

		p.sortChildren(p.getRootNode());
		assertEquals("a-group,b-group", Children(p.getRootNode()));
		p.sortChildren(a);
		assertEquals("y,z", Children(a));

		p.removeChildren(a);
		assertEquals(0, a.getChildCount());
		p.removeNodeFromParent(b);
		assertEquals("a-group", Children(p.getRootNode()));
		assertFalse(p.isRootNodeEmpty());
		assertTrue(p.isRootNode(p.getRootNode()));
	}

	@Test
	public void addNodesExReportsThePlacesTheChildrenTook()
	{
		Pane p = MakePane();
		p.addNodeToRootEx("g1", true, false, GROUP);
		inserted.clear();
		// Adding two children in one call must fire a single insertion event carrying both indices
		// 1 and 2, after g1 at 0.
		p.addNodesEx(p.getRootNode(), new Vector(Arrays.asList("g2", "g3")).elements(), true, false, GROUP);
		assertEquals(1, inserted.size());
		assertArrayEquals(new int[] { 1, 2 }, inserted.get(0));
	}

	@Test
	public void rendererAndEditorTakeIconsFromTheResolverAndEditOnADoubleClick()
	{
		Pane p = MakePane();
		p.addNodeToRootEx("group", true, false, GROUP);
		p.addNodeEx((XComparableTreeNode) p.getRootNode().getChildAt(0), "item", false, false, ITEM);
		JTree tree = p.getTree();
		// Expanding rows 0 and 1 and laying out a sized tree gives real row bounds: row 0 is the
		// root, row 1 the group, row 2 the item.
		tree.expandRow(0);
		tree.expandRow(1);
		tree.setSize(300, 300);
		tree.doLayout();

		XComparableTreeNode group = (XComparableTreeNode) p.getRootNode().getChildAt(0);
		// The arguments are: not selected, expanded, not a leaf, row 1, no focus.
		JLabel r = (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, group, false, true, false, 1, false);
		assertSame(groupIcon, r.getIcon());
		assertEquals("group", r.getText());

		Rectangle cell = tree.getRowBounds(2);
		MouseEvent two = new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, cell.x + 5, cell.y + 2, 2, false, MouseEvent.BUTTON1);
		MouseEvent one = new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, cell.x + 5, cell.y + 2, 1, false, MouseEvent.BUTTON1);
		// Only a two-click press on the item row counts as an edit gesture.
		assertTrue(p.editor.isCellEditable(two));
		assertFalse(p.editor.isCellEditable(one));
		provider.agree = false;
		assertFalse(p.editor.isCellEditable(two));

		// Starting an edit in code still succeeds while the provider refuses, unlike the double
		// click above.
		tree.startEditingAtPath(tree.getPathForRow(2));
		assertTrue(tree.isEditing());
	}
}
