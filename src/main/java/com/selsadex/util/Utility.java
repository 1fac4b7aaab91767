/*
 * Static helpers with a private constructor, so no instance is made: arrays handled through
 * java.lang.reflect.Array (grow, trim, create, dump, sort), class-file lookup, and string work
 * (whitespace test, character count, formatting, escape decoding). None keeps state of its own;
 * Format borrows a shared CharsBuffer and hands it back before returning.
 */
package com.selsadex.util;

import com.selsadex.lang.CharsBuffer;

import java.lang.reflect.Array;
import java.net.URL;

public final class Utility {

	public static
	URL FindClassURL(String name) {
		try {
			Class cls = Class.forName(name);
			if (cls == null) {
				return null;
			}

			// Class.getResource resolves a name without a leading slash against the class's own
			// package, so the fallback with only the simple file name looks beside the class. Any
			// exception, including an unknown class, ends in a stack trace and null.
			String resourceName = name.replace('.','/').concat(".class");
			URL p = cls.getResource(resourceName);
			if( p == null) {
				p = cls.getResource(resourceName.substring(resourceName.lastIndexOf('/')+1));
			}
			return p;
		} catch (Exception exc) {
			exc.printStackTrace();
		}

		return null;
	}


	public static
	Object GrowArray(Object reference, int indexFence, int newmax) {
		// Non-positive arguments return the same array. Otherwise the new length is the old length
		// plus newmax and only the first indexFence elements are copied: length 10, indexFence 8,
		// newmax 5 gives length 15 holding elements 0 to 7. indexFence must not exceed the old
		// length.
		if (newmax <= 0 || indexFence <= 0) {
			return reference;
		}

		Object p = null;
		try {
			p = Array.newInstance(reference.getClass().getComponentType(),
									Array.getLength(reference) + newmax);
			System.arraycopy(reference, 0, p, 0, indexFence);
		}
		catch (NegativeArraySizeException exc) {
			exc.printStackTrace();
		}

		return p;
	}


	public static
	Object TrimArray(Object reference, int max) {
		Object p;
		try {
			// max must not exceed the array's length; a negative max prints a stack trace and
			// returns null.
			p = Array.newInstance(reference.getClass().getComponentType(),
									max);
			System.arraycopy(reference, 0, p, 0, max);
		}
		catch (NegativeArraySizeException exc) {
			exc.printStackTrace();
			p = null;
		}

		return p;
	}


	public static
	Object CreateArray(Class elementType, int size) {
		try {
			return Array.newInstance(elementType,size);
		} catch (NegativeArraySizeException exc) {
			exc.printStackTrace();
		}

		return null;
	}


	public static
	Object CreateArray(Class elementType, int[] size) {
		try {
			return Array.newInstance(elementType,size);
		} catch (NegativeArraySizeException exc) {
			exc.printStackTrace();
		}

		return null;
	}

	public static
	boolean IsSpaceString(String str) {

		// Scans from the end and stops at the first character outside the listed set; an empty
		// string counts as all space.
		int j = str.length() - 1 ;
		for (; j >= 0; --j) {
			switch (str.charAt(j)) {
			default:
				return false;
			case ' ':
			case '\r':
			case '\n':
			case '\f':
			case '\t':
			case (char) 11 :
			case (char) 28 :
			case (char) 29 :
			case (char) 30 :
			case (char) 31 :
				break;
			}
		}
		return true ;
	}

	public final static
	int CountChar (String str, char by) {
		int len;
		if ((len = str.length()) == 0) {
			return 0;
		}

		int result = 0, i = 0;
		do {
			if (str.charAt(i++) == by) {
				++result;
			}
		} while (i < len );

		return result;
	}


	public static
	String Format (String format, Object[] args) {
		return Format (format, args,( args == null? 0:args.length));
	}
	public static
	String Format (String format, Object[] args, int len) {
		CharsBuffer cb = CharsBuffer.GetShared(1024).append(format) ;
		cb.format(args,len) ;
		// The String is taken before Replace hands the shared buffer back, so later use of that
		// buffer cannot change the result.
		String ret = cb.toString() ;
		CharsBuffer.Replace(cb) ;
		return ret ;
	}


	static
	boolean PairEq (Object obj1, Object obj2) {
		// Two nulls are equal; a null first argument with a non-null second is unequal, and
		// otherwise obj1.equals decides.
		return ((obj1 == null && obj2 == null)
				||
				(obj1 != null && obj1.equals(obj2)));
	}

	public static
	void DumpArray (CharsBuffer buf, Object array, String name) {
		if (!array.getClass().isArray()) {
			return;
		}


		int len = java.lang.reflect.Array.getLength(array);

		if (len == 0) {
			buf.repeatChar(' ', 4);
			buf.append(name).add(".length=0\n");
			return;
		}

		try {
			for (int i = 0; i < len; ++i) {
				buf.repeatChar(' ', 4);
				buf.append(name).append('[').append(i).append("]=").addLine(java.lang.reflect.Array.get(array, i));
			}
		}
		catch (Exception exc) {
			exc.printStackTrace();
		}
	}
	
	
	public static void FqSort(Comparable[] anArray, int lo, int hi) {
		int i = lo, j = hi;
		if (i >= j) {
			return;
		}
		if (i == j-1) {
			Comparable tmp = anArray[i];
			if (tmp.compareTo(anArray[j]) > 0) {
				anArray[i] = anArray[j];
				anArray[j] = tmp;
			}
			return;
		}

		// Sorts the inclusive range lo to hi. The middle element is swapped to hi as pivot; i
		// moves right over elements not above it and j left over elements not below it, swapping
		// misplaced pairs until they meet, then the pivot goes to j. Example: [3,1,2] picks 1,
		// becomes [3,2,1], both scans end at 0, and the final swaps give [1,2,3].
		Comparable pivot = anArray[(i+j)/2];
		anArray[(i+j)/2] = anArray[j];
		anArray[j] = pivot;
		while (i < j) {
			while (anArray[i].compareTo(pivot) <= 0 && i < j) {
				i++;
			}
			while (pivot.compareTo(anArray[j]) <= 0 && i < j) {
				j--;
			}
			if (i < j) {
				Comparable tmp = anArray[i];
				anArray[i] = anArray[j];
				anArray[j] = tmp;
			}
		}
		anArray[hi] = anArray[j];
		anArray[j] = pivot;
		FqSort(anArray, lo, i-1);
		FqSort(anArray, j+1, hi);
	}


	/**
	 * Decodes into chars in place and returns the written prefix. After the escape character, u
	 * takes four hex digits, t/r/n/f map to controls, and any other character is kept literally.
	 * An escape character at the end, or before a u with fewer than four chars after it, is kept
	 * as it is.
	 */
	public static String ReleaseUnicodeEscape( char[] chars, char escapedChar ) {

		// chars is overwritten from the front as j trails c. Hex digits are decoded by bit tests:
		// '9' passes the '0' mask and gives 9, 'a' passes the '`' mask and gives 10 by subtracting
		// 'W', and 'A' falls through to subtracting '7', also 10.
		int len, j;
		if ( (len = chars.length) == 0 ) {
			return "";
		}

		int c = 0;
		j = 0;
		do {
			char ch = chars[c];
			// For u, the test c + 5 < len guarantees that the four digit positions after u exist.
			if ( ch == escapedChar && c + 1 < len && (chars[c + 1] != 'u' || c + 5 < len) ) {
				switch ( chars[++c] ) {
				case 'u' :
					// four hex digits follow
					int shift = 12, u = 0 ;
					do {
						int i = chars[++c] ;
						if ((i & '0') == '0') {
							i -= '0';
						} else if ((i & '`') == '`') {
							i -= 'W';
						} else {
							i -= '7';
						}
						u |= i << shift;
					} while ((shift -= 4) >= 0) ;
					ch = (char) u ;
					break;
				case 't':
					ch = '\t' ;
					break;
				case 'r':
					ch = '\r' ;
					break;
				case 'n':
					ch = '\n' ;
					break;
				case 'f':
					ch = '\f' ;
					break;
				default:
					ch = chars[c];
					break;
				}
			}

			chars[j++] = ch;
		} while ( ++c < len );
		
		// Each decoded escape shortens the output, so a shorter prefix is returned whenever any
		// was decoded.
		return 	( j < len ) ?  new String( chars, 0, j ) : new String( chars );
	}

		
	private Utility() {
	}

}
