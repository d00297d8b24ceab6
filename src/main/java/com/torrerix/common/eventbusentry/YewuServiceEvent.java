/*
 * Event carrying a list of WorkPlanDayModle entries in operationList.
 */
package com.torrerix.common.eventbusentry;

import com.torrerix.common.service.WorkPlanDayModle;

import java.util.ArrayList;

public class YewuServiceEvent {
	
	/** 业务办理资源有更新 **/
	public ArrayList<WorkPlanDayModle> operationList;
}
