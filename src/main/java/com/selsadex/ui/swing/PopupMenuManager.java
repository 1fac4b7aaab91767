package com.selsadex.ui.swing;

import com.selsadex.afx.swing.IIconManager;
import com.selsadex.afx.swing.SwingUIModule;
import com.selsadex.util.HashtableX;
import com.selsadex.util.QON;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/** A popup menu manager ready for your using. */
public class PopupMenuManager implements Serializable, MouseListener, ActionListener {

/* public */

	/** Get a popub that have 4 menu-items: Copy, Cut, Paste, Select all.
	Each item's action command is:0,1,2,3.
	<br />You may use getPopupMenu() to retrieve it, and bind it to some target text component.
	*/
	public static PopupMenuManager ForTextEditorPopup() {
		// Commands 0 to 3 are the ones the switch in actionPerformed handles.
		return new PopupMenuManager("Copy|Cut|Paste|Select all", "0|1|2|3");
	}


	/** constructor which call createPopupMenu(labels, commands). */
	public PopupMenuManager(String labels, String commands) {
		this(labels, commands, null);
	}

	/** Create a simple popup menu manager.
	@param labels a string to represent all popup menu items' labels, like "File|Edit|Font|&#94;Form" etc.
	@param commands a numeric string to represent all popup menu items' action commands. like "0|1|2|4" etc.
	@param ai a callback to receive respective popup menu item's event. null acceptable.
	 */
	public PopupMenuManager(String labels, String commands, ActionListener ai) {
		// With a null listener the popup reports to this manager, so actionPerformed runs the
		// copy, cut, paste and select-all commands.
		createPopupMenu(labels, commands, ai);
	}

	/** Create a popup menu by given params.
	@param labels a string to represent all popup menu items' labels, like "File|Edit|Font|&#94;Form" etc.
	@param commands a numeric string to represent all popup menu items' action commands. like "0|1|2|4" etc.
	@param ai a callback to receive respective popup menu item's event. null unacceptable - i think.
	@param refName reference name the popup menu is registered under.
	@see createAndRegisterEx
	@see getPopup
	*/
	public void createAndRegister(String labels, String commands, ActionListener ai, String refName) {
		createAndRegisterEx(labels, commands, ai, null, refName);
	}


	/** Create a popup menu by given params.
	@param labels a string to represent all popup menu items' labels, like "File|Edit|Font|&#94;Form" etc.
	@param commands a numeric string to represent all popup menu items' action commands. like "0|1|2|4" etc.
	@param ai a callback to receive respective popup menu item's event. null unacceptable - i think.
	@param img_mgr for image icon manager. null acceptable.
	@param refName reference name the popup menu is registered under.
	@see getPopup
	*/
	public void createAndRegisterEx(String labels, String commands, ActionListener ai, IIconManager img_mgr, String refName) {
		// A null listener makes this manager the receiver. The table is created on first
		// registration, and registering the same refName again replaces the earlier popup.
		JPopupMenu jpp= SwingUIModule.CreateJPopupByParamsEx(labels, commands, img_mgr, ai!=null?ai:this);
		if ( pop_table == null ) pop_table= new HashtableX(11, 0.8f);
		pop_table.put(refName, jpp);
	}

	/** Get respective popup menu through his reference name.
	@param refName respective reference name, used in createAndRegister().
	@return null not-found.
	@see createAndRegister
	*/
	public JPopupMenu getPopup(String refName) {
		// Returns null until createAndRegister or createAndRegisterEx has been called once.
		if ( pop_table == null ) return null;
		return (JPopupMenu)pop_table.get(refName);
	}

	/** Get default popup menu item. <br />Sometimes it's good to match it to a specific target text component.
	@return null maybe, but never means fault.
	@see ForTextEditorPopup
	*/
	public JPopupMenu getPopupMenu() {
		return swing_popup;
	}

	/** release system(or your)resource explicitly. */
	protected void finalize() throws Throwable {
		target_comp= null;
		System.out.println("PopupMenuManager finalize...");
	}


	/** Set a text component as target to be bound to a popup menu(swing_popup).
	@see getPopupMenu
 	*/
	public synchronized void setTargetComponent(Component target) {
		// The listener is added to a new target before the old one is detached. The same target
		// again changes nothing, so it keeps one listener.
		if ( target != null && target != target_comp ) {
			target.addMouseListener( this );
		}
		if ( target_comp != null ) {
			if ( target_comp != target ) {
				target_comp.removeMouseListener( this );
			}
		}
		target_comp= target;
	}

	/** Get target text component bound to a popup menu(swing_popup).
	@see setTargetComponent
	@return maybe null.
	 */
	public Component getTargetComponent() { return target_comp; }


	public void actionPerformed(ActionEvent ae) {
		final String ACT_CMD= ae.getActionCommand();
		final Component TARGET_COMP= this.target_comp;

		// Only digit commands acting on a text component are handled. The switch reads just the
		// first character, and digits other than 0 to 3 do nothing.
		if ( QON.IsDigitString(ACT_CMD) && (TARGET_COMP instanceof JTextComponent) ) {
			final JTextComponent TEXT_COMP= (JTextComponent)TARGET_COMP;

			switch( ACT_CMD.charAt(0) ) {
				case '0' : TEXT_COMP.copy(); break;
				case '1' : TEXT_COMP.cut(); break;
				case '2' : TEXT_COMP.paste(); break;
				case '3' : TEXT_COMP.selectAll(); break;
			}
		}
	}


	public void mouseReleased(MouseEvent e) {
		// Modifiers are compared for equality, so a click with a modifier key held down does not
		// match.
		if ( e.getModifiers() == MouseEvent.BUTTON1_MASK ) {
		}
	}
	public void mouseClicked(MouseEvent e) {
		// A manager made without a default popup has nothing to show.
		if ( swing_popup != null && e.getModifiers() == MouseEvent.BUTTON3_MASK ) {
			// Showing the popup also retargets the manager to the clicked component, so later menu
			// actions apply to the last component right-clicked.
			swing_popup.show ( target_comp= e.getComponent(), e.getX(), e.getY() );
			e.consume();
		}
	}
	public void mousePressed(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}


/* protected */
/* private */

	private Component target_comp;

	private JPopupMenu swing_popup;

	private HashtableX pop_table= null;


	/**
	 * Action commands are set after the items exist, pairing the labels and the commands string by
	 * position.
	 */
	private void createPopupMenu(String labels, String commands, ActionListener ai) {
		JPopupMenu jpp= SwingUIModule.CreateJPopupByParams(labels, null, ai!=null?ai:this);
		SwingUIModule.SetJMenuItemActionCommandsByParams(commands, jpp);
		this.swing_popup= jpp;
	}


	/** constructor without a default popup menu. */
	public PopupMenuManager() {
		swing_popup= null; target_comp= null;
	}

}
