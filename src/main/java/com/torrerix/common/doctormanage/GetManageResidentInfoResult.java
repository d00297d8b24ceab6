/*
 * Pairs an int ret with one ManageResidentInfoBean result.
 */
package com.torrerix.common.doctormanage;

public class GetManageResidentInfoResult {

	public int ret;
	
	public ManageResidentInfoBean result;
	
}
