/*
 * Holds a ret code and the list of DoctorProTitleBean titles.
 */
package com.torrerix.common.doctor;

import java.util.ArrayList;

public class DoctorProTitleResult {
  public int ret;
  public ArrayList<DoctorProTitleBean> titleList;
}
