package com.torrerix.common.service;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务订单; status 0 待完成 1 已完成 2 已取消 3 已删除.
 * opinion -1 待评价 0 不满意 1 满意 2 很满意, 各评价标签非 0 为选中
 */
public class OrderListItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 分页游标 */
	public String rowsId;
	public long orderId;
	public int status;
	public String serviceName;
	public String serviceIcon;
	public ArrayList<OrderContentListBean> contentList;
	public String serviceAddress;
	/** yyyy-MM-dd */
	public String reserveDate;
	/** HH:mm */
	public String reserveTime;
	public String serviceObjectName;
	/** 0 不上门 */
	public int isDoor;
	public double servicePrice;
	public double doorPrice;
	public int opinion;
	public int attitudeGood;
	public int skillGood;
	public int silkBanner;
	public int attitudeBad;
	public int unSeasonal;
	public int unEnjoy;
	/** 评价内容 */
	public String content;
	/** 界面用: 展开评价 */
	public boolean isShowComm;
}
