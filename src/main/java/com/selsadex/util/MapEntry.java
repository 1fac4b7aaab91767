/*
 * Holds a public key and value pair that compares and hashes by both fields and prints itself
 * through a formatted template.
 */
package com.selsadex.util;

import java.io.Serializable;

/**
* 提供一個基本的 Pair 結構
*/


public class MapEntry implements Serializable{
  public Object k;
  public Object v;
  private static final String FMT = "\n{0}\n{\n   k :{1}\n   v :{2}\n}\n";
  public MapEntry(){}
  public MapEntry(Object k,Object v){
     this.k = k;
     this.v = v;
  }

  public boolean equals(Object o){
     if(o instanceof MapEntry){
       MapEntry oe = (MapEntry)o;
       return (Utility.PairEq(k,oe.k) && Utility.PairEq(v,oe.v));
     }
     return false;
  }

  public void release(){k = null; v = null;}

  /**
   * Sums the hash codes of non-null fields, so a swapped key and value give the same hash, and a
   * null field adds zero.
   */
  public int hashCode(){
    int hk = 0;
    if(k != null)hk += k.hashCode();
    if(v != null)hk += v.hashCode();
    return hk;
  }

  public String toString(){
    return Utility.Format(FMT, new Object[]{super.getClass().getName(), k, v});
  }

}
