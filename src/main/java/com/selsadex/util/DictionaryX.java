/*
 * Abstract Dictionary adding entry enumeration, value and key lookups, and init, clear and release
 * lifecycle calls.
 */
package com.selsadex.util;

import java.util.Dictionary;

public abstract class DictionaryX extends Dictionary {

    public abstract IEnumEx mapEntries();

    public abstract boolean contains(Object value);

    public abstract boolean containsKey(Object key);

    public abstract void init(int initialCapacity,float loadFactor);

    public abstract void clear();

    public abstract void release();

}
