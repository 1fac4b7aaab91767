/*
 * A sample plugin that does nothing: it initializes successfully, offers no menu item, and names
 * itself by its runtime class.
 */
package com.selsadex.afx.plugin.sample;

import com.selsadex.afx.IApplication;
import com.selsadex.afx.IDomain;
import com.selsadex.afx.plugin.IPlugin;

import javax.swing.JMenuItem;

public class EchoPlugin implements IPlugin
{
	public boolean initialize(IDomain domain) { return true; }
	public String getPluginName() { return getClass().getSimpleName(); }
	public JMenuItem getPluginMenuItem() { return null; }
	public void visitApplication(IApplication app) {}
}
