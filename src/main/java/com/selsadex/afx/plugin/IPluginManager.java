package com.selsadex.afx.plugin;

import java.util.Enumeration;

/**
 * プラグイン・マネージャインタフェース。
 *
 */
public interface IPluginManager {

	/**
	 * 新たなプラグインを追加する。<br>
	 * プラグイン名で検索するので、同名が存在しないことが条件。
	 *
	 * @param plugin 追加したい<code>IPlugin</code>。
	 * @return プラグインが登録されていた場合は以前の値。なければ<code>null</code>。
	 */
	IPlugin addPlugin(IPlugin plugin);

	/**
	 * 指定するプラグインを削除する。
	 * 
	 * @param plugin 削除するプラグイン。
	 * @return 削除されたプラグイン。存在しなければ<code>null</code>。
	 */
	IPlugin removePlugin(IPlugin plugin);
	/**
	 * 指定するプラグインを削除する。
	 * 
	 * @param name プラグイン名。
	 * @return 削除されたプラグイン。存在しなければ<code>null</code>。
	 */
	IPlugin removePlugin(String name);

	/**
	 * プラグイン名Enumerationを得る。
	 * @return 全プラグイン名をEnumerationしたもの。
	 */
	Enumeration enumPluginNames();

	/**
	 * プラグインをEnumerationする。
	 * @return 全プラグインをEnumerationしたもの。
	 */
	Enumeration enumPlugin();

	/**
	 * 登録プラグイン数。
	 * @return 登録プラグイン数。
	 */
	int size();

	/**
	 * すべてのプラグインを削除。
	 */
	void removeAll();

}
