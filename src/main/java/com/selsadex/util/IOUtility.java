package com.selsadex.util;

import com.selsadex.lang.B2C;
import com.selsadex.lang.CharUtility;
import com.selsadex.lang.CharsBuffer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
* Some reader utilities
*/

public final class IOUtility
{
  /**
   * One buffer shared by every path builder below; each use flushes it and holds its lock so
   * concurrent callers never mix their text.
   */
  private static CharsBuffer MY_BUF = new CharsBuffer(100);


  /**
   * Verify if a directory path exists and make the directory if not
   * @return boolean true for success
   */
  public static boolean SolveDir(String dir_path){
    File solve = new File(dir_path);
    return (solve.exists())?true:solve.mkdirs();
  }

  /**
   * Utility for making the path in the user dir
   @param f_name the file or directory name
  */
  public static String CreatePathByUserDir(String f_name){
    // The lock covers flush, append and flushToString together; releasing it in between would let
    // another thread reset the buffer mid-build.
    synchronized(MY_BUF){
       MY_BUF.flush();

       return MY_BUF.append(System.getProperty("user.dir"))
                    .append(File.separatorChar)
                    .append(f_name).flushToString();
    }
  }

  /**
   * Utility for making the dir and its path in the user dir
   @param p the path
  */
  public static String SolveDirByUserDir(String p){
    String dir = CreatePathByUserDir(p);
    // Returns null when the directory could not be made.
    return (SolveDir(dir))?dir:null;
  }
  /**
   * Utility for adding the path chain the 'f_name'
   @param dir the dir path
   @param f_name the file or directory name
  */
  public static String CreatePath(String dir,String f_name){
   final char CH_SLASH = File.separatorChar;
   // A null or empty dir returns f_name unchanged, with no separator added.
   if( dir == null || dir.length() <= 0 )return f_name;

   synchronized(MY_BUF){
     MY_BUF.flush();
     MY_BUF.add(dir);

     // A separator is added only if dir lacks one, so "a" + "b" and "a/" + "b" both give "a/b"
     // where '/' is the separator.
     if(MY_BUF.charAt(MY_BUF.length() - 1) != CH_SLASH){
       MY_BUF.add(CH_SLASH);
     }
     return MY_BUF.append(f_name).flushToString();
   }
  }
  /**
   * Utility for adding directory chain to the file name,
   * and it will make the directory chain if it does not existe
   @param dir the dir path
   @param f_name the file or directory name
  */
  public static String CreatePathAndSolve(String dir,String f_name){

   char ch = File.separatorChar;
   if( dir == null || dir.length() <= 0 ){
     // extract the path, and verify for its existence
     int i = f_name.lastIndexOf(ch);
     // Without a separator there is no directory to make.
     if( i < 0 ) return f_name;
     if( SolveDir( f_name.substring(0,i) ) ) return f_name;
   }
   else{
     // make the final path
     synchronized(MY_BUF){
       MY_BUF.flush();
       MY_BUF.add(dir);
       if(MY_BUF.charAt(MY_BUF.length() - 1) != ch){
         MY_BUF.add(ch);
       }
       MY_BUF.add(f_name);

       // The directory is everything before the last separator of the joined path; dir "a", f_name
       // "b/c.txt" gives "a/b/c.txt" and makes "a/b".
       String path = MY_BUF.substring(0, MY_BUF.lastIndexOf(ch) );
       if(SolveDir(path)){return MY_BUF.flushToString();}
     }
   }
   // Reached when SolveDir returned false.
   throw new RuntimeException("Faild creation... invalid String parameter or can't made directory.");
  }
  /**
   * return the name in the path
   @param fullpath the full path of the file
  */
  public static String ExtractName( String fullpath ){
    if(fullpath == null || fullpath.length() <= 0 )return fullpath;
    int i = fullpath.lastIndexOf(File.separatorChar);
    // "a/b.txt" gives "b.txt"; a name without a separator is returned as is.
    return (i < 0)?fullpath:fullpath.substring(i+1);
  }
   /**
   * extract the stream to file
   @param in the stream for data
   @param fpath the full path of the file
  */
  public static boolean CreateFile(InputStream in,String fpath){
    try{
      // available() is only an estimate, used as the first buffer size.
      int available = in.available();
      // a zero-sized buffer would never reach the end of the stream
      if(available <= 0) available = 1024;
      // An empty stream yields null here, so the next line throws and the method returns false.
      byte[] rabytes = ReadFitfullyAsBinary(in,available);
      return CreateFile(rabytes,0,rabytes.length,fpath);
    }catch(Throwable e){
      e.printStackTrace();
      return false;
    }
  }

  /**
   * extract the bytes to file
   @param bytes the data
   @param fpath the full path of the file
  */
  public static boolean CreateFile(byte[] bytes, int st, int len, String fpath){
    try{
       // An existing file at fpath is overwritten.
       FileOutputStream fo = new FileOutputStream(fpath);
       try{ fo.write(bytes,st,len); }finally{ fo.close(); }
    }catch(Exception e){
       e.printStackTrace();
       return false;
    }

    return true;
  }



  /**
   * outdump the local file for you
  */
  public final static boolean Dump(Object o, String trgPath){
     try{
       FileOutputStream fo = new FileOutputStream( trgPath );
       // Encoded with the platform default charset.
       try{
         byte[] bytes = o.toString().getBytes();
         fo.write(bytes, 0, bytes.length );
       }finally{ fo.close(); }
       return true;
     }catch(Exception e){
       e.printStackTrace();
     }
     return false;
   }

  /**
   * return a byte array read from local path
   @param f File/path object
  */
  public static Object ReadLocalStream(Object f,boolean read_buffer) throws Exception{
    // f must be a File or a String; any other type throws ClassCastException.
    String fp = (f instanceof File)?((File) f).getAbsolutePath():(String) f;
    FileInputStream fi = new FileInputStream(fp);
    // The array is sized from available() and filled by one read call.
    int blen = fi.available();
    byte[] return_bytes = new byte[blen];
    try{ fi.read(return_bytes,0,blen); }finally{ fi.close(); }
    return return_bytes;
  }

  public static int ReadLocalStream(Object f, byte[] buf) throws Exception{
    String fp = (f instanceof File)?((File) f).getAbsolutePath():(String) f;
    FileInputStream fi = new FileInputStream(fp);
    int blen = fi.available();
    // Capped at buf.length; returns the count from read.
    if(blen > buf.length) blen = buf.length;
    blen =  fi.read(buf,0,blen);
    fi.close();
    return blen;
  }


  /**
   * return a char array read from local path
   @param f File/path object
  */
  public static char[] ReadLocalStreamAsChar(Object f,boolean useDefaultCharSet) throws Exception{
    byte[] b = (byte[]) ReadLocalStream(f,false);
    if(useDefaultCharSet){
       return B2C.ConvertDefault(b,b.length);
    }
    return CharUtility.ConvertSingle(b);
  }



  /**
   * dump object as serialized object
   @param o source object
   @param fp full path
  */
  public static void SerializeObject(Object o, String fp) throws Exception{
    ObjectOutput s = null;

    try{
      s = new ObjectOutputStream(new FileOutputStream(fp));
      s.writeObject(o);

    }catch(Exception e){
      // Rethrown so the finally block still closes the stream while the caller sees the original
      // exception.
      throw e;
    }finally{
      if(s != null)s.close();
    }
  }

  /**
   * return a object from serialized object
   @param fp full path
  */
  public static Object RestoreObject( String fp ) throws Exception{

    ObjectInput s = null;
    Object o = null;

    try{
      FileInputStream fi = new FileInputStream(fp);
      // A file that is no serialized stream fails here, and its stream is closed.
      try{ s = new ObjectInputStream(fi); }finally{ if(s == null) fi.close(); }
      o =  s.readObject();
    }catch (Exception e){
      throw e;
    }finally{
      if(s != null)s.close();
    }
    return o;
  }

  /**
   * grow buffer size with original byte
   @param buf the original
   @param grow grow size
  */
  public final static byte[] GrowBuffer(byte[] buf,int grow){
    return GrowBuffer(buf,buf.length,grow);
  }

  /**
   * grow buffer size with original byte
   @param buf the original
   @param grow grow size
   @param start length of the original data to copy
  */
  public final static byte[] GrowBuffer(byte[] buf, int start, int grow){
    // A non-positive grow size or a negative start returns the same array, not a copy. Length 4
    // grown by 3 gives length 7 with the first start bytes copied.
    if(grow <= 0 || start < 0) return buf;
    /* temp code for a new array */
    byte[] new_buf = new byte[buf.length + grow];
    /* coping the original data to new array */
    System.arraycopy(buf, 0, new_buf, 0, start);

    return  new_buf;
  }
 /**
  * trim buffer to new size
  @param buf original buffer
  @param t_len new buffer length
 */
  public final static byte[] TrimBuffer(byte[] buf, int t_len){
    // A larger t_len returns the same array; an equal or smaller one always copies.
    if(t_len > buf.length) return buf;
    byte[] new_buf = new byte[t_len];
    System.arraycopy(buf, 0, new_buf, 0, t_len);
    return  new_buf;
  }

  /**
   * trim buffer to new size
   @param buf original buffer
   @param cutoff the size which will cut off for new buffer array
  */
  public final static byte[] TrimBufferR(byte[] buf, int cutoff){
    // Drops the first cutoff bytes: length 10, cutoff 3 gives 7 bytes taken from index 3.
    if(cutoff <= 0) return buf;
    int l = buf.length - cutoff;
    byte[] new_buf = new byte[l];
    System.arraycopy(buf, cutoff, new_buf, 0, l);
    return  new_buf;
  }

  public final static byte[] CopyBuffer(byte[] buf,int offset,int len){
     // len is clipped to the end of buf: length 10, offset 8, len 5 copies 2 bytes.
     if(offset + len > buf.length) len = buf.length - offset;
     byte[] built = new byte[len];
     System.arraycopy(buf,offset,built,0,len);
     return built;
  }

  /**
   * Four bytes big-endian; returns the offset after them.
   */
  public static int WriteInt(final byte[] dest,int st,final int k){
    return WriteNumber(dest,st,k,32);
  }

  /**
   * write a word to a given buffer
  */
  public static void WriteWord(final byte[] dest, int st, final int k){
    // Low 16 bits big-endian: 0x1234 becomes 0x12, 0x34.
    dest[st++] = (byte)((k >> 8) & 0xff);
    dest[st]   = (byte)(k  & 0xff);
  }

  public static int WriteAny(final byte[] dest, int st,final byte[] bytes){
    /* copy the bytes */
    System.arraycopy(bytes, 0, dest, st, bytes.length);
    /* get the next offset */
    return (st + bytes.length);
  }


  /**
   * write any number to the given buffer
  */
  public static int WriteNumber(byte[] dest, int st,final int k, final int bits){
    // Byte count is bits/8, at most 4; below 8 bits nothing is written and st is returned.
    int d = bits / 8;
    if(d > 4) d = 4;
    else if(d < 1) return st;
    else if(st < 0) st = 0;
    final int end = st+d;
    if(end > dest.length){
      throw new ArrayIndexOutOfBoundsException("cannot write, offset="+st);
    }

    final long MASK = 0xff;
    int offset = 0;
    for(;;){
      // Fills from the last byte backwards, so the most significant byte comes first: 0x01020304
      // at 32 bits gives 01 02 03 04.
      dest[st+(--d)] =  (byte)((k >> offset) & MASK);
      offset+= 8;
      if( d <= 0 ) break ;
    }
    return end;
  }

  /**
   * Little-endian, at most 8 bytes; the lowest byte goes to offset.
   */
  public static void WriteLittleAny(final byte[] dest, int offset, final long k, final int bits){
    int d = bits / 8;
    if(d > 8) d = 8;
    final long MASK = 0xff;
    final int end = d + offset;
    int bit = 0;
    for(;offset < end; offset++,bit+= 8){
      dest[offset] = (byte)((k >> bit) & MASK);
    }
  }

  public static long ReadLittleAny(final byte[] dest, int offset, final int bits){
    int d = bits / 8;
    if(d > 8) d = 8;
    long k = 0;
    final long MASK = 0xff;
    final int end = d + offset;
    int bit = 0;
    for(;offset < end; offset++,bit+= 8){
      // Masking before the shift keeps a byte's sign from spreading: 0xFF adds 255, not -1.
      k |= ( (dest[offset] & MASK) << bit );
    }
    return k;
  }

  public static void Write64Little(final byte[] dest, int offset, final long k){
    WriteLittleAny(dest,offset, k, 64);
  }
  public static long Read64Little(final byte[] dest, int offset){
    return ReadLittleAny(dest,offset, 64);
  }

  public static void Write16Little(final byte[] dest, int offset, final int k16){
    WriteLittleAny(dest,offset, k16 & 0xFFFFL, 16);
  }

  public static void Write32Little(final byte[] dest, int offset, final int k32){
    WriteLittleAny(dest,offset, k32 & 0xFFFFFFFFL, 32);
  }


  public static char Read16Little(final byte[] dest, int offset){
    // char is unsigned, so all 16 bits come back without sign.
    return (char)(ReadLittleAny(dest,offset, 16) & 0xFFFFL);
  }

  public static int Read32Little(final byte[] dest, int offset){
    // Only the low 32 bits are kept; values from 0x80000000 up come back negative.
    return (int)(ReadLittleAny(dest,offset, 32) & 0xFFFFFFFFL);
  }

  public static byte[] ReadFitfullyAsBinary(InputStream in) throws Exception{
    return ReadFitfullyAsBinary(in, 1024);
  }
  
  /**
   * read stream as bytes
   @param in the stream
  */
  public static byte[] ReadFitfullyAsBinary(InputStream in, int default_l) throws Exception{
    int blen = default_l;
    byte[] buf = new byte[blen];
    byte[] build = null;
    byte[] old = new byte[0];
    int total = 0, read = 0;

    // Every read allocates an array of the running total and copies all prior data, so the result
    // is exact-sized. Null is returned if the stream ends before any byte.
    while( (read = in.read(buf, 0, buf.length)) != -1 ){
      total += read;
      build = new byte[total];
      System.arraycopy(old,0,build,0,old.length);
      System.arraycopy(buf,0,build,old.length,read);
      old = build;
    }
    // The caller's stream is always closed here.
    in.close();
    return build;
  }

  public static byte[] ReadFitfullyAsBinary(URL url) throws Exception{
    return ReadFitfullyAsBinary(url.openConnection().getInputStream(), 1024);
  }


  /**
   * read stream as bytes with expand to fullfill the stream, and the
   * estimated size for efficient execution
   @param in the stream
   @param default_length default buffer size
  */
  public static byte[] ReadBinaryFromUnknownSize(InputStream in,int default_length) throws Exception{
    int blen = default_length;
    byte[] bytes = new byte[blen];
    byte[] new_bytes = null;
    int offset = 0, len = 0;
    // default_length must be above zero. The buffer doubles when full, 1024 to 2048, keeping what
    // was read.
    while(( len = in.read(bytes, offset, blen - offset) ) != -1){
      offset += len;
      if(offset == blen){
        blen <<= 1;
        new_bytes = new byte[blen];
        System.arraycopy( bytes, 0, new_bytes, 0, offset);
        bytes = new_bytes;
      }
    }
    in.close();
    // Cut down to the bytes actually read.
    return TrimBuffer(bytes,offset);
  }

  /**
   * read sized bytes from stream
   @param available for knowing bytes of the compressed bytes
  */
  public static byte[] ReadStreamAvailable(InputStream in, int available, boolean close) throws Exception{
     byte[] bytes= new byte[available];
     // Reads until the array is full; if the stream ends first, the rest of the array stays zero.
     int n = 0, r;
     while(n < bytes.length && (r = in.read(bytes, n, bytes.length - n)) != -1) n += r;
     if(close)in.close();
     return bytes;
  }

  public static InputStream OpenStream(String rc_path)throws Exception{
    // The classpath is searched first, then the file system; null when neither has the path.
    InputStream in = ClassLoader.getSystemResourceAsStream(rc_path);
    if(in == null){
      File f = new File(rc_path);
      if(f.exists()){
        in = new FileInputStream(rc_path);
      }
    }
    return in;
  }


  public static InputStreamReader OpenStreamReader(String path)throws Exception{
    return new InputStreamReader(OpenStream(path));
  }


  /**
   * Accepts a String path, URL or InputStream; any other type throws ClassCastException.
   */
  public static char[] ReadStreamAsChar(Object something_as_path,boolean defaultCharset) throws Exception{
    InputStream stream = null;
    if(something_as_path instanceof String){
      stream = OpenStream((String)something_as_path);
    }else if(something_as_path instanceof URL){
      stream = ((URL)something_as_path).openStream();
    }else{
      stream = (InputStream) something_as_path;
    }
    byte[] buf = ReadFitfullyAsBinary(stream, 1024);
    // An empty stream gives null bytes and no chars.
    if(buf == null) return new char[0];
    if(defaultCharset){
      return B2C.ConvertDefault(buf,buf.length);
    }
    return CharUtility.ConvertSingle(buf);
  }

  public static char[] ReadResourceTextFromZip(InputStream zipStream,String contain) throws Exception{
    ZipInputStream zin = new ZipInputStream(zipStream);
    ZipEntry zipEntry = null;
    byte[] bytes;
    while( (zipEntry = zin.getNextEntry()) != null ){
      // Substring match: the first entry whose name contains the text wins.
      if (zipEntry.getName().indexOf(contain) >= 0) {
        // Stored entries are read with their recorded size; compressed ones are read to the end.
        if (zipEntry.getMethod() == ZipEntry.STORED) {
          int len = (int) zipEntry.getSize();
          bytes = ReadStreamAvailable(zin, len, true);
        }else{
          bytes = ReadFitfullyAsBinary(zin, 1024);
        }
        return CharUtility.ConvertSingle(bytes);
      } // if found entry
      else {
        zin.closeEntry();
      }
      zipEntry = null;
    } // while
    // Null when no entry matches.
    zin.close();
    return null;
  }

  /**
   * return a zip input stream via direct name checking entry
   @param zipStream the stream of zip compression
   @param fullname the full name
  */
  public static InputStream GetZipInputStreamByName(InputStream zipStream,String fullname) throws Exception{
    ZipInputStream zin = new ZipInputStream(zipStream);
    ZipEntry zipEntry = null;
    while( (zipEntry = zin.getNextEntry()) != null ){
      if (zipEntry.getName().equals(fullname)){
        // Returned positioned at the entry's data; the caller must close it.
        return zin;
      } // if found entry
      zin.closeEntry();
      zipEntry = null;
    } // while
    zin.close();
    return null;
  }

  /**
   * return the target_entry stream from zip url
  */
  public static byte[] ReadStreamFromZip(URL url,String target_entry){
    byte[] bytes = null;
    InputStream stream = null;
    // Tracks whether ReadFitfullyAsBinary has already closed the stream, so finally closes it only
    // otherwise.
    boolean closed = false;
    try{
      stream = GetZipInputStreamByName(url.openStream(),target_entry);
      if( stream != null ){
        bytes = IOUtility.ReadFitfullyAsBinary(stream, 1024);
        closed= true;
      }
    }catch(Exception e){
      // Any failure returns null.
      e.printStackTrace();
    }finally{
      if(closed == false && stream != null){ try{stream.close();}catch(IOException ex){}}
    }
    return bytes;
  }

  /**
   * reading from a zip file
   @param something_as_path the object containing the path of the file, can be an instance of File or String
   @param entryname the entry name for find the stream inside in zip file
  */
  public static byte[] ReadBinaryFromZip(Object something_as_path,String entryname) throws Exception{
    File f = (something_as_path instanceof File)?(File) something_as_path:new File((String)something_as_path);
    ZipFile zip_file = new ZipFile(f);
    return ReadBinaryFromZip(zip_file,entryname,true);
  }
  /**
   * reading from a zip file
   * @param zip_file the zip file to read from
  */
  public static byte[] ReadBinaryFromZip(ZipFile zip_file,String entryname,boolean autoClosed) throws Exception{
    // A missing entry returns null, closing the zip only if autoClosed.
    ZipEntry zip_entry = zip_file.getEntry(entryname);
    if(zip_entry == null){
      if(autoClosed){zip_file.close();}
      return null;
    }
    // reading line
    InputStream stream = zip_file.getInputStream(zip_entry);
    byte[] bytes;
    try{
      if(zip_entry.getMethod() == ZipEntry.STORED){
        int blen = (int) zip_entry.getSize();
        bytes = ReadStreamAvailable(stream,blen,true);
      }else{
        bytes = ReadFitfullyAsBinary(stream,1024);
      }
    }finally{
      // Closed also when reading throws.
      if(autoClosed) zip_file.close();
    }
    return bytes;
  }
  /**
   * read a line from stdin, the prompt would be printed out before reading
   @param stdin the bufferedReader for reading, which can be got from such codes
   "new BufferedReader( new InputStreamReader( System.in ))";
   @param prompt the text printed before reading, may be null
  */
  public static String ReadLineFromStdIn( BufferedReader stdin, String prompt ) throws IOException{
    // Without a reader, System.in is wrapped anew on each call.
    if(stdin == null) {
      InputStreamReader is = new InputStreamReader( System.in );
      stdin = new BufferedReader( is );
    }

    if( prompt != null ){
      System.out.print( prompt );
      // Flushed so the prompt shows before readLine blocks.
      System.out.flush();
    }
    return stdin.readLine();

  }
}
