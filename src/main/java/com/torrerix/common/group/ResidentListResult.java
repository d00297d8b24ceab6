/*
 * Holds a lastDateTime string together with a list of ResidentManageBean entries.
 */
package com.torrerix.common.group;

import com.torrerix.common.doctor.ResidentManageBean;

import java.util.ArrayList;

public class ResidentListResult {
	
	public String lastDateTime;

	public ArrayList<ResidentManageBean> residentList;
}
