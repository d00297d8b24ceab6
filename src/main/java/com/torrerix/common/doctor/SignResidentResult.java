/*
 * Holds a ret code, a lastDateTime string and the list of residents.
 */
package com.torrerix.common.doctor;

import java.util.ArrayList;

public class SignResidentResult {
  public int ret;
  public String lastDateTime;
  public ArrayList<ResidentItemBean> residentList;
}
