/*
 * Builds Swing windows, menus, tool bars, buttons and file filters from compact delimited strings,
 * and measures text. Menu and tool bar definitions separate items with '|' and sections with '\n'
 * or another chosen character; a leading "-" marks a separator, "!" a disabled entry, "@" a
 * preselected radio item, and "*" switches a menu to radio mode. Menu builders pass the target
 * container through reflection-based helpers that add items and separators in list order. Later
 * steps such as action commands, accelerators and tooltips look entries up by the same index. The
 * popup helpers show a small window from a background thread and dispose it after a timeout.
 */
package com.selsadex.afx.swing;

import com.selsadex.afx.UIModule;
import com.selsadex.io.MultiFileFilter;
import com.selsadex.net.URLUtility;
import com.selsadex.util.QON;
import com.selsadex.util.Utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * Swing 用 UI モジュール
 */
public class SwingUIModule extends UIModule {
  /**
   * 内部で用いる簡単な仕様の FileFilter 実装を返す
   * @return IFileFilterEx オブジェクト
   */
  public static IFileFilterEx GetDefaultFileFilterEx() {
    // Each call returns a new filter whose description starts as "text format file." and whose
    // extension list is empty. Until setExtensions is called it accepts directories only.
    return new SharedFilter();
  }

  /**
   * JFrame を生成して返す
   * @return JFrame オブジェクト
   */
  public static JFrame CreateDefaultJFrame(String title, boolean exit_on_close) {
    JFrame jf = new JFrame(title);
    // With exit_on_close false the close box does nothing, so the caller must add its own window
    // listener to hide or dispose the frame.
    jf.setDefaultCloseOperation(exit_on_close ? JFrame.EXIT_ON_CLOSE : JFrame.DO_NOTHING_ON_CLOSE);
    return jf;
  }

  /**
   * JInternalFrame を生成して返す
   * @return JInternalFrame オブジェクト
   */
  public static JInternalFrame CreateDefaultJInternalFrame(String title, boolean canResize) {
    // Only resizing is chosen by the caller; the frame is always closable, maximizable and
    // iconifiable.
    return new JInternalFrame(title, canResize, true, true, true);
  }

  public static JInternalFrame CreateJInternalFrameByPane(String title, boolean canResize, Container p) {
    JInternalFrame jif = new JInternalFrame(title, canResize, true, true, true);
    jif.getContentPane().add(p);
    // Packing after the pane is added sizes the frame to the pane's preferred size.
    jif.pack();
    return jif;
  }

  public static LineMetrics GetLineMetrics(Graphics g, Font f, String target) {
    // Measures the whole string; end is exclusive, so "abc" gives the range 0 to 3.
    return GetLineMetrics(g, f, target, 0, target.length());
  }

  public static LineMetrics GetLineMetrics(Graphics g, Font f, String target, int start, int end) {
    // A FontRenderContext is only available from Graphics2D; for any other Graphics the method
    // returns null, so callers must check the result.
    if(g instanceof Graphics2D) {
      return f.getLineMetrics(target, start, end, ((Graphics2D)g).getFontRenderContext());
    }
    return null;
  }

  public static Rectangle2D GetStringBounds(Graphics g, Font f, String target) {
    return GetStringBounds(g, f, target, 0, target.length());
  }

  public static Rectangle2D GetStringBounds(Graphics g, Font f, String target, int start, int end) {
    // Same rule as GetLineMetrics: without Graphics2D there is no render context and null is
    // returned.
    if(g instanceof Graphics2D) {
      return f.getStringBounds(target, start, end, ((Graphics2D)g).getFontRenderContext());
    }
    return null;
  }

  /**
   * ボタンにアクションイベントをディスパッチする
   */
  public static void DispatchActionPerform(JComponent c, String command) {
    // Only an enabled direct child whose command matches is clicked; otherwise the call does
    // nothing.
    AbstractButton button = FindButton(c, command);
    if(button != null) {
      // doClick with a press time of 0 fires the button's action listeners at once on the calling
      // thread.
      button.doClick(0);
    }
  }

  /**
   * Searches only the direct children of c, not nested containers, and scans from the last child
   * backwards. If two enabled buttons share a command, the one added later is returned.
   */
  public static AbstractButton FindButton(JComponent c, String command) {
    Component []arry = c.getComponents();
    for(int i=arry.length-1;i>=0;i--) {
      if(arry[i] instanceof AbstractButton) {
        AbstractButton b = (AbstractButton)arry[i];
        // Disabled buttons are skipped even when their command matches, so a disabled match yields
        // null.
        if(b.getActionCommand().equals(command) && b.isEnabled()) {
          return b;
        }
      }
    }
    return null;
  }

  /**
   * JFrame に p を詰める
   * @return 表示用に生成した JFrame を返す
   */
  public static JFrame CreateStdJFrameByPane(String title, Container p, boolean exitOnClose, boolean center) {
    JFrame jf = new JFrame(title);
    // When p is null the frame keeps its default content pane and is left unpacked, so its size is
    // still unset.
    if(p!=null) {
      jf.setContentPane(p);
      jf.pack();
    }
    jf.setDefaultCloseOperation(exitOnClose ? JFrame.EXIT_ON_CLOSE : JFrame.DO_NOTHING_ON_CLOSE);
    if(center)
      ToCenterScreen(jf);
    return jf;
  }

  public static JOptionPane CreateStdInputPane(String msg, String defaultValue) {
    // Only the pane is built, not shown; the caller places it in a dialog and reads getInputValue
    // afterwards.
    JOptionPane op = new JOptionPane(
        msg, JOptionPane.QUESTION_MESSAGE,
        JOptionPane.OK_CANCEL_OPTION, null, null, null);
    // setWantsInput adds a text field, and the initial selection value pre-fills it with
    // defaultValue.
    op.setWantsInput(true);
    op.setInitialSelectionValue(defaultValue);
    op.selectInitialValue();
    return op;
  }

  /**
   * 色選択ダイアログを表示する
   * @param c コンポーネント
   * @param title タイトル
   * @return 選択された色を返す
   */
  public static Color ShowColorDialog(Component c, String title) {
    // The chooser opens with white selected; JColorChooser.showDialog returns null when the user
    // cancels.
    return JColorChooser.showDialog(c, title, Color.white);
  }

  /**
   * サブメニューを持たない簡単な仕様の JPopupMenu を構築する
   * @param params '|' 区切りのメニュー項目列（“-” でセパレータ。“!” で始まるものは無効）
   * @param font 各メニュー項目のフォント
   * @param listener ActionListener オブジェクト
   * @return 構築した JPopupMenu オブジェクト
   */
  public static JPopupMenu CreateJPopupByParams(String params, Font font, ActionListener listener) {
    JPopupMenu popup = new JPopupMenu();
    // params must hold at least one character, since charAt(0) is read before any check. For
    // example "*Small|@Large" builds radio items "Small" and "Large", with "Large" selected.
    if(params.charAt(0) == '*')
      CJRB(params.substring(1), popup, font, listener);
    else CreateJMenuItems(params, popup, font, listener);
    return popup;
  }

  /**
   * サブメニューを持たない簡単な仕様の JPopupMenu を構築する
   *
   * @param params '|' 区切りのメニュー項目列（“-” でセパレータ。“!” で始まるものは無効）
   * @param actionCommands '|' 区切りのアクションコマンド列
   * @param iconMgr アイコンを取り出すためのマネージャ
   * @param listener ActionListener オブジェクト
   * @return 構築した JPopupMenu オブジェクト
   */
  public static JPopupMenu CreateJPopupByParamsEx(String params, String actionCommands, IIconManager iconMgr, ActionListener listener) {
    return (JPopupMenu)CreateJMenuItemsEx(params, actionCommands, new JPopupMenu(), iconMgr, listener);
  }

  /**
   * 拡張版
   */
  private static JComponent CreateJMenuItemsEx(String params, String actionCommands, JComponent c, IIconManager iconMgr, ActionListener listener) {
    // actionCommands is indexed by the same position as params, separators included. For
    // "Open|-|Exit" with "open|-|exit", item 0 gets "open" and item 2 gets "exit".
    String []ary_params = SplitString(params, '|');
    String []ary_actionCommands = SplitString(actionCommands, '|');
    int count = ary_params.length;
    if(count == 0) {
      return null;
    }

    try {
      // JComponent has no addSeparator, so the no-argument method is looked up on the concrete
      // class; JPopupMenu and JMenu both provide it.
      Method add = c.getClass().getMethod("addSeparator", (Class[])null);
      for(int i=0;i!=count;i++) {
        String item_str = ary_params[i];
        if(item_str.equals("-")) {
          add.invoke(c, (Object[])null);
        } else {
          boolean enable = true;
          // Only a single leading "!" is removed; the rest of the string becomes the item text.
          if(item_str.charAt(0) == '!') {
            item_str = item_str.substring(1);
            enable = false;
          }
          // The icon is looked up by the action command, not by the label text.
          Icon icon = iconMgr == null ? null : iconMgr.getIcon(ary_actionCommands[i]);
          JMenuItem jmi = new JMenuItem(item_str, icon);
          jmi.setActionCommand(ary_actionCommands[i]);
          jmi.setEnabled(enable);
          jmi.addActionListener(listener);
          c.add(jmi);
        }
      }
    } catch(Exception ex) {
      // Any failure, such as a short command list or a missing addSeparator, returns null rather
      // than the partly filled component, so CreateJPopupByParamsEx then returns null.
      return null;
    }
    return c;
  }

  /**
   * JMenu を構築する
   * @param params '|' 区切りのメニュー項目列（“-” でセパレータ。“!” で始まるものは無効）
   * @param font 各メニュー項目のフォント
   * @param listener ActionListener オブジェクト
   * @return 構築した JMenu オブジェクト
   */
  public static JMenu CreateJMenuByParams(String params, Font font, ActionListener listener) {
    JMenu jm = new JMenu();
    // An empty params string yields an empty, untitled menu instead of failing on charAt(0).
    if(params.length() > 0) {
      if(params.charAt(0) == '*') { // ラジオボタンモードを有効にする指示子
        CJRB(params.substring(1), jm, font, listener);
      } else CreateJMenuItems(params, jm, font, listener);
    }
    return jm;
  }

  /**
   * Unlike the extended version, no action commands are set here;
   * SetJMenuItemActionCommandsByParams assigns them afterwards by position.
   */
  private static JComponent CreateJMenuItems(String params, JComponent p, Font font, ActionListener listener) {
    String []items = SplitString(params, '|');
    int count = items.length;
    if(count == 0) {
      return null;
    }

    try {
      Method add = p.getClass().getMethod("addSeparator", (Class[])null);
      for(int i=0;i!=count;i++) {
        String item_str = items[i];
        if(item_str.equals("-")) {
          add.invoke(p, (Object[])null);
        } else {
          JMenuItem jmi = new JMenuItem();
          // A leading "!" disables the item and is stripped from the displayed text.
          if(item_str.charAt(0) == '!') {
            item_str = item_str.substring(1);
            jmi.setEnabled(false);
          }
          jmi.setText(item_str);
          if(font != null) jmi.setFont(font);
          jmi.addActionListener(listener);
          p.add(jmi);
        }
      }
    } catch(Exception ex) {
      return null;
    }
    return p;
  }

  /**
   * <code>JPopupMenu</code> または <code>JMenu</code> のコンポーネントにアクションコマンドを設定する
   * @param params '|' 区切りのアクションコマンド列
   * @param jcomp コンポーネント（<b>JPopupMenu</b> でも <b>JMenu</b> でも可）
   */
  public static void SetJMenuItemActionCommandsByParams(String params, JComponent jcomp) {
    String []items = SplitString(params, '|');
    int count = items.length;
    // A single empty entry means no commands were given, so nothing is changed.
    if( count == 1 ) {
      if( items[0].length() == 0 ) {
        return;
      }
    }

    boolean isPopupMenu = jcomp instanceof JPopupMenu;

    for(int i=0;i<count;i++ ) {
      String param = items[i];
      if(param.equals("-"))
        continue;
      // Index i counts separators too, because separators occupy component slots. The command list
      // must therefore mirror the item list exactly, with "-" at the same positions.
      JMenuItem jmi = isPopupMenu ? (JMenuItem)jcomp.getComponent(i) : ((JMenu)jcomp).getItem(i);
      jmi.setActionCommand(param);
    }
  }

  /**
   * ラジオボタンモードの JPopupMenu を構築する
   * @param params '|' 区切りの文字列
   * @param f 各メニュー項目のフォント
   * @param listener ActionListener オブジェクト
   * @return 構築した JPopupMenu オブジェクト
   */
  public static JPopupMenu CreateJRadioButtonPopupByParams(String params, Font f, ActionListener listener) {
    // CJRB returns null when the split yields no items, so this cast can return null.
    return (JPopupMenu)CJRB(params, new JPopupMenu(), f, listener);
  }

  public static JMenu CreateJRadioButtonMenuByParams(String params, Font f, ActionListener listener) {
    return (JMenu)CJRB(params, new JMenu(), f, listener);
  }

  /**
   * @param p 詰め込みコンテナ
   */
  private static JComponent CJRB(String params, JComponent p, Font font, ActionListener listener) {
    String []items = SplitString(params, '|');
    int count = items.length;
    if(count == 0) {
      return null;
    }
    // All radio items share one ButtonGroup, so selecting one clears the others.
    ButtonGroup bg = new ButtonGroup();
    for(int i=0;i<count;i++) {
      String item_str = items[i];
      JRadioButtonMenuItem jr = new JRadioButtonMenuItem();
      // Only one prefix is recognised per item: "@" selects it, otherwise "!" disables it. "@!x"
      // is shown as "!x".
      char first = item_str.charAt(0);
      if(first == '@') { // 選択
        item_str = item_str.substring(1);
        jr.setSelected(true);
      } else if(first == '!') { // 無効
        item_str = item_str.substring(1);
        jr.setEnabled(false);
      }
      jr.setText(item_str);
      if(font != null) jr.setFont(font);
      jr.addActionListener(listener);
      p.add(jr);
      bg.add(jr);
    }
    return p;
  }

  /**
   * JMenuBar を構築する
   * @param bar NULL の時は JMenuBar が新規生成される
   * @param params '\0' 区切りのメニュー定義文字列
   * @param listener ActionListener オブジェクト
   * @return 構築した JMenuBar オブジェクト
   */
  public static JMenuBar BuildJMenuBarByParams(JMenuBar bar, String params, ActionListener listener) {
    // Each '\0'-separated entry must have three '\n' lines: title, item list and command list. For
    // example "File\nOpen|-|Exit\nopen|-|exit" adds a File menu whose Open and Exit items carry
    // "open" and "exit".
    String []array = SplitString(params, '\0');
    int count = array.length;
    if(count == 0) return null;
    if(bar == null)
      bar = new JMenuBar();
    for(int i=0;i<count;i++) {
      String []param = SplitString(array[i], '\n');
      JMenu menu = SwingUIModule.CreateJMenuByParams(param[1], null, listener);
      menu.setText(param[0]);
      bar.add(menu);
      // The third line is always read, so it must be present even when it is empty.
      if(param[2].length() != 0) // 空文字列の場合は設定しない
        SwingUIModule.SetJMenuItemActionCommandsByParams(param[2], menu);
    }
    return bar;
  }

  /**
   * JMenuBar を構築する
   * @param params c 区切りのメニュー定義文字列
   * @param c セパレータ文字
   * @param listener ActionListener オブジェクト
   * @return 構築した JMenuBar オブジェクト
   */
  public static JMenuBar BuildJMenuBarByParamsEx(String params, char c, ActionListener listener) {
    String []array = SplitString(params, c);
    int count = array.length;
    if(count == 0) return null;
    JMenuBar bar = new JMenuBar();
    for(int i=0;i<count;i++) {
      String []param = SplitString(array[i], '\n');
      JMenu menu = SwingUIModule.CreateJMenuByParams(param[1], null, listener);
      menu.setText(param[0]);
      bar.add(menu);
      // Here a two-line entry (title and items only) is allowed and skips the action commands.
      if(param.length != 2)
        SwingUIModule.SetJMenuItemActionCommandsByParams(param[2], menu);
    }
    return bar;
  }

  /**
   * アクセラレータを設定する
   * @param params メニューのインデックス，メニュー項目のインデックス列，キーストローク列（改行区切り）
   */
  public static void SetAcceleratorTo(JMenuBar bar, String params) {
    // Expects exactly three lines: the menu index, '|'-separated item indices, and '|'-separated
    // keystroke strings. "0\n0|2\nctrl O|ctrl Q" gives items 0 and 2 of menu 0 these shortcuts;
    // any other line count makes the call do nothing.
    String []params_array = SplitString(params, '\n');
    if(params_array.length != 3)
      return;
    String []menu_item_indices = SplitString(params_array[1], '|');
    String []keywords = SplitString(params_array[2], '|');
    JMenu menu = bar.getMenu(QON.parseInt(params_array[0]));
    // Item indices count separators, as in getItem. The keystroke list must have at least as many
    // entries as the index list.
    for(int i=menu_item_indices.length-1;i>=0;--i ) {
      JMenuItem mi = menu.getItem(QON.parseInt(menu_item_indices[i]));
      // KeyStroke.getKeyStroke returns null for a string it cannot parse, and setting a null
      // accelerator removes the shortcut.
      mi.setAccelerator(KeyStroke.getKeyStroke(keywords[i]));
    }
  }

  /**
   * 指定したファイルから ImageIcon を生成する
   * @param path_str ImageIcon を生成するパス（スラッシュ区切りで指定）
   * @return 生成された ImageIcon オブジェクトを返す
   */
  public static Icon CreateImageIcon(String path_str) {
    // システムのクラスローダを使う
    URL imgURL = ClassLoader.getSystemResource(path_str);
    // Resources on the system class path take priority; only when none is found is the path
    // resolved against the user's working directory.
    if(imgURL == null) {
      // カレントからの相対パスを使用
      try {
        imgURL = URLUtility.CreateURLByUserDir(path_str);
      } catch(MalformedURLException ex) {
      }
    }

    if(imgURL != null) {
      return new ImageIcon(imgURL);
    } else {
      return null;
    }
  }

  /**
   * 指定したファイル群から ImageIcon を生成する
   * @param cat_params ImageIcon を生成するパス群（'|' 区切りで指定）
   * @return 生成された ImageIcon オブジェクトの配列を返す（指定したファイルが読み込めない要素は NULL）
   */
  public static Icon[] CreateImageIcons(String cat_params) {
    // Each entry gives an array slot: "-" and unresolvable paths both leave null. Callers such as
    // CreateIconToolBarByParams turn every null into a separator.
    String []params = SplitString(cat_params, '|');
    int count = params.length;
    if(count == 0) {
      return null;
    }
    Icon []arry = new Icon[count];
    for(int i=0;i!=count;i++) {
      String path_str = params[i];
      char c = path_str.charAt(0);
      if(c == '-') {
        arry[i] = null; // セパレータ指定
        continue;
      }

      // "!" is stripped only to resolve the path; the caller checks the raw string itself to
      // disable the matching button.
      if(c == '!')
        path_str = path_str.substring(1);

      // システムのクラスローダを使う
      URL imgURL = ClassLoader.getSystemResource(path_str);

      if(imgURL == null) {
        // カレントからの相対パスを使用
        try {
          imgURL = URLUtility.CreateURLByUserDir(path_str);
        } catch(MalformedURLException ex) {
        }
      }

      if(imgURL != null) {
        arry[i] = new ImageIcon(imgURL);
      } else {
        arry[i] = null;
      }
    }

    return arry;
  }

  /**
   * IIconManager を使用してコマンド群からアイコンを取り出す
   * @param cat_params コマンド群
   * @param mgr IIconManager
   * @return 分割したコマンドと抽出したアイコンの配列を保持する SIPlaceholder
   */
  static SIPlaceholder SplitAndExtractIcons(String cat_params, IIconManager mgr) {
    // Entries are icon keys for the manager. The returned placeholder keeps the unstripped
    // strings, so the "!" prefix is still visible to the caller.
    String []params = SplitString(cat_params, '|');
    int count = params.length;
    if(count == 0) {
      return null;
    }
    Icon []arry = new Icon[count];
    for(int i=0;i!=count;i++) {
      String path_str = params[i];
      char c = path_str.charAt(0);
      if(c == '-') {
        arry[i] = null; // セパレータ指定
        continue;
      }

      if(c == '!')
        path_str = path_str.substring(1);

      // mgr must be non-null here, unlike CreateJMenuItemsEx, which tolerates a null manager.
      arry[i] = mgr.getIcon(path_str);
    }
    SIPlaceholder ph = new SIPlaceholder();
    ph.items = params;
    ph.icons = arry;
    return ph;
  }

  public static JToolBar CreateIconToolBarByParams(String cat_params,
      int toolbar_margin, int button_margin, ActionListener listener) {

    // Sections are icon paths, action commands and optional tooltips, split by '\n' and aligned by
    // index. For example "a.png|-|b.png\nopen|-|save\nOpen|-|Save" builds two buttons and a
    // separator.
    String []cat_param_ary = SplitString(cat_params, '\n');
    if(cat_param_ary.length < 2)
      return null;
    String []tooltips = null;
    if(cat_param_ary.length == 3) {
      tooltips = SplitString(cat_param_ary[2], '|');
    }

    JToolBar toolbar = new JToolBar();
    toolbar.setMargin(
        new Insets(toolbar_margin, toolbar_margin, toolbar_margin, toolbar_margin));

    Icon []arry = CreateImageIcons(cat_param_ary[0]);
    String []actionCommands = SplitString(cat_param_ary[1], '|');
    String []cs = SplitString(cat_param_ary[0], '|');
    Insets i = new Insets(button_margin, button_margin, button_margin, button_margin);
    for(int j=0;j!=arry.length;j++) {
      Icon ic = arry[j];
      // A null icon becomes a separator whether the entry was "-" or an image that could not be
      // found.
      if(ic == null) {
        toolbar.addSeparator();
        continue;
      }

      JButton button = new JButton(null, ic);
      // The disable flag comes from the raw path string, because CreateImageIcons dropped it from
      // the icon lookup.
      if(cs[j].charAt(0) == '!') {
        button.setEnabled(false);
      }

      button.setActionCommand(actionCommands[j]);
      button.addActionListener(listener);
      button.setMargin(i);
      if(tooltips != null) {
        button.setToolTipText(tooltips[j]);
      }
      toolbar.add(button, null);
    }
    return toolbar;
  }

  /**
   * マネージャを使用する
   */
  public static JToolBar CreateIconToolBarByParamsEx(String cat_params,
      int toolbar_margin, int button_margin, ActionListener listener,
      IIconManager mgr) {
    // Sections are a single '|' list of commands, which also serve as icon keys, and optional
    // tooltips. Tooltip entries align with commands by index, separators included.
    String []cat_param_ary = SplitString(cat_params, '\n');
    if(cat_param_ary.length < 1)
      return null;
    String []tooltips = null;
    if(cat_param_ary.length == 2) {
      tooltips = SplitString(cat_param_ary[1], '|');
    }

    SIPlaceholder ph = SplitAndExtractIcons(cat_param_ary[0], mgr);
    Icon []arry = ph.icons;
    String []actionCommands = ph.items;

    JToolBar toolbar = new JToolBar();
    toolbar.setMargin(
        new Insets(toolbar_margin, toolbar_margin, toolbar_margin, toolbar_margin));

    Insets i = new Insets(button_margin, button_margin, button_margin, button_margin);
    for(int j=0;j!=arry.length;j++) {
      Icon ic = arry[j];
      if(ic == null) {
        toolbar.addSeparator();
        continue;
      }

      String cmd_str = actionCommands[j];
      JButton button = new JButton(null, ic);
      // The "!" prefix both disables the button and is removed from the command the listener will
      // receive.
      if(cmd_str.charAt(0) == '!') {
        button.setEnabled(false);
        cmd_str = cmd_str.substring(1);
      }

      button.setActionCommand(cmd_str);
      button.addActionListener(listener);
      button.setMargin(i);
      if(tooltips != null) {
        button.setToolTipText(tooltips[j]);
      }
      toolbar.add(button, null);
    }
    return toolbar;
  }

  /**
   * パラメータ文字列からボタン群を生成する
   * @param c 詰め込み先
   * @param labels ボタンのラベルを格納する '|' 区切りの文字列（先頭の “!” でボタンを無効にできる）
   * @param actionCommands ボタンのアクションコマンドを格納する '|' 区切りの文字列。対応するアクションコマンドがない時は NULL
   * @param listener ActionListener オブジェクト
   * @return 生成された AbstractButton[] を返す
   */
  public static AbstractButton[] CreateJButtonByParams(JComponent c,
      String labels, String actionCommands, ActionListener listener) {

    String []labels_array = SplitString(labels, '|');

    String []actionCommands_array = null;
    if(actionCommands != null) {
      // Strings of two characters or fewer are treated as no commands. The buttons then keep
      // Swing's default, which reports the button text as the action command.
      if(actionCommands.length() > 2) {
        // 有効性を判定
        actionCommands_array = SplitString(actionCommands, '|');
      }
    }

    int count = labels_array.length;
    AbstractButton []array = new AbstractButton[count];
    for(int i=0;i!=count;i++) {
      String s = labels_array[i];
      JButton button = new JButton();
      if(s.charAt(0) == '!') {
        s = s.substring(1);
        button.setEnabled(false);
      }

      button.setText(s);
      button.addActionListener(listener);
      // When commands are used they align with labels by index and must be at least as many.
      if(actionCommands_array != null)
        button.setActionCommand(actionCommands_array[i]);
      c.add(button);
      array[i] = button;
    }

    return array;
  }

  /**
   * Carries the split strings and their icons from SplitAndExtractIcons at matching indices; a
   * null icon marks a separator.
   */
  final static class SIPlaceholder {
    String []items;
    Icon []icons;
  }

  /**
   * 情報ポップアップを生成する。
   * @see JWindow
   * @param message メッセージ本体
   * @param args メッセージ本体に対する置換引数
   * @param parent 親コンテナ
   * @return 生成した情報ポップアップ（JWindow オブジェクト）を返す
   */
  public static JWindow PopupInfomation(String message, Object []args, Container parent) {
    // The two short overloads fix the timeout at 4000 milliseconds.
    return PopupInfomation(message, args, parent, 4000, false);
  }

  public static JWindow PopupInfomation(String message, Object []args, Container parent, boolean enableForceDispose) {
    return PopupInfomation(message, args, parent, 4000, enableForceDispose);
  }


  /**
   * 情報ポップアップを生成する。
   * @param message メッセージ本体
   * @param args メッセージ本体に対する置換引数
   * @param parent 親コンテナ
   * @param timeMillis ウィンドウ表示用タイムアウト時間（指定時間を過ぎれば自動的にポップアップは消える）
   * @param enable_force_dispose 常に破棄可能にするならば TRUE
   * @return 生成した情報ポップアップ（JWindow オブジェクト）を返す
   */
  public static JWindow PopupInfomation(String message, Object []args,
      Container parent, int timeMillis, boolean enable_force_dispose) {
    return PopupInfomation(Utility.Format(message, args), parent, timeMillis, enable_force_dispose);
  }

  /**
   * 情報ポップアップを生成する。
   * @param message メッセージ本体
   * @param parent 親コンテナ
   * @param timeMillis ウィンドウ表示用タイムアウト時間（指定時間を過ぎれば自動的にポップアップは消える）
   * @param enable_force_dispose 常に破棄可能にするならば TRUE
   * @return 生成した情報ポップアップ（JWindow オブジェクト）を返す
   */
  public static JWindow PopupInfomation(String message, final Container parent, final int timeMillis, boolean enable_force_dispose) {
    // The popup is owned by parent itself when it is a Window, otherwise by the top window found
    // from it, and is centred on that window.
    Window target = null;
    if(parent instanceof Window)
      target = (Window)parent;
    else
      target = FindTopWindow(parent);
    final IPopupInfoOwner owner = parent instanceof IPopupInfoOwner ? (IPopupInfoOwner)parent : null;
    // A timeout of -1 is passed on as a constructor flag to the window.
    final SimpleInfomaionWindow jwin = new SimpleInfomaionWindow(target, timeMillis == -1); // -1 の時は常時表示
    jwin.setInfomationText(message, enable_force_dispose);

    jwin.pack();
    ToCenterByWindow(jwin, target); // 親からみて中央に配置
    // For zero or negative timeouts no thread is started; this method then neither shows nor
    // disposes the window, and the caller must do both with the returned JWindow.
    if(timeMillis > 0) {
      new Thread( "Popup-Infomation-Thread" ) {
        public void run() {
          try {
            if(owner != null) {
              // beforeVisible runs on the background thread, not on the event thread.
              owner.beforeVisible(jwin);
            }
            // Shown on the event thread; dispose below hands itself to that thread too.
            SwingUtilities.invokeAndWait(new Runnable() { public void run() { jwin.setVisible(true); } });
            // The sleep runs on the background thread, so the event thread stays free while the
            // popup is visible.
            Thread.sleep(timeMillis);
          } catch(Exception ex) {
            ex.printStackTrace();
            return;
          } finally {
            // Because this is in finally, beforeDispose and dispose also run after an interrupted
            // sleep or a failed show.
            if(owner != null) {
              owner.beforeDispose(jwin);
            }
            jwin.dispose();
          }
        }
      }.start();
    }

    return jwin;
  }

  public interface IPopupInfoOwner {
    public void beforeVisible(JWindow jwin);
    public void beforeDispose(JWindow jwin);
  }

  /**
   * 内部で用いる簡単な仕様の FileFilter 実装
   */
  final static class SharedFilter extends FileFilter implements IFileFilterEx {
    /**
     * The extension list starts null, and accept treats that as matching no file.
     */
    String desc = "text format file.";
    String []ex_arry;

    public FileFilter toFileFilter() {
      return this;
    }

    /**
     * ファイルの拡張子による許可判定
     * @return ディレクトリの場合、または拡張子がマッチする場合のみ TRUE を返す
     */
    public boolean accept(File file) {
      // Directories always pass, so the file chooser can still navigate. Null files and files
      // without an extension are rejected.
      if(file!=null) {
        if(file.isDirectory())
          return true;
        String s = MultiFileFilter.GetExtension(file);
        // Extensions are compared with equals, so case matters and each entry must be in the form
        // GetExtension returns.
        if(ex_arry!=null && s!=null) {
          int limit = ex_arry.length;
          while(limit-->0) {
            if(s.equals(ex_arry[limit]))
              return true;
          }
        }
      }
      return false;
    }

    /**
     * このフィルタの説明文字列を返す
     */
    public String getDescription() {
      return desc;
    }

    /**
     * 説明文字列をセットする
     */
    public void setDescription(String s) {
      desc = s;
    }

    /**
     * 許可する拡張子をセットする
     *
     * @param s_arry String 型の配列のとき、その配列オブジェクトをそのまま利用する。<br/>
     * String の場合は、文字列表現から String 型の配列に変換（'|' で区切られる）して利用する。
     * @see com.selsadex.afx.UIModule#SplitString
     * @see com.selsadex.io.MultiFileFilter
     */
    public void setExtensions(Object s_arry) {
      // An array argument is stored as given and not copied, so later changes to it affect the
      // filter. Other argument types leave the current list unchanged.
      if(s_arry instanceof String[]) {
        ex_arry = (String[])s_arry;
      } else if(s_arry instanceof String) {
        ex_arry = SplitString( (String)s_arry, '|' );
      }
    }

    /**
     * Returns the stored array itself, or null if none was set.
     */
    public String [] getExtensions() {
      return ex_arry;
    }
  }

  /**
   * Lets SharedFilter be handled through a small interface; toFileFilter gives back the Swing
   * FileFilter that JFileChooser needs.
   */
  public static interface IFileFilterEx {
    public boolean accept(File file);

    /**
     * このフィルタの説明文字列を返す
     */
    public String getDescription();

    /**
     * 説明文字列をセットする
     */
    public void setDescription(String s);

    /**
     * 許可する拡張子をセットする
     *
     * @param s_arry String 型の配列のとき、その配列オブジェクトをそのまま利用する。<br/>
     * String の場合は、文字列表現から String 型の配列に変換（'|' で区切られる）して利用する。
     * @see com.selsadex.afx.UIModule#SplitString
     * @see com.selsadex.io.MultiFileFilter
     */
    public void setExtensions(Object s_arry);

    public String [] getExtensions();
    public FileFilter toFileFilter();
  }
}
