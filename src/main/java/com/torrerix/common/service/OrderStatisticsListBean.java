/*
 * One statistics row: the income and order count for a single date string.
 */
package com.torrerix.common.service;

public class OrderStatisticsListBean {
    
    public double income ;// 收入
    public long   orderNums ;// 工单量
    public String reserveDate ;// 日期
}
