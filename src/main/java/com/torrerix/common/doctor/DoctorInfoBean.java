/*
 * Plain public-field holder for a doctor's profile: identity, contact details, area and department
 * ids alongside their names, status, title, and several counts kept as strings, such as askNum and
 * signNum. It has no behavior of its own, and every field can be changed directly.
 */
package com.torrerix.common.doctor;

public class DoctorInfoBean {
  public String doctorId;
  public String headUrl;
  public String nickname;
  public String name;
  public int sex;
  public int areaId;
  public String areaName;
  public String phoneNo;
  public String linkPhone;
  public String email;
  public String passwordEncode;
  public String idCard;
  public String birthday;
  public String address;
  public int status;
  public int departId;
  public String departName;
  public String title;
  public String titleurl;
  public String intro;
  public String askNum;
  public String silkbannerNum;
  public String satisficingNum;
  public String scholarismNum;
  public String beGood;
  public String signNum;
  public String signResidentNum;
}
