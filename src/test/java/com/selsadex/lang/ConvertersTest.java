/*
 * Checks the C2B and B2C conversions against the JDK's own String encoding, both in a named
 * charset and in the platform default. It also runs two threads converting different texts at
 * once, each writing only its own flag slot. A wrong result in either thread shows output leaking
 * between callers.
 */
package com.selsadex.lang;

import static org.junit.Assert.*;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ConvertersTest
{
	private static final String TEXT = "Gr\u00FC\u00DFe, \u4E16\u754C";

	@Test
	public void roundTripsInANamedCharset()
	{
		char[] chars = TEXT.toCharArray();
		byte[] bytes = C2B.ConvertByEncoding(chars, 0, chars.length, "UTF-16BE");
		assertArrayEquals(TEXT.getBytes(StandardCharsets.UTF_16BE), bytes);
		assertEquals(TEXT, new String(B2C.ConvertByEncoding(bytes, 0, bytes.length, "UTF-16BE")));
		// An unknown charset name yields null, not an exception.
		assertNull(B2C.ConvertByEncoding(bytes, 0, bytes.length, "no-such-charset"));
	}

	@Test
	public void roundTripsInTheDefaultCharset()
	{
		char[] chars = TEXT.toCharArray();
		byte[] bytes = C2B.ConvertDefault(chars, chars.length);
		assertArrayEquals(TEXT.getBytes(Charset.defaultCharset()), bytes);
		assertEquals(TEXT, new String(B2C.ConvertDefault(bytes, bytes.length)));
	}

	@Test
	public void threadsConvertingAtOnceGetTheirOwnResults() throws Exception
	{
		String[] texts = { "aaaaaaaaaaaaaaaa", "\u00FC\u00FC\u00FC\u00FC\u00FC\u00FC\u00FC\u00FC" };
		boolean[] wrong = new boolean[2];
		Thread[] threads = new Thread[2];
		for (int t = 0; t < 2; t++) {
			int k = t;
			threads[t] = new Thread(() -> {
				char[] chars = texts[k].toCharArray();
				// The loop ends at 5000 rounds or at this thread's first mismatch, whichever comes
				// first.
				for (int i = 0; i < 5000 && !wrong[k]; i++) {
					byte[] bytes = C2B.ConvertByEncoding(chars, 0, chars.length, "UTF-8");
					wrong[k] = !texts[k].equals(new String(B2C.ConvertByEncoding(bytes, 0, bytes.length, "UTF-8")));
				}
			});
			threads[t].start();
		}
		for (Thread t : threads)
			t.join();
		assertFalse(wrong[0] || wrong[1]);
	}

	@Test
	public void defaultDecodingKeepsWhatTheDecoderWritesAtFlush()
	{
		// JUnit skips the test, rather than failing it, when the default charset is not UTF-8.
		org.junit.Assume.assumeTrue(Charset.defaultCharset().equals(StandardCharsets.UTF_8));
		// "é" then the first byte of another two-byte sequence, which only flush can give out
		byte[] bytes = { (byte) 0xC3, (byte) 0xA9, (byte) 0xC3 };
		assertEquals("\u00E9\uFFFD", new String(B2C.ConvertDefault(bytes, bytes.length)));
	}
}
