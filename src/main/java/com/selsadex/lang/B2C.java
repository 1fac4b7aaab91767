package com.selsadex.lang;

import java.io.UnsupportedEncodingException;

import sun.io.ByteToCharConverter;

/**
 * 字节数组转字符数组
 * 
 * @see sun.io
 */
public class B2C
{
	/**
	 * 缓冲区大小
	 */
	private final static int BUFFERING_SZ = 40960;

	/**
	 * 缓冲区
	 */
	private final static char[] MY_BUF = new char[BUFFERING_SZ];

	/**
	 * 获取指定编码名称的转换器
	 * 
	 * @param encoding
	 *            名称
	 * @return 转换器实例
	 */
	public static ByteToCharConverter GetBTCConverter(final String encoding)
	{
		// Returns null when the encoding name is not supported, so callers must check for null
		// before using the result.
		ByteToCharConverter converter = null;
		try
		{
			converter = ByteToCharConverter.getConverter(encoding);
		} catch (final UnsupportedEncodingException e)
		{
			e.printStackTrace();
		} finally
		{
			if (converter != null)
			{
				// Reset before returning, so no partial state from an earlier conversion carries
				// into the next one.
				converter.reset();
			}
		}

		return converter;
	}

	/**
	 * 指定编码名称的转换
	 * 
	 * @param data
	 * @param start
	 * @param length
	 * @param encoding
	 * @return
	 * @see #GetBTCConverter(String)
	 */
	public static synchronized char[] ConvertByEncoding(final byte[] data, final int start, final int length, final String encoding)
	{
		if (length < 0)
			throw new StringIndexOutOfBoundsException("length must be >= 0");
		if (start > data.length - length)
			throw new StringIndexOutOfBoundsException(start);

		// A negative start converts from index 0.
		int p = start;
		if (p < 0)
		{
			p = 0;
		}

		final ByteToCharConverter converter = GetBTCConverter(encoding);
		if (converter == null)
			return null;

		// Worst-case output size. For example, 2 chars per byte times 100 bytes gives 200.
		final int outLen = converter.getMaxCharsPerByte() * length;
		char[] buffer;
		// Output that fits is written into the one static MY_BUF, so conversions take turns on the
		// class lock. Trim then copies the written chars into a new array, so that buffer is never
		// returned.
		if (outLen > BUFFERING_SZ)
		{
			buffer = new char[outLen];
		}
		else
		{
			buffer = MY_BUF;
		}

		int count = 0;
		try
		{
			final int len = converter.convert(data, p, p + length, buffer, 0, outLen);
			count = len;
			final int rem = converter.flush(buffer, converter.nextCharIndex(), outLen);
			count += rem;
		} catch (final Exception e)
		{
			e.printStackTrace();
			// On failure, keep the chars written before the error.
			count = converter.nextCharIndex();
		}

		return CharUtility.Trim(buffer, count);
	}

	/**
	 * 默认编码转换
	 * 
	 * @param data
	 * @param count
	 * @return
	 * @see ByteToCharConverter#getDefault()
	 */
	public static synchronized char[] ConvertDefault(final byte[] data, final int count)
	{
		final ByteToCharConverter converter = ByteToCharConverter.getDefault();
		converter.reset();

		final int outLen = converter.getMaxCharsPerByte() * count;
		char[] buf;
		if (outLen > BUFFERING_SZ)
		{
			buf = new char[outLen];
		}
		else
		{
			buf = MY_BUF;
		}

		int result = 0;
		try
		{
			final int rc = converter.convert(data, 0, count, buf, 0, outLen);
			result += rc;
			final int rem = converter.flush(buf, converter.nextCharIndex(), outLen);
			result += rem;
		} catch (final Exception e)
		{
			// Return what we've got
			result = converter.nextCharIndex();
		}

		return CharUtility.Trim(buf, result);
	}
}
