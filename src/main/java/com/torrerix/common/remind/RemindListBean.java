/*
 * Serializable data holder for one reminder entry, with resident, doctor, content and push fields
 * as public fields and no behaviour.
 */
package com.torrerix.common.remind;

import java.io.Serializable;

public class RemindListBean implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized instances readable as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -4923749819931559175L;
    public String areaName;
    public long birthDay;
    public String content;
    public String contentUrl;
    public long createTime;
    public String departName;
    public String doctorId;
    public String doctorName;
    public String headUrl;
    public String houseNum;
    public String pushObject;
    public int pushStatus;
    public long remindId;
    public String residentId;
    public String residentName;
    public int sex;
    public int status;
    public String title;
}
