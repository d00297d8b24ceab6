/*
 * Plain data holder for a logged-in resident's profile, emergency contact and account counters;
 * all state is in public fields, and the only behaviour is a debug string.
 */
package com.torrerix.common.resigter;

public class LoginResidentBean {

    public String          address;
    public String          areaId;
    public String          areaName;
    public String          email;
    public String          headUrl;
    public String          idCard;
    public String          name;
    public String  phoneNo;
    public String residentId;
    public int         status;
    public Long        signTime;
    /**
     * signStatus is a primitive int code while signTime is a nullable Long, so an unset signTime
     * prints as "null" rather than zero.
     */
    public int signStatus;
    public String birthDay;
    public String sex;
    public String          communityName;
    public String          communityId;
    public String          houseNum;
    public String linkPhone;
    public String nickname;
    public String account;
    public String medicalRecNum;
    public String healthDiaNum;
    public String serviceTicNum;
    public String emergencyLinkman;
    public String emergencyLinkphone;
    public String emergencyConcern;
    public int    familyNum;
    public int accountType;
    public String notifyNum;
    public String recomNum;
    public String askNum;
    public int isNewUser;
    public int isTwoChild;
    public int childbearStatus;
    public String pregnantTime;
	
    @Override
    public String toString() 
    {
        // Prints only part of the fields: community, house, account, record numbers, family,
        // linkPhone and childbearing fields are left out, and birthDay appears under the label
        // "birthday". Null Strings print as "null" through string concatenation.
        return "LoginResidentBean [address=" + address + ", areaId=" + areaId + ", areaName=" + areaName + ", email=" + email  + ", headUrl="
                + headUrl + ", idCard=" + idCard + ", name=" + name + ", nickname=" + nickname + ", phoneNo=" + phoneNo + ", residentId=" + residentId + ", status="
                + status + ", birthday=" + birthDay + ", sex=" + sex + ", signStatus=" + signStatus + ", signTime=" + signTime + ", emergencyLinkman=" + emergencyLinkman
                + ", emergencyLinkphone=" + emergencyLinkphone + ", emergencyConcern=" + emergencyConcern + ", notifyNum=" + notifyNum + ", recomNum=" + recomNum + ", askNum=" + askNum + "]";
    }
    
}
