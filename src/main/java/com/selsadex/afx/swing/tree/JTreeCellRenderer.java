package com.selsadex.afx.swing.tree;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

/*
 * A cell renderer for a tree
 */

public class JTreeCellRenderer extends DefaultTreeCellRenderer
{
	protected ITreeIconResolver icon_resolver;
	
	public JTreeCellRenderer()
	{
		this(null);
	}
	
	/**
	 * Default icons come from the current look and feel.
	 */
	public JTreeCellRenderer(ITreeIconResolver ir)
	{
		this(	UIManager.getIcon("Tree.openIcon"),
				UIManager.getIcon("Tree.closedIcon"),
				UIManager.getIcon("Tree.leafIcon") , ir );
	}
	
	public JTreeCellRenderer(Icon open,Icon closed,Icon leaf,ITreeIconResolver ir)
	{
		super();
		
		setLeafIcon(leaf);
		setClosedIcon(closed);
		setOpenIcon(open);
		
		icon_resolver = ir;
	}
	
	public void setTreeIconResolver( ITreeIconResolver icon_resolver )
	{
		this.icon_resolver = icon_resolver;
	}
	
	protected void finalize()
	{
		closedIcon = null;
		leafIcon = null;
		openIcon = null;
		
		icon_resolver = null;
	}
	
	/**
     * Configures the renderer based on the passed in components.
     * The value is set from messaging the tree with
     * <code>convertValueToText</code>, which ultimately invokes
     * <code>toString</code> on <code>value</code>.
     * The foreground color is set based on the selection and the icon
     * is taken from the icon resolver, or else set based on leaf and expanded.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value,
            						  boolean selected,
                                      boolean expanded,
                                      boolean leaf, int row,
                                      boolean hasFocus)
    {
        String stringValue = tree.convertValueToText(value, selected,
                                                     expanded, leaf, row, hasFocus);

        setText(stringValue);
        
        this.hasFocus = hasFocus;
        
        super.setForeground(selected ? super.getTextSelectionColor() : super.getTextNonSelectionColor());
        
        boolean en = tree.isEnabled();
        
        Icon ico;
        
        // The resolver's result fully replaces the leaf, open and closed choice, even when it
        // returns null.
        if(icon_resolver != null)
        {
        	// The edit flag is false so that the resolver can tell rendering from editing.
        	ico = icon_resolver.resolveIcon( new TreeNodeContext(value,leaf,expanded,selected,false) ); 
        }
        else
        ico = leaf ? getLeafIcon() : expanded ? getOpenIcon() : getClosedIcon();
        
        if(!en) 
        {
            // For a disabled tree, only the disabled icon is updated; the normal icon stays as set
            // for an earlier cell.
            super.setDisabledIcon(ico);
        }
        else 
        {
            super.setIcon(ico);
        }
        
        super.setEnabled(en);
        super.setComponentOrientation(tree.getComponentOrientation());
        
        // The superclass paints the selection background from this field.
        this.selected = selected;
        
        return this;
    }
}
