/*
 * Stand-in for sun.io.ByteToCharConverter, a JDK internal that no JDK since 8 has. Only the members
 * that com.selsadex.lang.B2C calls are here; the decoding is handed on to java.nio.charset.
 */
package sun.io;

import java.io.CharConversionException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

public class ByteToCharConverter
{
	private final CharsetDecoder decoder;
	/** Bytes of an unfinished sequence at the end of the last convert, decoded by flush. */
	private ByteBuffer pending = ByteBuffer.allocate(0);
	private int nextChar, nextByte;

	private ByteToCharConverter(Charset charset)
	{
		decoder = charset.newDecoder().onMalformedInput(CodingErrorAction.REPLACE)
			.onUnmappableCharacter(CodingErrorAction.REPLACE);
	}

	public static ByteToCharConverter getConverter(String encoding) throws UnsupportedEncodingException
	{
		try
		{
			return new ByteToCharConverter(Charset.forName(encoding));
		}
		catch (IllegalArgumentException e)
		{
			throw new UnsupportedEncodingException(encoding);
		}
	}

	public static ByteToCharConverter getDefault()
	{
		return new ByteToCharConverter(Charset.defaultCharset());
	}

	public void reset()
	{
		decoder.reset();
		pending = ByteBuffer.allocate(0);
		nextChar = nextByte = 0;
	}

	public int getMaxCharsPerByte()
	{
		return (int) Math.ceil(decoder.maxCharsPerByte());
	}

	/**
	 * Decodes in[inStart, inEnd) into out from outStart and returns how many chars it wrote.
	 */
	public int convert(byte[] in, int inStart, int inEnd, char[] out, int outStart, int outEnd)
		throws CharConversionException
	{
		ByteBuffer src = ByteBuffer.allocate(pending.remaining() + inEnd - inStart);
		src.put(pending).put(in, inStart, inEnd - inStart).flip();
		CharBuffer dst = CharBuffer.wrap(out, outStart, outEnd - outStart);
		CoderResult cr = decoder.decode(src, dst, false);
		nextChar = dst.position();
		nextByte = inEnd - (cr.isOverflow() ? src.remaining() : 0);
		if (cr.isOverflow())
			throw new CharConversionException("output buffer is full");
		pending = src;
		return nextChar - outStart;
	}

	/**
	 * Writes what the decoder still holds into out from outStart, returns how many chars that is,
	 * and makes the converter ready for new input.
	 */
	public int flush(char[] out, int outStart, int outEnd) throws CharConversionException
	{
		CharBuffer dst = CharBuffer.wrap(out, outStart, outEnd - outStart);
		if (decoder.decode(pending, dst, true).isOverflow() || decoder.flush(dst).isOverflow())
			throw new CharConversionException("output buffer is full");
		nextChar = dst.position();
		decoder.reset();
		pending = ByteBuffer.allocate(0);
		return nextChar - outStart;
	}

	/** The index in the output where the next char goes. */
	public int nextCharIndex()
	{
		return nextChar;
	}

	/** The index in the input of the next byte not taken. */
	public int nextByteIndex()
	{
		return nextByte;
	}
}
