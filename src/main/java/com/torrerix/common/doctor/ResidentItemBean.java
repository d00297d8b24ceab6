/*
 * Holds one resident's profile, contact, family and sign-status fields, and treats residentId as
 * its sole identity. equals and hashCode look only at residentId, so two beans with the same id
 * but different names or phones count as equal in sets, maps and list lookups.
 * getAppendStringValue also yields that id. The class is Serializable with a fixed
 * serialVersionUID.
 */
package com.torrerix.common.doctor;

import android.text.TextUtils;

import base.library.baseioc.extend.StringValueOnAppend;

import java.io.Serializable;

public class ResidentItemBean implements Serializable, StringValueOnAppend {
  private static final long serialVersionUID = 7164964463887983431L;
  public String residentId;
  /**
   * accountType starts at 1 unless it is assigned otherwise.
   */
  public int accountType = 1;
  public String headUrl;
  public String name;
  public String idCard;
  public String sex;
  public String birthDay;
  public String phoneNo;
  public String linkPhone;
  public String areaId;
  public String areaName;
  public String communityName;
  public String houseNum;
  public String emergencyConcern;
  public String emergencyLinkphone;
  public String emergencyLinkman;
  public String createTime;
  public String remark;
  public int isTwoChild;
  public int childbearStatus;
  public int signStatus;
  public int signId;
  public String namePrimary;
  public String idPrimary;
  public String phoneNoPrimary;
  public String lableName;
  public String pregnantTime;

  @Override
  public int hashCode() {
    // Hash example: a null residentId gives 31*1+0 = 31; otherwise the result is 31 +
    // residentId.hashCode().
    final int prime = 31;
    int result = 1;
    result = prime * result
        + ((residentId == null) ? 0 : residentId.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // The exact runtime class must match, so an instance of a subclass is never equal to a plain
    // ResidentItemBean.
    if (getClass() != obj.getClass())
      return false;
    ResidentItemBean other = (ResidentItemBean) obj;
    if (residentId == null) {
      if (other.residentId != null)
        return false;
    } else if (!residentId.equals(other.residentId))
      return false;
    return true;
  }

  @Override
  public String getAppendStringValue(String fieldName) {
    // A null or empty residentId yields "" rather than null; fieldName is ignored.
    if (!TextUtils.isEmpty(residentId)) {
      return residentId;
    }
    return "";
  }
}
