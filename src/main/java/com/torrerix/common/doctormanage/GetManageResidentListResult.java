/*
 * Serializable holder that pairs an int ret and two strings, allUserTag and lastDateTime, with a
 * list of ManageResidentItem entries.
 */
package com.torrerix.common.doctormanage;

import java.io.Serializable;
import java.util.ArrayList;

public class GetManageResidentListResult implements Serializable {

	private static final long serialVersionUID = -3801391157485997640L;

	public int ret;
	
	public String allUserTag;
	
	public String lastDateTime;
	
	public ArrayList<ManageResidentItem> residentList;
	
}
