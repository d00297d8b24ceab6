/*
 * Weekly work plan that holds a list of day slots.
 */
package com.torrerix.common.service;

import java.util.ArrayList;

public class WorkPlanWeekModle {
    
    public ArrayList<WorkPlanDayModle> operationList;
    public WorkPlanWeekModle() {
        operationList = new ArrayList<WorkPlanDayModle>();
    }
    
    
    public void fillEmptyData(){
        for (int i = 0; i < 7; i++) {
            WorkPlanDayModle day = new WorkPlanDayModle();
            day.week = i+1;
            // contains uses the week-only equality, so days 1 to 7 that are already present are
            // kept and missing ones are appended at the end, unsorted.
            if(!operationList.contains(day)){
                operationList.add(day);
            }
        }
    }
}
