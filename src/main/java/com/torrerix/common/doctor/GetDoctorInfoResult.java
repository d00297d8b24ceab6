/*
 * Wraps one DoctorInfoBean together with its ret status code.
 */
package com.torrerix.common.doctor;

public class GetDoctorInfoResult {
  public int ret;
  public DoctorInfoBean doctor;
}
