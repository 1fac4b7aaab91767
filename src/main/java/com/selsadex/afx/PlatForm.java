/*
 * Static queries about the running platform. It maps the java.vendor and os.name properties to
 * small id constants and derives the Java major version from java.version. It also treats a denied
 * read of user.dir as a sign of an applet sandbox.
 */
package com.selsadex.afx;

public abstract class PlatForm 
{
				
	public static final byte JAVA_VENDOR_ID_UNKNOWN = -1;
	public static final byte JAVA_VENDOR_ID_SUN = 0;
	public static final byte JAVA_VENDOR_ID_MS = 1;
	public static final byte JAVA_VENDOR_ID_NS4x = 2;
	
	public static final byte NATIVE_ID_UNKNOWN = -1;
	public static final byte NATIVE_ID_WINDOWS9x = 0;
	public static final byte NATIVE_ID_UNIX = 1;
	public static final byte NATIVE_ID_LINUX = 2;
	public static final byte NATIVE_ID_WINDOWS_NT = 3;
	public static final byte NATIVE_ID_WINDOWS_XP = 4;
	
	
	/**
	 * Turns a slash-separated name such as com/selsadex/afx/UIModule into dotted form and loads
	 * it; an unknown class gives null.
	 */
	public static Class ClassFromLiteral(String literal)
	{
		try 
		{
			return Class.forName(literal.replace('/', '.'));
		}
		catch (ClassNotFoundException e) {
			return null;
		}
	}

	public static int AskJavaVendor()
	{
		int id = JAVA_VENDOR_ID_UNKNOWN;
		String vendor = null;
		
		try {
			vendor = System.getProperty("java.vendor");
		}
		finally
		{
			// An absent property keeps the unknown id. Vendors are matched by substring in this
			// order, so the first match wins.
			if (vendor == null) {
			}
			else
			{
				if (vendor.indexOf("Netscape") >= 0)
					id = PlatForm.JAVA_VENDOR_ID_NS4x;
				else if (vendor.indexOf("Sun Microsystems") >= 0)
					id = PlatForm.JAVA_VENDOR_ID_SUN;
				else if (vendor.indexOf("Microsoft") >= 0)
					id = PlatForm.JAVA_VENDOR_ID_MS;
			}
		}
		
		return id;
	}
	
	public static  int AskNaitve()
	{
		int id = NATIVE_ID_UNKNOWN;
		String name = null;
		
		try {
			name = System.getProperty("os.name");
		}
		finally {
			// Names are matched by substring in this order, and "Windows 2000" counts as NT.
			// Unmatched names such as "Mac OS X" stay unknown.
			if (name == null) {
			}
			else {
				if (name.indexOf("Unix") >= 0)
					id = NATIVE_ID_UNIX;
				else if (name.indexOf("Linux") >= 0)
					id = NATIVE_ID_LINUX;
				else if (name.indexOf("Windows 9") >= 0)
					id = NATIVE_ID_WINDOWS9x;
				else if ((name.indexOf("Windows NT") >= 0) || (name.indexOf("Windows 2000") >= 0))
					id = NATIVE_ID_WINDOWS_NT;
				else if (name.indexOf("Windows XP") >= 0)
					id = NATIVE_ID_WINDOWS_XP;
			}
		}
		
		return id;
	}
	
	/**
	 * The major version in java.version: "1.4.2" gives 4 and true, "1.1.8" gives 1 and false,
	 * "9" gives 9 and "17.0.15" gives 17.
	 */
	public static boolean IsJava2()
	{
		return JavaMajorVersion() > 1;
	}
	
	/**
	 * Same major version; IsTiger needs at least 5, as in "1.5.0".
	 */
	public static boolean IsVersionSatisfyIt(int expect)
	{
		return JavaMajorVersion() >= expect;
	}
	
	private static int JavaMajorVersion()
	{
		String v = System.getProperty("java.version");
		// A leading "1." is dropped before the digits are read, so "1.8.0_292" gives 8 and
		// "11.0.2" gives 11. A version that starts with no digit makes parseInt throw
		// NumberFormatException.
		if (v.startsWith("1."))
			v = v.substring(2);
		int i = 0;
		while (i < v.length() && Character.isDigit(v.charAt(i)))
			i++;
		return Integer.parseInt(v.substring(0, i));
	}
	
	public static boolean IsTiger()
	{
		return IsVersionSatisfyIt(5);
	}
	
	/**
	 * A security manager that denies reading user.dir, as in an applet sandbox, is taken to mean
	 * an applet process.
	 */
	public static boolean IsAppletProcess()
	{
		try {
			System.getProperty("user.dir");
			return false;
		}
		catch (SecurityException e) {
			return true;
		}
	}
}
