/*
 * Response wrapper that pairs a return code with the per-date order statistics rows.
 */
package com.torrerix.common.service;

import java.util.ArrayList;

public class GetOrderStatisticsResult {
    public int                             ret ;
    public ArrayList<OrderStatisticsListBean> orderStatisticsList ;
}
