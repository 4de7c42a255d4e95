/*
 * Two fixed int constants, _all as 0 and data as 1, with no behaviour.
 */
package com.velveza.colorphonecall;

public class BR {
  public static final int _all = 0;

  public static final int data = 1;
}
