/*
 * Checks QON's static helpers for int and long text, hex and big-endian byte conversion, search
 * for a byte pattern, and tests for digit and hex strings.
 */
package com.selsadex.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class QONTest
{
	@Test
	public void numbersToAndFromTextHexAndBytes()
	{
		assertEquals("-123", QON.toString(-123));
		assertEquals("2147483647", new String(QON.toCharArray(Integer.MAX_VALUE)));
		assertEquals(-4567, QON.parseInt("-4567"));
		assertEquals("000000FF", QON.IntToHexStr(255));
		assertEquals(0xABCDL, QON.parseNumberFromHex("0xabcd"));
		// The hex is read as the raw IEEE 754 bits of a double, and 3FF0000000000000 is the
		// pattern for 1.0.
		assertEquals(1.0, QON.parseFloatingFromHex("3FF0000000000000"), 0);
		byte[] b = QON.toByteArray(0x01020304);
		// Most significant byte comes first.
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, b);
		assertEquals(0x01020304, QON.ToInt(b, 0));
		assertEquals(0x0102030405060708L, QON.ToLong(QON.toByteArray(0x0102030405060708L), 0));
	}

	@Test
	public void bytePatternSearch()
	{
		byte[] t = { 9, 1, 2, 1, 2, 3, 7 };
		// The partial match 1,2 at index 1 must not hide the full match at index 3.
		assertEquals(3, QON.BinarySearch(new byte[] { 1, 2, 3 }, t));
		assertTrue(QON.ContainsBinary(new byte[] { 3, 7 }, t));
		assertFalse(QON.ContainsBinary(new byte[] { 7, 9 }, t));
	}

	@Test
	public void toCharArrayWritesTheSignOnce()
	{
		assertEquals("-7", new String(QON.toCharArray(-7)));
		// MIN_VALUE has no positive int counterpart, so its digits cannot come from negating it
		// first.
		assertEquals("-2147483648", new String(QON.toCharArray(Integer.MIN_VALUE)));
	}

	@Test
	public void numberStringChecks()
	{
		assertTrue(QON.IsDigitString("-12"));
		assertFalse(QON.IsDigitString("-"));
		assertTrue(QON.IsHexString("0x1F", true));
		assertFalse(QON.IsHexString("1F", true));
		// With the flag true the 0x prefix is required and needs at least one digit after it.
		assertFalse(QON.IsHexString("0x", true));
		assertTrue(QON.IsHexString("A", false));
		assertTrue(QON.IsHexString("FF", false));
		assertFalse(QON.IsHexString("FG", false));
	}
}
