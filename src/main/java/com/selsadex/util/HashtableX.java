/*
 * Synchronized hash table from keys to non-null values, with entries chained per bucket in XEntry
 * nodes. A key's bucket is (hashCode & 0x7FFFFFFF) modulo the table length. Once count reaches
 * threshold, put grows the table to 2n+1 slots. Enumeration runs through Enum over the live table.
 * Serialization writes the key/value pairs and rebuilds the table by putting them again. The
 * no-argument constructor leaves table null, so init must run before lookups or puts.
 */
package com.selsadex.util;

import com.selsadex.lang.CharsBuffer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;

public class HashtableX extends DictionaryX implements Cloneable, Serializable {
    static protected final boolean DEBUG=false;
    transient private XEntry[] table;

    transient private int count;

    private int threshold;

    private float loadFactor;

    public HashtableX(int initialCapacity, float loadFactor) {
        init(initialCapacity,loadFactor);
    }

    public HashtableX(int initialCapacity) {
        this(initialCapacity, 0.75f);
    }

    public HashtableX() {
    }

    /**
     * Rejects a non-positive capacity or load factor and clears any existing entries. Threshold
     * becomes capacity times loadFactor, cut to an int: capacity 11 at 0.75 gives 8.
     */
    public void init(int initialCapacity,float loadFactor) {
        if (initialCapacity<=0 || loadFactor<= 0){
            throw new IllegalArgumentException();
        }
        if(count>0) clear();
        this.loadFactor = loadFactor;
        table = new XEntry[initialCapacity];
        threshold = (int)(initialCapacity * loadFactor);
    }

    public int size() {
        return count;
    }

    /**
     * Walks every bucket counting empty slots and chained entries, then prints them next to the
     * stored count so the two can be compared.
     */
    public void sizeVerify() {
        XEntry e = null;
        XEntry[] tab = table;
        int i=tab.length,count=0,null_count=0;

        while (i> 0) {
            while(i-- > 0 && (e=tab[i])==null) null_count++;

            if(e!=null) {
                count++;
                while(( e=e.next)!= null) count++;
            }
        }

        CharsBuffer cb=CharsBuffer.GetShared(128);
        System.out.println(cb.append("sizeVerify :null_count=").append(null_count).
                                        append(", count_entry=").append(count).
                                        append(", size=").append(this.count).flushToString());
        CharsBuffer.Replace(cb);
    }

    public boolean isEmpty() {
        return count == 0;
    }

    /**
     * Clears all entries and shrinks the table only when capacity is smaller than the current
     * length; a larger value keeps the current table.
     */
    public synchronized void restore(int capacity) {
        this.clear();
        if(capacity<table.length) {
            this.table=new XEntry[capacity];
            threshold=(int)(capacity*loadFactor);
        }
    }

    /**
     * Returns at once when table is null. Each bucket head gets release(true) before its slot is
     * emptied.
     */
    public synchronized void clear(){
        XEntry[] t = table;

        if(t == null) return;

        for (int index = t.length; --index >= 0; ) {
            XEntry e = t[index];
            if(e!=null) {
                e.release(true);
                t[index]=null;
            }
        }

        count = 0;
    }

    public void release() {
        this.clear();
        table=null;
    }

    public synchronized Enumeration keys() {
        return new Enum().setConditions(table,Enum.K,count);
    }

    public synchronized Enumeration elements() {
        return new Enum().setConditions(table,Enum.V,count);
    }

    public synchronized IEnumEx mapEntries() {
        return new Enum().setConditions(table,Enum.MAP,count);
    }

    public synchronized boolean contains(Object value) {
        if(value!=null){
            XEntry tab[] = table;
            for (int i = tab.length ; i-- > 0 ;) {
                for (XEntry e = tab[i] ; e != null ; e = e.next) {
                    if (e.v.equals(value)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * A null key throws NullPointerException from hashCode, whereas get returns null for it.
     */
    public synchronized boolean containsKey(Object key) {

        XEntry[] tab = table;
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (XEntry e = tab[index] ; e != null ; e = e.next) {
            if ((e.hash == hash) && e.k.equals(key)) {
                return true;
            }
        }
        return false;
    }

    public synchronized Object get( Object key) {

        if(key!=null) {
            XEntry[] tab = table;
            int hash = key.hashCode();
            int index = (hash & 0x7FFFFFFF) % tab.length;

            for (XEntry e = tab[index] ; e != null ; e = e.next) {
                if ((e.hash == hash) && e.k.equals(key)) {
                    return e.v;
                }
            }
        }

        return null;
    }

    /**
     * Rehashing keeps each entry object and moves it to the head of its new bucket, so entries
     * that share a new bucket end up in reverse order. Example: 11 slots at 0.75 become 23 slots
     * with threshold 17.
     */
    protected void rehash() {
        int oldCapacity = table.length;
        XEntry[] oldTable = table;
        int newCapacity = (oldCapacity << 1) + 1;
        XEntry[] newTable = new XEntry[newCapacity];

        threshold = (int)(newCapacity * loadFactor);
        table = newTable;


        for (int i=oldCapacity ; i-- >0 ;) {
            for (XEntry old = oldTable[i] ; old!= null ; ) {
                XEntry oe = old;
                old = old.next;

                int index = (oe.hash & 0x7FFFFFFF) % newCapacity;
                XEntry ne = newTable[index];

                oe.next = ne;
                newTable[index] = oe;
                }
        }
    }

    /**
     * Replacing an existing key returns the old value and leaves count unchanged; a new key
     * returns null.
     */
    synchronized public Object put(Object key, Object value) {

        if (value == null) throw new NullPointerException("value is null");

        XEntry[] tab = table;
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (XEntry e = tab[index] ; e != null ; e = e.next) {
            if ((e.hash == hash) && e.k.equals(key)) {
                Object old = e.v;
                e.v= value;
                return old;
            }
        }
        int count=this.count;
        // The check runs before the insert, so with threshold 8 the ninth new key triggers the
        // rehash. The bucket index is then recomputed for the new length.
        if (count >= threshold) {
            rehash();
            tab = table;
            index = (hash & 0x7FFFFFFF) % tab.length;
        }

        XEntry e = new XEntry(key,value);
        e.hash = hash;
        e.next = tab[index];
        tab[index] = e;

        this.count = count+1;
        return null;
    }
    /**
     * Unlinks the matching entry from its chain, lowers count, and reads the value before calling
     * release on the entry. Returns null when the key is absent.
     */
    synchronized public Object remove(Object key) {
        XEntry[] tab = table;
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % tab.length;
        XEntry e = tab[index];
        XEntry prev=null;

        while(e!=null) {
            if ((e.hash == hash) && e.k.equals(key)) {
                if(prev!=null)
                    prev.next = e.next;
                else
                    tab[index] = e.next;
                count--;
                Object value = e.v;
                e.release();
                return value;
            }
            prev=e;
            e=e.next;
        }

        return null;
    }

    /**
     * Each non-empty bucket in the copy gets the XEntry.clone of the original head, so how much of
     * the chain is copied depends on that method. Count and threshold come from super.clone.
     */
    synchronized public Object clone(){
        try {
            HashtableX t = (HashtableX) super.clone();
            t.table = new XEntry[table.length];

            for (int i = table.length ; i-- > 0 ; ) {
                XEntry e;
                if((e =table[i])==null) continue;
                t.table[i] = (XEntry) e.clone();
            }


            return t;
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    synchronized public String toString() {

      int max=this.count-1;
      CharsBuffer sb = new CharsBuffer(1024);
      IEnumEx itr=mapEntries();
      sb.append('{');
      for (int i = 0; i <= max; i++) {
        MapEntry entry = itr.nextEntry();
        Object key=entry.k;
        Object value = entry.v;
        sb.append(key.toString()).append('=').append(value);
        if (i < max) sb.add(", ");
      }
      return sb.append('}').flushToString();

    }

    /**
     * After the default fields, writes the table length, then the count, then each key followed by
     * its value, from the last bucket down.
     */
    synchronized private void writeObject(ObjectOutputStream s) throws IOException
    {
        s.defaultWriteObject();
        s.writeInt(table.length);
        s.writeInt(count);
        for (int index = table.length-1; index >= 0; index--) {
            for (XEntry entry = table[index]; entry != null; entry = entry.next) {
                s.writeObject(entry.k);
                s.writeObject(entry.v);
            }
        }
    }

    synchronized private void readObject(ObjectInputStream s)
         throws IOException, ClassNotFoundException
    {
        s.defaultReadObject();

        int origlength = s.readInt();
        int elements = s.readInt();

        // odd table size, capped by the original length
        int length = (int)(elements * loadFactor) + (elements / 20) + 3;
        // Example: 2 elements at 0.75 give 1+0+3=4, which exceeds 2 and is even, so the table gets
        // 3 slots.
        if (length > elements && (length & 1) == 0)
            length--;
        if (origlength > 0 && length > origlength)
            length = origlength;

        table = new XEntry[length];
        count = 0;

        // Each pair goes through put, so keys land in buckets for the new length and count is
        // rebuilt from zero.
        for (; elements > 0; elements--) {
            Object key = s.readObject();
            Object value = s.readObject();
            this.put(key, value);
        }
    }



}
