package com.selsadex.lang;

/**
 * Static helpers over char and byte arrays. Several range methods take an end index, not a count.
 */
public final class CharUtility
{
	private CharUtility()
	{
	}

	/**
	 * Upper-case hex digits used by ToUnicodeEscape, indexed by nibble value 0 to 15.
	 */
	static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * 判断 textArray 中是否包含 strArray
	 * 
	 * @param strArray
	 * @param textArray
	 * @return
	 */
	public static boolean Contains(final char[] strArray, final char[] textArray)
	{
		// 暂存 strArray 的长度，减少重复读取的开销
		final int strLen = strArray.length;
		// 获取 strLen 在 textLen 内最后索引值
		final int max = textArray.length - strLen;

		// strArray must be non-empty, because its first char is read without a check.
		if (max >= 0)
		{
			// 记录 textArray 的下标
			int i = -1;
			// 获取首字符的 Dec Code,减少重复读取开销
			final char first = strArray[0];
			// 循环执行下去，直到 max (strLen 在 textLen 内的最大可取值)
			// 从 textArray 的 第一个字符开始逐个定位与 strArray 中 first 相等的字符索引,
			// 相交则继续比较 strArray 的字符串内其他字符, 直到 strLen 的长度
			while (true)
			{
				// 循环查找首字符索引
				while (textArray[++i] != first)
				{
					// 判断 i 是否超过边界
					if (i == max)
						// strArray 没有在 textArray 中
						return false;
				}

				// 判断 strLen 的长度
				// 如果长度仅为1位, 此时返回 true
				if (strLen == 1)
					return true;

				// 查找之后的字符
				final int start = i;
				int j = 1;
				while (true)
				{
					// 匹配两个字符
					if (strArray[j++] != textArray[++i])
					{
						// 从首字符的下一位置重新查找
						i = start;
						break;
					}
					// 长度查询完毕
					if (j < strLen)
						continue;
					// 已经找到 strArray
					return true;
				}

				// 判断 i 是否已经超过边界
				if (i >= max)
				{
					// Stop once the first-char position reaches max, the last start where strArray
					// still fits.
					break;
				}
			}
		}

		return false;
	}

	/**
	 * 逐个比较两个不同字符数组中的字符是否完全相同
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	public static boolean CompChars(final char[] a, final char[] b)
	{
		int i = 0, j = 0;
		final int len = a.length;
		if (b.length != len)
		{
			return false;
		}
		for (i = 0, j = 0; i < len; i++, j++)
		{
			if (a[i] != b[j])
				return false;
		}
		return true;
	}

	/**
	 * 检查指定字符范围内是否包含指定字符
	 * 
	 * @param a
	 * @param off
	 * @param len
	 * @param subChar
	 *            要查找的字符
	 * @return
	 */
	public static boolean CheckContained(final char[] a, int off, final int len, final char subChar)
	{
		// len is a count, so the range is [off, off + len).
		final int end = off + len;
		while (off < end && a[off] != subChar)
		{
			off++;
		}
		return (off != end);
	}

	/**
	 * byet数组转为单字符数组
	 * 
	 * @param bytes
	 * @return
	 */
	public static char[] ConvertSingle(final byte[] bytes)
	{
		final int len = bytes.length;
		final char[] arrays = new char[len];
		for (int i = 0; i < len; i++)
		{
			arrays[i] = (char) (bytes[i] & 0xFF);
		}
		return arrays;
	}

	/**
	 * 检索并计算指定字符数组中包含相同字符的个数
	 * 
	 * @param a
	 * @param ch
	 */
	public static final int CountChar(final char[] a, final char ch)
	{
		// Null gives -1, the same value the four-argument overload returns for an out-of-range
		// index.
		if (a == null)
			return -1;

		if (a.length == 0)
			return 0;

		return CountChar(a, ch, 0, a.length);
	}

	/**
	 * 检索并计算指定字符范围内包含相同字符的个数
	 * 
	 * @param a
	 * @param ch
	 * @param off
	 * @param len
	 */
	public static final int CountChar(final char[] a, final char ch, int off, final int len)
	{
		try
		{
			int count = 0;
			// len is an exclusive end index, not a count.
			while (off < len)
			{
				if (a[off++] == ch)
				{
					count++;
				}
			}
			return count;
		} catch (final java.lang.ArrayIndexOutOfBoundsException e)
		{
			e.printStackTrace();
			// An out-of-range index yields -1 instead of a count.
			return -1;
		}
	}

	/**
	 * 返回指定次数的字符
	 * 
	 * @param repeat
	 * @param ch
	 * @return
	 */
	public static char[] RepeatChar(int repeat, final char ch)
	{
		final char[] array = new char[repeat];
		while (repeat-- > 0)
		{
			array[repeat] = ch;
		}
		return array;
	}

	/**
	 * 重复字符 repeat 次并复制至指定的数组的指定位置
	 * 
	 * @param buf
	 * @param len
	 * @param repeat
	 * @param ch
	 * @return
	 */
	public static int RepeatChar(final char[] buf, int len, int repeat, final char ch)
	{
		while (repeat-- > 0)
		{
			// Returns the next free index. For example, len 3 with repeat 2 writes indexes 3 and 4
			// and returns 5.
			buf[len++] = ch;
		}
		return len;
	}

	/**
	 * 复制字符串 src 到 dest 的 pos 位置
	 * 
	 * @param src
	 * @param dest
	 * @param pos
	 * @return
	 */
	public static int CopyChars(final char[] src, final char[] dest, int pos)
	{
		final int len = src.length;
		int i = 0;
		// The do-while copies before testing, so src must be non-empty.
		do
		{
			dest[pos++] = src[i++];
		} while (i < len);

		return pos;
	}

	/**
	 * 返回指定范围的 CharArray
	 * 
	 * @param text
	 * @param st
	 * @param last
	 * @return
	 */
	public static char[] GetChars(final String text, final int st, final int last)
	{
		// last is exclusive.
		final char[] chars = new char[last - st];
		text.getChars(st, last, chars, 0);
		return chars;
	}

	/**
	 * 取得 字符数组的 指定索引范围的字符数组
	 * 
	 * @param a
	 * @param start
	 * @param last
	 * @return
	 */
	public static char[] GetChars(final char[] a, int start, final int last)
	{
		final char[] array = new char[last - start];
		int i = 0;
		while (start < last)
		{
			array[i++] = a[start++];
		}
		return array;
	}

	/**
	 * 将一组编码字符合并为一个
	 * 
	 * @param arrays
	 * @return
	 */
	public static char[] Combine(final char[][] arrays)
	{
		char[] carray;
		int cends = 0, isze = 0, xisze = 0;
		final int rows = arrays.length;
		// Both loops copy before testing, so arrays must have at least one row and every non-null
		// row must be non-empty. Null rows are skipped.
		do
		{
			carray = arrays[isze++];
			if (carray != null)
			{
				xisze += carray.length;
			}
		} while (isze < rows);
		final char[] chars = new char[xisze];
		isze = 0;
		do
		{
			xisze = 0;
			carray = arrays[isze++];
			if (carray != null)
			{
				final int sze = carray.length;
				do
				{
					chars[cends++] = carray[xisze++];
				} while (xisze < sze);
			}
		} while (isze < rows);

		return chars;
	}

	/**
	 * 同步转为字符串
	 * 
	 * @param arrays
	 * @return
	 */
	public static String CombineToString(final char[][] arrays)
	{
		char[] carray;
		int i = 0, z = 0;
		final int rows = arrays.length;
		int isze = 0;
		do
		{
			carray = arrays[i++];
			if (carray != null)
			{
				isze += carray.length;
			}
		} while (i < rows);

		final char[] buffs = new char[isze];

		i = 0;
		String s;
		synchronized (buffs)
		{
			do
			{
				carray = arrays[z++];
				if (carray != null)
				{
					isze = 0;
					final int sze = carray.length;
					do
					{
						buffs[i++] = carray[isze++];
					} while (isze < sze);
				}
			} while (z < rows);
			s = new String(buffs, 0, buffs.length);
		}

		return s;

	}

	/**
	 * 查找字符串 a 在 str 中第一次出现的位置
	 * 
	 * @param a
	 * @param str
	 * @return
	 */
	public static int IndexOf(final char[] a, final char[] str)
	{
		return IndexOf(a, str, 0);
	}

	/**
	 * 从 off 开始查找字符串 a 在 str 中第一次出现的位置
	 * 
	 * @param a
	 * @param str
	 * @param off
	 * @return
	 */
	public static int IndexOf(final char[] a, final char[] str, final int off)
	{
		final int max = str.length - a.length;

		// An off past max leaves no place for a to start.
		if (max >= 0 && off <= max)
		{
			// Start one before off, so the pre-increment below reads str[off] first.
			int i = off - 1;
			final char first = a[0];

			while (true)
			{
				while (str[++i] != first)
				{
					if (i == max)
					{
						return -1;
					}
				}

				if (a.length == 1)
					return i;

				final int start = i;
				int j = 1;
				while (true)
				{
					if (a[j++] != str[++i])
					{
						// 从首字符的下一位置重新查找
						i = start;
						break;
					}
					if (j < a.length)
						continue;
					// Turns the index of the last matched char into the match start. For example,
					// "bc" in "abc" ends at 2 and returns 1.
					return i - (a.length - 1);
				}

				if (i >= max)
				{
					break;
				}
			}
		}

		return -1;
	}

	/**
	 * 查找字符串 a 在 str 中最后一次出现的位置
	 * 
	 * @param a
	 * @param str
	 * @return
	 */
	public static int LastIndexOf(final char[] a, final char[] str)
	{
		return LastIndexOf(a, str, str.length);
	}

	/**
	 * 在 off 之前查找字符串 a 在 str 中最后一次出现的位置
	 * 
	 * @param a
	 * @param str
	 * @param off
	 * @return
	 */
	public static int LastIndexOf(final char[] a, final char[] str, int off)
	{
		int z = a.length - 1;
		if (off < (z + 1))
		{
			return -1;
		}

		// Matches backward from the last char of a. off is exclusive, so the first char read is
		// str[off - 1].
		final char first = a[z];

		search: while (true)
		{
			if (str[--off] != first)
			{
				if (off <= z)
				{
					return -1;
				}
				continue;
			}
			if (z == 0)
				return off;

			final int end = off;
			int i = z;
			do
			{
				if (a[--i] != str[--off])
				{
					// 从末字符的前一位置重新查找
					off = end;
					if (off <= z)
						return -1;
					continue search;
				}
			} while (i > 0);
			// off now points at a's first char in str, which is the match start.
			return off;
		}
	}

	/**
	 * 查找指定字符第一次出现的位置
	 * 
	 * @param a
	 * @param t
	 * @return
	 */
	public static int IndexOfChar(final char[] a, final char t)
	{
		final int len = a.length;
		for (int i = 0; i < len; i++)
		{
			if (a[i] == t)
				return i;
		}
		return -1;
	}

	/**
	 * 从 off 开始查找指定字符第一次出现的位置
	 * 
	 * @param a
	 * @param t
	 * @return
	 */
	public static int IndexOfChar(final char[] a, final char t, int off)
	{
		final int len = a.length;
		for (; off < len; off++)
		{
			if (a[off] == t)
				return off;
		}
		return -1;
	}

	/**
	 * 查找指定字符最后一次出现的位置
	 * 
	 * @param a
	 * @param t
	 * @return
	 */
	public static int LastIndexOfChar(final char[] a, final char t)
	{
		int i = a.length - 1;
		for (; i >= 0; i--)
		{
			if (a[i] == t)
				return i;
		}
		// The loop exits with i == -1, so a missing char returns -1.
		return i;
	}

	/**
	 * 用 dest 替换 char[] 中的 src
	 * 
	 * @param a
	 * @param src
	 * @param dest
	 * @return
	 */
	public static char[] Replace(final char[] a, final char src, final char dest)
	{
		final int s = a.length;
		for (int i = 0; i < s; i++)
		{
			if (a[i] == src)
			{
				// Modifies a in place and returns the same array.
				a[i] = dest;
			}
		}
		return a;
	}

	/**
	 * 判断 char[] 的最后一个字符是否与 ch 相等
	 * 
	 * @param a
	 * @param ch
	 * @return
	 */
	public final static boolean IsLastOf(final char[] a, final char ch)
	{
		return a[a.length - 1] == ch;
	}

	/**
	 * 将 byte[] ANSI 转 unicode char[]
	 * 
	 * @param a
	 * @return
	 */
	public static char[] ToUnicodeCharsFromAnsi(final byte[] a)
	{
		final int len = a.length;
		final char[] chars = new char[len];
		for (int i = 0; i < len; i++)
		{
			chars[i] = (char) (a[i] & 0xFF);
		}
		return chars;
	}

	/**
	 * 计算 byte[] 转为 unicode（含转义符）后的长度
	 * 
	 * @param a
	 * @return
	 */
	public static int ComputeUnicodeLengthEx(final byte[] a)
	{
		final int n = a.length;
		final int mask = 0x00ff;
		int j = 0, i = 0;

		while (i < n)
		{
			// The mask turns the signed byte into 0 to 255.
			final int b1 = mask & a[i++];
			// Bytes below 14 take two slots: a backslash plus a letter or digit.
			if (b1 < 14)
			{
				// 控制字符需额外的转义符
				j++;
			}
			else if (b1 > 0x7F)
			{
				if (b1 > 0xDF)
				{
					// A lead byte above 0xDF starts a three-byte sequence, so two continuation
					// bytes are skipped.
					i += 2;
				}
				else if (b1 != 0xC0 || (a[i] & mask) != 0x80)
				{
					i++;
				}
				else
				{
					// Only C0 80, the escaped zero, reserves a second slot: C0 80 counts 2 and
					// C3 80 counts 1. The count can exceed what is written, and the
					// caller trims to the real length.
					i++;
					j++;
				}
			}
			// Every decoded unit takes at least one slot.
			j++;
		}

		return j;
	}

	/**
	 * 计算 byte[] 转为 unicode 后的长度
	 * 
	 * @param a
	 * @return
	 */
	public static int ComputeUnicodeLength(final byte[] a)
	{
		final int n = a.length;
		final int mask = 0x00ff;
		int j = 0, i = 0;

		while (i < n)
		{
			final int b1 = mask & a[i++];
			// One count per 1, 2 or 3 byte sequence, chosen by the lead byte, with no escape
			// slots.
			if (b1 > 0x7F)
			{
				if (b1 > 0xDF)
				{
					i += 2;
				}
				else
				{
					i++;
				}
			}
			j++;
		}

		return j;
	}

	/**
	 * 滤除控制字符
	 * 
	 * @param code
	 * @return
	 */
	public static char FilterCtrl(final int code)
	{

		char c;

		switch (code)
		{
		case 0x08:
			c = 'b';
			break;
		case 0x09:
			c = 't';
			break;
		case 0x0A:
			c = 'n';
			break;
		case 0x0D:
			c = 'r';
			break;

		// 0 means there is no letter escape. ToUnicodeCharsFromUtf then writes the code as a
		// digit.
		default:
			c = 0;
			break;
		}

		return c;
	}

	/**
	 * 备份：返回控制字
	 * 
	 * @param code
	 * @return
	 */
	public static char ToCtrl(final int code)
	{
		char c;

		// Maps the letters FilterCtrl produces back to their control codes, adds 'f' for 0xC, and
		// returns 0 for anything else.
		switch (code)
		{
		case 'f':
		{
			c = '\f';
			break;
		}
		case 'b':
		{
			c = '\b';
			break;
		}
		case 't':
		{
			c = '\t';
			break;
		}
		case 'n':
		{
			c = '\n';
			break;
		}
		case 'r':
		{
			c = '\r';
			break;
		}
		default:
			c = 0;
		}

		return c;
	}

	/**
	 * 创建并返回 newLen 长度的原字符段的 Unicode,
	 * 
	 * @param a
	 * @param newLen
	 * @return
	 */
	public static char[] Trim(final char[] a, final int newLen)
	{
		final char[] chars = new char[newLen];
		// Always returns a new array holding the first newLen chars of a.
		System.arraycopy(a, 0, chars, 0, newLen);
		return chars;
	}

	/**
	 * 计算 byte 内的控制字符
	 * 
	 * @param a
	 * @return
	 */
	public static int CountCTRLChar(final byte[] a)
	{
		int j = 0;
		for (int i = a.length - 1; i >= 0; i--)
		{
			final byte b1 = a[i];
			// Counts only bytes 8, 9, 10 and 13.
			if (b1 < 0x0E && b1 > 7 && b1 != 11 && b1 != 12)
			{
				j++;
			}
		}

		return j;
	}

	/**
	 * 将 byte[] UTF8 转为 String
	 * 
	 * @param byteArray
	 * @return
	 */
	public static String ToStringFromUtf(final byte[] byteArray)
	{
		final char[] buffs = ToUnicodeCharsFromUtf(byteArray);
		return new String(buffs);
	}

	/**
	 * 将 char[] UTF8 转为 char[]
	 * 
	 * @param chars
	 * @return
	 */
	public static char[] ToUnicodeCharsFromUtf(final byte[] chars)
	{
		        final int n = chars.length;
		final int mask = 255;
		final int maskc = 15;
		final int maskb = 63;

		// Sized as an upper bound. The result is trimmed below if fewer chars were written.
		final int newLen = ComputeUnicodeLengthEx(chars);
		final char[] buffs = new char[newLen];
		int j = 0, i = 0;
		char c;

		while (i < n)
		{
			        final int b1 = mask & chars[i++];
			if (b1 < 14)
			{
				// For example, byte 0x0A becomes "\n" and byte 0x05 becomes "\5".
				c = FilterCtrl(b1);
				buffs[j++] = '\\';
				if (c == 0)
				{
					c = (char) (b1 + '0');
				}
			}
			else if (b1 > 0x7F)
			{
				final int b2 = mask & chars[i++];
				if (b1 > 0xDF)
				{
					final int b3 = mask & chars[i++] & maskb;
					// For example, E4 B8 AD gives 0x4000 + 0xE00 + 0x2D = 0x4E2D.
					c = (char) (((b2 & maskb) << 6) + ((b1 & maskc) << 12) + b3);
				}
				else
				{
					c = (char) (((b1 & 0x1F) << 6) + (b2 & maskb));
				}
				// A decoded zero is written as "\0".
				if (c == 0)
				{
					buffs[j++] = '\\';
					c = '0';
				}
			}
			else
			{
				c = (char) b1;
			}
			buffs[j++] = c;
		}

		if (j < newLen)
		{
			return Trim(buffs, j);
		}

		return buffs;
	}

	/**
	 * 将 char[] UTF8 转为 char[] 默认
	 * 
	 * @param chars
	 * @return
	 */
	public static char[] ToUnicodeCharsFromUtfDefault(final byte[] chars)
	{
		        final int n = chars.length;
		final int mask = 255;
		final int maskc = 15;
		final int maskb = 63;

		// Output is never longer than input and nothing is escaped here, so n slots suffice.
		final char[] buffs = new char[n];
		int j = 0, i = 0;
		char c;

		while (i < n)
		{
			        final int b1 = mask & chars[i++];

			if (b1 > 0x7F)
			{
				final int b2 = mask & chars[i++];
				if (b1 > 0xDF)
				{
					final int b3 = mask & chars[i++] & maskb;
					c = (char) (((b2 & maskb) << 6) + ((b1 & maskc) << 12) + b3);
				}
				else
				{
					c = (char) (((b1 & 0x1F) << 6) + (b2 & maskb));
				}
			}
			else
			{
				c = (char) b1;
			}
			buffs[j++] = c;
		}

		if (j < n)
		{
			return Trim(buffs, j);
		}

		return buffs;
	}

	/**
	 * 将 char[] UTF8 转为指定格式 char[]
	 * 
	 * @param chars
	 * @return
	 */
	public static char[] UTF8ToUnicodeEscape(final byte[] chars)
	{
		return ToUnicodeEscape(ToUnicodeCharsFromUtfDefault(chars));
	}

	/**
	 * 备份：将 UNICODE 转为 原字符串Unicode，并返回转换后字符串
	 * 
	 * @return
	 */
	public static char[] ToUnicodeEscape(final char[] s)
	{
		final int len = s.length;
		        final char[] dst = new char[len * 6];
		int offset = 0;

		final char[] digits = DIGITS;

		for (int i = 0;;)
		{
			if (i >= len)
				break;
			final char c = s[i++];
			// 从制表符至 0x7f 的字符直接保留
			if (c <= 0x7f && c >= 9)
			{
				dst[offset++] = c;
				continue;
			}

			final int ch = c;
			        int shift = 12;
			        int mask = 0x0000f000;

			dst[offset++] = '\\';
			dst[offset++] = 'u';

			do
			{
				// Four passes, from mask F000 down to 000F, writing the high nibble first.
				dst[offset++] = digits[(ch & mask) >>> shift & 0xf];
				shift -= 4;
			} while ((mask >>= 4) != 0);
		}

		if (offset < dst.length)
			return Trim(dst, offset);

		return dst;
	}

	/**
	 * 解码字符中还原 UNICODE和控制字符
	 * 
	 * @param ustring
	 * @param unCtrl
	 * @return
	 */
	public static String ReleaseUnicodeEscapeIf(final String ustring, final boolean unCtrl)
	{
		         int c, len;

		// An empty string is returned as is.
		if ((len = ustring.length()) == 0)
		{
			return ustring;
		}

		final char[] chars = ustring.toCharArray();
		        int j = 0, i = 0;

		do
		{
			c = chars[i];
			if (c == '\\' && ((i + 1) < len))
			{
				        char ch = chars[i + 1];

				// 解 unicode
				if (ch == 'u' && (i + 5 < len))
				{
					       // Needs four chars after 'u'. i ends on the last hex digit, so the
					       // outer ++i moves past the escape.
					       int t = 0;
					       int shift = 12;
					i++;
					do
					{
						c = chars[++i];

						// '0'-'9' carry bits 0x30. For 'a'-'f', 'a' minus 0x57 gives 10, and for
						// 'A'-'F', 'A' minus 0x37 gives 10.
						if ((c & 0x30) == 0x30)
						{
							c -= 0x30;
						}
						else if ((c & 0x60) == 0x60)
						{
							c -= 0x57;
						}
						else
						{
							c -= 0x37;
						}

						t |= c << shift;
						shift -= 4;
					} while (shift >= 0);
					c = t;
				}
				// 解控制字符
				else if (unCtrl && (ch = ToCtrl(ch)) != 0)
				{
					c = ch;
					i++;
				}
			}
			chars[j++] = (char) c;
		} while (++i < len);

		// Returns the original string when nothing was shortened.
		return j < len ? new String(chars, 0, j) : ustring;
	}

	/**
	 * 字符数组对应小写中大写
	 * 
	 * 
	 * @param array
	 * @param toUp
	 * @return 转换后的原数组
	 */
	public static char[] TranslateFor(final char[] array, final boolean toUp)
	{
		final int len = array.length;
		final int m = 32;
		int start, last;

		if (toUp)
		{
			start = 'a' - 1;
			last = 'z' + 1;
		}
		else
		{
			start = 'A' - 1;
			last = 'Z' + 1;
		}

		char c;
		for (int i = 0; i < len; i++)
		{
			c = array[i];
			// start and last lie one outside the letter range, so both bounds are exclusive.
			if (c <= start || c >= last)
				continue;
			if (toUp)
			{
				// XOR 32 clears the case bit, for example 'a' (0x61) becomes 'A' (0x41). OR 32
				// below sets it. The array is changed in place.
				array[i] ^= m;
				continue;
			}
			array[i] |= m;
		}

		return array;
	}

	/**
	 * Boolean 转为字符数组
	 * 
	 * @param b
	 * @return
	 */
	public static char[] ToBoolChars(final boolean b)
	{
		return b ? new char[] { 't', 'r', 'u', 'e' } : new char[] { 'f', 'a', 'l', 's', 'e' };
	}

	/**
	 * 将Base64的字符串序列获取对应的索引
	 * 
	 * @param c
	 * @return
	 */
	public static int DecodeBase64Char(final char c)
	{
		// 'A'-'Z' give 0-25, 'a'-'z' give 26-51, and '0'-'9' give 52-61. '=' and every other char
		// give -1.
		if (c >= 'A' && c <= 'Z')
			return c - 65;
		else if (c >= 'a' && c <= 'z')
			return c - 71;
		else if (c >= '0' && c <= '9')
			return c + 4;
		else if (c == '+')
			return 62;
		else if (c == '/')
			return 63;
		// This is an illegal character
		else
			return -1;
	}

	/**
	 * 逐个解码Base64的字符序列至对应的利用其ASCII码的字节码序列
	 * 
	 * @param chars
	 * @param chars_nb
	 * @param bytes
	 * @return
	 */
	public static int Base64Decode(final char[] chars, final int chars_nb, final byte[] bytes)
	{
		         int state;
		         int mask = 0x0;
		         int data;

		         int int_value;
		         int step = 4;

		         int outLen = 0;

		// bytes must hold the whole output, because writes are not bounds-checked here.
		if (chars == null || bytes == null)
		{
			throw new NullPointerException("!Decode data or out buffer is null");
		}

		final int total_bits_nb = 6;

		// Reads groups of up to four valid chars. Invalid chars are skipped and not counted in the
		// group.
		for (int i = 0; i < chars_nb;)
		{
			state = 0;
			int_value = 0;

			for (data = 0; data < step && i < chars_nb; data++)
			{
				        int read_usefull_bits = DecodeBase64Char(chars[i++]);

				if (read_usefull_bits == -1)
				{
					data--;
					continue;
				}

				int_value <<= total_bits_nb;
				int_value |= read_usefull_bits;
				state += total_bits_nb;
			}

			// Left-aligns the group to 24 bits. Three chars give 18 bits and 2 bytes, and four
			// chars give 3 bytes.
			final int total_bits = (24 - state);
			int_value <<= total_bits;

			final int nb_of_bytes_to_read = state / 8;

			// Reconstruct byte before base64 encode
			for (data = 0; data < nb_of_bytes_to_read; data++, outLen++)
			{
				mask = (byte) ((int_value & 0xFF0000) >> 16);
				int_value <<= 8;

				bytes[outLen] = (byte) mask;
			}
		}

		return outLen;
	}

	/**
	 * 解码Base64的字符序列至字节码序列
	 * 
	 * @param data
	 * @return
	 */
	public static byte[] Decode64(final String data)
	{
		final int len = data.length();
		// Output is at most 3 bytes per 4 chars, so len bytes always suffice.
		final byte[] bytes = new byte[len];

		// Load array enc
		final char[] chars = data.toCharArray();

		final int outLen = Base64Decode(chars, len, bytes);

		// An empty or fully invalid input gives a zero-length array.
		if (outLen <= 0)
			return new byte[0];

		if (outLen < bytes.length)
		{
			final byte[] nwBytes = new byte[outLen];
			System.arraycopy(bytes, 0, nwBytes, 0, outLen);
			return nwBytes;
		}

		return bytes;

	}

}
