/*
 * Tests for the AWT helper module. They cover menus and choices built from '|'-separated strings,
 * placing windows, and finding the top window above a component. They also cover loading images
 * from files, zip entries and streams, including the fallback image used when loading fails.
 */
package com.selsadex.afx;

import static org.junit.Assert.*;

import java.awt.Choice;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Menu;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UIModuleTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void splitsAndBuildsAwtMenusFromStrings()
	{
		// An empty field between two separators is kept, so "a||b" splits into three parts.
		assertArrayEquals(new String[] { "a", "", "b" }, UIModule.SplitString("a||b", '|'));
		PopupMenu pop = UIModule.CreatePopupByParams("Open|-|Quit", null, null);
		// Commands line up with the labels, and the "-" separator still counts as an item, giving
		// a count of 3.
		UIModule.SetMenuItemActionCommandsByParams("open|-|quit", pop);
		assertEquals(3, pop.getItemCount());
		assertEquals("quit", pop.getItem(2).getActionCommand());
		Menu m = UIModule.CreateMenuByParams("A|B", null, null);
		assertEquals("B", m.getItem(1).getLabel());
		Choice c = UIModule.CreateChoiceByParams("x|y|z", null, null);
		assertEquals(3, c.getItemCount());
	}

	@Test
	public void placesWindowsAndFindsTheTopOne()
	{
		Frame owner = new Frame();
		Frame w = new Frame();
		try {
			owner.setBounds(100, 50, 400, 300);
			w.setSize(200, 100);
			UIModule.ToCenterByWindow(w, owner);
			// Centring places a 200x100 window over an owner at (100,50) sized 400x300. That gives
			// x = 100 + (400-200)/2 = 200 and y = 50 + (300-100)/2 = 150.
			assertEquals(new java.awt.Point(200, 150), w.getLocation());
			UIModule.BoundsWindowByScreen(w, 10);
			// A margin of 10 on each side leaves a width of the screen width minus 20.
			assertEquals(UIModule.GetScreenSize().width - 20, w.getWidth());

			Panel inner = new Panel();
			Panel p = new Panel();
			p.add(inner);
			owner.add(p);
			// The lookup walks up through two panels to the frame that holds them.
			assertSame(owner, UIModule.FindTopWindow(inner));
		} finally {
			owner.dispose();
			w.dispose();
		}
	}

	/**
	 * The timeout keeps a hung image load from stalling the build.
	 */
	@Test(timeout = 60000)
	public void loadsImagesFromStreamsUrlsAndZipsAndTheErrorImage() throws Exception
	{
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
		File file = tmp.newFile("i.png");
		FileOutputStream fo = new FileOutputStream(file);
		fo.write(png.toByteArray());
		fo.close();
		File zip = tmp.newFile("i.zip");
		ZipOutputStream zo = new ZipOutputStream(new FileOutputStream(zip));
		zo.putNextEntry(new ZipEntry("img/i.png"));
		zo.write(png.toByteArray());
		zo.close();

		Frame c = new Frame();
		try {
			// Reading the width 7 of the written image shows the loader returns a fully loaded
			// image.
			assertEquals(7, UIModule.LoadImage(file.toURI().toURL(), c).getWidth(c));
			assertEquals(5, UIModule.LoadImageFromZip(zip.toURI().toURL(), "img/i.png", c).getHeight(c));

			Image missing = UIModule.LoadImageFromZip(zip.toURI().toURL(), "img/none.png", c);
			assertNotNull(missing);
			// A missing zip entry gives the 22-pixel-wide fallback image instead of null, and so
			// does a stream that throws IOException.
			assertEquals(22, missing.getWidth(c));
			InputStream failing = new InputStream() {
				public int read() throws IOException { throw new IOException("broken"); }
				public int read(byte[] b, int o, int l) throws IOException { throw new IOException("broken"); }
			};
			assertEquals(22, UIModule.LoadImage(failing, c).getWidth(c));
			// Bytes that decode to no image give null, not the fallback image.
			assertNull(UIModule.LoadImage(new java.io.ByteArrayInputStream("no image".getBytes()), c));
		} finally {
			c.dispose();
		}
	}
}
