/*
 * Exercises the static char-array and byte helpers of CharUtility through JUnit assertions:
 * searching, counting, comparing, slicing, joining, UTF-8 and single-byte decoding, escaping and
 * Base64. Each test builds its input inline and checks one exact result. The expected values
 * therefore double as a spec of each helper's index and range rules.
 */
package com.selsadex.lang;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CharUtilityTest
{
	@Test
	public void searchesCountsComparesCopiesAndJoins()
	{
		char[] text = "abracadabra".toCharArray();
		// Offsets in "abracadabra" are a0 b1 r2 a3 c4 a5 d6 a7 b8 r9 a10, so starting at 1 skips
		// the match at 0 and finds the one at 7.
		assertEquals(7, CharUtility.IndexOf("abra".toCharArray(), text, 1));
		assertEquals(7, CharUtility.LastIndexOf("abra".toCharArray(), text));
		assertEquals(4, CharUtility.IndexOfChar(text, 'c'));
		assertEquals(5, CharUtility.CountChar(text, 'a'));
		assertTrue(CharUtility.Contains("cad".toCharArray(), text));
		assertTrue(CharUtility.CompChars("ab".toCharArray(), "ab".toCharArray()));
		assertFalse(CharUtility.CompChars("ab".toCharArray(), "abc".toCharArray()));
		// The end argument is exclusive: 4 to 7 gives c, a, d.
		assertEquals("cad", new String(CharUtility.GetChars(text, 4, 7)));
		assertEquals("ab-cd", CharUtility.CombineToString(new char[][] { "ab".toCharArray(), "-".toCharArray(), "cd".toCharArray() }));
		assertEquals("xxx", new String(CharUtility.RepeatChar(3, 'x')));
	}

	@Test
	public void indexOfFromAnOffsetPastTheLastStartIsNotFound()
	{
		// With 11 chars and a 4-char pattern, 7 is the last start that fits, so a search from 8
		// finds nothing.
		assertEquals(-1, CharUtility.IndexOf("abra".toCharArray(), "abracadabra".toCharArray(), 8));
	}

	@Test
	public void checkContainedTakesACount()
	{
		char[] set = "=: \t\r\n\f#!".toCharArray();
		// The third argument is a count, not an end: from 2 with 4 chars covers space, tab, CR and
		// LF at 2 to 5, so LF is found while FF at 6 and ':' at 1 are not.
		assertTrue(CharUtility.CheckContained(set, 2, 4, '\n'));
		assertTrue(CharUtility.CheckContained(set, 2, 4, ' '));
		assertFalse(CharUtility.CheckContained(set, 2, 4, '\f'));
		assertFalse(CharUtility.CheckContained(set, 2, 4, ':'));
	}

	@Test
	public void utf8BytesToCharsAndTheLengthTheyTake()
	{
		// These three chars take 1, 2 and 3 UTF-8 bytes, so the six bytes should count as three
		// chars.
		byte[] utf = "a\u00C0\u4E2D".getBytes(StandardCharsets.UTF_8);
		assertEquals("a\u00C0\u4E2D", CharUtility.ToStringFromUtf(utf));
		assertEquals(3, CharUtility.ComputeUnicodeLengthEx(utf));
		assertEquals(2, CharUtility.ComputeUnicodeLengthEx(new byte[] { (byte) 0xC0, (byte) 0x80 }));
		// a control char takes its escape
		assertEquals("\\n", CharUtility.ToStringFromUtf(new byte[] { 10 }));
	}

	@Test
	public void singleBytesBecomeCharsWithoutSignExtension()
	{
		byte[] b = { (byte) 0xE9, 'A' };
		assertArrayEquals("\u00E9A".toCharArray(), CharUtility.ConvertSingle(b));
		assertArrayEquals("\u00E9A".toCharArray(), CharUtility.ToUnicodeCharsFromAnsi(b));
	}

	@Test
	public void unicodeEscapesAndBase64()
	{
		assertEquals("a\\u00E9\\u4E2D", new String(CharUtility.ToUnicodeEscape("a\u00E9\u4E2D".toCharArray())));
		assertEquals("a\\u00E9", new String(CharUtility.UTF8ToUnicodeEscape("a\u00E9".getBytes(StandardCharsets.UTF_8))));
		// The newline inside the Base64 text is skipped rather than rejected.
		assertArrayEquals("hello world".getBytes(StandardCharsets.US_ASCII), CharUtility.Decode64("aGVsbG8gd29y\nbGQ="));
	}
}
