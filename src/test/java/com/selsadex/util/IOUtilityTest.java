/*
 * Checks IOUtility's path building, file writing and reading, zip entry lookup, object
 * serialization, stream reading and byte-order helpers, keeping files in a JUnit temporary folder.
 * The test text is the UTF-8 bytes of "café". Each result therefore shows whether a reader decodes
 * UTF-8 or turns every byte into one char.
 */
package com.selsadex.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IOUtilityTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void pathsFilesStreamsZipsAndObjects() throws Exception
	{
		String dir = tmp.getRoot().getPath();
		// The parent folder a is created, and the returned path names b.txt inside it.
		String path = IOUtility.CreatePathAndSolve(dir, "a" + File.separator + "b.txt");
		assertTrue(new File(dir, "a").isDirectory());
		assertEquals(new File(dir, "a/b.txt").getPath(), path);
		assertEquals("b.txt", IOUtility.ExtractName(path));
		assertEquals(new File(dir, "c").getPath(), IOUtility.CreatePath(dir, "c"));

		byte[] text = "caf\u00e9".getBytes("UTF-8");
		assertTrue(IOUtility.CreateFile(text, 0, text.length, path));
		assertArrayEquals(text, (byte[]) IOUtility.ReadLocalStream(new File(path), false));
		// With true, the bytes are read as UTF-8 and give the four chars back.
		assertEquals("caf\u00e9", new String(IOUtility.ReadLocalStreamAsChar(path, true)));
		// With false, each of the five bytes becomes one char, so é comes back as two chars.
		assertEquals("caf\u00c3\u00a9", new String(IOUtility.ReadStreamAsChar(new File(path).toURI().toURL(), false)));
		assertTrue(IOUtility.CreateFile(new ByteArrayInputStream(text), path + "2"));
		assertArrayEquals(text, IOUtility.ReadFitfullyAsBinary(new File(path + "2").toURI().toURL()));

		File zip = tmp.newFile("z.zip");
		ZipOutputStream zo = new ZipOutputStream(new FileOutputStream(zip));
		zo.putNextEntry(new ZipEntry("dir/note.txt"));
		zo.write(text);
		zo.close();
		assertArrayEquals(text, IOUtility.ReadBinaryFromZip(zip, "dir/note.txt"));
		assertArrayEquals(text, IOUtility.ReadStreamFromZip(zip.toURI().toURL(), "dir/note.txt"));
		assertNull(IOUtility.ReadStreamFromZip(zip.toURI().toURL(), "missing"));
		// The partial name "note" finds the entry dir/note.txt, and the text comes back one char
		// per byte.
		assertEquals("caf\u00c3\u00a9", new String(IOUtility.ReadResourceTextFromZip(new java.io.FileInputStream(zip), "note")));

		String ser = new File(dir, "o.ser").getPath();
		IOUtility.SerializeObject(new int[] { 1, 2 }, ser);
		assertArrayEquals(new int[] { 1, 2 }, (int[]) IOUtility.RestoreObject(ser));
	}

	@Test
	public void readsAStreamThatGivesFewBytesAtATimeOrNone() throws Exception
	{
		byte[] text = "stored".getBytes("UTF-8");
		InputStream trickle = new ByteArrayInputStream(text) {
			// Each read hands over at most 2 bytes, so the 6 bytes need three reads to be
			// collected in full.
			public synchronized int read(byte[] b, int off, int len) { return super.read(b, off, Math.min(len, 2)); }
		};
		assertArrayEquals(text, IOUtility.ReadStreamAvailable(trickle, text.length, true));
		// An empty stream gives a zero-length array, not null.
		assertEquals(0, IOUtility.ReadStreamAsChar(new ByteArrayInputStream(new byte[0]), true).length);
	}

	@Test
	public void createPathAndSolveWithoutDirectoryMakesNone()
	{
		File made = new File(System.getProperty("user.dir"), "plain.txt");
		try {
			// A null directory leaves the name unchanged and creates nothing in the working
			// directory; the finally removes a stray file if one appears.
			assertEquals("plain.txt", IOUtility.CreatePathAndSolve(null, "plain.txt"));
			assertFalse(made.exists());
		} finally {
			made.delete();
		}
	}

	@Test
	public void bigAndLittleEndianNumbers()
	{
		byte[] b = new byte[8];
		// Big-endian: the high byte goes first, and the return value is the 4 bytes written.
		assertEquals(4, IOUtility.WriteInt(b, 0, 0x01020304));
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 0, 0, 0, 0 }, b);
		IOUtility.WriteWord(b, 4, 0xABCD);
		assertEquals((byte) 0xAB, b[4]);
		// Little-endian puts the low byte first, and the set top bit survives the round trip.
		IOUtility.Write32Little(b, 0, 0x80000001);
		assertEquals(1, b[0]);
		assertEquals(0x80000001, IOUtility.Read32Little(b, 0));
		IOUtility.Write16Little(b, 0, 0xFFFE);
		// The 16-bit read comes back as an unsigned char, so 0xFFFE is not sign-extended.
		assertEquals('\uFFFE', IOUtility.Read16Little(b, 0));
		IOUtility.Write64Little(b, 0, -2L);
		assertEquals(-2L, IOUtility.Read64Little(b, 0));
	}
}
