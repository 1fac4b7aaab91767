/*
 * Looks up icons by any key and registers new ones.
 */
package com.selsadex.afx.swing;

import javax.swing.Icon;

/**
 * アイコン・マネージャインタフェース。
 *
 */
public interface IIconManager {

	Icon getIcon(Object key);

	void registerIcon(Object key, Icon icon);

}
