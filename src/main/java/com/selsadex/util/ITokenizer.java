/*
 * Declares tokenizer operations: changing delimiters or condition, stepping through tokens,
 * skipping, counting tokens and resetting.
 */
package com.selsadex.util;

/**
 * 提供分解String元件的工具接口
 */

public interface ITokenizer{

  void changeCond(String cond);
  void changeDelim(String delim,boolean returnDelim);
  boolean eol();
  void skip(int len);
  //下一個String元件
  boolean hasMoreTokens();
  String currentToken();
  String nextToken();
  int countTokens();
  void reset();

}
