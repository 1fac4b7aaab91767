/*
 * Contract for an application that belongs to an IDomain. It runs and disposes itself, takes
 * plugins and their menu items, and handles open and save through onFileOpen and onFileSave. It
 * reports to the user through alert, warning, showStatus and about.
 */
package com.selsadex.afx;

import com.selsadex.afx.plugin.IPlugin;
import com.selsadex.afx.swing.IIconManager;

import java.io.File;

import javax.swing.JMenuItem;

public interface IApplication
{
	public abstract IDomain getBelongingDomain();
	
	public abstract void setBelongingDomain(IDomain domain);
	
	public abstract void runApplication();
	
	public abstract void dispose();
	
	public abstract IIconManager getIconManager();
	
	public abstract void acceptPlugin(IPlugin plugin);
	
	public abstract void addPluginMenu(JMenuItem item);
	
	public abstract void openFileEvent();
	
	public abstract void saveFileEvent();
	
	public abstract boolean onFileOpen(File[] aimFiles);
	
	public abstract boolean onFileSave(File aimFile);
	
	public abstract void alert(String msg);
	
	public abstract void about();
	
	public abstract void showStatus(String message);
	
	public abstract void warning(String message);
}
