/*
 * Describes one row of a resident-management list, tagged by dataType as a resident, a new
 * resident or a group, with group and resident fields plus a display name, sort letters and a
 * selection flag. Equality and hashing use only dataType, group and resident, so changing name,
 * sortLetters or isSelected never changes whether two rows match. Residents compare by residentId
 * through ResidentItemBean.equals.
 */
package com.torrerix.common.doctor;

import base.library.baseioc.extend.StringValueOnAppend;

import com.torrerix.common.group.GroupItemBean;

import java.io.Serializable;

public class ResidentManageBean implements Serializable, StringValueOnAppend {
  private static final long serialVersionUID = 1713023210220060488L;
  public final static int Type_Resident = 0;
  public final static int Type_NewResident = 1;
  public final static int Type_GROUP = 2;
  public int dataType;
  public GroupItemBean group;
  public ResidentItemBean resident;
  public String name;
  public String sortLetters;
  public boolean isSelected = false;

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Hash example: dataType 2 with both references null gives 31+2 = 33, then 33*31 = 1023, then
    // 1023*31 = 31713.
    result = prime * result + dataType;
    result = prime * result + ((group == null) ? 0 : group.hashCode());
    result = prime * result + ((resident == null) ? 0 : resident.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    ResidentManageBean other = (ResidentManageBean) obj;
    if (dataType != other.dataType)
      return false;
    if (group == null) {
      if (other.group != null)
        return false;
    } else if (!group.equals(other.group))
      return false;
    if (resident == null) {
      if (other.resident != null)
        return false;
    } else if (!resident.equals(other.resident))
      return false;
    return true;
  }

  @Override
  public String getAppendStringValue(String fieldName) {
    // Returns name as is, which may be null; fieldName is ignored.
    return name;
  }
}
