/*
 * Checks XMainFrame's open and save flow, file filter, window title and message dialogs through a
 * stub App that records the files it receives. Modal dialogs would block the calling thread. So
 * each step first registers a Gui.Later handler for the next matching dialog, then triggers the
 * event that opens it.
 */
package com.selsadex.ui.swing;

import static org.junit.Assert.*;

import com.selsadex.Gui;
import com.selsadex.afx.plugin.IPlugin;
import com.selsadex.afx.swing.IIconManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMainFrameTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static class App extends XMainFrame
	{
		File opened, saved;

		App() { super("App"); }
		/**
		 * Keeps the first chosen file and reports success.
		 */
		public boolean onFileOpen(File[] files) { opened = files[0]; return true; }
		public boolean onFileSave(File f) { saved = f; return true; }
		protected String getSaveFileName() { return "out.txt"; }
		public void about() {}
		public void showStatus(String msg) {}
		public IIconManager getIconManager() { return null; }
		public void acceptPlugin(IPlugin pin) {}
		public void addPluginMenu(JMenuItem item) {}
	}

	/** Picks the file in the next file dialog, and keeps the dialog's filter. */
	static void Choose(File f, FileFilter[] filter)
	{
		// The dialog is matched by its JFileChooser; the filter is kept so the test can check
		// which names it accepts.
		Gui.Later(w -> w instanceof JDialog && !Gui.All(w, JFileChooser.class).isEmpty(), w -> {
			JFileChooser fc = Gui.All(w, JFileChooser.class).get(0);
			filter[0] = fc.getFileFilter();
			fc.setSelectedFiles(new File[] { f });
			fc.approveSelection();
		});
	}

	/** Closes the next message dialog, and keeps its message. */
	static void CloseNextMessage(List<Object> messages)
	{
		// Disposing the dialog hands control back to alert or warning, and each message is kept in
		// order.
		Gui.Later(w -> w instanceof JDialog && !Gui.All(w, JOptionPane.class).isEmpty(), w -> {
			messages.add(Gui.All(w, JOptionPane.class).get(0).getMessage());
			w.dispose();
		});
	}

	@Test
	public void opensAndSavesThroughTheSharedFilterAndNamesTheFileInTheTitle() throws Exception
	{
		File c = tmp.newFile("main.c");
		File hidden = tmp.newFile("notes.doc");
		FileFilter[] filter = new FileFilter[1];
		List<Object> messages = new ArrayList<Object>();
		App app = new App();
		// Extensions are split on '|', so .txt and .c pass the filter while notes.doc does not.
		app.setFileExtensions("txt|c");
		app.setFileDescription("Sources");
		try {
			Gui.OnEdt(() -> {
				app.runApplication();
				assertEquals(JFrame.EXIT_ON_CLOSE, app.getDefaultCloseOperation());
				// runApplication sets EXIT_ON_CLOSE; switching to dispose stops a closed frame
				// from ending the test JVM.
				app.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				Choose(c, filter);
				app.openFileEvent();
			});
			assertEquals(c, app.opened);
			assertTrue(filter[0].accept(c));
			assertFalse(filter[0].accept(hidden));
			// After opening, the title holds the app name, the file name and its directory in
			// brackets.
			assertEquals("App main.c [" + tmp.getRoot().getPath() + "]", app.getTitle());

			File out = new File(tmp.getRoot(), "out.txt");
			Gui.OnEdt(() -> {
				Choose(out, filter);
				app.saveFileEvent();
			});
			assertEquals(out, app.saved);

			Gui.OnEdt(() -> {
				CloseNextMessage(messages);
				app.alert("hello");
				CloseNextMessage(messages);
				app.warning("careful");
			});
			assertEquals("[hello, careful]", messages.toString());
		} finally {
			// Disposes the frame even when an assertion fails.
			app.dispose();
		}
	}
}
