/*
 * Tree cell editor whose text field carries a text-editing popup menu and whose icon comes from an
 * ITreeIconResolver. A left-button multi-click starts editing only when the IUniversalProvider's
 * ask accepts the clicked node with the ask_meaning code. A null event is always accepted. Both
 * the resolver and the provider are dereferenced while editing, so call setTreeIconResolver and
 * setProvider before the tree can start editing.
 */
package com.selsadex.afx.swing.tree;

import com.selsadex.afx.IUniversalProvider;
import com.selsadex.ui.swing.PopupMenuManager;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

public class JTreeCellEditor extends DefaultTreeCellEditor
{
	/**
	 * Assigned in createTreeCellEditor, which the superclass constructor calls only when no real
	 * editor is passed.
	 */
	protected transient PopupMenuManager ed_pop;
	
	protected IUniversalProvider pprovider;
	protected ITreeIconResolver icon_resolver;
	
	/**
	 * Code passed as the second argument of pprovider.ask when a double-click asks to edit.
	 */
	private int ask_meaning;
	
	public JTreeCellEditor(JTree  tree, DefaultTreeCellRenderer rend,TreeCellEditor editor)
	{
		super(tree,rend, editor); 
	}
	
	public JTreeCellEditor(JTree  tree, DefaultTreeCellRenderer rend )
	{
		super(tree,rend, null);		
	}

	public void setAskMeaning( int ask )
	{
		ask_meaning = ask;
	}
	
	public void setTreeIconResolver( ITreeIconResolver ir )
	{
		icon_resolver = ir;
	}
	
	public void setProvider( IUniversalProvider provider )
	{
		pprovider = provider;
	}
	
	protected void finalize() throws Throwable
	{
		super.finalize();
		
		pprovider = null;
		icon_resolver = null;
	}
	
	/**
	 * Builds the real editor: a text field with the look-and-feel editor border and a bound popup
	 * menu, started by one click once this outer editor lets the event through.
	 */
	protected TreeCellEditor createTreeCellEditor()
	{
		Border border = UIManager.getBorder("Tree.editorBorder");
		DefaultCellEditor editor;
		DefaultTextField field = null;
		
		field = new DefaultTextField(border);
			
		{
		PopupMenuManager pop = PopupMenuManager.ForTextEditorPopup();
		
		pop.setTargetComponent(field);
		
		this.ed_pop = pop;
		}
		
        editor = new DefaultCellEditor(field);
        editor.setClickCountToStart(1);
        
        return editor;		
	}
	
	/**
     * Configures the editor.  Passed onto the realEditor.
     */
    public Component getTreeCellEditorComponent(JTree tree, Object value,boolean isSelected,boolean expanded,boolean leaf, int row)
    {
        setTree(tree);
        this.lastRow = row;
        // Must run before the component is built, since it sets editingIcon and offset, which
        // place the text field to the right of the icon.
        determineOffset(tree, value, isSelected, expanded, leaf, row);
        
        // Removes the previous edit's component so the container holds only the new one, which
        // prepareForEditing adds back.
        if (editingComponent != null) {
            editingContainer.remove(editingComponent);
        }
        
        editingComponent = realEditor.getTreeCellEditorComponent(tree, value,
                                       isSelected, expanded,leaf, row);
        Font font = getFont();

        if (font == null) {
            if (renderer != null)
                font = renderer.getFont();
            if (font == null)
                font = tree.getFont();
        }
        editingContainer.setFont(font);
        prepareForEditing();
        return editingContainer;
    }
	
    protected void determineOffset
    (JTree tree, Object value, boolean isSelected,boolean expanded, boolean leaf, int row)
    {
    	// The context is flagged as editing (last argument true). Example: icon width 16 and an
    	// icon-text gap of 4 give an offset of 20; with no icon the offset is the gap alone; with
    	// no renderer it is 0.
    	Icon icon = icon_resolver.resolveIcon( new TreeNodeContext(value,leaf,expanded,isSelected,true) );
    	editingIcon = icon;
       
       if (renderer != null) {
            if (editingIcon != null)
                offset = renderer.getIconTextGap() +
                         editingIcon.getIconWidth();
            else
                offset = renderer.getIconTextGap();
        }
        else {
            offset = 0;
        }
    }

    protected boolean canEditImmediately(EventObject event)
    {
        if((event instanceof MouseEvent) && SwingUtilities.isLeftMouseButton((MouseEvent)event))
        {
            MouseEvent   ev = (MouseEvent)event;
            TreePath     mouseOnPath;

            mouseOnPath = tree.getPathForLocation(ev.getX(), ev.getY());

            // editing on double click, if the provider agrees
            return ev.getClickCount() > 1 && pprovider.ask(mouseOnPath.getLastPathComponent(),ask_meaning);
        }
        
        // Non-mouse events and other mouse buttons are refused; a null event, as from a
        // programmatic start, is accepted.
        return (event == null);
    }
    
    public boolean isCellEditable(EventObject event)
    {
        if(!realEditor.isCellEditable(event))
            return false;
        
        boolean canEdit = false;
        boolean isSameNode = false;
        
        if(event!=null && event.getSource() instanceof JTree) 
        {
            setTree((JTree) event.getSource());
        
            if(event instanceof MouseEvent)
            {   
                TreePath tpath = tree.getPathForLocation(((MouseEvent)event).getX(), ((MouseEvent)event).getY());
                // True only when the click lands on the path the editor remembers as lastPath.
                isSameNode = lastPath!=null && tpath!=null && lastPath.equals(tpath); 
            }
        }
        
        canEdit = canEditImmediately(event);
        
        // The delayed edit needs an accepted event, the same node as lastPath and the superclass's
        // timer test; otherwise a running timer is stopped so a stale edit cannot fire.
        if(canEdit && isSameNode && shouldStartEditingTimer(event))
        {
            prepareForEditing();
            
            startEditingTimer();
        }
        else
        if(timer != null && timer.isRunning())
            timer.stop();
        
        return canEdit;
    }
    
    protected void startEditingTimer()
    {
        // Created lazily as a one-shot 1000 ms timer whose action, handled by this editor, begins
        // editing.
        if(timer == null)
         {
             timer = new Timer(1000, this);
             timer.setRepeats(false);
         }
         
        timer.start();
    }
}
