/*
 * Wraps one ResidentItemBean, under result, together with its ret status code.
 */
package com.torrerix.common.doctor;

public class ResidentInfoResult {
  public int ret;
  public ResidentItemBean result;
}
