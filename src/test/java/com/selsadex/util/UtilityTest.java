/*
 * Checks Utility's formatting, sorting, array helpers, escape decoding and class lookup, the CRC32
 * class against java.util.zip.CRC32, and StopWatch timing.
 */
package com.selsadex.util;

import static org.junit.Assert.*;

import java.net.URL;

import org.junit.Test;

public class UtilityTest
{
	@Test
	public void formatsSortsAndHandlesArrays()
	{
		assertEquals("x=1, y=two", Utility.Format("x={0}, y={1}", new Object[] { Integer.valueOf(1), "two" }));
		Comparable[] a = { "d", "a", "c", "b", "e" };
		// The bounds are inclusive, so the last index is length - 1.
		Utility.FqSort(a, 0, a.length - 1);
		assertArrayEquals(new Comparable[] { "a", "b", "c", "d", "e" }, a);

		int[] grown = (int[]) Utility.GrowArray(new int[] { 1, 2 }, 2, 3);
		// Growing keeps the two values and adds three zero slots, giving length 5.
		assertArrayEquals(new int[] { 1, 2, 0, 0, 0 }, grown);
		assertArrayEquals(new int[] { 1, 2 }, (int[]) Utility.TrimArray(grown, 2));
		assertEquals(4, ((String[]) Utility.CreateArray(String.class, 4)).length);
		assertTrue(Utility.IsSpaceString(" \t\r\n"));
		assertFalse(Utility.IsSpaceString(" x "));
		assertEquals("a\tb\u00e9", Utility.ReleaseUnicodeEscape("a\\tb\\u00E9".toCharArray(), '\\'));
		assertEquals("a\\", Utility.ReleaseUnicodeEscape("a\\".toCharArray(), '\\'));
		assertEquals("\\u00", Utility.ReleaseUnicodeEscape("\\u00".toCharArray(), '\\'));
		URL u = Utility.FindClassURL("com.selsadex.util.Utility");
		assertTrue(u.toString().endsWith("com/selsadex/util/Utility.class"));
	}

	@Test
	public void crc32MatchesTheJdksInOneGoAndInParts()
	{
		// The bytes depend on the default charset, but both sums see the same array.
		byte[] data = "The quick brown fox jumps over the lazy dog \u00ff".getBytes();
		java.util.zip.CRC32 jdk = new java.util.zip.CRC32();
		jdk.update(data);
		CRC32.Init();
		assertEquals(jdk.getValue(), CRC32.Sum(data, 0, data.length));
		// Update works on the register before the final inversion: it starts from all ones and is
		// XORed with all ones at the end. Splitting the data at 10 must give the one-pass sum.
		long crc = CRC32.Update(0xFFFFFFFFL, data, 0, 10);
		crc = CRC32.Update(crc, data, 10, data.length - 10);
		assertEquals(jdk.getValue(), crc ^ 0xFFFFFFFFL);
	}

	@Test
	public void stopWatchMeasuresMilliseconds() throws Exception
	{
		StopWatch w = new StopWatch();
		w.start();
		Thread.sleep(30);
		w.stop();
		// The bound is 25 rather than 30 to allow for timer granularity.
		assertTrue(w.getUseMillis() >= 25);
		assertEquals(w.getStop() - w.getStart(), w.getUseMillis());
	}
}
