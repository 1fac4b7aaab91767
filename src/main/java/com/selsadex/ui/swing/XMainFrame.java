package com.selsadex.ui.swing;

import com.selsadex.afx.IApplication;
import com.selsadex.afx.IDomain;
import com.selsadex.afx.UIModule;
import com.selsadex.afx.plugin.IPlugin;
import com.selsadex.afx.swing.IIconManager;
import com.selsadex.afx.swing.SwingUIModule;
import com.selsadex.util.Utility;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/** An main frame's base implement for command domain. */
public abstract class XMainFrame extends JFrame implements IApplication {

	protected IDomain domain;
	protected String title, title_format, dialog_title;
	protected File visited_dir; // Current dir here, for file-dialog.

	/**
	 * One filter is shared by every chooser made here, so each GetSharedFileChooser call
	 * overwrites the description and extensions of choosers created earlier.
	 */
	static SwingUIModule.IFileFilterEx FILTER= SwingUIModule.GetDefaultFileFilterEx();

	/** Create a new file chooser using the shared file filter.
	@param desc for FileSelector's description to show.
	@param extensions specify file's extension filter.
	@param last_visit_dir the directory you have visited at last time.
	*/
	protected static JFileChooser GetSharedFileChooser(String desc, String extensions, File last_visit_dir) {
			// A new chooser is made on every call. Only the filter object is shared.
			JFileChooser fc= new JFileChooser ();
			fc.setCurrentDirectory(last_visit_dir);
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fc.setMultiSelectionEnabled(true);
			FILTER.setDescription(desc); FILTER.setExtensions(extensions);
			fc.setFileFilter( FILTER.toFileFilter() );

			return fc;
	}


	/** Creates a untitled new XMainFrame. */
	public XMainFrame() {
		this("No title.", " {0} [{1}]");
	}

	/** Creates a new XMainFrame with given title.
	@param title title of main frame.
	*/
	public XMainFrame(String title) {
		this(title, " {0} [{1}]");
	}

	/** Creates a new XMainFrame with given title.
	@param title title of main frame.
	@param title_format appended to the title; default is: {0} [{1}] where {0} denotes file name, {1} denotes file's parent.
		this will form into the final message.
	*/
	public XMainFrame(String title, String title_format) {
		super ( title );
		this.title= title;
		// The format is the title followed by title_format. A title "Editor" with the default
		// gives "Editor {0} [{1}]", where {0} is the file name and {1} its parent.
		this.title_format= title.concat(title_format);

		// File dialogs start in the process working directory until a chooser's directory is
		// cached.
		visited_dir= new File( System.getProperty( "user.dir" ) );
	}


	/** The domain you belong to, been created by you.
	@returns maybe null.
	*/
	public IDomain getBelongingDomain() { return domain; }

	/** Set whom you belong to.
	*/
	public void setBelongingDomain(IDomain domain) {
		this.domain= domain;
	}


	private String f_extensions, f_description;

	/** Can set your own extensions such as "txt|c|cpp" etc. delimited by "|", without the dot. "obj|bin" etc.<br />
	Those strings should be redirected to IFileFilter.setExtensions().
	We can simply call them quick-use parameters.
	@see setFileDescription
	@see openFileEvent
	@see saveFileEvent
	 */
	public void setFileExtensions(String extensions) {
		this.f_extensions= extensions;
	}

	/** Can set up file's description by this interface such as:text format file, all file and so on.
	*/
	public void setFileDescription(String description) {
		this.f_description= description;
	}

	/** release resource explicitly.
	*/
	public void release() {
		this.visited_dir= null; this.domain= null;
	}

	/**
	 * Calls release, which clears visited_dir and domain.
	 */
	protected final void finalize() throws Throwable {
		this.release();
	}


	/** It's a helper method to cache a file dialog's current directory to the member field visited_dir.
	<br /><pre><font color="#008000">
	// code sample:
	JFileChooser fc= new JFileChooser(visited_dir);
	if ( fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION ) {
		this.onFileSave(fc.getSelectedFile());
	}
	this.cacheVisitedDirectory(fc);
	</font></pre>
	@see visited_dir
	 */
	public void cacheVisitedDirectory(JFileChooser jfc) {
		this.visited_dir= jfc.getCurrentDirectory();
	}

	/** Change main frame's title dynamically according to the status of currently file-name. */
	protected void upDateTitle(File f) {
		if ( f != null ) {
			final String TITLE_FORMAT= this.title_format;
			String file_parent= null;

			// The parent is looked up only for files that exist. A missing file, or one with no
			// parent, shows the warning text instead.
			if ( f.exists() ) file_parent= f.getParent();
			if ( file_parent == null ) file_parent=  "!Warning :It's uncertain file.";

			Object[] ops= new Object[] { f.getName(), file_parent };
			super.setTitle( Utility.Format(TITLE_FORMAT, ops) );
		} else {
			// A null file restores the plain title without the format.
			super.setTitle( title );
		}
	}


	/** Run it to make it all visible.
	@see onFileOpen
	@see onFileSave
	@see getSaveFileName
	@see about
	@see showStatus
	*/
	public void runApplication() {
		// Closing this frame exits the JVM. pack runs before centering so the real size is used.
		this.setDefaultCloseOperation( javax.swing.JFrame.EXIT_ON_CLOSE );
		this.pack();
		UIModule.ToCenterByWindow(this, null);
		this.setVisible(true);
	}

	/** The openFileEvent, You just only call this method.
	<br /><pre><font color="#008000">
	// code sample:
MenuItem item= null;
String command= item.getActionCommand();

if ( command.startsWith(&quot;Open&quot;) ) {
	<font color="#000080">
......
	openFileEvent();
	</font>
} else if ( command.startsWith(&quot;Save&quot;) ) {
......
}
	</font>
</pre>
	@see saveFileEvent
	@see onFileOpen
	@see onFileSave
	*/
	public void openFileEvent() {
		JFileChooser jfc= GetSharedFileChooser(this.f_description, this.f_extensions, this.visited_dir);

		if ( jfc.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION ) {
			// The title changes only when onFileOpen returns true, and it uses the chooser's
			// single selected file even when several were chosen.
			if ( this.onFileOpen(jfc.getSelectedFiles()) ) {
				this.upDateTitle(jfc.getSelectedFile());
			}
		}

		// The directory is cached even when the dialog was cancelled.
		jfc.resetChoosableFileFilters();
		this.cacheVisitedDirectory(jfc);
	}

	/** The saveFileEvent, You just only call this method.
	<br /><pre><font color="#008000">
	// code sample:
MenuItem item= null;
String command= item.getActionCommand();

if ( command.startsWith(&quot;Open&quot;) ) {
	<font color="#000080">
......
	</font>
} else if ( command.startsWith(&quot;Save&quot;) ) {
	<font color="#000080">
......
	saveFileEvent();
	</font>
}
	</font>
</pre>
	@see openFileEvent
	@see onFileOpen
	@see onFileSave
	*/
	public void saveFileEvent() {
		File file= null;

		JFileChooser jfc= GetSharedFileChooser(this.f_description, this.f_extensions, this.visited_dir);
		String file_name= this.getSaveFileName();

		if ( file_name != null ) {
			file= new File( file_name );

			// An existing or absolute path is preselected as given. Otherwise the name is resolved
			// against visited_dir.
			if ( file.exists() || file.isAbsolute() ) jfc.setSelectedFile( file );
			else jfc.setSelectedFile ( new File(visited_dir, file_name) ); // assume you want to save it to dir.
		}

		if ( jfc.showSaveDialog( this ) == JFileChooser.APPROVE_OPTION ) {
			if ( this.onFileSave( jfc.getSelectedFile() ) ) {
				this.upDateTitle( jfc.getSelectedFile() );
			}
		}

		jfc.resetChoosableFileFilters();
		this.cacheVisitedDirectory(jfc);
	}


	/** How to do when file opened.
	@param opened_files whom are opened from file chooser.
	@return true accept and fully done.
	@see saveFileEvent
	@see openFileEvent
	*/
	public abstract boolean onFileOpen(File[] opened_files);

	/** How to do when file saved.
	@param saved_file whom are saved from file chooser.
	@return true accept and fully done.
	@see saveFileEvent
	@see openFileEvent
	*/
	public abstract boolean onFileSave(File saved_file);

	/** As memory base storage may not make any sense, you can then get the storage name.
	The default title should be return.
	@return storage path name, saving to it, as asked.
	@see saveFileEvent
	*/
	protected abstract String getSaveFileName();

	public abstract void about();

	public abstract void showStatus(String msg);

	public abstract IIconManager getIconManager();

	public abstract void acceptPlugin(IPlugin pin);


	/** Alert user some message, by an alert form.
	*/
	public void alert(String msg) {
		JOptionPane.showMessageDialog(this, msg, dialog_title, JOptionPane.INFORMATION_MESSAGE);
	}

	/** Alert user some warning message, by an alert form.
	*/
	public void warning(String warning_msg) {
		JOptionPane.showMessageDialog(this, warning_msg, dialog_title, JOptionPane.WARNING_MESSAGE);
	}


}
