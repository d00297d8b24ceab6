package com.torrerix.common.service;

import java.util.ArrayList;

public class WorkPlanWeekModle {
    
    public ArrayList<WorkPlanDayModle> operationList;
    public WorkPlanWeekModle() {
        operationList = new ArrayList<WorkPlanDayModle>();
    }
    
    
    public void fillEmptyData(){
        WorkPlanDayModle currentObj = null;
        for (int i = 0; i < 7; i++) {
            currentObj = new WorkPlanDayModle();
            currentObj.week = i+1;
            if(!operationList.contains(currentObj)){
                operationList.add(currentObj);
            }
        }
    }
}
