/*
 * Tests that DropTargetDelegate puts a drop target on a component and hands dropped data to a
 * consumer. Drop builds a drop event that overrides its transfer methods, so no real drag session
 * is needed. completed records what the delegate reports to dropComplete.
 */
package com.selsadex.dnd;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

public class DropTargetDelegateTest
{
	/** A drop as the drag and drop system delivers it, carrying the given data. */
	static DropTargetDropEvent Drop(DropTargetDelegate d, Transferable data, boolean[] completed)
	{
		// The event uses the delegate's own drop target context, so it is delivered as that
		// target's drop.
		return new DropTargetDropEvent(d.getDropTarget().getDropTargetContext(), new Point(1, 1),
			DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY)
		{
			public boolean isDataFlavorSupported(DataFlavor f) { return data.isDataFlavorSupported(f); }
			public Transferable getTransferable() { return data; }
			// Accepting does nothing because there is no real drag session behind the event.
			public void acceptDrop(int action) {}
			public void dropComplete(boolean ok) { completed[0] = ok; }
		};
	}

	@Test
	public void handsTheDroppedDataOfAnAcceptedFlavorToItsPlace()
	{
		List<Object> dropped = new ArrayList<Object>();
		JLabel target = new JLabel("drop here");
		DropTargetDelegate d = DropTargetDelegate.NewInstance(target, dropped::add);
		assertSame(target.getDropTarget(), d.getDropTarget());
		// After stringFlavor is registered, a string drop passes the extracted text "payload" to
		// the consumer.
		d.addDataFlavors(new DataFlavor[] { DataFlavor.stringFlavor });

		boolean[] completed = { false };
		d.drop(Drop(d, new StringSelection("payload"), completed));
		assertEquals("[payload]", dropped.toString());
		assertTrue(completed[0]);

		Transferable other = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] { DataFlavor.imageFlavor }; }
			public boolean isDataFlavorSupported(DataFlavor f) { return f.equals(DataFlavor.imageFlavor); }
			public Object getTransferData(DataFlavor f) { return null; }
		};
		// An image drop is not of a registered flavour, so the consumer receives the Transferable
		// itself instead of extracted data.
		d.drop(Drop(d, other, completed));
		assertSame(other, dropped.get(1));
	}
}
