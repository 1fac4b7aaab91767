/*
 * Checks HashtableX as a map across many growth steps: put, get, replace, remove, value lookup,
 * enumeration of keys, values and entries, cloning and Java serialization. One table of 50 string
 * keys is built and then read back through each of these paths.
 */
package com.selsadex.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.TreeSet;

import org.junit.Test;

public class HashtableXTest
{
	@Test
	public void holdsItsEntriesPastItsGrowthPoint() throws Exception
	{
		HashtableX h = new HashtableX(3); // grows at the third key
		for (int i = 0; i < 50; i++)
			assertNull(h.put("k" + i, Integer.valueOf(i)));
		assertEquals(50, h.size());
		// Putting an existing key returns the old value and replaces it.
		assertEquals(Integer.valueOf(7), h.put("k7", Integer.valueOf(70)));
		assertEquals(Integer.valueOf(70), h.get("k7"));
		assertTrue(h.containsKey("k49"));
		assertTrue(h.contains(Integer.valueOf(49)));
		// contains looks at values, and 7 is gone after being replaced by 70.
		assertFalse(h.contains(Integer.valueOf(7)));
		assertEquals(Integer.valueOf(0), h.remove("k0"));
		assertNull(h.get("k0"));
		assertEquals(49, h.size());

		// TreeSets drop duplicates, so 49 in each shows that no key or value is missing.
		TreeSet keys = new TreeSet(), values = new TreeSet();
		for (Enumeration e = h.keys(); e.hasMoreElements();)
			keys.add(e.nextElement());
		for (Enumeration e = h.elements(); e.hasMoreElements();)
			values.add(e.nextElement());
		assertEquals(49, keys.size());
		assertEquals(49, values.size());
		IEnumEx entries = h.mapEntries();
		int n = 0;
		while (entries.hasMoreEntries()) {
			MapEntry me = entries.nextEntry();
			assertEquals(me.v, h.get(me.k));
			n++;
		}
		assertEquals(49, n);

		// The clone holds its own entries: a put into it does not show in h.
		HashtableX copy = (HashtableX) h.clone();
		copy.put("new", "x");
		assertNull(h.get("new"));
		assertEquals(Integer.valueOf(49), copy.get("k49"));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(h);
		HashtableX back = (HashtableX) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(49, back.size());
		// The serialization round trip keeps the replaced value.
		assertEquals(Integer.valueOf(70), back.get("k7"));
	}
}
