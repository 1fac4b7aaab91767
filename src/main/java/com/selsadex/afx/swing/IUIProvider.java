/*
 * Provider that supplies the Swing component at the root of a UI.
 */
package com.selsadex.afx.swing;

import com.selsadex.afx.IProvider;

import javax.swing.JComponent;

/**
 * UIを提供するためのインタフェース。
 *
 */
public interface IUIProvider extends IProvider {

	JComponent getRootComponent();

}
