/*
 * A minimal text editor built on the framework's main frame. The constructor places a text pane
 * and a status label and builds a File menu whose items send action commands to actionPerformed.
 * Opening and saving go through the frame's file events, which call back onFileOpen and
 * onFileSave. Each callback records the current file and reports it in the status label. main can
 * open a file named on the command line before the application loop starts.
 */
import com.selsadex.afx.UIModule;
import com.selsadex.afx.plugin.IPlugin;
import com.selsadex.afx.swing.IIconManager;
import com.selsadex.afx.swing.SwingUIModule;
import com.selsadex.lang.C2B;
import com.selsadex.ui.swing.JFontChooser;
import com.selsadex.ui.swing.SimpleTextPane;
import com.selsadex.ui.swing.StatusLabel;
import com.selsadex.ui.swing.XMainFrame;
import com.selsadex.util.IOUtility;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

/** A caller's smallest editor on the framework: java -cp target/classes example/Editor.java [file] */
public class Editor extends XMainFrame implements ActionListener {
	SimpleTextPane pane = new SimpleTextPane("Text");
	StatusLabel status = new StatusLabel();
	File file;

	public Editor() {
		super("Editor");
		getContentPane().add(pane, BorderLayout.CENTER);
		getContentPane().add(status, BorderLayout.SOUTH);
		// The parameter string has three lines: the menu title, the item labels, and the action
		// commands in the same order. "-" marks a separator in both lists, so labels and commands
		// stay at matching positions.
		setJMenuBar(SwingUIModule.BuildJMenuBarByParams(null,
			"File\nOpen|Save|-|Font|-|Quit\nopen|save|-|font|-|quit", this));
		setFileExtensions("txt|java");
		setFileDescription("Text files");
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		// Dispatches on the commands set up in the menu string; any other command is ignored.
		if (cmd.equals("open")) openFileEvent();
		else if (cmd.equals("save")) saveFileEvent();
		else if (cmd.equals("font")) {
			JFrame f = new JFontChooser().createFontFrame(pane.getTextComponent());
			UIModule.ToCenterScreen(f);
			f.setVisible(true);
		} else if (cmd.equals("quit")) System.exit(0);
	}

	public boolean onFileOpen(File[] files) {
		try {
			// Only the first of the given files is read, and the whole file is loaded as
			// characters into the pane.
			pane.setText(new String(IOUtility.ReadLocalStreamAsChar(files[0], true)));
		} catch (Exception ex) {
			warning("Cannot read " + files[0]);
			return false;
		}
		// The file is recorded only after the read succeeds, so a failed open keeps the previous
		// file and its title.
		file = files[0];
		showStatus(file.getName());
		return true;
	}

	public boolean onFileSave(File f) {
		char[] text = pane.getText().toCharArray();
		byte[] bytes = C2B.ConvertDefault(text, text.length);
		// If the write fails, false is returned before file is changed, so the old save target
		// stays.
		if (!IOUtility.CreateFile(bytes, 0, bytes.length, f.getPath())) return false;
		file = f;
		showStatus("Saved " + f.getName());
		return true;
	}

	/**
	 * This is null until a file has been opened or saved.
	 */
	protected String getSaveFileName() { return file == null ? null : file.getPath(); }
	public void about() { alert("A small editor."); }
	public void showStatus(String msg) { status.setStatus(msg); status.showStatus(); }
	/**
	 * The editor supplies no icon manager and ignores plugins.
	 */
	public IIconManager getIconManager() { return null; }
	public void acceptPlugin(IPlugin plugin) {}
	public void addPluginMenu(JMenuItem item) {}

	public static void main(String[] args) {
		Editor editor = new Editor();
		// The title is updated only when the file was read successfully.
		if (args.length > 0 && editor.onFileOpen(new File[] { new File(args[0]) }))
			editor.upDateTitle(editor.file);
		editor.runApplication();
	}
}
