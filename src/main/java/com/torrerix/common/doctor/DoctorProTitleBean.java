/*
 * Holds one professional title string, which getUIStringValue returns as the displayed text.
 */
package com.torrerix.common.doctor;

import base.library.baseioc.extend.StringValueOnUIShow;

public class DoctorProTitleBean implements StringValueOnUIShow {
  public String title;

  @Override
  public String getUIStringValue() {
    return title;
  }
}
