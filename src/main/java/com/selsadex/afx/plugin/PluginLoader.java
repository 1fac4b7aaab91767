/*
 * Finds plugin classes by file name under a package, either in a directory or in a jar, creates
 * instances of those that implement IPlugin, and keeps them in a table keyed by plugin name.
 * findPlugin picks the directory scan or the jar scan from the URL's protocol. Both scans load
 * classes through the same class loader and register each instance through addPlugin, so the
 * management methods see every plugin found so far.
 */
package com.selsadex.afx.plugin;

import com.selsadex.afx.PlatForm;
import com.selsadex.lang.CharsBuffer;
import com.selsadex.util.HashtableX;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * プラグイン・ローダー。
 *
 */
public class PluginLoader implements IPluginManager {

	// Suffix that plugin class file names end with.
	private static final String PLUGIN_NAMING_SUFFIX = "Plugin.class";

	/**
	 * Loader used for every plugin class that either scan finds.
	 */
	private ClassLoader extern_loader;
	private HashtableX table;

	public PluginLoader() {
		this(null);
	}

	/**
	 * @param loader プラグインを読み込むのに使うローダー。
	 */
	public PluginLoader(ClassLoader loader) {
		// With no loader given, plugins load through the loader of this class.
		extern_loader = (loader != null) ? loader : getClass().getClassLoader();
		table = new HashtableX(31);
	}

	public IPluginManager getPluginManager() {
		return this;
	}

	public IPlugin addPlugin(IPlugin plugin) {
		// Keyed by getPluginName(), so a plugin whose name is already registered takes that name's
		// slot.
		return (IPlugin)table.put(plugin.getPluginName(), plugin);
	}

	public IPlugin removePlugin(IPlugin plugin) {
		return (IPlugin)table.remove(plugin.getPluginName());
	}

	public IPlugin removePlugin(String plugin_name) {
		return (IPlugin)table.remove(plugin_name);
	}

	public Enumeration enumPluginNames() {
		return table.keys();
	}

	public Enumeration enumPlugin() {
		return table.elements();
	}

	public int size() {
		return table.size();
	}

	public void removeAll() {
		table.clear();
	}

	/**
	 * 指定パッケージからプラグイン群を検索する。
	 * <br>
	 * 例：("com.selsadex.afx.plugin.web",)<br>
	 * を指定してプラグイン読み込み。
	 * 
	 * @param package_url メソッドを実行しているクラスのパスのURL。
	 * @param package_name 検索するパッケージ名。
	 * @return 読み込んだプラグイン数。
	 */
	public int findPlugin(final URL package_url, final String package_name) {
		String protocol = package_url.getProtocol();
		// Only "file" and "jar" URLs are scanned; any other protocol finds nothing and returns 0.
		if (protocol.equals("file")) {
			return findLocal(package_url, package_name);
		}
		if (protocol.equals("jar")) {
			return findJarLocal(package_url, package_name);
		}
		return 0;
	}

	private int findJarLocal(
		final URL package_url,
		final String package_name)
	{
		final ClassLoader loader = extern_loader;
		final Class checker = PlatForm.ClassFromLiteral("com/selsadex/afx/plugin/IPlugin");
		// Drops the leading "file:", decodes escapes such as "%20" and cuts after ".jar". For
		// example, "file:/a/b.jar!/com/x" becomes "/a/b.jar".
		final String str = DecodePath(package_url).substring(5);
		final String name = str.endsWith(".jar")
			? str
			: str.substring(0, str.indexOf(".jar!") + 4);
		// The jar is closed when the scan ends, whether or not an exception is thrown.
		try (JarFile jar = new JarFile(name)) {
			String pack_name = package_name.replace('.', '/');
			Enumeration e = jar.entries();
			JarEntry entry;
			String full_name;
			while (e.hasMoreElements()) {
				entry = (JarEntry)e.nextElement();
				full_name = entry.getName();
				// An entry matches when it lies under the package path and ends with
				// "Plugin.class". For example, "com/x/web/FooPlugin.class" loads class
				// "com.x.web.FooPlugin". Only a prefix is tested, so subpackages match as well.
				if (full_name.endsWith(PLUGIN_NAMING_SUFFIX) && full_name.startsWith(pack_name)) {
					Class cls = loader.loadClass(
						full_name.substring(0, full_name.lastIndexOf(".class"))
							.replace('/', '.'));
					// Matched classes that do not implement IPlugin are skipped; those that do are
					// created through a no-argument constructor.
					if (checker.isAssignableFrom(cls)) {
						addPlugin((IPlugin)cls.newInstance());
					}
				}
			}
			// The count covers all registered plugins, including ones added before this scan.
			return size();
		} catch (Exception ex) {
			// Any failure returns 0, though plugins already added in this scan stay registered.
			return 0;
		}
	}

	private int findLocal(
		final URL package_url,
		final String package_name)
	{
		final ClassLoader loader = this.extern_loader;
		// Lists only the directory's direct entries; a missing directory gives null, which returns
		// 0.
		String files[] = new File(DecodePath(package_url)).list();
		if (files == null || files.length == 0) {
			return 0;
		}
		final Class checker = PlatForm.ClassFromLiteral("com/selsadex/afx/plugin/IPlugin");
		final CharsBuffer buff = CharsBuffer
			.GetShared(256)
			.append(package_name).append('.');
		// Length of "package_name.", kept so the buffer can be cut back to that prefix after each
		// class name.
		final int prefix_len = buff.length();
		try {
			for (int i = files.length-1; i >= 0; i--) {
				String filename = files[i];
				// For example, "FooPlugin.class" in package "com.x" loads class "com.x.FooPlugin".
				if (filename.endsWith(PLUGIN_NAMING_SUFFIX)) {
					Class cls = loader
						.loadClass(buff
							.append(filename.substring(0, filename.lastIndexOf('.')))
							.toString()
						);
					if (checker.isAssignableFrom(cls)) {
						addPlugin((IPlugin)cls.newInstance());
					}
					// Cut back to "package_name." for the next file.
					buff.seek(prefix_len, true);
				}
			}
		} catch (Exception ex) {
			// A failure ends the loop, but the buffer is still handed back and the count is still
			// returned.
			ex.printStackTrace();
		}
		CharsBuffer.Replace(buff);
		return size();
	}

	/**
	 * The URL's file part with its "%XX" escapes decoded; a '+' stays a '+', as in a path.
	 */
	private static String DecodePath(URL url) {
		return URLDecoder.decode(url.getFile().replace("+", "%2B"), StandardCharsets.UTF_8);
	}

}
