/*
 * Abstract scroll pane that holds a text component and acts as its own UI provider root. Every
 * constructor funnels into the three-argument form. When no scrollbar policy is given, both
 * default to as-needed; when no component is given, the view is null. Subclasses supply access to
 * the text component, its colors, font and text.
 */
package com.selsadex.ui.swing;

import com.selsadex.afx.swing.IUIProvider;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.JTextComponent;

public abstract class XTextComponentPane extends JScrollPane implements IUIProvider {

    public XTextComponentPane(JTextComponent textcompo,int vsbPolicy,int hsbPolicy) {
        super(textcompo,vsbPolicy,hsbPolicy);
    }

    public XTextComponentPane(JTextComponent textcompo) {
        this(textcompo, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    public XTextComponentPane(int vsbPolicy,int hsbPolicy) {
        this(null,vsbPolicy,hsbPolicy);
    }

    public XTextComponentPane() {
        this(null, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    /**
     * Returns the scroll pane itself, so callers place the pane rather than the bare text
     * component.
     */
    public JComponent getRootComponent() {return this;}

    public abstract JTextComponent getTextComponent();

    public abstract JTextComponent setTextComponent(JTextComponent textcompo);

    public abstract void setTextPaneforeColor(Color color);

    public abstract void setTextPanebackColor(Color color);

    public abstract void setTextCaretColor(Color color);

    public abstract void setTextFont(Font font);

    public abstract String getText();

    public abstract void setText(String text);
}
