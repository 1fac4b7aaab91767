package com.selsadex.afx.swing;

import com.selsadex.afx.IUniversalProvider;

import java.awt.AWTEvent;

import javax.swing.JPopupMenu;

/**
 * JavaAWTを提供する。
 *
 */
public interface ISwingUniversalProvider extends IUniversalProvider {

	/**
	 * JavaAWTのイベントをこのアプリクラウドから即値デリゲートさせる際に用いる。
	 * 
	 * @param e エントリとして投入するイベント。
	 */
	void processEvent(AWTEvent e);

	/**
	 * 指定IDを持つPopupMenuを得る。
	 * 
	 * @param id 取得したいPopupMenuのID。基本的にテキストキーを含むStringを使う。
	 * @return Popupmenu。無ければ null。
	 */
	JPopupMenu getPopupMenuFor(Object id);

}
