package com.selsadex;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

/** Test helpers for driving Swing windows from code. */
public final class Gui
{
	public static <T> List<T> All(Component c, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				found.addAll(All(child, type));
		return found;
	}

	/** The first button in c whose text is the given one. */
	public static javax.swing.AbstractButton Button(Component c, String text)
	{
		for (javax.swing.AbstractButton b : All(c, javax.swing.AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	public static void OnEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	public static void WaitFor(String what, BooleanSupplier condition) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	/** Waits for a showing window that the predicate accepts. */
	public static Window Showing(Predicate<Window> which) throws Exception
	{
		Window[] found = new Window[1];
		WaitFor("a window", () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && which.test(w))
					return (found[0] = w) != null;
			return false;
		});
		return found[0];
	}

	/** Runs the action on another thread after the first window the predicate accepts shows. */
	public static Thread Later(Predicate<Window> which, java.util.function.Consumer<Window> action)
	{
		Thread t = new Thread(() -> {
			try {
				Window w = Showing(which);
				SwingUtilities.invokeLater(() -> action.accept(w));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}
}
