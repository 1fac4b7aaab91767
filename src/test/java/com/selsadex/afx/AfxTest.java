/*
 * Unit tests for ExpertFactory, a small manager subclass, MultiPool, and the PlatForm version
 * checks. ExpertFactory builds instances from a class name, and the manager and pool take such a
 * factory to make the objects they hand out. The version test overwrites the java.version property
 * and restores it in a finally block, so other tests see the real value.
 */
package com.selsadex.afx;

import static org.junit.Assert.*;

import com.selsadex.util.MultiPool;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class AfxTest
{
	static class Hidden
	{
		/**
		 * Counts constructor runs, so the test can see that create() really ran the private
		 * constructor.
		 */
		static int made;

		private Hidden()
		{
			made++;
		}
	}

	/**
	 * A bare manager whose get builds a new object on every call. The expected class is given in
	 * slash form as CharSequence, and setFactory checks factories against it.
	 */
	static class StringManager extends XManager
	{
		public void release() {}
		public Object add(Object obj) { return obj; }
		public Object get(Object obj) { return factory.create(); }
		public boolean isContained(Object obj) { return false; }
		public Object remove(Object obj) { return null; }
		public int size() { return 0; }
		protected String getExpectClassName() { return "java/lang/CharSequence"; }
	}

	@Test
	public void expertFactoryMakesAClassWithANonPublicConstructor()
	{
		ExpertFactory f = new ExpertFactory(Hidden.class.getName());
		int before = Hidden.made;
		assertTrue(f.create() instanceof Hidden);
		assertEquals(before + 1, Hidden.made);
		assertSame(Hidden.class, f.getInstanceClass());
		assertTrue(f.isAssignableFrom(Object.class));
	}

	@Test
	public void managerAcceptsOnlyAFactoryOfTheExpectedClass()
	{
		StringManager m = new StringManager();
		m.setFactory(new ExpertFactory("java.lang.StringBuilder"));
		assertTrue(m.get(null) instanceof StringBuilder);
		try {
			// ArrayList is not a CharSequence, so the factory is refused. The check below shows
			// that the earlier StringBuilder factory is kept.
			m.setFactory(new ExpertFactory("java.util.ArrayList"));
			fail("a factory of another class was taken");
		} catch (UnsupportedOperationException expected) {
		}
		assertSame(StringBuilder.class, m.getFactory().getInstanceClass());
	}

	@Test
	public void poolFillsHandsOutTakesBackAndReports()
	{
		MultiPool pool = new MultiPool();
		pool.setFactory(new ExpertFactory("java.lang.StringBuilder"));
		// The pool is expected to hold three objects as soon as this returns, since the size is
		// checked right away.
		pool.initAsync(3, IPool.NORMAL);
		assertEquals(3, pool.size());
		Object a = pool.get();
		assertTrue(a instanceof StringBuilder);
		assertEquals(2, pool.size());
		// A returned object goes to the end: after one get two remain, so it lands at index 2.
		assertEquals(IPool.NORMAL, pool.replace(a));
		assertSame(a, pool.getPoolSnap()[2]);

		pool.setCapacity(4);
		assertEquals(IPool.NORMAL, pool.replace(new StringBuilder()));
		// The pool already holds 4 objects, which equals the new capacity, so a fifth is refused
		// with OVER.
		assertEquals(IPool.OVER, pool.replace(new StringBuilder()));
		pool.setCapacity(2);
		// Lowering the capacity to 2 trims the held objects down to 2.
		assertEquals(2, pool.getPoolSnap().length);

		// Two gets take the held objects and the third finds the pool empty.
		for (int i = 0; i < 3; i++)
			assertNotNull(pool.get()); // the last one made anew
		assertEquals(0, pool.getPoolSnap().length);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		pool.dumpTo(new PrintStream(out, true));
		// The dump prints each label padded and followed by a colon, then the value.
		assertTrue(out.toString().contains("capacity     :2"));

		// A default pool never initialized still works: get builds an object, and the same object
		// comes back after replace.
		IPool fresh = IPool.Default.GetInstance();
		fresh.setFactory(new ExpertFactory("java.lang.StringBuilder"));
		Object made = fresh.get(); // never initialized: made anew
		assertEquals(IPool.NORMAL, fresh.replace(made));
		assertSame(made, fresh.get());
	}

	@Test
	public void platformFacts()
	{
		assertTrue(PlatForm.IsJava2());
		assertTrue(PlatForm.IsTiger());
		assertFalse(PlatForm.IsAppletProcess());
		assertSame(String.class, PlatForm.ClassFromLiteral("java/lang/String"));
		assertNull(PlatForm.ClassFromLiteral("no/such/Class"));
		// The native id is checked only when running on Linux.
		if (System.getProperty("os.name").contains("Linux"))
			assertEquals(PlatForm.NATIVE_ID_LINUX, PlatForm.AskNaitve());
	}

	@Test
	public void javaVersionReadsBothForms()
	{
		String real = System.getProperty("java.version");
		try {
			// In the old "1.x" form, 1.4.2 counts as Java 2 but not Tiger, and 1.1.8 counts as
			// neither. The newer forms "9" and "17.0.15" are compared by their first number.
			System.setProperty("java.version", "1.4.2");
			assertTrue(PlatForm.IsJava2());
			assertFalse(PlatForm.IsTiger());
			System.setProperty("java.version", "1.1.8");
			assertFalse(PlatForm.IsJava2());
			System.setProperty("java.version", "9");
			assertTrue(PlatForm.IsVersionSatisfyIt(9));
			System.setProperty("java.version", "17.0.15");
			assertTrue(PlatForm.IsVersionSatisfyIt(17));
			assertFalse(PlatForm.IsVersionSatisfyIt(18));
		} finally {
			System.setProperty("java.version", real);
		}
	}
}
