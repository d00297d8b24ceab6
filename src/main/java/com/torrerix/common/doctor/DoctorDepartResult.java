/*
 * Holds a ret code and the list of DoctorDepartBean departments.
 */
package com.torrerix.common.doctor;

import java.util.ArrayList;

public class DoctorDepartResult {
  public int ret;
  public ArrayList<DoctorDepartBean> departList;
}
