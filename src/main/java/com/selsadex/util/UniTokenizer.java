/*
 * Splits a string into tokens by comparing each character linearly against a small delimiter
 * array, with no lookup table. The cursor m_cp marks the read position; skipDelimiters and
 * tokenEnd compute positions without storing them, and while reading only nextToken moves the
 * cursor, with skip and nextToken(String) going through it. With retDelim set, delimiters are not
 * skipped and each delimiter comes back as its own one-character token.
 */
package com.selsadex.util;

import java.util.NoSuchElementException;

public final class UniTokenizer implements ITokenizer {

	private char[] m_str;
	private char[] m_delim;
	private int m_cp;
	private int m_limit;

	private boolean retDelim ;

	private static
	boolean _checkDelimiters(char c, char[] delims) {
		int i = 0, deLength = delims.length;

		do {
			if (delims[i++] == c) {
				return true;
			}
		} while (i != deLength);

		return false;
	}

	public UniTokenizer(String value, String delim, boolean b) {
		// A null value leaves m_str null and m_limit 0, so no tokens are reported until changeCond
		// supplies text.
		if (value != null) {
			m_str = value.toCharArray();
			m_limit = value.length();
		}
		m_delim = delim.toCharArray();
		retDelim = b ;
	}
	public UniTokenizer(String value, String delim) {
		this(value, delim, false);
	}

	public UniTokenizer(String value) {
		this(value, " \t\n\r", false);
	}

	private int skipDelimiters() {
		// With retDelim the cursor position is returned unchanged, because a delimiter there is
		// itself the next token.
		if (!retDelim) {
			char[] delim = m_delim;
			char[] str = m_str;
			int strLoc = m_cp;
			int deLength = delim.length;

			int strLen = this.m_limit;
outer0:		while (strLoc < strLen) {
				char currentChar = str[strLoc];
				int i = 0;
				do {
					if ( (delim[i++] == currentChar)) {
						strLoc++;
						continue outer0 ;
					}
				} while (i < deLength);
				break;
			}
			return strLoc;
		}
		return m_cp ;
	}

	private int tokenEnd(int strLoc) {
		char[] str = m_str;
		char[] delim = m_delim;
		int deLength = delim.length;
outer0: 	while (strLoc < this.m_limit) {
			char currentChar = str[strLoc];
			int i = 0;
			do {
				if ( (delim[i++] == currentChar)) {
					break outer0;
				}
			} while (i != deLength);
			++strLoc;
		}

		return strLoc;
	}


	public void changeCond(String cond) {
		m_str = cond.toCharArray();
		this.m_limit = cond.length();

		this.m_cp = 0;
	}

	public void changeDelim(String delim, boolean b) {
		this.m_delim = delim.toCharArray();
		if (b) {
			this.m_cp = 0;
		}
	}


	/**
	 * Does not move the cursor: returns true when only delimiters lie between it and a newline,
	 * false at the first other character or when input runs out, and throws if the cursor is
	 * already at the end.
	 */
	public boolean eol() {


		int cp = m_cp, strLen = m_limit;
		if (cp >= strLen) {
			throw new NoSuchElementException();
		}

		char[] str = m_str;
		char[] delim = m_delim;
		int dl = delim.length;

outer0:	while (cp < strLen) {
			char currentChar = str[cp++];

			if (currentChar == '\n') {
				return true;
			}

			int i = 0;
			do {
				if (delim[i++] == currentChar) {
					continue outer0;
				}
			} while (i != dl);
			break;
		}

		return false;
	}

	public boolean hasMoreTokens() {
		return this.skipDelimiters() < this.m_limit;
	}

	public String currentToken() {
		int startLoc;
		if ((startLoc = this.skipDelimiters()) >= this.m_limit) {
			throw new NoSuchElementException();
		}
		int end = tokenEnd(startLoc);
		// With retDelim a delimiter here is the token, as nextToken returns it.
		if (retDelim && end == startLoc)
			++end;
		return (new String(this.m_str, startLoc, end - startLoc));
	}

	public String nextToken() {
		int start = skipDelimiters(), strLen = this.m_limit;
		if (start >= strLen) {
			throw new NoSuchElementException();
		}

		char[] str = m_str;
		int cp = start ;
		char[] delim = m_delim;
		int dl = delim.length;

		while (cp < strLen) {
			char currentChar = str[cp];
			int i = 0;
			do {
				if (delim[i++] != currentChar) {
					// Every delimiter was compared without a match, so the character belongs to
					// the token.
					if( i >= dl ) {
						++cp;
						break ;
					}
				} else {
					// i now holds the delimiter's position, and the cursor stops on that delimiter
					// rather than past it, so the next call skips it or, with retDelim, returns
					// it. Example: "a,b" with delimiter ',' gives "a", ",", "b" with retDelim and
					// "a", "b" without.
					i = cp;
					// a delimiter found at the start is returned as a one-char token
					if( retDelim && i == start ) {
						cp = _checkDelimiters(m_str[i], m_delim) ? i+1 : i;
					}
					m_cp = cp;
					return ( new String(str, start, cp - start) );
				}
			} while(true);
		}

		m_cp = cp;
		return (new String(str, start, cp - start));
	}

	public void reset() {
		this.m_cp = 0;
	}

	/**
	 * Counts without moving the cursor by repeating nextToken's scan on a local position,
	 * including retDelim's one-character delimiter tokens.
	 */
	public int countTokens() {
		int cp = m_cp, strLen = m_limit;
		int nCount = 0;

		char[] str = m_str;
		char[] delim = m_delim;
		int dl = delim.length;

		while (cp < strLen) {
			if (!retDelim) {
skip0:			while (cp < strLen) {
					char currentChar = str[cp];
					int i = 0;
					do {
						if (delim[i++] == currentChar) {
							++cp;
							continue skip0;
						}
					} while (i < dl);
					break;
				}
			}
			if (cp >= strLen) {
				break;
			}
			int ep = cp;
outer0:
			while (cp < strLen) {
				char currentChar = str[cp];
				{
					int i = 0;
					do {
						if (delim[i++] == currentChar) {
							break outer0;
						}
					} while (i < dl);
					++cp;
				}
			}
			if (retDelim && ep == cp) {
				cp = _checkDelimiters(str[cp], delim) ? cp + 1 : cp ;
			}
			++nCount;
		}
		return nCount;
	}

	/**
	 * The new delimiters stay in place for all later calls, not only this one.
	 */
	public String nextToken(String delim) {
		m_delim = delim.toCharArray();
		return this.nextToken();
	}

	public void skip(int n) {
		if (n > 0) {
			while (n-- > 0 && hasMoreTokens()) {
				nextToken();
			}
		}
	}

}
