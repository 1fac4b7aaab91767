/*
 * Splits a char array into tokens at characters marked in the inherited delimiter table and, once
 * setCommentChars has been called, skips lines whose first non-delimiter character is a comment
 * character. All methods share the cursor m_cp: currentToken, currentTokenHash and hasMoreTokens
 * find the next token without moving past it, though skipping a comment line does move the cursor,
 * while nextToken, nextTokenHash, skip and tokenCharAt with next set leave the cursor at the
 * token's end.
 */
package com.selsadex.util;

import java.util.NoSuchElementException;

public final class StdTokenizerEx extends com.selsadex.util.XTokenizer {
	private final static char STD_TK_LIMIT_CHAR = (char) 128 ;
	/**
	 * Comment characters at or above this value are ignored; at() also returns it when no
	 * character is left, which ends the skipComments loop.
	 */
	private final static char STD_TK_COMMENT_LIMIT_CHAR = (char) 60;

	private char[] m_comments_tbl = null;

	public StdTokenizerEx(String val, String delim) {
		super(val, delim, STD_TK_LIMIT_CHAR);
	}
	public StdTokenizerEx(String val) {
		this(val, " \t\n\r");
	}
	public StdTokenizerEx( ) {
		this(null, " \t\n\r");
	}

	/**
	 * A null delim registers nothing, so the rest of the input reads as one token; bReset rewinds
	 * the cursor to the start.
	 */
	public void changeDelim(String delim, boolean bReset) {
		if (delim == null) {
			delim = "";
		}
		super.registDelimiters(delim.toCharArray(), STD_TK_LIMIT_CHAR);
		if(bReset) {
			m_cp = 0 ;
		}
	}

	/**
	 * The newline test comes before the delimiter lookup, so a newline ends the line even when it
	 * is registered as a delimiter. Example with a space delimiter: two spaces, a newline, then
	 * ab, read from cursor 0, returns true with the cursor at 3.
	 */
	public boolean eol() {
		int cp = m_cp;
		int limit = this.m_limit;
		if (cp >= limit) {
			return true;
		}

		char[] str = m_str ;
		char[] delim = m_delim_table;

		while (cp < limit) {
			char c = str[cp++];
			if (c == '\n') {
				m_cp = cp ;
				return true;
			}

			if (c <= m_max_delim_value && delim[(int) c] != 0) {
				if (cp < limit) continue;
				// Only delimiters were left: the end of input.
				m_cp = cp;
				return true;
			}
			break;
		}
		// cp is one past the non-delimiter just read, so stepping back leaves the cursor on it.
		this.m_cp = cp - 1;
		if ( m_comments_tbl != null ) {
			skipComments();
		}
		return false;
	}

	public boolean hasMoreTokens() {
		return tokenStart() < m_limit;
	}

	public String currentToken() {
		int cp = tokenStart();
		if( cp >= this.m_limit ) {
			return null ;
		}
		int start = cp;
		return (new String(this.m_str, start, TE(cp) - start));
	}

	public String nextToken() {
		int cp = tokenStart();
		if( cp >= this.m_limit ) {
			return null ;
		}
		int start = cp;
		m_cp = TE(cp) ;
		return (new String(this.m_str, start, m_cp - start));
	}

	public int nextTokenHash() {
		int cp = tokenStart();
		if( cp >= this.m_limit ) {
			throw new NoSuchElementException();
		}
		// m_cp is assigned inside the argument list, so the cursor reaches the token end before
		// the hash of the range from cp up to that end is computed.
		return QON.StringHash( m_str, cp, m_cp = TE( cp ) );
	}

	public int currentTokenHash() {
		int cp = tokenStart();
		if( cp >= this.m_limit ) {
			throw new NoSuchElementException();
		}
		return QON.StringHash( m_str, cp, TE( cp ) );
	}


	public char tokenCharAt(int pos, boolean next) {
		int cp = tokenStart();
		if( cp >= this.m_limit ) {
			return 0 ;
		}
		if( next ) {
			m_cp = TE(cp) ;
		}

		// pos counts from the token's start and is not bounded by its end; an index past the array
		// gives 0 after a stack trace. With next set the cursor has already moved, but the read
		// still uses the old start.
		try {
			return m_str[cp + pos] ;
		} catch(ArrayIndexOutOfBoundsException exc) {
			exc.printStackTrace() ;
		}

		return 0 ;
	}


	public void setCommentChars(String comment_chars) {
		if( comment_chars == null || comment_chars.length() == 0 ) {
			return ;
		}

		int N = STD_TK_COMMENT_LIMIT_CHAR ;
		char[] tbl = m_comments_tbl;
		if( tbl == null ) {
			tbl = new char[N];
		}

		// RegistDelimiters clears the table first, so each call replaces the previous comment set
		// while reusing its array; a null or empty string leaves the old set in place.
		RegistDelimiters( tbl, comment_chars.toCharArray(), (char)N ) ;

		m_comments_tbl = tbl ;
	}


	public void skipComments() {
		char[] str = this.m_str;
		char[] delim = this.m_delim_table;
		char[] comment = this.m_comments_tbl;
		int cp, limit = str.length ;
		char c ;
		// Example with '#' as comment character: for "# x" followed by a newline and "foo", from
		// cursor 0 the first non-delimiter is '#', the scan passes the newline to 4, NTO stays at
		// 4 and 'f' ends the loop. If the first non-delimiter is not a comment character the
		// cursor is left as it was.
		c = at(str,delim,0) ;
		cp = this.m_cp ;
		while( c < STD_TK_COMMENT_LIMIT_CHAR && comment[c] != 0 ) {
			while( cp < limit && str[cp++] != '\n' );
			cp = NTO(cp) ;
			if( cp >= limit ) {
				break ;
			}
			c = str[cp] ;
		}
		m_cp = cp ;
	}

	private char at(char[] str, char[] delim, int offset) {
		int cp ;
		int limit ;
		cp = this.m_cp;
		limit = str.length;

		char c;
		while (cp < limit) {
			c = str[cp];
			if (c > m_max_delim_value || delim[c] == 0) {
				break;
			}
			cp++;
		}
		if( cp >= limit ) {
			return STD_TK_COMMENT_LIMIT_CHAR;
		}
		return str[cp+offset];
	}


	public void skip( int n ) {
		int limit = this.m_limit, cp ;
		while( n-->0 && (cp=tokenStart()) < limit) {
			m_cp = TE( cp ) ;
		}
	}

	private int tokenStart() {
		if ( m_comments_tbl != null ) {
			skipComments();
		}
		return NTO(this.m_cp);		
	}

	public void reset() {
		m_cp = 0;
	}

	public int countTokens() {
		boolean isParseComments = (m_comments_tbl != null );
		if ( isParseComments ) {
			skipComments();
		}

		int cp = this.m_cp;
		int n = 0;
		int limit = this.m_limit;
		int save = cp;

		while (cp < limit) {
			cp = NTO(cp);
			if( cp >= limit ) {
				break ;
			}
			cp = TE(cp) ;
			n++ ;
			if ( isParseComments ) {
				m_cp = cp;
				skipComments();
				cp = m_cp;
			}
		}
		this.m_cp = save;
		return n;
	}

	public String nextToken(String delim) {
		if (delim == null) {
			delim = "";
		}
		super.registDelimiters(delim.toCharArray(),STD_TK_LIMIT_CHAR);
		return nextToken() ;
	}
}
