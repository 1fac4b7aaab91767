/*
 * Tests that PluginLoader finds plugin classes in a package folder and in a jar, then lists and
 * removes them. The sample package holds two plugins and one class that is not a plugin. Names
 * sorts the enumerated names, so the checks do not depend on enumeration order.
 */
package com.selsadex.afx.plugin;

import static org.junit.Assert.*;

import com.selsadex.afx.plugin.sample.EchoPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginLoaderTest
{
	private static final String PACKAGE = "com.selsadex.afx.plugin.sample";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String Names(IPluginManager m)
	{
		// Raw types match the raw Enumeration returned by enumPluginNames.
		TreeSet names = new TreeSet();
		for (Enumeration e = m.enumPluginNames(); e.hasMoreElements();)
			names.add(e.nextElement());
		return names.toString();
	}

	@Test
	public void findsPluginsInAPackageFolder() throws Exception
	{
		// An empty resource name resolves to the folder of the sample package on the class path.
		URL folder = EchoPlugin.class.getResource("");
		PluginLoader loader = new PluginLoader();
		// Only EchoPlugin and ChatPlugin count; StrayPlugin does not implement IPlugin.
		assertEquals(2, loader.findPlugin(folder, PACKAGE));
		assertEquals("[ChatPlugin, EchoPlugin]", Names(loader));
		IPlugin echo = loader.removePlugin("EchoPlugin");
		assertTrue(echo instanceof EchoPlugin);
		assertEquals(1, loader.size());
		loader.removeAll();
		assertEquals(0, loader.size());

		// The space in the folder name checks that a percent-encoded URL path is still read as a
		// folder.
		File spaced = tmp.newFolder("my plugins");
		for (String name : new String[] { "EchoPlugin", "ChatPlugin" })
			Files.copy(new File(folder.toURI().getPath(), name + ".class").toPath(), new File(spaced, name + ".class").toPath());
		assertEquals(2, loader.findPlugin(spaced.toURI().toURL(), PACKAGE));
	}

	@Test
	public void findsPluginsInAJar() throws Exception
	{
		File jar = tmp.newFile("my plugins.jar");
		JarOutputStream jo = new JarOutputStream(new FileOutputStream(jar));
		File dir = new File(EchoPlugin.class.getResource("").toURI());
		// StrayPlugin is packed too, so the count of 2 shows that non-plugins in a jar are
		// skipped.
		for (String name : new String[] { "EchoPlugin", "ChatPlugin", "StrayPlugin" }) {
			jo.putNextEntry(new JarEntry(PACKAGE.replace('.', '/') + "/" + name + ".class"));
			jo.write(Files.readAllBytes(new File(dir, name + ".class").toPath()));
		}
		jo.close();

		// The loader is given a class loader that can see the jar, so it can load the classes it
		// finds.
		URLClassLoader cl = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		PluginLoader loader = new PluginLoader(cl);
		// A jar URL names the jar file, then "!/" and the package path inside it.
		URL inJar = new URL("jar:" + jar.toURI().toURL() + "!/" + PACKAGE.replace('.', '/'));
		assertEquals(2, loader.findPlugin(inJar, PACKAGE));
		assertEquals("[ChatPlugin, EchoPlugin]", Names(loader));
		// Removing by instance returns that same instance.
		IPlugin chat = (IPlugin) loader.enumPlugin().nextElement();
		assertSame(chat, loader.removePlugin(chat));
		cl.close();
	}
}
