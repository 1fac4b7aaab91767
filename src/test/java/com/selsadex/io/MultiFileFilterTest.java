/*
 * Tests MultiFileFilter listing a folder by a list of extensions and its extension helper. Sorted
 * sorts the names because directory listing order is not fixed.
 */
package com.selsadex.io;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MultiFileFilterTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String Sorted(String[] names)
	{
		Arrays.sort(names);
		return Arrays.toString(names);
	}

	@Test
	public void listsAFolderByAListOfExtensions() throws Exception
	{
		for (String n : new String[] { "a.txt", "B.TXT", "main.c", "x.java", "noext" })
			tmp.newFile(n);
		tmp.newFolder("sub");
		String dir = tmp.getRoot().getPath();
		// Matching ignores case, so B.TXT is listed; the subfolder, x.java and noext are not.
		assertEquals("[B.TXT, a.txt, main.c]", Sorted(MultiFileFilter.FilterFileList(dir, "txt|c")));
		// Leading dots and spaces around the separators are ignored.
		assertEquals("[B.TXT, a.txt, main.c]", Sorted(MultiFileFilter.FilterFileList(dir, ".txt | .c")));
		// "*" lists all six entries, the subfolder included.
		assertEquals(6, MultiFileFilter.FilterFileList(dir, "*").length);
		// The extension comes back lower-cased.
		assertEquals("java", MultiFileFilter.GetExtension(new File("X.Java")));
		assertEquals("c", MultiFileFilter.GetExtension("main.c"));
		// A name with only a leading dot, or one ending in a dot, has no extension.
		assertNull(MultiFileFilter.GetExtension(".profile"));
		assertNull(MultiFileFilter.GetExtension("name."));
	}

	@Test
	public void acceptingFoldersTakesTheSubfoldersOnly() throws Exception
	{
		tmp.newFile("a.txt");
		tmp.newFile("b.doc");
		tmp.newFolder("sub");
		// With true, folders pass along with the matching files.
		assertEquals("[a.txt, sub]", Sorted(tmp.getRoot().list(new MultiFileFilter("txt", true))));
	}
}
