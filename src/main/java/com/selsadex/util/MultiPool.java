/*
 * Reports the pool's state to a print stream, writing the length of the pools array, the capacity
 * and the peek index inside a brace-delimited block.
 */
package com.selsadex.util;

import com.selsadex.afx.IPool;

import java.io.PrintStream;

/**
 * 一個相對複雜也有效率的多頭池storage
*/

public final class MultiPool
       extends IPool.Default
       implements IDumpable{


  /* ============ stream dumping interface ================== */
  public void dumpTo(PrintStream out){
    // A null stream prints nothing.
    if(out == null) return ;
    out.println("MultiPool report {\n    pools length :"+pools.length);
    out.println("    capacity     :"+capacity);
    out.println("    peek index   :"+pk_index);
    out.println('}');
  }
  /* ============ end of stream dumping interface ================== */
}
