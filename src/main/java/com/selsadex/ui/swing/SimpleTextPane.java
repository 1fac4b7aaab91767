package com.selsadex.ui.swing;

import com.selsadex.afx.IUserInputFrame;
import com.selsadex.afx.swing.SwingUIModule;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

/**
A text component with an popup menu, and able to select all, just like a text editor.
@see getTextComponent
*/
public class SimpleTextPane extends XTextComponentPane
	implements MouseListener, ActionListener
{
/* public */

	/** Create text component's editor, to let user input string.
Here is a example:<br>
<pre>{@code
IUserInputFrame inputFrame= SimpleTextPane.CreateSimpleEditor("Title", new String[] {"P1", "P2", "P3"});
inputFrame.showInputFrame();
String[] rets= inputFrame.getResults(); ...
}</pre>
	*/
	public static IUserInputFrame CreateSimpleEditor(String[] prompts) {
		// Uses "No title." as the frame title.
		return CreateSimpleEditor("No title.", prompts);
	}

	/** Create text component's editor, to let user input string.
	@param editor_title editor's title.
	@param prompts each a prompt string to show in simple text pane.
	@see CreateSimpleEditor(prompts)
	*/
	public static IUserInputFrame CreateSimpleEditor(String editor_title, String[] prompts) {
		SimpleEditorFrame editor= new SimpleEditorFrame(editor_title);
		editor.createUI(prompts);
		// createUI packs the frame, so centering here uses its final size.
		SwingUIModule.ToCenterScreen(editor);
		return editor;
	}


	/** constructor which use JTextArea with default title. */
	public SimpleTextPane() {
		this(new JTextArea(), "Simple text pane.");
	}

	/** constructor which use default title. */
	public SimpleTextPane(JTextComponent text_component) {
		this(text_component, "Simple text pane.");
	}

	/** constructor which use JTextArea with title pattern. */
	public SimpleTextPane(String title) {
		this(new JTextArea(), title);
	}

	/** constructor with title and text_component pattern. */
	public SimpleTextPane(JTextComponent text_component, String title) {
		// The text component must be set before init, which reads it.
		this.text_component= text_component;
		init(title);
	}

	protected final void finalize() {
		text_component= null;
	}

/* protected */
/* private */
	protected JTextComponent text_component;
	protected JPopupMenu popup_menu;

	private void init(String title) { // Initialize component.
		super.setMinimumSize ( new Dimension(100, 50) );
		super.setPreferredSize ( new Dimension(400, 300) );
		if ( text_component instanceof JTextArea )
			((JTextArea)text_component).setTabSize(4);
		// Transparent text component, so the viewport background shows through.
		text_component.addMouseListener(this);
		text_component.setOpaque(false);

		// set title and border for ScrollPane.
		if ( title != null && title.length() > 0 ) {
			// A null or empty title leaves the pane without a titled border.
			super.setBorder( new TitledBorder(title) );
		}
		super.setViewportBorder(
			BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), BorderFactory.createEmptyBorder(3,3,3,3)) );

		super.setDoubleBuffered(true);
		super.setViewportView( text_component );
		// The white background shows behind the text because the text component is not opaque.
		super.getViewport().setBackground( Color.white );

		// Initialize popup menu.
		JPopupMenu jpp= SwingUIModule.CreateJPopupByParams("Copy|Cut|Paste|Select all|-|!Find|-|Change text pane background|Change text pane foreground", null, this);
		// The "-" entries have matching "-" commands, so each of the seven items gets its digit in
		// label order.
		SwingUIModule.SetJMenuItemActionCommandsByParams("0|1|2|3|-|4|-|5|6", jpp);

		// Cut and Paste are at indexes 1 and 2 in label order. The editable state is read only
		// here, so later changes to it do not update these items.
		if ( !text_component.isEditable() ) {
			jpp.getComponent(1).setEnabled(false);
			jpp.getComponent(2).setEnabled(false);
		}

		popup_menu= jpp;
	}

	/** get use text component inside getViewport().
	@return maybe null, as well.
	*/
	public JTextComponent getTextComponent() {
		return text_component;
	}

	/** change to another JTextComponent to use.
	@param text_component new text component to use.
	@return replaced old JTextComponent.
	*/
	public JTextComponent setTextComponent(JTextComponent text_component) {
		// Giving the current component again changes nothing. A new component gets this listener
		// and transparency before the old one, if any, is detached. With null, the viewport is
		// emptied and the old component keeps this listener.
		JTextComponent old_one= this.text_component;
		if ( text_component != null ) {
			if ( text_component == old_one ) return old_one;

			text_component.addMouseListener(this);
			text_component.setOpaque(false);
			super.setViewportView( text_component );
			if ( old_one != null ) old_one.removeMouseListener(this);
		} else if ( text_component == null ) {
			super.setViewportView( null );
		}

		this.text_component= text_component;
		return old_one;
	}

	public void setTextPaneforeColor(Color c) {
		text_component.setForeground(c);
	}
	public void setTextPanebackColor(Color back) {
		// The text component is not opaque, so the colour goes where the popup's command puts it.
		super.getViewport().setBackground(back);
	}
	public void setTextCaretColor(Color c) {
		text_component.setCaretColor(c);
	}
	public void setTextFont(Font f) {
		text_component.setFont(f);
	}

	public String getText() {
		return text_component.getText();
	}
	public void setText(String msg) {
		text_component.setText(msg);
	}

	// @for IUserInputFrame
	private static class SimpleEditorFrame extends JFrame
		implements IUserInputFrame, ActionListener
	{
	/* public */

		public SimpleEditorFrame() {
			this("No title.");
		}

		public SimpleEditorFrame(String title) {
			super(title);
			initButtons();
		}


	/* protected */
	/* private */
		private final static int SLEEP_TIME= 200;

		JButton accept_btn= new JButton("Accept");
		JButton cancel_btn= new JButton("Cancel");
		SimpleTextPane[] textPanes;

		private boolean accepted= false;

		private void initButtons() {
			Font f= new Font("DialogInput", Font.BOLD, 11);
			this.accept_btn.setFont( f );
			this.accept_btn.setBorder( BorderFactory.createLineBorder( Color.black ) );
			this.accept_btn.setDoubleBuffered(true);
			this.accept_btn.setPreferredSize( new Dimension(150, 20) );
			this.cancel_btn.setFont( f );
			this.cancel_btn.setBorder( BorderFactory.createLineBorder( Color.black ) );
			this.cancel_btn.setDoubleBuffered(true);
			this.cancel_btn.setPreferredSize( new Dimension(150, 20) );

			this.accept_btn.addActionListener( this );
			this.cancel_btn.addActionListener( this );
		}

		public void actionPerformed(ActionEvent ae) {
			// Any button hides the frame, and accepted tells whether it was Accept this time, so a
			// frame shown again and cancelled gives no results.
			this.accepted= ( ae.getSource() == accept_btn );
			super.setVisible(false);
		}

		// @for IUserInputFrame, called in main thread after showInputFrame().
		public String[] getResults() {
			// Both branches block until the frame is hidden. On the thread named "main", a
			// SyncThread polls the frame while this thread waits. Any other thread polls isShowing
			// every 500 ms.
			if ( Thread.currentThread().getName().equals("main") ) { // in main thread, then fork a control thread.
				SyncThread sync_thread= new SyncThread(this);
				// keep it at loop.
				try {
					// wait releases this monitor, so SyncThread, which locks the same frame
					// object, can enter its loop. The 200 ms timeout rechecks isAlive even without
					// a notify.
					synchronized(this) {
						sync_thread.start();
						while ( sync_thread.isAlive() ) this.wait(SLEEP_TIME);
					}
				} catch ( InterruptedException ie ) { ie.printStackTrace(); }
			} else {
				try {
					while ( super.isShowing() )
						Thread.sleep(500);
				} catch ( Exception e ) { e.printStackTrace(); }
			}


			// Returns null when the user cancelled, or when createUI or release left no panes.
			// Otherwise there is one string per prompt, in prompt order.
			if ( this.accepted && this.textPanes != null ) {
				final int PANE_COUNT= this.textPanes.length;
				String[] rettxts= new String[PANE_COUNT];
				for(int i=0; i<PANE_COUNT; i++)
					rettxts[i]= this.textPanes[i].getText();
				return rettxts;
			} else
				return null;
		}

		// @for IUserInputFrame
		public void setText(int at, String msg) {
			if ( this.textPanes == null ) return;
			try {
				// An index out of range only prints a message.
				this.textPanes[at].setText(msg);
			} catch ( ArrayIndexOutOfBoundsException aioobe ) {
				System.out.println("invalid index!");
			}
		}

		// @for IUserInputFrame
		public void showInputFrame() {
			super.setVisible(true);
		}

		// called by CreateSimpleEditor.
		public void createUI(String[] prompts) {
			// Each prompt becomes both a pane and that pane's border title.
			this.textPanes= new SimpleTextPane[prompts.length];

			JPanel container_panel= (JPanel)super.getContentPane();
			// Clearing the content pane first lets createUI be called again without stacking old
			// panels.
			container_panel.removeAll();
			container_panel.setLayout(new BorderLayout(3, 3));

			Font f= new java.awt.Font("DialogInput", Font.PLAIN, 11);
			JPanel edit_panel= new JPanel ( new GridLayout ( prompts.length, 1, 3, 3 ) ); SimpleTextPane simple_editor;

			for(int i=0; i<prompts.length; i++) {
				simple_editor= new SimpleTextPane(prompts[i]);
				simple_editor.setFont(f);
				edit_panel.add(simple_editor);
				this.textPanes[i]= simple_editor;
			}
			container_panel.add(edit_panel, BorderLayout.CENTER);

			final JPanel BTN_PANEL= new JPanel( new GridLayout(1, 2, 3, 3) );
			BTN_PANEL.add( this.accept_btn );
			BTN_PANEL.add( this.cancel_btn );

			container_panel.add( BTN_PANEL, BorderLayout.SOUTH );
			super.pack();
		}

		// @for IUserInputFrame, release resources.
		public void release() {
			super.dispose(); // frame
			((JPanel)super.getContentPane()).removeAll(); // content-pane

			// After release, getResults always returns null because textPanes is null.
			this.accept_btn= null; this.cancel_btn= null; this.textPanes= null;
		}



		private static class SyncThread extends Thread
		{
			Window m_wnd;

			SyncThread(Window wnd) { super("SyncThread"); m_wnd= wnd; }

			public void run() {
				try {
					synchronized( m_wnd ) {
						// Waits in 200 ms steps while the window is showing, then drops its
						// reference to it.
						while ( m_wnd.isShowing() )
							m_wnd.wait(SLEEP_TIME); // check every 200 milli-seconds
					}
				} catch ( InterruptedException ie ) {}

				m_wnd= null;
			}
		}

	} // end SimpleEditorFrame class


	public void actionPerformed(ActionEvent ae) {
		// Text selection mode.
		final int CMD= ae.getActionCommand().charAt(0) - '0';
		if ( CMD == 0 ) text_component.copy();
		else if ( CMD == 1 ) text_component.cut();
		else if ( CMD == 2 ) text_component.paste();
		else if ( CMD == 3 ) text_component.selectAll();
		else if ( CMD == 4 ); // Find: no action.
		else if ( CMD == 5 ) {
			Color col= SwingUIModule.ShowColorDialog(this, "Change text pane background");
			if ( col != null ) this.getViewport().setBackground(col);
		} else if ( CMD == 6 ) {
			Color col= SwingUIModule.ShowColorDialog(this, "Change text pane foreground");
			if ( col != null ) text_component.setForeground(col);
		}
	}


	public void mouseEntered(MouseEvent me) {}
	public void mouseExited(MouseEvent me) {}
	public void mousePressed(MouseEvent me) {}
	public void mouseClicked(MouseEvent me) {}
	public void mouseReleased(MouseEvent me) {
		this.showPopup( me );
	}

	// @for MouseListener methods , to show popup menu according to mouse-position.
	private void showPopup(MouseEvent me) {
		// Modifiers are compared for equality, so the popup opens only on a plain right-button
		// release.
		if ( me.getModifiers() == MouseEvent.BUTTON3_MASK ) popup_menu.show( me.getComponent(), me.getX(), me.getY() );
	}

}
