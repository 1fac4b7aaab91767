/*
 * End-to-end Swing tests that start real windows and drive them through the Gui helpers. The first
 * test opens the two demo windows from their main methods and checks their components. The second
 * compiles the example editor at run time and loads it through its own class loader. It then
 * drives an open, edit and save round trip. Work on Swing components runs on the event dispatch
 * thread, while the waiting for windows is done from the test thread.
 */
package com.selsadex;

import static org.junit.Assert.*;

import com.selsadex.ui.swing.JFontChooser;
import com.selsadex.ui.swing.JUserInputFrame;
import com.selsadex.ui.swing.SimpleTextPane;
import com.selsadex.ui.swing.StatusLabel;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void theDemoWindowsOpen() throws Exception
	{
		// main is run on the event dispatch thread, and Showing then polls until the frame with
		// that exact title is on screen.
		Gui.OnEdt(() -> JFontChooser.main(new String[0]));
		Window fonts = Gui.Showing(w -> w instanceof JFrame && "JFontChooser.".equals(((JFrame) w).getTitle()));
		assertFalse(Gui.All(fonts, javax.swing.JList.class).isEmpty());
		fonts.dispose();

		Gui.OnEdt(() -> JUserInputFrame.main(new String[0]));
		Window input = Gui.Showing(w -> w instanceof JUserInputFrame);
		// The input demo is expected to build exactly four text fields.
		assertEquals(4, Gui.All(input, JTextField.class).size());
		input.dispose();
	}

	@Test
	public void theExampleEditorOpensShowsAndSavesAFile() throws Exception
	{
		File classes = tmp.newFolder("example");
		// The editor is compiled against the test's own class path so its framework imports
		// resolve; a result of 0 means success. The source path is relative to the working
		// directory.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-cp",
			System.getProperty("java.class.path"), "-d", classes.getPath(), "example/Editor.java"));
		File text = tmp.newFile("note.txt");
		// The non-ASCII character checks that the editor decodes the UTF-8 bytes, not just ASCII.
		Files.write(text.toPath(), "caf\u00e9 au lait".getBytes("UTF-8"));

		// The test's loader is the parent, so Editor shares framework classes with the test and
		// the casts to SimpleTextPane and StatusLabel below work.
		URLClassLoader cl = new URLClassLoader(new URL[] { classes.toURI().toURL() }, getClass().getClassLoader());
		Method main = cl.loadClass("Editor").getMethod("main", String[].class);
		Gui.OnEdt(() -> {
			try {
				// The cast to Object passes the array as the single main argument instead of
				// spreading it as varargs.
				main.invoke(null, (Object) new String[] { text.getPath() });
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// The window is matched by class name, because the test cannot name the Editor type at
		// compile time.
		JFrame editor = (JFrame) Gui.Showing(w -> w.getClass().getName().equals("Editor"));
		try {
			assertTrue(editor.getTitle().contains("note.txt"));
			SimpleTextPane pane = Gui.All(editor, SimpleTextPane.class).get(0);
			assertEquals("caf\u00e9 au lait", pane.getText());
			assertEquals("note.txt", Gui.All(editor, StatusLabel.class).get(0).getText());

			File copy = new File(tmp.getRoot(), "copy.txt");
			Gui.OnEdt(() -> {
				pane.setText("caf\u00e9 noir");
				// The handler is registered before the click because the save dialog is modal and
				// blocks inside doClick. The helper thread waits for the dialog, and its queued
				// action picks the target file and approves it while the dialog's event loop runs.
				Gui.Later(w -> w instanceof JDialog && !Gui.All(w, JFileChooser.class).isEmpty(), w -> {
					JFileChooser fc = Gui.All(w, JFileChooser.class).get(0);
					fc.setSelectedFile(copy);
					fc.approveSelection();
				});
				// Index 1 is Save, because the menu string lists Open, Save, a separator, and so
				// on.
				JMenuItem save = editor.getJMenuBar().getMenu(0).getItem(1);
				assertEquals("Save", save.getText());
				save.doClick(0);
			});
			// When the event-thread block returns, the save has finished, so the file can be
			// checked at once.
			assertEquals("caf\u00e9 noir", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
			assertTrue(editor.getTitle().contains("copy.txt"));
		} finally {
			// The window and class loader are released even when an assertion fails.
			editor.dispose();
			cl.close();
		}
	}
}
