/*
 * Maps keys to icons in a table that is created on first registration, and supplies a red
 * placeholder icon for callers that have none.
 */
package com.selsadex.afx.swing;

import com.selsadex.util.DictionaryX;
import com.selsadex.util.HashtableX;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class IconManager implements IIconManager {

	/**
	 * Null until registerIcon is first called; getIcon checks for that.
	 */
	protected HashtableX icon_map;

	public IconManager() {
		super();
	}

	public static Icon CreateDummyIcon() {
		return new NgIcon();
	}
////  immp.
	public final void registerIcon(final Object key, final Icon theIcon) {
		if (icon_map == null) {
			icon_map = new HashtableX(11, 0.8f);
		}
		icon_map.put(key, theIcon);
	}
////  immp.
	public Icon getIcon(final Object key) {
		Icon icon = null;
		DictionaryX map = this.icon_map;
		if (map != null) {
			icon = (Icon)map.get(key);
		}
		// Null for an unknown key or when nothing has been registered.
		return icon;
	}

	// < Placeholder icon drawn as a red square. >
	protected static final class NgIcon implements Icon {
		public NgIcon() { super(); }

	// immp.
		public int getIconHeight() { return 12; }
	// immp.
		public int getIconWidth() { return 12; }
	// immp.
		public void paintIcon(Component c, Graphics g, final int x, final int y) {
			Color back = g.getColor();
			g.setColor(Color.red);
			// Draws a raised 12 by 12 square at x,y and then restores the caller's color.
			g.fill3DRect(x, y, getIconWidth(), getIconHeight(), true);
			g.setColor(back);
		}
	}

}
