/*
 * Shows information text in a window without a frame, where a dark panel with a titled border
 * holds one read-only editor pane in plain-text or HTML mode. Plain text also sets the pane's
 * preferred width from its widest line. When the window is built with double-click closing, mouse
 * events are enabled: a double click disposes the window, a single click raises it, and a popup
 * trigger opens a separate editor on a new thread whose result replaces the shown text.
 */
package com.selsadex.afx.swing;

import com.selsadex.afx.IUserInputFrame;
import com.selsadex.afx.UIModule;
import com.selsadex.ui.swing.SimpleTextPane;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * 情報テキストを表示する簡易ウィンドウ。
 * 
 */
public class SimpleInfomaionWindow extends JWindow {
	private static final Border DEFALUT_BORDER = BorderFactory
	.createTitledBorder(
		BorderFactory.createLineBorder(Color.lightGray, 2),
		"Infomaion.",
		TitledBorder.ABOVE_TOP,
		TitledBorder.CENTER,
		new Font("Serif", Font.BOLD, 14),
		Color.white
	)
	;

	private JPanel content;
	/**
	 * True while htmlEditEvent has an editor open, so popup triggers arriving meanwhile open no
	 * second one.
	 */
	private volatile boolean onhtml_edit = false;

	public SimpleInfomaionWindow() {
	}

	public SimpleInfomaionWindow(Window owner) {
		this(owner, false);
	}

	public SimpleInfomaionWindow(Window owner, boolean double_click_close) {
		super(owner);
		if (double_click_close) {
			setDoubleClickOnClose();
		}
	}

	/**
	 * JWindow constructors call this, so the panel and page exist before any constructor body
	 * runs, including setDoubleClickOnClose.
	 */
	protected void windowInit() {
		super.windowInit();
		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		p.setBackground(Color.darkGray);
		p.setBorder(DEFALUT_BORDER);

		super.setContentPane(p);
		super.setForeground(Color.white);
		content = p;

		// Force create information page.
		getPage();
	}

	private JEditorPane getPage() {
		// The pane is reused only when it is the panel's first component; otherwise a new one is
		// added in the center.
		if (content.getComponentCount() > 0) {
			Component c = content.getComponent(0);
			if (c != null && c instanceof JEditorPane) return (JEditorPane)c;
		}
	////  尾がないならつける。
	////  Append page comoponent if there is no page.
		JEditorPane pane = new JEditorPane();
		pane.setEditable(false);
		pane.setForeground(Color.white);
		pane.setBackground(Color.black);
		content.add(pane, "Center");
		return pane;
	}

	private int getMaxStringWidth(String s, Font f) {
		String[] arr = UIModule.SplitString(s, '\n');
		int maxW = 0;
		int len;
		Graphics g = super.getGraphics();
		// Not yet displayable windows have no graphics.
		FontMetrics fm = g != null ? g.getFontMetrics(f) : super.getFontMetrics(f);
		for (int i = 0; i < arr.length; i++) {
			if ((len = SwingUtilities.computeStringWidth(fm, arr[i])) > maxW) {
				maxW = len;
			}
		}
		// Only graphics taken from getGraphics are disposed here.
		if (g != null) g.dispose();
		return maxW;
	}

	private void setDoubleClickOnClose() {
		// Without this mask, processMouseEvent would receive no mouse events, as the window
		// registers no mouse listeners.
		super.enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		getPage().setToolTipText("It close by double-clicking border...");		
	}

	public void setInfomationText(String text) {
		setInfomationText(text, false);
	}

	public void setInfomationText(String text, boolean b_html) {
		final JEditorPane page = getPage();
		if (b_html) {
		////  Stringとして渡されたテキストをHTMLとして見るように。
		////  Now, parse by HTML engine.
			page.setContentType("text/html");
		} else {
		////  最大の長さを計測して大きな幅を持つ場合はリサイズ。
		////  Calculate maximum width for resizeing.
			page.setContentType("text/plain");
			int inset_w = getMaxStringWidth(text, page.getFont());
			Dimension dim = page.getPreferredSize();
			// For example, a widest line of 180 pixels gives a preferred width of 200; the height
			// stays as before.
			dim.width = inset_w+20;	// Margin.
			page.setPreferredSize(dim);
		}
		// Text is set after the content type, because setContentType installs a new editor kit and
		// document.
		page.setText(text);
	}

	protected void processMouseEvent(MouseEvent evt) {
		if (evt.getID() == MouseEvent.MOUSE_CLICKED) {
			// A click count of two or more closes and releases the window; a single click only
			// brings it to the front.
			if (evt.getClickCount() >= 2) {
				super.dispose();
			} else {
				super.toFront();
			}
			evt.consume();
			return;
		}
		if (evt.isPopupTrigger()){
			// The editor runs on its own thread, so this handler returns at once.
			new Thread(){
				public void run() {
					htmlEditEvent();
				}
			}.start();
			evt.consume();
			return;
		}

		super.processMouseEvent(evt);
	}

	final void htmlEditEvent() {
		// Keeps a second editor from opening while one is already active; the flag is tested and
		// set under one lock, as each popup trigger runs this on its own thread.
		synchronized (this) {
			if (onhtml_edit) return;
			onhtml_edit = true;
		}
		final JEditorPane textarea = getPage();

		// One field labelled "Contents" is filled with the page's current text.
		IUserInputFrame edit_frame = SimpleTextPane.CreateSimpleEditor("Edit Source.", new String[]{"Contents"});
		edit_frame.setText(0, textarea.getText());
		edit_frame.showInputFrame();
		String[] ret = edit_frame.getResults();
		edit_frame.release();

		try {
			// Only the first result is used; a null or empty result leaves the text unchanged.
			if (ret != null && ret.length > 0) {
				textarea.setText(ret[0]);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Cleared last, so a later popup trigger can open the editor again.
		onhtml_edit = false;
	}

}
