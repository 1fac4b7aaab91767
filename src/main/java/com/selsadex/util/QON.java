package com.selsadex.util;

import com.selsadex.lang.CharsBuffer;

public abstract class QON {
	final static char DIGITS[] = "0123456789ABCDEF".toCharArray();

	public static char ToHexChar(int b, int pos) {
		
		   // pos is the bit offset of the nibble: b = 0xAB with pos 4 gives 'A'.
		   return DIGITS[(b>>pos)  & 0xf];
		}
	
	/**
	 * Tells whether the pattern B occurs inside T.
	 * @param B
	 *            the pattern to be searched
	 * @param T
	 *            the bytes to search in
	 * @return true if B was found in T
	 */
	public static boolean ContainsBinary(final byte B[], final byte T[]) {
		if (B == null || T == null)
			throw new NullPointerException();
		final int C = B.length;
		int I, J;
		// J is the last start index in T where B still fits, e.g. T of 10 and B of 3 gives J = 7.
		if ((J = T.length - C) < 0)
			return false;
		I = -1;
		final byte bz = B[0];
		outer: while (true) {
			if (T[++I] != bz) {
				if (I == J)
					return false;
				continue;
			}
			int m = 1, S = I;
			while (m < C) {
				if (B[m++] != T[++I]) {
					// No reads go past T: a start S <= J leaves room for all C bytes.
					if (S < J) {
						I = S;
						continue outer;
					}
					return false;
				}
			}
			return true;
		}
	}
	/**
	 * Finds the first position of the pattern B inside T.
	 * 
	 * @param B
	 *            the pattern to be searched
	 * @param T
	 *            the bytes to search in
	 * @return the index in T where B starts, or -1
	 */
	public static int BinarySearch(final byte B[], final byte T[]) {
		if (B == null || T == null)
			throw new NullPointerException();
		final int C = B.length;
		int I, J;
		if ((J = T.length - C) < 0)
			return -1;
		I = -1;
		final byte bz = B[0];
		outer: while (true) {
			// Same scan as ContainsBinary, but the start S of the match is returned.
			if (T[++I] != bz) {
				if (I == J)
					return -1;
				continue;
			}
			int m, S;
			S = I;
			m = 1;
			while (m < C) {
				if (B[m++] != T[++I]) {
					if (S < J) {
						I = S;
						continue outer;
					}
					return -1;
				}
			}
			return S;
		}
	}

	public static int CheckOverWrrap(final byte[][] S) {
		if (S == null)
			throw new NullPointerException();
		int C = 0;
		for (int I = S.length; I-- > 0;) {
			final byte target[] = S[I];
			if (target == null)
				continue;
			for (int K = S.length; K-- > 0;) {
				if (I == K)
					continue;
				// Counts ordered pairs, so two equal entries count twice. Null entries are
				// skipped, and other entries must be non-empty.
				if (S[K] != null && QON.ContainsBinary(target, S[K]))
					++C;

			}
		}

		return C;
	}

	public static int CountBits(int value) {
		int _0b_count = 0;
		while (value != 0) {
			// Each step clears the lowest set bit: 12 (1100) takes two steps. A negative value
			// ends too, -1 after 32.
			value &= value - 1;
			_0b_count++;
		}
		return _0b_count;
	}

	public static int CountByte(final byte M[], final byte T) {
		int C = 0;
		for (int I = M.length; I-- > 0;)
			if (M[I] == T)
				++C;
		return C;
	}

	public static byte[] CreateBytes(final char M[], int B, int L) {
		if (B < 0) {
			B = 0;
		} else if (B + L > M.length)
			L = M.length - B;
		final byte N[] = new byte[L];
		int Y = B + L;
		while (L-- > 0)
			N[L] = (byte) M[--Y];
		return N;
	}

	
	
	
	
	/**
	 * Shared buffer for the int to String conversions, synchronized on when used.
	 */
	private static final char MY_BUF_11[] = new char[11];

	public static String toString(int i) {

		// -Integer.MIN_VALUE overflows back to itself, so it is answered directly.
		if (i == Integer.MIN_VALUE)
			return "-2147483648";
		boolean sign = i < 0;
		int size = sign ? 1 : 0;
		if (sign)
			i = -i;
		int i2 = i;
		do {
			i2 /= 10;
			++size;
		} while (i2 != 0);
		final char r[] = MY_BUF_11;
		// The shared 11 char buffer ('-' plus 10 digits) is written under its own lock so
		// concurrent calls do not mix digits.
		synchronized (r) {
			int q, r2, a = size;
			do {
				q = i / 10;
				r2 = i - (q * 10);
				r[--size] = (char) (r2 + 48);
				i = q;
			} while (i != 0);
			if (sign)

				r[0] = '-';
			return new String(r, 0, a);
		}
	}
	public static final char[] toCharArray(int i) {

		// -Integer.MIN_VALUE overflows back to itself, so it is answered directly.
		if (i == Integer.MIN_VALUE)
			return toString(i).toCharArray();
		boolean sign = i < 0;
		int size = sign ? 1 : 0;
		if (sign)
			i = -i;
		int i2 = i;
		do {
			i2 /= 10;
			++size;
		} while (i2 != 0);
		int q, r2;
		final char r[] = new char[size];
			do {
				q = i / 10;
				r2 = i - (q * 10);
				r[--size] = (char) (r2 + 48);
				i = q;
			} while (i != 0);
			if (sign)

				r[--size] = '-';
			return r;
		
	}

	public static final  char[] BytetoHexChar(byte b) {
		// The byte is sign extended when shifted, so the mask keeps only its high nibble: (byte)
		// 0xA5 gives "A5".
		return new char[] { DIGITS[(b >>> 4) & 0xf], DIGITS[b & 0xf] };
	}

	public static final String BytetoHexStr(byte b) {

		return new String(BytetoHexChar(b));
	}

	public static final  char[] IntToHexChar(int v) {
		final char CH[] = new char[8];
		
		for (int I = 8; I-- > 0;) {
			// Filled from the right with leading zeros, always 8 chars: 255 gives "000000FF".
			CH[I] = DIGITS[v & 0xf];
			v >>>= 4;
		}

		return CH;
	}

	public static final String IntToHexStr(int v) {
		return new String(IntToHexChar(v));
	}

	public static final String BytesToHexString(byte[] bt) {
		if (bt != null) {
			int L = bt.length;
			// An empty array gives "-", a null one "_".
			if (L == 0)
				return "-";
			int i = 0;
			// The text is taken out with flushToString before the buffer is handed back through
			// Replace.
			CharsBuffer sb = CharsBuffer.GetShared(1024);

			sb.add(BytetoHexChar(bt[i]));
			while (++i < L)
				sb.append(' ').add(BytetoHexChar(bt[i]));
			 String S=sb.flushToString();
			 
			 CharsBuffer.Replace(sb);
			return S;
		}
		return "_";
	}

	
	public static final  char[] BytesToHexChars(byte[] b) {

		int ll;
		if ((b == null) || ((ll = b.length) == 0))
			return new char[] { '-' };
		return BytesToHexChars(b, ll);
	}

	/**
	 * Hex chars of the first ll bytes, separated by spaces.
	 * @param b
	 * @param ll
	 * @return
	 */
	public static final  char[] BytesToHexChars(byte[] b, int ll) {
		

		if ((b == null) || (b.length == 0))
			return new char[] { '-' };
		if (b.length < ll)
			ll = b.length;
	  // Two hex chars per byte plus a space between each pair: 3 bytes need 8 chars, as in "00 01
	  // 02".
	  char[]	CS=new char[2*ll+ll -1];
		int i = -1, i2 = 0,k=ll-1;
		while (++i < k) {
			char ch[] = BytetoHexChar(b[i]);
			CS[i2++]=ch[0];
			CS[i2++]=ch[1];
			CS[i2++]=' ';
		 
		}
		char ch[] = BytetoHexChar(b[i]);
		CS[i2++]=ch[0];
		CS[i2++]=ch[1];
	
		return CS;
		
	}
	public static final  char[] BytesToHexDumpByUnit(byte[] bb,int unit) {
		if ((bb == null) || (bb.length == 0))
			return new char[0];
	
		return BytesToHexDumpByUnit(bb,unit,bb.length);
		
		 
	}
	
	/**
	 * 
	 * @param bb
	 * @param unit the bytes num each line   of the output
	 * @param length  the bytes num that will output as hex dump
	 * @return
	 */
	public static final  char[] BytesToHexDumpByUnit(byte[] bb,int unit,int length) {
		if ((bb == null) || (length == 0))
			return new char[0];
		
		int i=-1,i2=0;
		final char D=' ';
		final char D2='\n';
		char CS[]=new char[2*length+length-1];
		int k=length-1;
		while(++i<k){
		char CH[] = BytetoHexChar(bb[i]);
		CS[i2++]=CH[0];
		CS[i2++]=CH[1];
		// Every unit-th byte ends its line: unit 4 over 8 bytes gives "00 01 02 03\n04 05 06 07".
		// unit must not be 0, or % throws ArithmeticException.
		CS[i2++]=(i+1) % unit==0?D2:D;
		
		
		}
		char CH[] = BytetoHexChar(bb[i]);
		CS[i2++]=CH[0];
		CS[i2++]=CH[1];
		return CS;
		
	}

 

	
	public static char[] IntToHexChars(int n) {
		byte[] b=QON.toByteArray(n);
		return BytesToHexChars(b, b.length);
		
	}
	   public static  char[] LongToHexChars(long v) {

			byte[] b = QON.toByteArray(v);
			return BytesToHexChars(b, b.length) ;
	}



	/**
	 * int, integer,length 1,2,3,4
	 * 
	 * @param b
	 * @return
	 */
	public static int PraseIntFromBytes(byte[] b) {
		final int l = b.length;
		if ((l == 0) || (l > 4))
			_E("int", b);
		if (l == 1)
			return (0x000000FF & ((int) b[0]));
		// Big endian and not sign extended below 4 bytes: {0x01, 0x02} gives 258, {0xFF} gives
		// 255.
		int ret = (0x000000FF & ((int) b[l - 1]));
		for (int i = l - 1, ii = 8; --i >= 0; ii += 8) {
			ret |= (0x000000FF & ((int) b[i])) << ii;
		}
		return ret;
	}

	/**
	 * parse long from bytes array,big endian
	 * 
	 * @param b
	 * @return
	 */
	public static long ParseLongFromBytes(byte[] b) {
		if ((b == null) || (b.length != 8))
			_E("long", b);
		// The low half is masked to unsigned so its sign cannot be subtracted from the high half
		// through the +.
		return (((long) toSignedDWORD(b, 0, 0x000000FF) << 32) + ((long) toSignedDWORD(
				b, 4, 0x000000FF) & 0xFFFFFFFFL));
	}

	public static String toStringFromBytes(byte[] b) {
		int lb = b.length;
		if ((lb == 0) || (lb > 4))
			_E("int", b);

		// A single byte is taken as signed, longer arrays as unsigned: {0xFF} gives "-1", {0x00,
		// 0xFF} gives "255".
		int i2 = lb == 1 ? b[0] : PraseIntFromBytes(b);
		if (i2 == Integer.MIN_VALUE)
			return "-2147483648";
		boolean sign = i2 < 0;

		int i = 11;
		if (sign)
			i2 = -i2;

		int q, r;
		final char r2[] = MY_BUF_11;
		synchronized (r2) {

			do {
				q = i2 / 10;
				r = i2 - (q * 10);
				r2[--i] = (char) (r + 48);
				i2 = q;
			} while (i2 != 0);
			if (sign)
				r2[--i] = '-';

			// Digits fill the buffer from its end, so the text runs from i to 11.
			return new String(r2, i, 11 - i);
		}

	}

	private static final char MY_BUF10[] = new char[10];

	/**
	 * The bytes read as an unsigned int, as a decimal String.
	 * 
	 * @param b
	 * @return
	 */
	public static String toUnSignedStringFromBytes(byte[] b) {

		int l = b.length;
		if ((l == 0) || (l > 4))
			_E("toUnSignedStringFromBytes", b);
		long ll = QON.PraseIntFromBytes(b) & 0xFFFFFFFFL;
		int i = 10;
		final char[] r2 = MY_BUF10;

		synchronized (r2) {
			do {
				i--;
				r2[i] = (char) (48 + ((char) (ll % 10)));
				ll /= 10;
			} while (ll != 0);

			return new String(r2, i, 10 - i);
		}
	}

	/**
	 * The int read as unsigned, as a decimal String.
	 * 
	 * @param n
	 * @return
	 */
	public static String toUnSignedString(int n) {
		// Masking gives the unsigned value; its maximum 4294967295 has exactly 10 digits, the size
		// of MY_BUF10.
		long ll = n & 0xFFFFFFFFL;
		int i = 10;
		final char[] r2 = MY_BUF10;

		synchronized (r2) {
			do {
				--i;
				r2[i] = (char) (48 + ((char) (ll % 10)));
				ll /= 10;
			} while (ll != 0);

			return new String(r2, i, 10 - i);
		}
	}

	/**
	 * FAST parse  the String to int value
	 * 
	 * @param s
	 * @return
	 */
	public static int parseInt(String s) {
		int k;
		int l = s.length();
		int ret_int = 0;
		if ((k = l - 1) >= 0) {
			char[] cs = new char[l];
			s.getChars(0, l, cs, 0);
			boolean retSign = cs[0] == '-';
			int i2 = retSign ? 1 : 0;
			int M = 1;
			// No digit checks: each char minus '0' is used as a digit, right to left, so "123" is
			// 3 + 2*10 + 1*100. Values past int range wrap without error.
			ret_int = (((int) (cs[k--] - '0')));
			while (k >= i2) {
				ret_int += ((int) (cs[k--] - '0')) * (M *= 10);
			}

			return retSign ? -ret_int : ret_int;
		}
		throw new NumberFormatException(
				"This String is wrong for integer >> " + s);
	}

	/**
	 * parses a hex string, with or without a leading "0x" or "0X"
	 */
	public static  long parseNumberFromHex(String s) {
		if (s == null)
			throw new NullPointerException();
        final int shift=4;

		long ret_long = 0;
		if (s.startsWith("0x") || s.startsWith("0X"))
			s = s.substring(2);
		int l;
		int i;

		char cs[] = new char[l = s.length()];
		if (l > 0) {
			s.getChars(0, l, cs, 0);
			for (i = 0; i < l;) {
				char c = cs[i++];
				long v = 0;
				if (c >= 48 && c <= 57) {
					v = c - 48;
				} else if (c >= 65 && c <= 70) {
					v = c - 65 + 10;
				} else if (c >= 97 && c <= 102) {
					v = c - 97 + 10;
				}
				// A char that is not a hex digit still shifts in a zero nibble, so "0x1G" gives
				// 0x10. Digits beyond 16 push the oldest ones out of the long.
				ret_long = (ret_long << shift) | v;
			}
			return ret_long;
		}

		// Reached for an empty string or a bare "0x".
		throw new NumberFormatException(
				"This hex String is wrong for ... >> " + s);
	}

	public static  double parseFloatingFromHex(String s) {

		// The hex digits are the raw IEEE 754 bits: "3FF0000000000000" gives 1.0.
		return Double.longBitsToDouble(parseNumberFromHex(s));

	}

	/**
	 * The low size bits of value as a "0x" prefixed hex String.
	 * 
	 * @param value
	 * @param size
	 * @return
	 */
	public static String ToHexString(long value, int size) {

		if (size > 64)
			size = 64;
		final char[] Chr = DIGITS;
		// size / 4 hex digits after "0x"; size 64 gives 18 chars, the size of MY_BUF18. (0x1AB, 8)
		// gives "0xAB".
		int B_L = size / 4 + 2;
		char[] t_buf = MY_BUF18;
		int L = B_L;
		synchronized (t_buf) {
			t_buf[0] = '0';
			t_buf[1] = 'x';
			do {
				t_buf[--B_L] = Chr[(int) (15 & value)];

				value = value >>> 4;
			} while (B_L > 2);
			return new String(t_buf, 0, L);
		}
	}
	private static final char MY_BUF18[] = new char[18];

	public static final byte[] toByteArray(int value) {
		return toByteArray(value, 32);
	}

	public static final byte[] toByteArray(long ll) {
		return toByteArray(ll, 64);
	}

	/**
	 * The low size bits of ll as a big endian bytes array.
	 * 
	 * @param ll
	 * @param size
	 * @return
	 */
	public static final byte[] toByteArray(long ll, int size) {
		if (size > 64)
			size = 64;
		
		int k = size / 8;
		int shift = 0;
	 
		byte[] B = new byte[k];
		while(k-->0){
		     // Keeps the low size bits, big endian: (0x1234, 16) gives {0x12, 0x34}.
		     B[k] = (byte)( (ll>>shift) & 0xFF);
			  shift+=8;
		} 
		return B;
	}

	/**
	 * convert the integer array to a byte array, big endian
	 * 
	 * @param length
	 * @param tempInt
	 *            should hold at least (length+3)/4 values
	 * @return
	 */
	public static byte[] IntArryToByteArry(final int length, int[] tempInt) {

		int index = 0, n = 0, L = length % 4, L2 = length - L;
		byte[] re = new byte[length];
		while (index < L2) {

			int i = tempInt[n++];
			re[index] = (byte) ((i >>> 24) & 0xff);
			re[index + 1] = (byte) ((i >>> 16) & 0xff);
			re[index + 2] = (byte) ((i >>> 8) & 0xff);
			re[index + 3] = (byte) (i & 0xff);

			index += 4;
		}

		// The last L bytes come from the low L bytes of the next int: length 6 with a second int
		// of 0xABCD gives AB CD.
		if (L != 0) {
			int i = tempInt[n];
			int shift = (L - 1) << 3;
			for (int k = L2; k < length; k++) {
				re[k] = (byte) ((i >>> shift) & 0xff);
				shift -= 8;
			}
		}

		return re;
	}

	public static final char ToChar(final byte[] b, final int start) {
		return (char) (((b[start] & 0x000000FF) << 8) | (b[start + 1] & 0x000000FF));
	}

	public static final short ToShort(final byte[] b, final int start) {
		return (short) (((b[start] & 0x000000FF) << 8) | (b[start + 1] & 0x000000FF));
	}

	public static final int ToInt(final byte[] b, final int start) {
		return (((b[start] & 0x000000FF) << 24)
				| ((b[start + 1] & 0x000000FF) << 16)
				| ((b[start + 2] & 0x000000FF) << 8) | (b[start + 3] & 0x000000FF));
	}

	public static final long ToLong(final byte[] b, final int start) {
		// Masking the low int keeps its sign bit from lowering the high half when added.
		return (((long) ToInt(b, start) << 32) + (((long) ToInt(b, start + 4)) & 0xFFFFFFFFL));
	}

	public static final char toUnsignedWORD(final byte[] b,
			final int start, final int r) {
		return (char) (((b[start] & r) << 8) | (b[start + 1] & r));
	}

	public static final int toUnsignedWORD2(final byte[] b,
			final int start, final int r) {
		return ((b[start] & r) << 8) | (b[start + 1] & r);
	}

	public static final int toSignedWORD(final byte[] b,
			final int start, final int r) {
		// The short cast sign extends the result; r is the byte mask, normally 0xFF.
		return (short) (((b[start] & r) << 8) | (b[start + 1] & r));
	}

	public static final int toSignedDWORD(final byte[] b,
			final int start, final int r) {
		return ((b[start] & r) << 24)
				| ((b[start + 1] & r) << 16)
				| ((b[start + 2] & r) << 8)
				| (b[start + 3] & r);
	}
	
	 
	/**
	 * put them together as a 2 bytes value, b0 the high byte
	 * @param b0 byte 
	 * @param b1 byte 
	 * @param r = 0xFF
	 * @return
	 */
	public static final char toUnsignedWORD(final byte b0,final byte b1,final int r) {
		return (char) ((( b0& r) << 8) | (b1 & r));
	}
	/**
	 * 
	 * @param b0
	 * @param b1
	 * @param r
	 * @return int  w  =  (b0 & r ) << 8 | (b1 & r) ; 
	 */
	public static final int toSignedWORD(final byte b0,final byte b1, int r) {
		// No short cast here, so with r = 0xFF the result stays in 0..65535.
		return (( b0& r) << 8) | (b1 & r);
	}
	public static final int toSignedDWORD(final byte b0,final byte b1,final byte b2,final byte b3,int r) {
		return ((b0 & r) << 24) | ((b1 & r) << 16) | ((b2 & r) << 8) | (b3 & r );
	}
	public static final int toSignedDWORD(final int b0,final int b1,final int b2,final int b3,int r) {
		return ((b0 & r) << 24) | ( (b1 & r) << 16) | ((b2 & r) << 8) | (b3 & r );
	}
	
	
	/**
	 * A Possible Hash method for a string
	 * 
	 * @param s
	 * @return
	 */
	public static int StringHash(String s) {
		final int l = s.length();
		int hash = 0;
		for (int i = 0; i < l; ++i) {
			final char item = s.charAt(i);
			// (hash << 5) - hash is hash * 31, the same recurrence as String.hashCode, so the
			// result equals s.hashCode().
			hash = (hash << 5) - hash + item;
		}
		return hash;
	}
	/**
	 * Hash of the chars from index from up to to (exclusive).
	 * @param s
	 * @param from
	 * @param to
	 * @return
	 */
	public static int StringHash(final char[] s, final int from, final int to) {
		int hash = 0;
		for (int i = from,item; i < to; ++i) {
			 item = s[i];
			hash = (hash << 5) - hash + item;
		}
		return hash;
	}

	/**
	 * Reverses ls bytes of b starting at st.
	 * @param b
	 * @param st
	 * @param ls
	 */
	public static void ByteReverse(final byte[] b, final int st, final int ls) {
		// sb stops at half of ls, leaving the middle byte of an odd run in place: st 0, ls 5 swaps
		// 0 with 4 and 1 with 3.
		int lb = st + ls - 1, sb = st + (ls - ls % 2) / 2, k = st;
		try {
			for (; k < sb; ++k, --lb) {
				byte b0 = b[k];
				b[k] = b[lb];
				b[lb] = b0;
			}
		} catch (ArrayIndexOutOfBoundsException ee) {
			ee.printStackTrace();
		}
	}

	/**
	 * parse the bytes array to a float value
	 * 
	 * @param b
	 * @return
	 */
	public static float ToFloatValue(byte[] b) {
		return Float.intBitsToFloat(PraseIntFromBytes(b));
	}

	/**
	 * parse the bytes array to a double value
	 * 
	 * @param b
	 * @return
	 */
	public static double ToDoubleValue(byte[] b) {
		return Double.longBitsToDouble(ParseLongFromBytes(b));
	}
	/**
	 * the bits of the float as a big endian bytes array
	 * @param f
	 * @return bytes[]
	 */
	public static byte[] toByteArray(float f) {
        return toByteArray(Float.floatToIntBits(f));
	}
	/**
	 * the bits of the double as a big endian bytes array
	 * @param f
	 * @return bytes[]
	 */
	public static byte[] toByteArray(double f) {
        return toByteArray(Double.doubleToLongBits(f),64);
	}

	/**
	 * 
	 * @param e
	 *            string to be checked
	 * @param radix
	 *            2,10,16 are checked, any other radix passes
	 * @return if the checked string is really a number,return true;else false
	 */
	public static boolean IsNumberString(String e, int radix) {

		if (e == null || e.length() == 0)
			return false;
		// Radix 16 requires the "0x" prefix. A radix other than 2, 10 and 16 accepts any non-empty
		// string.
		if (radix == 16)
			return IsHexString(e, true);
		if (radix == 10)
			return IsDigitString(e);
		if (radix == 2) {
			int i = 0, l = e.length();
			while (i < l) {
				final char c = e.charAt(i++);
				if (c > '1' || c < '0')
					return false;
			}

		}

		return true;
	}

	/**
	 * 
	 * @param e
	 *            decimal digits, optionally with a leading '-'
	 * @return
	 */
	public static boolean IsDigitString(final String e) {
		if (e == null || e.length() == 0)
			return false;
		final int l = e.length();
		int i = 0;
		char c = e.charAt(i++);
		if (c == '-') {
			// A lone "-" is not a number.
			if (i >= l)
				return false;
			c = e.charAt(i++);
		}
		while (c <= '9' && c >= '0') {
			if (i == l)
				return true;
			c = e.charAt(i++);
		}

		return false;
	}

	/**
	 * 
	 * @param e
	 * @param x
	 *            is with "0x" or "0X"
	 * @return
	 */
	public static boolean IsHexString(String e, final boolean x) {

		if (e == null || e.length() == 0)
			return false;

		final int l = e.length();
		// The "0x" form needs at least 3 chars; without it "A" and "FF" are hex.
		if (x && l < 3)
			return false;

		int i = 0;

		if (x) {
			if (e.charAt(i) == '0') {
				final char c = e.charAt(i + 1);
				if (c == 'X' || c == 'x')
					i += 2;
				else
					return false;
			} else
				return false;

		}
		while (i < l) {
			final char c = e.charAt(i++);
			if ((c >= 48 && c <= 57)
					|| (c >= 65 && c <= 70)
					|| (c >= 97 && c <= 102)) {
				continue;
			}
			return false;
		}

		return true;
	}

	/**
	 * if error ,throw the NumberFormatException
	 * @param class_name
	 * @param b
	 * @throws NumberFormatException
	 */
	private static void _E(String class_name, byte[] b) throws NumberFormatException {
		StringBuffer sb = new StringBuffer(78);
		sb.append("\n\tThis bytes data is wrong for a \"");
		sb.append(class_name);
		sb.append("\" data.\n\tbytes array length is :");
		sb.append(toString(b.length));

		throw new NumberFormatException(sb.toString());
	}

}
