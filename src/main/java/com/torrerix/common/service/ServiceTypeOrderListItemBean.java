/*
 * Serializable list item describing one service type for a date, with its total and completed
 * order counts and the icon URLs used to show it.
 */
package com.torrerix.common.service;

import java.io.Serializable;

public class ServiceTypeOrderListItemBean implements Serializable {
    public String               dateTime;
    public long serviceTypeId;
    public String               serviceTypeName;
    public String               serviceTypeDespt;
    public int          orderNum;
    public int          doneOrderNum;
    public String serviceTypeIcon;
    public String serviceTypeCaIcon;
    public String serviceTypeCaIconGray;
    
    @Override
    public String toString() {
        // Builds a bracketed debug string of every field in declaration order; null Strings appear
        // as "null".
        return "ServiceTypeOrderListItemBean [dateTime=" + dateTime + ", serviceTypeId=" + serviceTypeId
                + ", serviceTypeName=" + serviceTypeName + ", serviceTypeDespt=" + serviceTypeDespt
                + ", orderNum=" + orderNum + ", doneOrderNum=" + doneOrderNum + ", serviceTypeIcon="
                + serviceTypeIcon + ", serviceTypeCaIcon=" + serviceTypeCaIcon + ", serviceTypeCaIconGray="
                + serviceTypeCaIconGray + "]";
    }
    
}
