/*
 * Mutable record of one resident's details. It keeps birthDay and pregnantTime as long values,
 * isTwoChild and isChildbear as ints, and a list of ResidentPushPlanBean entries.
 */
package com.torrerix.common.doctormanage;

import java.util.ArrayList;

public class ManageResidentInfoBean {

	public String userId;
	
	public String name;

	public String headUrl;
	
	public int sex;
	
	public String idCard;
	
	public String areaName;
	
	public String communityName;
	
	public String linkPhone;
	
	public String houseNum;
	
	public String userTag;
	
	public long birthDay;
	
	public int isTwoChild;

    public int isChildbear;
    
    public long pregnantTime;
    
    public ArrayList<ResidentPushPlanBean> pushPlanList;
	
}
