/*
 * Generic response holder with a ret code, result string and message; toString prints only ret and
 * result.
 */
package com.torrerix.common;

public class CommonResult {
  public int ret;
  public String result;
  public String msg;

  @Override
  public String toString() {
    return "CommonResult [ret=" + ret + ", result=" + result + "]";
  }
}
