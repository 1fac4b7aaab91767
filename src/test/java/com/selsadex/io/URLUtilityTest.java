/*
 * Tests URL helpers. They cover joining a base file URL and a name, reading a URL's bytes,
 * resolving names against the working directory, and finding the URL of a class file and its
 * folder.
 */
package com.selsadex.io;

import static org.junit.Assert.*;

import com.selsadex.net.URLUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class URLUtilityTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void makesFileUrlsAndReadsThem() throws Exception
	{
		File f = tmp.newFile("data.bin");
		FileOutputStream fo = new FileOutputStream(f);
		fo.write(new byte[] { 1, 2, 3 });
		fo.close();
		// The canonical path keeps linked temp folders from breaking the path comparison.
		String dir = tmp.getRoot().getCanonicalPath();

		// The base has no trailing slash, yet the name is expected to be joined as a child of the
		// folder.
		URL u = URLUtility.CreateURLByStringString("file:" + dir, "data.bin");
		assertEquals(new File(dir, "data.bin").toURI().toURL().getPath(), u.getPath());
		assertArrayEquals(new byte[] { 1, 2, 3 }, URLUtility.ReadBinaryFrom(u));
		assertArrayEquals(new byte[] { 1, 2, 3 }, URLUtility.ReadBinaryFrom(URLUtility.ToURL(f.getPath()).toString()));
		// The name is resolved against user.dir; the file is never read here.
		assertEquals(new File(System.getProperty("user.dir"), "pom.xml").getPath(),
			new File(URLUtility.CreateURLByUserDir("pom.xml").getPath()).getPath());
		assertNotNull(URLUtility.GetURLConnection(u.toString()));

		URL cls = URLUtility.GetPhysicalURL(URLUtility.class);
		// Classes come from a folder, so the class URL ends in the package path and the class file
		// name. Its parent URL is the same string with the file name removed, keeping the slash.
		assertTrue(cls.toString().endsWith("/com/selsadex/net/URLUtility.class"));
		assertEquals(cls.toString().replace("URLUtility.class", ""), URLUtility.GetPhysicalParentURL(URLUtility.class).toString());
	}
}
