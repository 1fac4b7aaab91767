/*
 * Checks UniTokenizer, which splits on any char of a delimiter set, and StdTokenizerEx, which
 * splits on whitespace and can skip comment lines. In both, currentToken shows the upcoming token
 * without consuming it.
 */
package com.selsadex.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class TokenizersTest
{
	@Test
	public void uniTokenizerSplitsOnAnyDelimiters()
	{
		UniTokenizer tk = new UniTokenizer("a, b;;c", ",; ");
		// A run of delimiters is one gap, so ";;" yields no empty token.
		assertEquals(3, tk.countTokens());
		assertEquals("a", tk.nextToken());
		assertEquals("b", tk.currentToken());
		assertEquals("b", tk.nextToken());
		assertEquals("c", tk.nextToken());
		assertFalse(tk.hasMoreTokens());

		UniTokenizer withDelims = new UniTokenizer("a,,b", ",", true);
		// With the flag true each delimiter char is its own token, so ",," gives two comma tokens
		// and no empty one.
		assertEquals(4, withDelims.countTokens());
		assertEquals("a", withDelims.nextToken());
		assertEquals(",", withDelims.nextToken());
		assertEquals(",", withDelims.nextToken());
		assertEquals("b", withDelims.nextToken());
	}

	@Test
	public void uniTokenizerCurrentTokenShowsTheReturnedDelimiter()
	{
		UniTokenizer tk = new UniTokenizer("a,b", ",", true);
		assertEquals("a", tk.nextToken());
		assertEquals(",", tk.currentToken());
		assertEquals(",", tk.nextToken());
	}

	@Test
	public void stdTokenizerSkipsCommentLinesAndHashesTokens()
	{
		StdTokenizerEx tk = new StdTokenizerEx("# note\nab cd\n# more\nef");
		tk.setCommentChars("#");
		// Lines starting with # are skipped whole, leaving ab, cd and ef.
		assertEquals(3, tk.countTokens());
		assertEquals("ab", tk.nextToken());
		assertEquals('c', tk.tokenCharAt(0, false));
		// nextTokenHash consumes "cd", so tokenCharAt did not advance.
		assertEquals("cd".hashCode(), tk.nextTokenHash());
		assertEquals("ef", tk.nextToken());
		assertFalse(tk.hasMoreTokens());
	}

	@Test
	public void stdTokenizerTellsTheEndOfALineAndOfTheInput()
	{
		StdTokenizerEx tk = new StdTokenizerEx("ab \ncd  ");
		assertEquals("ab", tk.nextToken());
		// Only a space is left before the newline, which counts as the end of the line.
		assertTrue(tk.eol());
		assertEquals("cd", tk.nextToken());
		assertTrue("only spaces are left", tk.eol());
	}

	@Test
	public void stdTokenizerCurrentTokenHashEqualsNextTokenHash()
	{
		StdTokenizerEx tk = new StdTokenizerEx("ab cd");
		tk.nextToken();
		// 3169 is "cd".hashCode(): 99 * 31 + 100.
		assertEquals(3169, tk.currentTokenHash());
		assertEquals(3169, tk.nextTokenHash());
	}
}
