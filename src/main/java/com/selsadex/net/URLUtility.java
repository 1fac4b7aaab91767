/*
 * Static helpers that turn strings, class names and file paths into URLs, open connections and
 * read a URL's content as bytes. Path-based builders convert Windows backslashes to '/', assemble
 * the text in a CharsBuffer and parse it with new URL(null, spec), so the finished text must carry
 * its own protocol.
 */
package com.selsadex.net;

import com.selsadex.lang.CharsBuffer;
import com.selsadex.util.IOUtility;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public abstract class URLUtility {
    /*--------------URL--------------*/
    public static byte[] ReadBinaryFrom(String url)
        throws Exception {
        return ReadBinaryFrom(new URL(url));
    }

    public static byte[] ReadBinaryFrom(URL url)
        throws Exception {
        // The connection is opened and its input stream read in one step, with nothing closed
        // here.
        return IOUtility.ReadFitfullyAsBinary(url.openConnection().getInputStream());
    }

    /**
     * Takes the simple name after the last '.', so com.x.Foo becomes "Foo.class", which
     * getResource resolves beside the class's own package; a nested class keeps its '$' form.
     */
    public static URL GetPhysicalURL(Class c) {
        String name = c.getName();
        int i = name.lastIndexOf('.');
        if (i >= 0) {
            name = name.substring(i + 1);
        }
        return c.getResource(name.concat(".class"));
    }

    public static URL GetPhysicalParentURL(Class c) {
        URL url = GetPhysicalURL(c);
        String s = url.toString();
        // Cuts after the last '/', so ".../com/x/Foo.class" becomes ".../com/x/", the directory
        // URL.
        s = s.substring(0, s.lastIndexOf('/') + 1);
        try {
            url = new URL(s);
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // If the cut text fails to parse, the class-file URL is returned instead.
        return url;
    }

    public static URL CreateURLByStringString(String path,
                                        String fn, CharsBuffer cb)
        throws MalformedURLException {
        if (path != null && path.length() > 0) {
            cb.add(path);
            if (File.separatorChar == '\\') {
                cb.replace(File.separatorChar, '/');
            }
            // Adds a separator only when missing, so "file:/tmp" with "a.txt" becomes
            // "file:/tmp/a.txt"; a null or empty path leaves just fn.
            if (cb.charAt(cb.length() - 1) != '/') {
                cb.add('/');
            }
        }
        if (fn != null && fn.length() > 0) {
            cb.add(fn);
        }
        return new URL( (URL) null, cb.flushToString());
    }

    public static URL CreateURLByStringString(String path,
                                        String fn) throws MalformedURLException {
        return CreateURLByStringString(path, fn, CharsBuffer.GetShared(256));
    }

    public static URL CreateURLByUserDir(String path)
        throws MalformedURLException {
        String str = IOUtility.CreatePathByUserDir(path);
        CharsBuffer sb = CharsBuffer.GetShared(255).append("file:").append(str);
        if (File.separatorChar == '\\') {
            sb.replace(File.separatorChar, '/');
        }
        URL url = new URL( (URL) null, sb.flushToString());
        CharsBuffer.Replace(sb);
        return url;
    }

    public static URL ToURL(String path) throws MalformedURLException {
        String tmp = null;
        URL url = null;
        try {
            tmp = new File(path).getCanonicalPath();
        }
        catch (Exception ex) {
        }
        finally {
            if (tmp != null) {
                // "/tmp/x" becomes "file:/tmp/x"; on Windows "C:\a" becomes "file:C:/a".
                CharsBuffer sb = CharsBuffer.GetShared(255).append("file:").append(tmp);
                if (File.separatorChar == '\\') {
                    sb.replace(File.separatorChar, '/');
                }
                url = new URL( (URL) null, sb.flushToString());
                CharsBuffer.Replace(sb);
            }
        }
        return url;
    }

    public static URLConnection GetURLConnection(String url) {
        URLConnection uc = null;
        try {
            URL aURL = new URL(url);
            // openConnection only creates the connection object; any failure, including a
            // malformed URL, is printed and yields null.
            uc = aURL.openConnection();
        }
        catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return uc;
    }
}
