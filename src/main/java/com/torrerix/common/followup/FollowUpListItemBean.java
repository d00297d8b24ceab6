/*
 * Serializable follow-up record holding the visit date, resident data, readings kept as strings, a
 * drug list and a remark. ElectronFollowUpDetailActivity reads only flupId from the copy passed in
 * the intent. It then shows the copy fetched from the server.
 */
package com.torrerix.common.followup;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 随访记录
 */
public class FollowUpListItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String flupId;
	public int writeStatus;
	public String title;
	public long flupDate;
	public String residentId;
	public String residentName;
	/** "0" 女 "1" 男 */
	public String sex;
	public int age;
	public String areaName;
	/** 血压(舒张/收缩) */
	public String lowPressure;
	public String highPressure;
	/** 血糖 */
	public String bloodSugar;
	/** 糖化血红蛋白 */
	public String hemoglobin;
	public String height;
	public String weight;
	public ArrayList<FollowUpDrugBean> drugList;
	/** 备注 */
	public String remark;
}
