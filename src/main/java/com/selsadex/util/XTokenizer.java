/*
 * Base for table-driven tokenizers over a char array. A delimiter set is kept as a char table
 * indexed by character, where a non-zero entry marks a delimiter, and m_max_delim_value lets
 * lookups skip the table for any larger character. NTO and TE scan from a position to the next
 * token start and token end; subclasses combine them with the cursor m_cp and the limit m_limit,
 * which changeCond resets.
 */
package com.selsadex.util;

import com.selsadex.lang.CharUtility;

import java.io.Serializable;

public abstract class XTokenizer implements Serializable,ITokenizer {
	protected char[] m_str;
	protected int m_cp;
	protected int m_limit;

	protected char[] m_delim_table ;
	protected char m_max_delim_value ;

	public XTokenizer(String val, String delim, char nReg) {
		m_str = (val != null) ? val.toCharArray(): null;
		m_limit = (val != null) ? val.length(): 0;

		// The table size is fixed here, so later registrations must use a limit no larger than
		// nReg.
		m_delim_table = new char[nReg];

		this.registDelimiters(delim.toCharArray(),nReg);
	}
	public XTokenizer(String value) {
		this(value, " \t\n\r",(char)128);
	}

	
	
	/**
	 * Clears DestTable, then marks each character below limit by storing the character itself in
	 * its slot; characters at or above limit are dropped. limit must not exceed the table's
	 * length.
	 */
	public static char[] RegistDelimiters(char[] DestTable, char[] regChars, char limit) {
		final char NULL_CHAR = 0 ;
		CharUtility.RepeatChar(DestTable, 0, DestTable.length, NULL_CHAR);
		
		for(int i=0;i<regChars.length; ++i) {
			char c = regChars[i] ;
			
			if(c < limit) {
				DestTable[ c ] = c ;
			}
		}

		return DestTable ;
	}

	
	protected final void registDelimiters(char[] delim, char regLimitNum) {
		CharUtility.RepeatChar(this.m_delim_table, 0, this.m_delim_table.length, (char) 0);
		// This local shadows the field; the field gets the largest registered character only after
		// the loop.
		char m_max_delim_value = 0;
		for (int i = 0; i < delim.length; ++i) {
			char c = delim[i];
			if (c < regLimitNum) {
				this.m_delim_table[c] = c;
				if (m_max_delim_value < c) {
					m_max_delim_value = c;
				}
			}
		}
		this.m_max_delim_value = m_max_delim_value;
	}


	// index of the first non-delimiter at or after p
	protected final int NTO(int p) {
		char[] str = this.m_str ;
		char[] delim = this.m_delim_table;
		char max = this.m_max_delim_value ;

		int limit = str.length ;
		char c ;
		while (p < limit) {
			c = str[p];
			// Characters above the largest delimiter are token characters without a table lookup,
			// which also keeps the index within the table.
			if (c > max || delim[c] == 0) {
				break;
			}
			++p ;
		}
		return p ; 
	}
	
	
	// index of the first delimiter at or after p (end of the current token)
	protected final int TE(int p) {
		char[] str = this.m_str;
		char[] delim = this.m_delim_table;
		int limit = str.length;
		char m = this.m_max_delim_value ;
		char c ;
		while ( p < limit) {
			c = str[p];
			if (c <= m && delim[c] != 0) {
				break;
			}
			++p;
		}
		return p ;
	}


	public void changeCond(String str) {
		if( str == null ) {
			str = "" ;
		}
		changeCond(str.toCharArray());
	}
	
	public void changeCond(char[] condition) {
		m_str = (condition != null) ? condition : new char[0];
		this.m_limit = this.m_str.length ;

		m_cp = 0;
	}

	public abstract void changeDelim(String delim, boolean b);


	public abstract boolean eol();



	public abstract boolean hasMoreTokens();


	public abstract void skip( int n ) ;
	
	

	public abstract String currentToken();

	public abstract String nextToken();


	public abstract String nextToken(String delim);



	public abstract int currentTokenHash();

	public abstract int nextTokenHash();

	public abstract void reset();


	public abstract int countTokens();


	public abstract char tokenCharAt(int pos, boolean proceed);


	public abstract void setCommentChars(String str);

	public abstract void skipComments();

}
