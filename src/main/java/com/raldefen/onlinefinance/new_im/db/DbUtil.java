/*
 * Turns null strings into empty ones; other values pass through unchanged.
 */
package com.raldefen.onlinefinance.new_im.db;

public class DbUtil
{
  public static String removeNull(String strNull)
  {
    return strNull == null ? "" : strNull;
  }
}
