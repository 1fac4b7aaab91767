/*
 * Enumeration over a chained hash table that yields keys, values or the entries themselves,
 * depending on type. It keeps a reference to the table and a fixed limit count. It walks the
 * buckets from the last index down and follows each chain through next.
 */
package com.selsadex.util;

import com.selsadex.lang.CharsBuffer;

import java.util.NoSuchElementException;

final class Enum implements IEnumEx
{
    static final int V = 0,K = 1,MAP=2;
    XEntry[] table;
    XEntry entry;
    int type;
    int index,limit;
    int ptr;

    Enum() {}

    IEnumEx setConditions(XEntry[] table,int type,int limit) {
        this.table = table;
        this.type = type;
        index = table.length;
        this.limit = limit;
        entry = null;
        ptr=0;

        return this;
    }

    // walks the buckets from the end of the table towards the start
    private XEntry advance() {
        XEntry e = entry;
        if(e== null) {
            XEntry[] t = table;
            int i=index; while(i-- > 0 && (e = t[i]) == null) ;
            index = i;
        }
        if(e != null) {
            ++ptr;
            entry = e.next;
            return e;
        }

        CharsBuffer cb=CharsBuffer.GetShared(120);
        String msg=cb.append("Enum :size=").append(limit).append(", counter=").
                                append(ptr).append(", index=").append(index).
                                flushToString();
        CharsBuffer.Replace(cb);

        throw new NoSuchElementException(msg);
    }

    /**
     * Restarts from the last bucket, keeping the same table and limit.
     */
    public void reset() {
        index=table.length;
        entry=null;
        ptr=0;
    }

    /**
     * Ends once limit items have been returned, not when the buckets run out. If the buckets end
     * first, advance throws NoSuchElementException carrying the counters.
     */
    public boolean hasMoreEntries() {
        return ptr<limit;
    }

    public boolean hasMoreElements() {
        return ptr<limit;
    }

    public MapEntry nextEntry() {
        return advance();
    }


    public Object nextElement() {
        XEntry e = advance();
        return type==K ? e.k : (type==V ? e.v : (Object)e);
    }

}
