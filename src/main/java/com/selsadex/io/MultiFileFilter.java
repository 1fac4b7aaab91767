package com.selsadex.io;

import com.selsadex.util.UniTokenizer;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 구분자는 |로 하여 다중 확장자 FileFilter를 구현한다. 
 * 간단하게 FilterFileList를 활용해도 된다.
 */
public final class MultiFileFilter implements FilenameFilter {
  /**
   * 파일리스트를 추출한다.
   *
   * @param dirPath String
   * @param filter String
   * @return String[]
   */
  public static String[] FilterFileList(String dirPath, String filter) {
    // Stays null if listing throws; File.list also returns null for a non-directory.
    String[] array = null;
    try {
      if (dirPath == null || dirPath.length() == 0) {
        dirPath = ".";
      }
      File tdir = new File(dirPath);
      array = tdir.list(new MultiFileFilter(filter, false));
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return array;
  }

  public static String GetExtension(File file) {
    String name = file.getName();
    int pos = name.lastIndexOf('.');

    // Needs a non-leading dot and at least one character after it: "a.gz" gives "gz", "a.c" gives
    // "c", and ".profile" and "a." give null.
    if (pos > 0 && pos < name.length() - 1) {
      return name.substring(pos + 1).toLowerCase();
    }
    return null;
  }

  public static String GetExtension(String name) {
    // 확장자 체크 처리 
    int pos = name.lastIndexOf('.');
    if (pos > 0 && pos < name.length() - 1) {
      return name.substring(pos + 1).toLowerCase();
    }
    return null;
  }

  private UniTokenizer tk = new UniTokenizer(null, "|", false);

  private boolean accept_dir;

  /**
   * 필터 파일 리스트의 구성 : .wav | .mp3|.ogg 일때의 FileFIlter이다. *이면 모든 파일
   *
   * @param filters String
   */
  public MultiFileFilter(String filters, boolean acceptDir) {
    this.accept_dir = acceptDir;
    this.tk.changeCond(filters);
  }

  public MultiFileFilter() {
    this("*", true);
  }

  public boolean accept(File dir, String name) {
    boolean res = false;
    if (dir != null) {
      // dir is the directory being listed, so with accept_dir its subfolders pass.
      if (this.accept_dir && new File(dir, name).isDirectory()) {
        res = true;
      }
      else {
        UniTokenizer utk = this.tk;
        utk.reset();
        String filter = utk.nextToken();
        // Only the first token is tested as a wildcard.
        if (filter.equals("*") || filter.equals("*.*")) {
          res = true;
        }
        else {
          // Rewinds so matching starts at the first token.
          utk.reset();
          String ext = GetExtension(name);
          if (ext != null) {
            while (utk.hasMoreTokens()) {
              // ext is lowercase without its dot; a token may have spaces around it and a dot.
              String token = utk.nextToken().trim();
              if (ext.equals(token.startsWith(".") ? token.substring(1) : token)) {
                res = true;
                break;
              }
            }
          }
        }
      }
    }
    return res;
  }
}
