/*
 * Push plan record with string text fields, a long pushDate and the int fields isPush and isFlup.
 */
package com.torrerix.common.doctormanage;

public class ResidentPushPlanBean {

	public String flupId;
	
	public String title;
	
	public String numDescribe;
	
	public String content;
	
	public long pushDate;
	
	public int isPush;
	
	public int isFlup;
	
}
