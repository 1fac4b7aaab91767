/*
 * Reads and writes key/value text over an ISO-8859-1 stream, storing the entries in the inherited
 * HashtableX. load joins backslash-continued lines, splits each logical line into key and value,
 * and stores both after ReleaseUnicodeEscape. store escapes each entry with
 * UnicodeEscapeForPropertires into one static char buffer shared by every instance, then writes
 * key=value lines after '#' header lines. Lookups fall back along a chain of defaults objects, and
 * propertyNames and list flatten that chain through translate.
 */
package com.selsadex.util;

import com.selsadex.io.QuickBufferedReader;
import com.selsadex.lang.CharUtility;
import com.selsadex.lang.CharsBuffer;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;

public class PropertiesX extends HashtableX {
  /**
   * Fallback table consulted by getProperty and merged first by translate; null ends the chain.
   */
  protected PropertiesX defaults;
  
  /**
   * Positions matter: 0-1 are the assignment chars, 2-5 the whitespace skipped around keys and
   * values, 0-6 the key terminators, and all nine are escaped on output; '\f' ends a key but is
   * not skipped as whitespace.
   */
  private static final char[] SEPARATE_CHARS=
											"=: \t\r\n\f#!".toCharArray();
                      
  /**
   * Shared by all instances and locked by store, so stores on different objects run one at a time;
   * each escaped entry line must fit in its 80*1024 chars.
   */
  private static final char[] STORE_BUFFER=new char[80*1024];
  
  public PropertiesX(){
    this(null,31);
  }
  
  public PropertiesX(int cap){
    this(null,cap);
  }
  
  public PropertiesX(PropertiesX defaults){
    this(defaults,31);
  }
  
  public PropertiesX(PropertiesX defaults,int cap){
    super(cap);
    this.defaults=defaults;
  }
  
  /**
   * Also releases the whole defaults chain and drops the link, so later lookups see only this
   * table.
   */
  public void release(){
    super.release();
    if(defaults!=null){
      defaults.release();
      defaults=null;
    }
  }
  
  
  public synchronized void load(InputStream in) throws IOException {
    QuickBufferedReader br=new QuickBufferedReader(new InputStreamReader(in,"8859_1"),8192);
    CharsBuffer buf=CharsBuffer.GetShared(2048);
    char[] separator_chars=SEPARATE_CHARS;
    char[] line;
    while((line=br.readLineChars())!=null){
      int length=line.length;
      if(length>0){
        int index=0;
        // Skip leading whitespace; an all-whitespace line is skipped, as is one whose first other
        // char is '#' or '!'.
        while(index<length){
          if(!CharUtility.CheckContained(
            separator_chars,
            2 /* whitespace: ' ','\t','\r','\n' */,
            4,
            line[index]))
          {
            break;       
          }
          index++;
        }
        if(index==length)
        continue;
        char ch=line[index];
        if(ch=='#' || ch=='!')
				continue;
        
        // The whole line goes in, leading whitespace included, so key positions stay relative to
        // index.
        buf.add(line,0,line.length);
        boolean linealfinished=(!IsContinue(line));
        // An odd count of trailing backslashes continues the line; the next line is appended
        // without its leading whitespace, and a missing or empty next line ends the join.
        while(!linealfinished){
          buf.seek(-1,false);
          char[] newline=br.readLineChars();
          if(newline==null || newline.length==0)
          break;
          int s=0;
          while(s<newline.length){
            if(!CharUtility.CheckContained(
              separator_chars,2,4,newline[s]))
            {
              break;
            }
            s++;
          }
          buf.add(newline,s,newline.length-s);
          linealfinished=!IsContinue(newline);
        }
        length=buf.length();
        char[] c=buf.getValues(false);
        int keyEnd=index;
        // A backslash always pulls the following char into the key, so "a\:b = x" yields key chars
        // a\:b and stops at the space; the first '=', ':', whitespace or '\f' otherwise ends the
        // key.
        while(keyEnd<length){
          ch=c[keyEnd];
          if(ch=='\\'){
            keyEnd+=2;
            continue;
          }
          if(CharUtility.CheckContained(
            separator_chars,0,7,ch))
          {
            break;
          }
          keyEnd++;
        }
        // Skips whitespace, at most one '=' or ':', then whitespace again, so "a = x", "a:x" and
        // "a x" all give value "x".
        int valstart=keyEnd;
        while(valstart<length){          
          if(
            CharUtility.CheckContained(
              separator_chars,2,4,c[valstart]))
          {
            valstart++;
            continue;
          }
          break;
        }
        if(valstart<length){
          if(CharUtility.CheckContained(
            separator_chars,0,2,c[valstart]))
          {
            valstart++; // skip the assign char '=' or ':'
          }
        }
        while(valstart<length){          
          if(
            CharUtility.CheckContained(
              separator_chars,2,4,c[valstart]))
          {
            valstart++;
            continue;
          }
          break;
        }
        char[] val_c;
        char[] prop_c=buf.getRange(index,keyEnd);
        // A key that runs to the line's end gets an empty value.
        if(keyEnd<length){
          val_c=buf.getRange(valstart,length);
        }else{
          val_c=new char[0];
        }
        super.put(
          Utility.ReleaseUnicodeEscape(prop_c,'\\'),
          Utility.ReleaseUnicodeEscape(val_c,'\\'));
        // Reset so the next logical line starts at position 0.
        buf.flush();
      }
    }
    br.detach(); // don't close 
    CharsBuffer.Replace(buf);
  }
  
	/**
	 *
	 * Returns true if the sequence of back-slashes in the buffer 
	 * right before its end is odd.
	 */
	private static boolean IsContinue(char[] buffer) {      
		// Walks back from the end and stops at the first non-backslash, so a line ending in two
		// backslashes is not a continuation and one ending in three is.
		int count =0; 
		int i=buffer.length-1;
    while(i>=0 && buffer[i--]=='\\')
    count++;
    
    return (count % 2) == 1; //odd or even back-slash? 
	}
  
  /**
	 * Convert the given unicodeOut char array to an escaped ISO-8859-1 format.
	 * Chars outside the printable ASCII range 0x20-0x7E
	 * are written out as "\\uxxxx" Format.
   * 
   * In Properties
   * '\',' ','\t','\f','\r','\n','=',':','#','!' - are preceded by the escape-char '\'.
	 */
	public static int UnicodeEscapeForPropertires(
		char[] unicodeOut,int sz,
    char[] strOut,int index,boolean isstart)
	{        
    // Writes from strOut[index] on and returns the index after the last char written; strOut needs
    // room for up to six chars per input char.
    int i=0;
		char aChar;    
    int next=0xF000;
    char[] hdigs=QON.DIGITS;
    char[] separator_chars=SEPARATE_CHARS;
    final int forward_index=index;
    for(;i<sz;){
			aChar = unicodeOut[i++];
			switch (aChar) {
			case ' ':
        // With isstart every space is escaped (keys); otherwise only a space written first is
        // escaped, so a value's leading space survives load.
        if(index==forward_index || isstart){
          strOut[index++]='\\';
        }
        strOut[index++]=' ';
				break;
			case '\\':strOut[index++]='\\' ;strOut[index++]='\\' ;
				break;
			case '\t':strOut[index++]='\\' ;strOut[index++]='t' ;
				break;
			case '\n':strOut[index++]='\\' ;strOut[index++]='n' ;
				break;
			case '\r':strOut[index++]='\\' ;strOut[index++]='r' ;
				break;
			case '\f':strOut[index++]='\\' ;strOut[index++]='f' ;
				break;
			default:
				if ( aChar < 0x20 || aChar > 0x7e)
				{		
          // Four hex digits, high nibble first: mask 0xF000 shifted right by 12, then 0x0F00 by 8,
          // down to 0x000F; 0x00E9 gives nibbles 0,0,14,9 as indices into QON.DIGITS.
          next=0xF000;						
          strOut[index++]='\\';
          strOut[index++]='u';
					for (int pos=12; 0 != next; pos-=4, next>>>=4)
            strOut[index++]=hdigs[(aChar & next)>>>pos & 0xF];
          next=0xF000;
				}
				else
				{
					// Whitespace is handled by the cases above, so this escapes only '=', ':', '#'
					// and '!'.
					if (CharUtility.CheckContained(
            separator_chars,0,9,aChar) )
					{
						strOut[index++]='\\';  
					}
					strOut[index++]=aChar;
				}
			}
		}
		
    return index;
	}
  
  public synchronized void store(OutputStream out,String header)
	throws Exception
	{
		BufferedWriter writer=new BufferedWriter(new OutputStreamWriter(out,"8859_1"));
    CharsBuffer buf=CharsBuffer.GetShared(20480);
    int i=0;
    char[] buffer=STORE_BUFFER;
    char[] strOut;
    // The header, written as given, and the current date go out as '#' comment lines before any
    // entry.
    synchronized(buffer){
      if(header!=null){
        int len;
        if((len=header.length())>0){
          buffer[i++]='#';
          header.getChars(0,len,buffer,i);
          i+=len;
          buffer[i++]='\n';
        }
      }
      // date 
      String date=(new java.util.Date()).toString();
      buffer[i++]='#';
      int len=date.length();
      date.getChars(0,len,buffer,i);
      i+=len;
      buffer[i++]='\n';
      // write header
      writer.write(buffer,0,i);
      // to-MapEntries
      IEnumEx iter=super.mapEntries();
      strOut=buffer;
      MapEntry me;
      while(iter.hasMoreEntries()){
        me=iter.nextEntry();
        buf.add((String)me.k);
        // Key escaped with isstart true, then '=', then the value continues the same line; i+1
        // chars are written to include the newline.
        i=UnicodeEscapeForPropertires(buf.getValues(false),buf.length(),strOut,0,true);
        strOut[i++]='=';
        buf.flush();
        buf.add((String)me.v);
        i=UnicodeEscapeForPropertires(buf.getValues(false),buf.length(),strOut,i,false);
        strOut[i]='\n';
        buf.flush();
        writer.write(strOut,0,i+1);
      }
    }
    CharsBuffer.Replace(buf);
		// The writer is flushed but not closed, leaving the stream open.
		writer.flush();
	}
  
  
  public void save(OutputStream out,String header){
    try{
      // Any failure, IO errors included, is silently dropped.
      store(out,header);
    }catch(Exception e){}
  }
  
  public synchronized Object setProperty(String key,String val){
    return put(key,val);
  }
  
  
  public String getProperty(String key){
    Object s=super.get(key);
    // A non-String value counts as absent and the lookup recurses into defaults.
    String s2=(s instanceof String)?((String)s):null;
    return s2==null && defaults!=null?defaults.getProperty(key):s2;
  }
  
  
  public String getProperty(String key,String defaultValue){
    String s=getProperty(key);
    return s==null?defaultValue:s;
  }
  
  
  public Enumeration propertyNames(){
    HashtableX h=new HashtableX(31);
    translate(h);
    return h.keys();
  }
  
  
  public void list(PrintStream out){
    out.println("-- listing properties --");
    HashtableX h=new HashtableX(31);
    translate(h);
    IEnumEx ite=h.mapEntries();
    String key;
    MapEntry me;
    while(ite.hasMoreEntries()){
      me=ite.nextEntry();
      key=(String)me.k;
      String val=(String)me.v;
      // Values over 40 chars become their first 37 plus "...", 40 in all.
      if(val.length()>40){
        val=val.substring(0,37).concat("...");
      }
      out.println(key.concat("=").concat(val));
    }
  }
  
  
  public void list(PrintWriter out){
    out.println("-- listing properties --");
    HashtableX h=new HashtableX(31);
    translate(h);
    IEnumEx ite=h.mapEntries();
    String key;
    MapEntry me;
    while(ite.hasMoreEntries()){
      me=ite.nextEntry();
      key=(String)me.k;
      String val=(String)me.v;
      if(val.length()>40){
        val=val.substring(0,37).concat("...");
      }
      out.println(key.concat("=").concat(val));
    }
  }
  
  /**
   * Defaults are copied first and this table's entries after, so a key present at several levels
   * keeps the nearest table's value.
   */
  private synchronized void translate(HashtableX h){
    if(defaults!=null){
      defaults.translate(h);
    }
    Enumeration enu=keys();
    while(enu.hasMoreElements()){
      String k=(String)enu.nextElement();
      h.put(k,get(k));
    }
  }
}
