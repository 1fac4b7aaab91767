package com.selsadex.io;

import com.selsadex.lang.CharsBuffer;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads a Reader through its own buffer and hands out whole lines as char arrays.
 */
public class QuickBufferedReader
{
	private Reader in;
	private final char[] buf;
	private int pos, end;
	/** The last line ended with '\r', so a '\n' that follows belongs to it. */
	private boolean skipLF;
	private final CharsBuffer line = new CharsBuffer(128);

	public QuickBufferedReader(Reader in, int size)
	{
		this.in = in;
		buf = new char[size];
	}

	/**
	 * Returns the next line without its terminator ("\n", "\r\n" or "\r"), or null at the end.
	 */
	public char[] readLineChars() throws IOException
	{
		boolean any = false;
		line.flush();
		while (true)
		{
			if (pos >= end)
			{
				pos = 0;
				if ((end = in.read(buf, 0, buf.length)) <= 0)
				{
					end = 0;
					return any ? line.getValues(true) : null;
				}
			}
			if (skipLF)
			{
				skipLF = false;
				if (buf[pos] == '\n' && ++pos >= end)
					continue;
			}
			int start = pos;
			while (pos < end && buf[pos] != '\n' && buf[pos] != '\r')
				pos++;
			line.add(buf, start, pos - start);
			any = true;
			if (pos < end)
			{
				skipLF = buf[pos++] == '\r';
				return line.getValues(true);
			}
		}
	}

	/**
	 * Lets go of the reader without closing it, so the caller keeps its stream.
	 */
	public void detach()
	{
		in = null;
	}
}
