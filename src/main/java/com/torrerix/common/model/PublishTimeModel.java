package com.torrerix.common.model;

/**
 * 消息时间: timeValue 毫秒, timeString 为要显示的文字(空则不显示)
 */
public class PublishTimeModel {
	public long timeValue;
	public boolean isForceShow = false;
	public String timeString;
}
