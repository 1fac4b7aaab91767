/*
 * Static AWT helpers that share one default Toolkit. They center and size windows, measure
 * strings, and turn "|"-separated specs into popup menus, menus and choices. Images are loaded
 * from streams, URLs or zip entries by reading their bytes and passing them to
 * CreateImageFromBytes, which waits until the image has a width. When the bytes can't be read, the
 * loaders fall back to the error image from err.gif beside this class. The single-image
 * WaitForImage reuses one shared holder array under its lock.
 */
package com.selsadex.afx;

import com.selsadex.util.IOUtility;

import java.awt.AWTEvent;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.image.ImageObserver;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.SwingUtilities;

public class UIModule 
{
	public static final Toolkit g_CURRENT_KIT;
	
	static
	{
		g_CURRENT_KIT = Toolkit.getDefaultToolkit();
	}
	
	private static final Image[] IMG_HOLDER;
	
	static 
	{
		// When a security manager denies access to the system queue, EQ stays null, and
		// IsEventQueueEnable reports false.
		EventQueue eq = null;
		try
		{
			eq = g_CURRENT_KIT.getSystemEventQueue();
		}
		catch(SecurityException e) {
		}
		EQ = eq;
		
		IMG_HOLDER = new Image[1];
	}
	
	private static final EventQueue EQ;
	
	
	public static boolean IsEventQueueEnable()
	{
		return EQ != null;
	}
	
	public static void NotifyEvent(AWTEvent e) 
	{
		// Posts e for later dispatch on the event thread. EQ must be non-null, so callers check
		// IsEventQueueEnable first.
		EQ.postEvent(e); 
	}
	
	public static void ToCenterScreen(Object obj) {
		ToCenterByWindow(obj, null);
	}
	
	/**
	 * Only a Window is moved; any other object is ignored. The size is clipped to the reference
	 * area just to compute the position. Example: a 400x300 window on an owner at (100,50) sized
	 * 800x600 goes to (300,200).
	 */
	public static void ToCenterByWindow(Object obj, Window owner) 
	{
		if (obj instanceof Window) 
		{
			Window w = (Window)obj;
			Dimension s = null;
			
			Point bound = null;
			if (owner == null) {
				s = g_CURRENT_KIT.getScreenSize();
			}
			else {
				s = owner.getSize();
				bound = owner.getLocation();
			}
			
			Dimension size = w.getSize();
			
			
			if (size.height > s.height) {
				size.height = s.height;
			}
					
			if (size.width > s.width) {
				size.width = s.width;
			}
			
			if (bound != null) {
				bound.x = bound.x + ((s.width - size.width) / 2);
				bound.y = bound.y + ((s.height - size.height) / 2);
			}
			else {
				int x = (s.width - size.width) / 2;
				int y = (s.height - size.height) / 2;
				bound = new Point(x, y);
			}
			
			w.setLocation(bound);
		}
	}
	
	/**
	 * Leaves an offset margin on every side: offset 20 on a 1920x1080 screen gives bounds
	 * (20,20,1880,1040).
	 */
	public static void BoundsWindowByScreen(Window w, int offset) {
		Dimension ds = GetScreenSize();
		w.setBounds(offset, offset, ds.width - (offset * 2), ds.height - (offset * 2));
	}
	
	public static int GetStringWidth(Graphics g, String txt) {
		return SwingUtilities.computeStringWidth(g.getFontMetrics(), txt);
	}
	
	public static int GetStringWidth(Font f, String txt) {
		return g_CURRENT_KIT.getFontMetrics(f).stringWidth(txt);
	}

	/**
	 * Empty pieces are kept: "a||b" gives {"a","","b"}, and a trailing delimiter gives a trailing
	 * empty string. The delimiter count from CountChar fixes the array size, and the loop stops
	 * once the last delimiter is passed.
	 */
	public static String[] SplitString(String src, char delim)
	{
		if ( src == null )
			return new String[0];

		int len;
		String result[];
		int index1;
		int index2;
		int i;

		len = CountChar(src, delim);
		// No delimiter, including an empty src, gives src as the only element.
		if ( len == 0 )
		{
			result = new String[1];
			result[0] = src;
			return result;
		}
		
		result = new String[len + 1];

		index1 = 0;
		index2 = 0;
		i = 0;
		while (true)
		{
			if ( src.charAt(index1) == delim)
			{
				result[i] = src.substring(index2, index1);
				index2 = index1 + 1;
				i++;
				if ( i >= len )
				{
					result[i] = src.substring(index2);
					break;
				}
			}

			index1++;
		}

		return result;
	}
	
	public static int CountChar(String src, char what)
	{
		int n;
		int len;

		n = 0;

		len = src.length();
		while ( len > 0 )
		{
			if (src.charAt(--len) == what)
				n++;
		}

		return n;
	}
	
	public static Dimension GetScreenSize()
	{
		return g_CURRENT_KIT.getScreenSize();
	}
	
	/**
	 * Each piece becomes a MenuItem wired to action, and "-" becomes a separator. Only a null
	 * items string returns null, since SplitString otherwise gives at least one piece.
	 */
	public static PopupMenu CreatePopupByParams(String items, Font f, ActionListener action)
	{
		String[] menuItems;
		MenuItem item;
		PopupMenu pop;

		menuItems = SplitString(items, '|');
		if ( menuItems.length == 0 )
			return null;

		pop = new PopupMenu();
		for (String menuItem : menuItems) {
			if (menuItem.equals("-")) {
				pop.addSeparator();
			}
			else {
				item = new MenuItem(menuItem);
				if (f != null)
					item.setFont(f);
				item.addActionListener(action);
				pop.add(item);
			}
		}

		return pop;
	}
	
	/**
	 * Gives piece i as the action command to item i and skips "-" pieces. pop must be built from
	 * the same spec so that indices match.
	 */
	public static void SetMenuItemActionCommandsByParams(String items, PopupMenu pop)
	{
		String[] menuItems;
		String str;
		int n, i;

		menuItems = SplitString(items, '|');
		if ( menuItems.length == 0 )
			return;

		n = menuItems.length;
		for ( i = 0; i < n; i++ ) {
			if ((str = menuItems[i]).equals("-") == false)
			{
				pop.getItem(i).setActionCommand(str);
			}
		}
	}
	
	public static Menu CreateMenuByParams(String items, Font f, ActionListener action)
	{
		String[] menuItems;
		Menu menu;
		MenuItem i;

		menuItems = SplitString(items, '|');
		if ( menuItems.length == 0 )
			return null;

		menu = new Menu();
		for (String menuItem : menuItems) {
			if (menuItem.equals("-"))
				menu.addSeparator();
			else {
				i = new MenuItem(menuItem);
				if ( f != null )
					i.setFont(f);
				i.addActionListener(action);
				menu.add(i);
			}
		}

		return menu;
	}
	
	/**
	 * Here "-" has no special meaning, so every piece, empty ones included, becomes an entry.
	 */
	public static Choice CreateChoiceByParams(String str, Font f, ItemListener l)
	{
		String[] strs;
		Choice result;

		strs = SplitString(str, '|');
		if ( strs.length == 0 )
			return null;

		result = new Choice();
		result.addItemListener(l);
		if ( f != null )
			result.setFont(f);
		for (String chItem : strs)
			result.add(chItem);
		
		return result;
	}
	
	/**
	 * Starts at the parent of c, so c itself is never returned even if it is a Window. null comes
	 * back when no ancestor is a Window.
	 */
	public static Window FindTopWindow(Container c)
	{
		if (c != null) {
			do {
				if ((c = c.getParent()) instanceof Window) {
					return (Window)c;
				}
			} while (c != null);
		}
		
		return null;
	}
	
    /**
     * Polls every 100 ms while holding c's lock until the image reports a width; c must not be
     * null and interrupts are ignored. Bytes that can't be decoded give null.
     */
    public static Image CreateImageFromBytes(byte[] d, Component c) 
    {
		Image i = g_CURRENT_KIT.createImage(d);
		// Starts decoding at the natural size, with -1 for width and height, and reports progress
		// to c.
		g_CURRENT_KIT.prepareImage(i, -1, -1, c);
	 	synchronized (c) 
		{
			while (i.getWidth(c) < 0) {
				// A failed decoding never gives a width.
				if ((g_CURRENT_KIT.checkImage(i, -1, -1, c) & (ImageObserver.ERROR | ImageObserver.ABORT)) != 0)
					return null;
				c.notifyAll();
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) { }
			}
		}	
		
		return i;
    }
	
	/**
	 * Wraps image in the shared IMG_HOLDER array, so concurrent callers take turns on its lock.
	 * The slot is cleared afterwards so the holder keeps no reference. The result is the same
	 * image, or null when loading failed.
	 */
	public static final Image WaitForImage(Image image, Component c)
	{
		Image[] imgs;
		boolean fail;

		imgs = IMG_HOLDER;
		synchronized ( imgs )
		{
			imgs[0] = image;
			if ( WaitForImage(imgs, c) == null )
				fail = true;
			else
				fail = false;
			imgs[0] = null;

			if ( fail )
				image = null;
			
			return image;
		}
	}
	
	/**
	 * Registers every image under id 0 and blocks until all of them finish. Only img[0] is checked
	 * for a width and height. A null or empty array, an interrupt, or a failed first image gives
	 * null.
	 */
	public static final Image[] WaitForImage(Image[] imgs, Component c)
	{
		int n;
		Image img[];
		MediaTracker mt;

		img = imgs;
		if ( img == null )
			return null;

		n = img.length;
		if ( n == 0 )
			return null;

		try {
			mt = new MediaTracker(c);
			while ( n > 0 ) {
				n--;
				mt.addImage(img[n], 0);
			}
			
			mt.waitForID(0);

			if ( (img[0].getWidth(null) < 0) || (img[0].getHeight(null) < 0) )
				throw new Exception();
		}
		catch (Exception e) {
			img = null;
		}

		return img;
	}
	
	/**
	 * Any failure while opening the URL, including a null url, gives null rather than the error
	 * image.
	 */
	public static Image LoadImage(URL url, Component c)
	{
		try {
			return LoadImage(url.openStream(), c);
		}
		catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Reads the whole stream in 512-byte chunks. The stream is closed, and an I/O error yields the
	 * error image.
	 */
	public static Image LoadImage(InputStream is, Component c)
	{
		Image image = null;
		
		byte[] buf = new byte[512];
		byte[] binary = null;
		// 8096 is only the starting size; the output stream grows as needed.
		ByteArrayOutputStream os = new ByteArrayOutputStream(8096);
		
		
		int n;
		try
		{
			while( (n = is.read(buf, 0, 512)) != -1 ) {
				os.write(buf, 0, n) ;
			}
			
			binary = os.toByteArray();
			os.close() ;
			is.close() ;
		}
		catch( IOException e ) {
			binary = null;
			try { is.close(); } catch (IOException ignored) { }
		}	
		finally 
		{
			// Runs on both paths. binary is null after a read error, which selects the error
			// image.
			if (binary == null)
				image = ErrImg(c);
			else
				image = CreateImageFromBytes(binary, c);
		}

		return image;
	}
	
	public static Image LoadImageFromZip(URL url, String name, Component c)
	{
		Image image = null;
		byte[] binary = IOUtility.ReadStreamFromZip(url, name);
		
		// No bytes from the zip read leads to the error image.
		if ( binary == null ) {
			image = ErrImg(c);
		}
		else {
			image = CreateImageFromBytes(binary, c);
		}
		
		return image;
	}
	
	/**
	 * Decodes err.gif, resolved relative to this class, scales it to 22x22 and waits for the
	 * scaled copy. Any failure gives null, so a loader can still return null.
	 */
	protected static Image ErrImg(Component c)
	{
		Image result = null;
		try 
		{
			byte[] d = IOUtility.ReadFitfullyAsBinary(UIModule.GetClassByLiteral("com/selsadex/afx/UIModule").getResource("err.gif"));
			Image i = CreateImageFromBytes(d, c);
			
			result = WaitForImage(i.getScaledInstance(22,22, Image.SCALE_SMOOTH),c);
		} 
		catch (Exception ex) {
			
		}

		return result;
	}
	
	/**
	 * Slashes become dots before loading, and an unknown name gives null.
	 */
	private static Class GetClassByLiteral(String name)
	{
		try {
			return Class.forName(name.replace('/', '.'));
		}
		catch (ClassNotFoundException e) {
			return null;
		}
	}

}
