/*
 * Checks CharsBuffer, a growable char buffer with chained edits, search, split and placeholder
 * formatting, along with its shared pool. Several tests start small or flush before writing, so
 * the text must outgrow the array or stale chars stay past the current length. The expected
 * results show that growth keeps every char and that search and replace look only below length().
 */
package com.selsadex.lang;

import static org.junit.Assert.*;

import com.selsadex.util.Utility;

import org.junit.Test;

public class CharsBufferTest
{
	@Test
	public void editsSearchesSplitsAndFormats()
	{
		CharsBuffer cb = new CharsBuffer(4);
		cb.append("hello").append(' ').append(42).append(-7);
		assertEquals("hello 42-7", cb.toString());
		// After the insert the text is "say hello 42-7"; replace(4, 9, ...) swaps out the five
		// chars of "hello" at 4 to 8.
		cb.insert(0, "say ").replace(4, 9, "bye");
		assertEquals("say bye 42-7", cb.toString());
		assertEquals(4, cb.indexOf("bye"));
		assertEquals(8, cb.indexOf('4'));
		assertEquals("bye", cb.substring(4, 7));
		assertArrayEquals(new String[] { "say", "bye", "42-7" }, cb.splitByChar(' '));

		cb.flush();
		// Placeholders may repeat, and the Character argument comes out wrapped in single quotes.
		cb.formatBy("{0} + {1} = {0}{1}", new Object[] { "a", Character.valueOf('b') });
		assertEquals("a + 'b' = a'b'", cb.flushToString());
		assertEquals(0, cb.length());
	}

	@Test
	public void sharedBuffersComeBackFromThePool()
	{
		CharsBuffer cb = CharsBuffer.GetShared(64);
		assertEquals(0, cb.length());
		assertTrue(cb.capacity() >= 64);
		cb.append("used");
		CharsBuffer.Replace(cb);
		CharsBuffer again = CharsBuffer.GetShared(8);
		// The pool hands the released buffer back to the next request, even one asking for a
		// smaller size, with its length reset to zero.
		assertSame(cb, again);
		assertEquals(0, again.length());
		CharsBuffer.Replace(again);
	}

	@Test
	public void addOfStringTakesOffsetAndLength()
	{
		assertEquals("cde", new CharsBuffer(16).append("abcdef", 2, 3).toString());
	}

	@Test
	public void replaceThatGrowsTwiceKeepsAllText()
	{
		CharsBuffer cb = new CharsBuffer(6);
		cb.append("{0}{0}");
		// Each 10-char replacement overruns the 6-char array, so the buffer must grow twice to
		// reach 20 chars.
		cb.replace("{0}", "0123456789");
		assertEquals("01234567890123456789", cb.toString());

		char[] x = new char[600];
		java.util.Arrays.fill(x, 'x');
		String s = Utility.Format("{0}{0}{0}{0}", new Object[] { new String(x) });
		assertEquals(2400, s.length());
		assertEquals(-1, s.indexOf('\0'));

		CharsBuffer one = new CharsBuffer(2);
		one.append("ab");
		one.replace('a', "0123456789".toCharArray());
		assertEquals("0123456789b", one.toString());
	}

	@Test
	public void indexOfStaysWithinTheText()
	{
		CharsBuffer cb = new CharsBuffer(32);
		cb.append("hello world");
		cb.flush();
		cb.append("hi");
		// After flush the old "hello world" chars still sit in the array beyond length 2, yet must
		// not be matched.
		assertEquals(-1, cb.indexOf("world"));

		CharsBuffer full = new CharsBuffer(4);
		full.append("abcd");
		assertEquals(-1, full.indexOf("cd", 3));
		assertEquals(2, full.indexOf("cd", 2));
	}

	@Test
	public void replaceOfCharOnAnEmptyBufferChangesNothing()
	{
		CharsBuffer cb = new CharsBuffer(8);
		cb.append("a");
		cb.flush();
		cb.replace('a', "xy".toCharArray());
		assertEquals("", cb.toString());
	}
}
