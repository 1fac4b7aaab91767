/*
 * Checks that PropertiesX reads the properties text format, writes a table that reads back the
 * same, and resolves lookups through a defaults table. Each test builds its table with the Load
 * helper or with setProperty, then asserts on lookups, size, names or printed output.
 */
package com.selsadex.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.TreeSet;

import org.junit.Test;

public class PropertiesXTest
{
	/**
	 * Decodes the text as ISO-8859-1 so each char becomes one byte, and asserts the next read
	 * gives -1, so load must consume every byte.
	 */
	private static PropertiesX Load(String text) throws Exception
	{
		PropertiesX p = new PropertiesX();
		InputStream in = new ByteArrayInputStream(text.getBytes("ISO-8859-1"));
		p.load(in);
		assertEquals(-1, in.read()); // read to the end, and left open
		return p;
	}

	@Test
	public void loadsContinuationsEscapesAndCrlfLines() throws Exception
	{
		PropertiesX p = Load("# comment\r\n! another\r\n  key1 = value one\r\nkey2:multi \\\r\n"
			+ "     line\r\nkey\\ with\\ space=\\u00e9t\\u00E9\\tx\r\nempty\r\nlast=end");
		assertEquals("value one", p.getProperty("key1"));
		assertEquals("multi line", p.getProperty("key2"));
		assertEquals("\u00e9t\u00e9\tx", p.getProperty("key with space"));
		assertEquals("", p.getProperty("empty"));
		assertEquals("end", p.getProperty("last"));
		// Five entries, so neither comment line became a key.
		assertEquals(5, p.size());
	}

	@Test
	public void storeThenLoadGivesTheSameTableAndTheHeaderStaysAComment() throws Exception
	{
		PropertiesX p = new PropertiesX();
		p.setProperty("k", "v w");
		// The leading space, the =, the non-ASCII char and the newline must each be written
		// escaped to survive the reload.
		p.setProperty("a key", " lead=\u00e9\n");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		p.store(out, "hello world");
		assertTrue(out.toString("ISO-8859-1").startsWith("#hello world\n#"));

		PropertiesX back = Load(out.toString("ISO-8859-1"));
		// A size of 2 shows the header lines were read back as comments.
		assertEquals(2, back.size());
		assertEquals("v w", back.getProperty("k"));
		assertEquals(" lead=\u00e9\n", back.getProperty("a key"));
	}

	@Test
	public void defaultsNamesAndList() throws Exception
	{
		PropertiesX defaults = Load("a=1\nb=2");
		PropertiesX p = new PropertiesX(defaults);
		p.setProperty("b", "two");
		p.setProperty("c", "0123456789012345678901234567890123456789012345");
		assertEquals("1", p.getProperty("a"));
		assertEquals("two", p.getProperty("b"));
		assertEquals("none", p.getProperty("z", "none"));

		TreeSet names = new TreeSet();
		for (Enumeration e = p.propertyNames(); e.hasMoreElements();)
			names.add(e.nextElement());
		// Names from the defaults (a) appear with p's own; the TreeSet sorts them and merges the
		// duplicate b.
		assertEquals("[a, b, c]", names.toString());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		p.list(new PrintStream(out, true));
		String listed = out.toString();
		assertTrue(listed.startsWith("-- listing properties --"));
		assertTrue(listed.contains("b=two"));
		// The 46-char value is listed as its first 37 chars plus "...", 40 in all.
		assertTrue(listed.contains("c=0123456789012345678901234567890123456..."));
	}
}
