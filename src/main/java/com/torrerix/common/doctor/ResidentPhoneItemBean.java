/*
 * Holds a phone number and its user type; getUIStringValue shows the type, not the number.
 */
package com.torrerix.common.doctor;

import base.library.baseioc.extend.StringValueOnUIShow;

public class ResidentPhoneItemBean implements StringValueOnUIShow {
  public String phoneNum;
  public String userType;

  @Override
  public String getUIStringValue() {
    return userType;
  }
}
