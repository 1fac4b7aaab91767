/*
 * Stand-in for sun.io.CharToByteConverter, a JDK internal that no JDK since 8 has. Only the members
 * that com.selsadex.lang.C2B calls are here; the encoding is handed on to java.nio.charset.
 */
package sun.io;

import java.io.CharConversionException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

public class CharToByteConverter
{
	private final CharsetEncoder encoder;
	/** A high surrogate at the end of the last convert, waiting for its pair or for flush. */
	private CharBuffer pending = CharBuffer.allocate(0);
	private int nextChar, nextByte;

	private CharToByteConverter(Charset charset)
	{
		encoder = charset.newEncoder().onMalformedInput(CodingErrorAction.REPLACE)
			.onUnmappableCharacter(CodingErrorAction.REPLACE);
	}

	public static CharToByteConverter getConverter(String encoding) throws UnsupportedEncodingException
	{
		try
		{
			return new CharToByteConverter(Charset.forName(encoding));
		}
		catch (IllegalArgumentException e)
		{
			throw new UnsupportedEncodingException(encoding);
		}
	}

	public static CharToByteConverter getDefault()
	{
		return new CharToByteConverter(Charset.defaultCharset());
	}

	public void reset()
	{
		encoder.reset();
		pending = CharBuffer.allocate(0);
		nextChar = nextByte = 0;
	}

	public int getMaxBytesPerChar()
	{
		return (int) Math.ceil(encoder.maxBytesPerChar());
	}

	/**
	 * Encodes in[inStart, inEnd) into out from outStart and returns how many bytes it wrote.
	 */
	public int convert(char[] in, int inStart, int inEnd, byte[] out, int outStart, int outEnd)
		throws CharConversionException
	{
		CharBuffer src = CharBuffer.allocate(pending.remaining() + inEnd - inStart);
		src.put(pending).put(in, inStart, inEnd - inStart).flip();
		ByteBuffer dst = ByteBuffer.wrap(out, outStart, outEnd - outStart);
		CoderResult cr = encoder.encode(src, dst, false);
		nextByte = dst.position();
		nextChar = inEnd - (cr.isOverflow() ? src.remaining() : 0);
		if (cr.isOverflow())
			throw new CharConversionException("output buffer is full");
		pending = src;
		return nextByte - outStart;
	}

	/**
	 * Writes what the encoder still holds into out from outStart, returns how many bytes that is,
	 * and makes the converter ready for new input.
	 */
	public int flush(byte[] out, int outStart, int outEnd) throws CharConversionException
	{
		ByteBuffer dst = ByteBuffer.wrap(out, outStart, outEnd - outStart);
		if (encoder.encode(pending, dst, true).isOverflow() || encoder.flush(dst).isOverflow())
			throw new CharConversionException("output buffer is full");
		nextByte = dst.position();
		encoder.reset();
		pending = CharBuffer.allocate(0);
		return nextByte - outStart;
	}

	/** The index in the input of the next char not taken. */
	public int nextCharIndex()
	{
		return nextChar;
	}

	/** The index in the output where the next byte goes. */
	public int nextByteIndex()
	{
		return nextByte;
	}
}
