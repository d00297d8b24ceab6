/*
 * Pairs a department id with its name; getUIStringValue returns the name as the text shown in the
 * UI.
 */
package com.torrerix.common.doctor;

import base.library.baseioc.extend.StringValueOnUIShow;

public class DoctorDepartBean implements StringValueOnUIShow {
  public int departId;
  public String departName;

  @Override
  public String getUIStringValue() {
    return departName;
  }
}
