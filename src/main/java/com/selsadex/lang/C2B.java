package com.selsadex.lang;

import com.selsadex.util.IOUtility;

import java.io.CharConversionException;
import java.io.UnsupportedEncodingException;

import sun.io.CharToByteConverter;

/**
 * 字符数组转字节数组
 * 
 * @see sun.io
 */
public final class C2B
{
	/**
	 * 缓冲区大小
	 */
	private static final int BUFFERING_SZ = 40960;

	/**
	 * 缓冲区
	 */
	private static final byte[] MY_BUF = new byte[BUFFERING_SZ];

	/**
	 * Static methods only, so no instances are created.
	 */
	private C2B()
	{
	}

	/**
	 * 获取指定名称的字符至字节的转换器
	 * 
	 * @param enc
	 * @return
	 */
	public static CharToByteConverter GetCTBConverter(final String enc)
	{
		CharToByteConverter c2b = null;
		try
		{
			// Leaves c2b null for an unsupported name, and the method then returns null.
			c2b = CharToByteConverter.getConverter(enc);
		} catch (final UnsupportedEncodingException e)
		{
			e.printStackTrace();
		} finally
		{
			if (c2b != null)
			{
				// Reset before returning, so no leftover state from an earlier use affects the
				// next conversion.
				c2b.reset();
			}
		}
		return c2b;
	}

	/**
	 * 指定名称的编码转换
	 * 
	 * @param data
	 * @param off
	 * @param len
	 * @param charsetName
	 * @return
	 */
	public static synchronized byte[] ConvertByEncoding(final char[] data, final int off, final int len, final String charsetName)
	{
		if (len < 0)
			throw new StringIndexOutOfBoundsException("length must be >= 0");
		if (off > data.length - len)
			throw new StringIndexOutOfBoundsException(off);

		int p = off;
		// A negative offset converts from index 0.
		if (p < 0)
		{
			p = 0;
		}

		final CharToByteConverter c2b = GetCTBConverter(charsetName);
		if (c2b == null)
			return null;

		// Worst-case output size. For example, 3 bytes per char times 10 chars gives 30.
		final int outLen = c2b.getMaxBytesPerChar() * len;

		byte[] buf;
		// Only output larger than BUFFERING_SZ gets its own array. Smaller output is written into
		// the one static MY_BUF, so conversions take turns on the class lock.
		if (outLen > BUFFERING_SZ)
		{
			buf = new byte[outLen];
		}
		else
		{
			buf = MY_BUF;
		}

		int result = 0;

		try
		{
			final int rc = c2b.convert(data, p, p + len, buf, 0, outLen);
			result += rc;
			final int rem = c2b.flush(buf, c2b.nextByteIndex(), outLen);
			result += rem;
		} catch (final CharConversionException e)
		{
			e.printStackTrace();
			// On failure, keep the bytes written before the error.
			result = c2b.nextByteIndex();
		}

		return IOUtility.TrimBuffer(buf, result);
	}

	/**
	 * 默认编码（系统）转换
	 * 
	 * @param data
	 * @param len
	 * @return
	 */
	public static synchronized byte[] ConvertDefault(final char[] data, final int len)
	{
		final CharToByteConverter c2b = CharToByteConverter.getDefault();
		c2b.reset();

		final int outLen = c2b.getMaxBytesPerChar() * len;

		byte[] buf;
		if (outLen > BUFFERING_SZ)
		{
			buf = new byte[outLen];
		}
		else
		{
			buf = MY_BUF;
		}

		int result = 0;
		try
		{
			final int rc = c2b.convert(data, 0, len, buf, 0, outLen);
			result += rc;
			final int rem = c2b.flush(buf, c2b.nextByteIndex(), outLen);
			result += rem;
		} catch (final Exception e)
		{
			// Return what we've got
			result = c2b.nextByteIndex();
		}

		return IOUtility.TrimBuffer(buf, result);
	}
}
