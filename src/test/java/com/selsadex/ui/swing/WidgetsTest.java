/*
 * Exercises the Swing widgets of this package: the font chooser, the user input frame and simple
 * editor, the text pane and popup menu manager, the micro button pane, a status label driven by
 * DelayStatus, and the search result walk action. Window-driven tests first register a Gui.Later
 * handler that fills fields and clicks a button when the expected window appears. They then open
 * that window and read the outcome. Tests that need direct component access run their body through
 * Gui.OnEdt.
 */
package com.selsadex.ui.swing;

import static org.junit.Assert.*;

import com.selsadex.Gui;
import com.selsadex.afx.IUserInputFrame;
import com.selsadex.afx.swing.SwingUIModule;
import com.selsadex.ui.DelayStatus;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class WidgetsTest
{
	@Test
	public void fontChooserPreviewsAndAppliesTheFont() throws Exception
	{
		JLabel client = new JLabel("x");
		client.setFont(new Font("Dialog", Font.PLAIN, 12));
		JFontChooser chooser = new JFontChooser();
		JFrame frame = chooser.createFontFrame(client);
		Gui.OnEdt(() -> {
			frame.setVisible(true);
			List<JTextField> fields = Gui.All(chooser, JTextField.class);
			// The three fields show the client's family, style name and size before any change.
			assertEquals("Dialog", fields.get(0).getText());
			assertEquals("PLAIN", fields.get(1).getText());
			assertEquals("12", fields.get(2).getText());

			List<JList> lists = Gui.All(chooser, JList.class);
			// List 1 holds style names and list 2 holds sizes; each selection updates the preview
			// font at once.
			lists.get(1).setSelectedValue("BOLD", false);
			lists.get(2).setSelectedValue("20", false);
			assertEquals(new Font("Dialog", Font.BOLD, 20), chooser.getPreviewFont());

			// Accept applies the font and leaves the frame open; OK below applies it and disposes
			// the frame, and Cancel disposes without applying.
			Gui.Button(chooser, "Accept").doClick(0);
			assertEquals(new Font("Dialog", Font.BOLD, 20), client.getFont());
			assertTrue(frame.isDisplayable());
			lists.get(2).setSelectedValue("24", false);
			Gui.Button(chooser, "OK").doClick(0);
			assertEquals(24, client.getFont().getSize());
			assertFalse(frame.isDisplayable());

			JFontChooser other = new JFontChooser();
			JFrame second = other.createFontFrame(client);
			second.setVisible(true);
			Gui.All(other, JList.class).get(2).setSelectedValue("8", false);
			Gui.Button(other, "Cancel").doClick(0);
			assertEquals(24, client.getFont().getSize());
			assertFalse(second.isDisplayable());
		});
	}

	private static String[] AnswerOnTheMainThread(JUserInputFrame f, String button, String first) throws Exception
	{
		// Must run on the JUnit main thread, the case this helper guards.
		assertEquals("main", Thread.currentThread().getName());
		boolean[] rescued = { false };
		// Watchdog: after 10 seconds it marks the run as rescued and interrupts any thread named
		// SyncThread, so a hung getResults returns.
		Thread dog = new Thread(() -> {
			try {
				Thread.sleep(10000);
				// getResults hangs: free the frame's lock so that the test can end
				rescued[0] = true;
				for (Thread t : Thread.getAllStackTraces().keySet())
					if (t.getName().equals("SyncThread"))
						t.interrupt();
			} catch (InterruptedException done) {
			}
		});
		dog.start();
		// Registered before showInputFrame, since the handler acts once the frame appears.
		Gui.Later(w -> w == f, w -> {
			Gui.All(f, JTextField.class).get(0).setText(first);
			SwingUIModule.FindButton((JComponent) f.getContentPane(), button).doClick(0);
		});
		try {
			f.showInputFrame();
			String[] results = f.getResults();
			// A rescue means the results came only from the interrupt, so the test fails.
			assertFalse("getResults hung on the main thread", rescued[0]);
			return results;
		} finally {
			// Ending the watchdog here keeps it from interrupting a later round.
			dog.interrupt();
		}
	}

	@Test
	public void userInputFrameGivesTheTextsAfterAcceptAlsoOnTheMainThread() throws Exception
	{
		JUserInputFrame f = new JUserInputFrame("Ask");
		f.createUI(new String[] { "Name", "Mail" });
		// Field 1 keeps this preset value, since the handler only types into field 0.
		f.setText(1, "me@example.org");
		assertArrayEquals(new String[] { "Ann", "me@example.org" }, AnswerOnTheMainThread(f, "Accept", "Ann"));
		// The same frame is reused; Cancel gives null even though text was typed.
		assertNull("cancelled on the next round", AnswerOnTheMainThread(f, "Cancel", "Bob"));
		f.release();

		JUserInputFrame g = new JUserInputFrame("Ask");
		g.createUI(new String[] { "Name" });
		assertNull(AnswerOnTheMainThread(g, "Cancel", "Bob"));
		g.release();
	}

	@Test
	public void simpleTextPaneAndItsPopupAndTheSimpleEditor() throws Exception
	{
		SimpleTextPane pane = new SimpleTextPane("Notes");
		Gui.OnEdt(() -> {
			pane.setText("hello");
			JPopupMenu pop = pane.popup_menu;
			((JMenuItem) pop.getComponent(3)).doClick(0); // Select all
			assertEquals("hello", pane.getTextComponent().getSelectedText());
			((JMenuItem) pop.getComponent(1)).doClick(0); // Cut
			assertEquals("", pane.getText());
			((JMenuItem) pop.getComponent(2)).doClick(0); // Paste
			assertEquals("hello", pane.getText());
			assertFalse(((JMenuItem) pop.getComponent(5)).isEnabled()); // Find

			JTextField other = new JTextField("other");
			// After clearing, setting the next component returns null because no previous one is
			// left; the new field becomes the viewport's view.
			pane.setTextComponent(null);
			assertNull(pane.setTextComponent(other));
			assertSame(other, pane.getViewport().getView());
		});

		// The editor gets one text component per label; field 0 is set before showing, and the
		// handler types into field 1.
		IUserInputFrame editor = SimpleTextPane.CreateSimpleEditor("Edit", new String[] { "One", "Two" });
		editor.setText(0, "first");
		Gui.Later(w -> w == editor, w -> {
			Gui.All(w, JTextComponent.class).get(1).setText("second");
			Gui.Button(w, "Accept").doClick(0);
		});
		editor.showInputFrame();
		assertArrayEquals(new String[] { "first", "second" }, editor.getResults());
		Gui.Later(w -> w == editor, w -> Gui.Button(w, "Cancel").doClick(0));
		editor.showInputFrame();
		// A second showing starts a new round, and Cancel makes its results null.
		assertNull("shown again and cancelled", editor.getResults());
		editor.release();
	}

	@Test
	public void popupMenuManagerWorksOnItsTextComponentAndKeepsNamedPopups() throws Exception
	{
		JTextField field = new JTextField("some text");
		JFrame f = new JFrame();
		PopupMenuManager m = PopupMenuManager.ForTextEditorPopup();
		m.setTargetComponent(field);
		// The field sits in a visible frame, so the popup can show on screen for the right click.
		Gui.OnEdt(() -> {
			f.add(field);
			f.pack();
			f.setVisible(true);
			((JMenuItem) m.getPopupMenu().getComponent(3)).doClick(0);
			assertEquals("some text", field.getSelectedText());
			// A button-3 click on the target component opens the manager's popup.
			field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON3_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON3));
			assertTrue(m.getPopupMenu().isVisible());
			m.getPopupMenu().setVisible(false);
		});
		f.dispose();

		List<String> got = new ArrayList<String>();
		// Labels and commands are split on '|'; "-" adds a separator at index 1, so Close is
		// component 2.
		m.createAndRegister("Open|-|Close", "open|-|close", e -> got.add(e.getActionCommand()), "file");
		// A name that was never registered gives null.
		assertNull(m.getPopup("none"));
		((JMenuItem) m.getPopup("file").getComponent(2)).doClick(0);
		assertEquals("[close]", got.toString());
	}

	@Test
	public void microButtonPaneShowsOnePushedAndCallsBack()
	{
		List<String> got = new ArrayList<String>();
		MicroButtonPane pane = new MicroButtonPane("A|B|C", "a|b|c", SwingConstants.VERTICAL, 1, (java.awt.event.ActionListener) e -> got.add(e.getActionCommand()));
		// The fourth constructor argument is the index pushed at the start; VERTICAL stacks the
		// three buttons in three grid rows.
		assertEquals(1, pane.getPushedIndex());
		assertEquals(3, ((GridLayout) pane.getLayout()).getRows());
		pane.setPushed(2);
		assertEquals(2, pane.getPushedIndex());
		((JButton) pane.getComponent(2)).doClick(0);
		assertEquals("[c]", got.toString());

		List<Integer> made = new ArrayList<Integer>();
		// The creation callback runs once per button with its index, even when no commands are
		// given.
		new MicroButtonPane("X|Y", null, SwingConstants.HORIZONTAL, 0, (MicroButtonPane.IButtonCreationCallBack) (b, at) -> made.add(at));
		assertEquals("[0, 1]", made.toString());

		// Only two commands for three labels still yield three buttons.
		MicroButtonPane fewer = new MicroButtonPane("P|Q|R", "p|q", SwingConstants.HORIZONTAL, 2, null);
		assertEquals(2, fewer.getPushedIndex());
		assertEquals(3, fewer.getComponentCount());
	}

	@Test
	public void statusLabelWithDelayStatusFallsBackToTheDefault() throws Exception
	{
		StatusLabel label = new StatusLabel("Ready.");
		DelayStatus status = new DelayStatus(label, 300, true);
		try {
			// A dispatched message shows at once; after the 300 ms delay, the label falls back to
			// the default text.
			status.dispatch("Working");
			assertEquals("Working", label.getText());
			Gui.WaitFor("the default status", () -> "Ready.".equals(label.getText()));

			status.dispatch("Again");
			// Dispatching null restores the default right away, without waiting for the delay.
			status.dispatch(null);
			assertEquals("Ready.", label.getText());
		} finally {
			// Stops DelayStatus even when an assertion fails.
			status.terminate();
		}
	}

	@Test
	public void searchResultWalkActionHandsResultsToItsDelegate()
	{
		List<String> calls = new ArrayList<String>();
		SearchResultWalkAction action = new SearchResultWalkAction();
		// The delegate records its calls so the final assertion pins their order: owner when set,
		// update with the results on search done, next on F3, and update with none on reset.
		action.setWalkDelegate(new SearchResultWalkAction.IWalkDelegate() {
			String word;
			public void setOwner(SearchResultWalkAction sia) { calls.add("owner"); }
			public void update(Vector rets) { calls.add("update" + rets.size()); }
			public void setSearchWord(String w) { word = w; }
			public String getSearchWord() { return word; }
			public boolean isInstanceFor(int kind) { return kind == 7; }
			public void setMode(int mode) {}
			public void walkNext() { calls.add("next"); }
		});
		// The action is bound to F3 with no modifiers by default.
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), action.getValue(SearchResultWalkAction.ACCELERATOR_KEY));
		action.add("r1");
		action.add("r2");
		Object source = new Object();
		action.notifyOfSearchDone(source, "word");
		assertSame(source, action.getValue(SearchResultWalkAction.SEARCH_FROM));
		assertEquals("word", action.getSearchWord());
		assertEquals("r2", action.get(1));
		// is(kind) answers through the delegate's isInstanceFor.
		assertTrue(action.is(7));
		action.actionPerformed(new ActionEvent(this, 0, "F3"));
		action.reset();
		assertEquals(0, action.size());
		assertEquals("[owner, update2, next, update0]", calls.toString());
	}
}
