/*
 * Tests for the Swing helper module. They cover menus, popups, toolbars and buttons built from
 * '|'-separated strings; frames and internal frames; text measurement; information popups; the
 * shared file filter; and the icon manager. Each fired action appends its command to commands
 * through listener, so the assertions check which controls reached it.
 */
package com.selsadex.afx.swing;

import static org.junit.Assert.*;

import com.selsadex.Gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SwingUIModuleTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final List<String> commands = new ArrayList<String>();
	private final ActionListener listener = e -> commands.add(e.getActionCommand());

	@Test
	public void menusFromStrings()
	{
		// "!" disables an item and "-" makes a separator. A separator appears as null from
		// JMenu.getItem.
		JMenu menu = SwingUIModule.CreateJMenuByParams("Open|!Save|-|Quit", null, listener);
		SwingUIModule.SetJMenuItemActionCommandsByParams("open|save|-|quit", menu);
		assertEquals(4, menu.getItemCount());
		assertFalse(menu.getItem(1).isEnabled());
		assertNull(menu.getItem(2)); // the separator
		menu.getItem(3).doClick(0);
		// Only the clicked item fired, and its command comes from the second string.
		assertEquals("[quit]", commands.toString());

		// "*" makes a radio item and "@" makes one that starts selected.
		JMenu radio = SwingUIModule.CreateJMenuByParams("*A|@B|!C", null, listener);
		assertTrue(radio.getItem(0) instanceof JRadioButtonMenuItem);
		assertTrue(radio.getItem(1).isSelected());
		assertFalse(radio.getItem(2).isEnabled());
		radio.getItem(0).doClick(0);
		// Clicking A clears B, so the radio items share one group.
		assertFalse(radio.getItem(1).isSelected());

		// "\0" separates menus, and each menu is a title, labels and commands on three lines. Edit
		// has an empty command line.
		JMenuBar bar = SwingUIModule.BuildJMenuBarByParams(null, "File\nOpen|-|Quit\nopen|-|quit\0Edit\nCut\n", listener);
		assertEquals(2, bar.getMenuCount());
		assertEquals("Edit", bar.getMenu(1).getText());
		assertEquals("open", bar.getMenu(0).getItem(0).getActionCommand());
		// The lines give the menu indexes, the item indexes and the keystrokes. Menu 0 items 0 and
		// 2 get ctrl O and ctrl Q; index 2 is Quit, after the separator.
		SwingUIModule.SetAcceleratorTo(bar, "0\n0|2\nctrl O|ctrl Q");
		assertEquals(KeyStroke.getKeyStroke("ctrl Q"), bar.getMenu(0).getItem(2).getAccelerator());

		IconManager icons = new IconManager();
		Icon copy = IconManager.CreateDummyIcon();
		icons.registerIcon("copy", copy);
		// Labels and commands come as two strings, and the icon is looked up by the command
		// "copy".
		JPopupMenu pop = SwingUIModule.CreateJPopupByParamsEx("Copy|-|!Paste", "copy|-|paste", icons, listener);
		JMenuItem first = (JMenuItem) pop.getComponent(0);
		assertSame(copy, first.getIcon());
		assertTrue(pop.getComponent(1) instanceof JSeparator);
		assertFalse(pop.getComponent(2).isEnabled());
		first.doClick(0);
		assertEquals("copy", commands.get(commands.size() - 1));
	}

	@Test
	public void toolbarsButtonsAndFrames()
	{
		// The three lines are icon resource paths, commands and tooltips. The "-" makes no button,
		// so only two buttons result.
		JToolBar bar = SwingUIModule.CreateIconToolBarByParams(
			"com/selsadex/afx/err.gif|-|!com/selsadex/afx/err.gif\nnew|-|old\nNew|-|Old", 1, 2, listener);
		List<JButton> buttons = Gui.All(bar, JButton.class);
		assertEquals(2, buttons.size());
		assertEquals("Old", buttons.get(1).getToolTipText());
		assertFalse(buttons.get(1).isEnabled());
		assertNotNull(buttons.get(0).getIcon());
		// Dispatching "new" fires the button with that command, which records "new".
		SwingUIModule.DispatchActionPerform(bar, "new");

		IconManager icons = new IconManager();
		icons.registerIcon("save", IconManager.CreateDummyIcon());
		icons.registerIcon("open", IconManager.CreateDummyIcon());
		// Here the icon keys double as commands, and the second line gives the tooltips.
		JToolBar bar2 = SwingUIModule.CreateIconToolBarByParamsEx("save|-|!open\nSave it|-|Open it", 1, 2, listener, icons);
		assertEquals("open", Gui.All(bar2, JButton.class).get(1).getActionCommand());

		JPanel row = new JPanel();
		AbstractButton[] made = SwingUIModule.CreateJButtonByParams(row, "One|!Two", "one|two", listener);
		assertEquals(2, made.length);
		assertSame(made[0], SwingUIModule.FindButton(row, "one"));
		// FindButton skips disabled buttons.
		assertNull(SwingUIModule.FindButton(row, "two")); // disabled
		SwingUIModule.DispatchActionPerform(row, "one");
		assertEquals("[new, one]", commands.toString());

		// The given pane becomes the content pane directly rather than being added into it.
		JFrame f = SwingUIModule.CreateStdJFrameByPane("T", row, false, true);
		assertSame(row, f.getContentPane());
		assertEquals(JFrame.DO_NOTHING_ON_CLOSE, f.getDefaultCloseOperation());
		f.dispose();
		assertEquals(JFrame.EXIT_ON_CLOSE, SwingUIModule.CreateDefaultJFrame("T", true).getDefaultCloseOperation());
		// The default text becomes the input pane's initial selection value.
		assertEquals("x", SwingUIModule.CreateStdInputPane("?", "x").getInitialSelectionValue());

		JInternalFrame fixed = SwingUIModule.CreateJInternalFrameByPane("I", false, new JPanel());
		assertFalse(fixed.isResizable());
		assertTrue(fixed.isClosable());
		assertTrue(SwingUIModule.CreateDefaultJInternalFrame("I", true).isResizable());

		Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
		java.awt.Font font = new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12);
		assertTrue(SwingUIModule.GetStringBounds(g, font, "wide text").getWidth()
			> SwingUIModule.GetStringBounds(g, font, "w").getWidth());
		assertTrue(SwingUIModule.GetLineMetrics(g, font, "x").getHeight() > 0);
	}

	@Test
	public void informationPopupFormatsCentresAndGoes() throws Exception
	{
		JFrame parent = new JFrame(); // not shown, so no window system moves it under the test
		parent.setBounds(0, 0, 600, 400);
		try {
			JWindow held = SwingUIModule.PopupInfomation("Hello {0}", new Object[] { "you" }, parent, 0, false);
			assertEquals("Hello you", Gui.All(held, JEditorPane.class).get(0).getText());
			// The popup is centred horizontally over the 600-wide parent at x 0.
			assertEquals((600 - held.getWidth()) / 2, held.getX());
			assertFalse(held.isShowing()); // 0 leaves showing to the caller
			// A positive delay shows the popup and then disposes it on its own, which the two
			// waits observe.
			JWindow w = SwingUIModule.PopupInfomation("Bye", null, parent, 300, false);
			Gui.WaitFor("the popup to show", w::isShowing);
			Gui.WaitFor("the popup to go", () -> !w.isDisplayable());
		} finally {
			parent.dispose();
		}
	}

	@Test
	public void persistentPopupClosesOnADoubleClickAndItsTextCanBeEdited() throws Exception
	{
		JWindow w = SwingUIModule.PopupInfomation("old text", null, -1, false);
		Gui.OnEdt(() -> w.setVisible(true));
		Gui.WaitFor("the popup to show", w::isShowing);
		Thread.sleep(500);
		assertTrue(w.isShowing()); // -1 keeps it up

		// A right-button press on the popup opens a frame titled "Edit Source." for its text.
		Gui.OnEdt(() -> w.dispatchEvent(new MouseEvent(w, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
		java.awt.Window editor = Gui.Showing(x -> x instanceof JFrame && "Edit Source.".equals(((JFrame) x).getTitle()));
		Gui.OnEdt(() -> {
			JTextComponent text = Gui.All(editor, JTextComponent.class).get(0);
			assertEquals("old text", text.getText());
			text.setText("new text");
			// Accept writes the text back to the popup's page; the test waits because the update
			// may arrive later.
			Gui.Button(editor, "Accept").doClick(0);
		});
		JEditorPane page = Gui.All(w, JEditorPane.class).get(0);
		Gui.WaitFor("the edited text", () -> page.getText().equals("new text"));

		// a double click on its border, as a person does it
		java.awt.Robot robot = new java.awt.Robot();
		java.awt.Point at = w.getLocationOnScreen();
		// Three pixels in from the corner puts the pointer on the popup's border.
		robot.mouseMove(at.x + 3, at.y + 3);
		for (int i = 0; i < 2; i++) {
			robot.mousePress(MouseEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(MouseEvent.BUTTON1_DOWN_MASK);
		}
		// The double click disposes the window, so it stops being displayable.
		Gui.WaitFor("the popup to close", () -> !w.isDisplayable());
	}

	@Test
	public void sharedFilterTakesAListOfExtensions() throws Exception
	{
		SwingUIModule.IFileFilterEx filter = SwingUIModule.GetDefaultFileFilterEx();
		// Extensions are given without dots and separated by '|'. Folders are accepted, and names
		// without an extension are refused.
		filter.setExtensions("txt|c|cpp");
		filter.setDescription("Sources");
		FileFilter ff = filter.toFileFilter();
		assertEquals("Sources", ff.getDescription());
		assertTrue(ff.accept(tmp.newFile("main.c")));
		assertTrue(ff.accept(tmp.newFile("a.txt")));
		assertFalse(ff.accept(tmp.newFile("a.java")));
		assertTrue(ff.accept(tmp.newFolder("sub")));
		// The name need not exist; it is refused because it has no extension.
		assertFalse(ff.accept(new File("noext")));
	}

	@Test
	public void iconManagerLooksUpByKeyAndDrawsARedPlaceholder()
	{
		IconManager m = new IconManager();
		assertNull(m.getIcon("x"));
		Icon i = IconManager.CreateDummyIcon();
		m.registerIcon("x", i);
		assertSame(i, m.getIcon("x"));
		// The placeholder is 12 pixels wide and paints red at its centre. Painting restores the
		// caller's Graphics colour.
		assertEquals(12, i.getIconWidth());
		BufferedImage img = new BufferedImage(12, 12, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.blue);
		i.paintIcon(null, g, 0, 0);
		assertEquals(Color.red.getRGB(), img.getRGB(6, 6));
		assertEquals(Color.blue, g.getColor());
	}
}
