/*
 * Registers an AWT drop target on a component, lets only drags offering one of an accepted list of
 * data flavors through, and passes dropped data to an IDropTargetPlace callback. setAcceptTypes
 * turns bit flags into flavors looked up by native format name in a flavor map loaded once and
 * shared statically, then appends them through addDataFlavors. dragEnter and dragOver reject drags
 * whose flavors are not on the list. drop reads the data in the highest-priority flavor it
 * supports and hands it to onDrop. Create instances with NewInstance so drop_target exists before
 * setAcceptTypes reads its flavor map.
 */
package com.selsadex.dnd;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.FlavorMap;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.Map;

public class DropTargetDelegate implements DropTargetListener {

  public static final int FILE_LIST = 0x1;
  public static final int PLAIN_TEXT = 0x2;
  public static final int UNICODE_TEXT = 0x4;
  public static final int RTF_TEXT = 0x8;
  public static final int HTML_FORMAT = 0x10;

  /**
   * Covers all five flags, so unknown bits in a mode are dropped before counting.
   */
  private static final int MASK = FILE_LIST | PLAIN_TEXT | UNICODE_TEXT
      | RTF_TEXT | HTML_FORMAT;

  /**
   * Filled by the first setAcceptTypes call on any instance and reused by every later one.
   */
  private static Map JDATA_FLAVOR_MAP; // lazy init

  public interface IDropTargetPlace {
    public void onDrop(Object obj);
  }

  private DropTarget drop_target;
  private IDropTargetPlace place;
  private DataFlavor[] accept_flavors;

  public static DropTargetDelegate NewInstance(Component comp) {
    // The component itself must implement IDropTargetPlace, or this cast throws
    // ClassCastException.
    DropTargetDelegate delegate = new DropTargetDelegate((IDropTargetPlace) comp);
    delegate.drop_target = new DropTarget(comp, delegate);
    return delegate;
  }

  public static DropTargetDelegate NewInstance(Component comp, IDropTargetPlace dtp) {
    DropTargetDelegate delegate = new DropTargetDelegate(dtp);
    delegate.drop_target = new DropTarget(comp, delegate);
    return delegate;
  }

  /**
   * JVM DataFlavorMap을 얻어온다.
   *
   * @param dropTarget DropTarget
   * @return Map
   */
  private static Map GetSystemFlavorMap(DropTarget dropTarget) {
    FlavorMap fmap = dropTarget.getFlavorMap();
    // A null argument asks for every native format name the map knows, each mapped to a flavor.
    Map map = fmap.getFlavorsForNatives(null);
    return JDATA_FLAVOR_MAP = map;
  }

  private DropTargetDelegate() {
  }

  public DropTargetDelegate(IDropTargetPlace place) {
    this.place = place;
  }

  public DropTarget getDropTarget() {
    return this.drop_target;
  }

  public void setAcceptTypes(int mode) {
    Map map = JDATA_FLAVOR_MAP;
    if (map == null) {
      map = GetSystemFlavorMap(this.drop_target);
    }
    // Counts set bits to size the array; mode 0x6 gives mask 6, two set bits, cnt 2.
    int mask = mode & MASK;
    int loop = mask;
    int cnt = 0;
    while (loop != 0) {
      if ( (loop & 0x1) != 0) {
        cnt++;
      }
      loop = loop >> 1;
    }
    if (cnt == 0) {
      return;
    }
    // Filled from the end backward, so with mode 0x6 PLAIN_TEXT lands at index 1 and UNICODE_TEXT
    // at index 0; a name missing from the map leaves a null entry.
    DataFlavor[] flavors = new DataFlavor[cnt];
    if ( (mode & FILE_LIST) == FILE_LIST) {
      flavors[--cnt] = (DataFlavor) map.get("HDROP");
    }
    if ( (mode & PLAIN_TEXT) == PLAIN_TEXT) {
      flavors[--cnt] = (DataFlavor) map.get("TEXT");
    }
    if ( (mode & UNICODE_TEXT) == UNICODE_TEXT) {
      flavors[--cnt] = (DataFlavor) map.get("UNICODE TEXT");
    }
    if ( (mode & RTF_TEXT) == RTF_TEXT) {
      flavors[--cnt] = (DataFlavor) map.get("Rich Text Format");
    }
    if ( (mode & HTML_FORMAT) == HTML_FORMAT) {
      flavors[--cnt] = (DataFlavor) map.get("HTML Format");
    }

    addDataFlavors(flavors);
  }

  /**
   * Appends to any flavors already accepted without removing duplicates; null or empty input
   * changes nothing.
   */
  public void addDataFlavors(DataFlavor[] flavors) {
    if (flavors == null || flavors.length <= 0) {
      return;
    }
    DataFlavor[] fcurr = this.accept_flavors;
    int curr_len = (fcurr == null) ? 0 : fcurr.length;
    DataFlavor[] fnew = new DataFlavor[curr_len + flavors.length];
    if (curr_len > 0) {
      System.arraycopy(fcurr, 0, fnew, 0, curr_len);
    }
    System.arraycopy(flavors, 0, fnew, curr_len, flavors.length);
    this.accept_flavors = fnew;
  }

  private static boolean CheckSupport(DropTargetDragEvent evt, DataFlavor[] flavors) {
    if (flavors != null) {
      int len = flavors.length;
      // Scans from the last entry, so later entries win; after setAcceptTypes, lower flag bits
      // come last and take priority, e.g. FILE_LIST over text.
      for (int i = len - 1; i >= 0; i--) {
        if (evt.isDataFlavorSupported(flavors[i])) {
          return true;
        }
      }
    }
    return false;
  }

  private static DataFlavor GetDataFlavor(DropTargetDropEvent evt, DataFlavor[] flavors) {
    if (flavors != null) {
      int len = flavors.length;
      for (int i = len - 1; i >= 0; i--) {
        if (evt.isDataFlavorSupported(flavors[i])) {
          return flavors[i];
        }
      }
    }
    return null;
  }

  public void dragEnter(DropTargetDragEvent evt) {
    if (!CheckSupport(evt, accept_flavors)) {
      evt.rejectDrag();
    }
  }

  public void dragExit(DropTargetEvent evt) {

  }

  public void dragOver(DropTargetDragEvent evt) {
    if (!CheckSupport(evt, accept_flavors)) {
      evt.rejectDrag();
    }
  }

  public void dropActionChanged(DropTargetDragEvent evt) {

  }

  // @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
  public void drop(DropTargetDropEvent evt) {
    // The drop is accepted before any flavor is checked, so the transferable can be read below.
    evt.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);

    DataFlavor flavor = GetDataFlavor(evt, this.accept_flavors);

    if (flavor != null) {
      boolean done = false;
      try {
        Transferable data = evt.getTransferable();
        Object obj = data.getTransferData(flavor);
        place.onDrop(obj);
        done = true;
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      finally {
        // Runs whether reading or onDrop threw; exceptions are printed and the drop reported failed.
        evt.dropComplete(done);
      }
    }
    else {
      // With no accepted flavor supported, including when none were ever set, the callback gets
      // the raw Transferable and the drop is reported as successful.
      place.onDrop(evt.getTransferable());
      evt.dropComplete(true);
    }
  }

  /**
   * Clears references when the object is collected; it does not unregister the drop target.
   */
  protected void finalize() {
    this.drop_target = null;
    this.place = null;
    this.accept_flavors = null;
  }

}
