/*
 * Response wrapper with done and undone totals, a return code and the per-service-type order
 * items.
 */
package com.torrerix.common.service;

import java.util.ArrayList;

public class ServiceTypeOrderResult {
    
    public int                                doneNum;
    public int                                ret;
    public int                                unDoneNum;
    public ArrayList<ServiceTypeOrderListItemBean> orderServictTypeList ;
}
