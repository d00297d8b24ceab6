/*
 * Serializable day slot of a weekly work plan whose identity is its week number alone, so
 * collections treat two slots for the same day as equal.
 */
package com.torrerix.common.service;

import java.io.Serializable;

public class WorkPlanDayModle implements Serializable{
    private static final long serialVersionUID = -4601197293237203721L;
	/**星期**/
    public int week;
    /**上午**/
    public int morning;
    /**下午**/
    public int afternoon;
    /**晚上**/
    public int night;
    /** 提供服务信息**/
    public String provideService ;
    /**接收工单量**/
    public int receiveOrderNum;
    /**是否上门 1 是 0 否**/
    public int isDoor;
    
    public double price;

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only week feeds the hash, which matches equals; for example, week 3 gives 31 * 1 + 3 =
        // 34.
        result = prime * result + week;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        WorkPlanDayModle other = (WorkPlanDayModle) obj;
        // Slots with the same week but different times, service or price still compare equal.
        if (week != other.week)
            return false;
        return true;
    }

    @Override
    public String toString() {
        // Reports night under the label "evening" and leaves out price.
        return "WorkPlanDayModle [week=" + week + ", morning=" + morning + ", afternoon=" + afternoon + ", evening=" + night + ", provisonService="
                + provideService + ", receiveOrderNum=" + receiveOrderNum + ", isDoor=" + isDoor + "]";
    }

}
