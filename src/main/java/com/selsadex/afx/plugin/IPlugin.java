package com.selsadex.afx.plugin;

import com.selsadex.afx.IApplication;
import com.selsadex.afx.IDomain;

import javax.swing.JMenuItem;

/**
 * プラグインインタフェース。
 *
 */
public interface IPlugin {

	/**
	 * 事前初期化。
	 *
	 * @param domain プラグインを要求したドメイン。
	 * @return この<code>IPlugin</code>が初期化を終えていれば真。
	 */
	boolean initialize(IDomain domain);

	/**
	 * プラグイン名。
	 */
	String getPluginName();

	/**
	 * このプラグインに関連づくメニューアイテム。
	 * 
	 * @return メニューアイテム。不要な場合は<code>null</code>。
	 */
	JMenuItem getPluginMenuItem();

	/**
	 * 任意のアプリケーションを訪問する。
	 * 
	 * @param obj アプリケーション。
	 */
	void visitApplication(IApplication obj);

}
