/*
 * One message in an ask thread, with text, up to three picture links and an audio clip with its
 * length and play flag. It also carries the resident's name, area, sex and age.
 */
package com.torrerix.common.ask;

/**
 * 问诊记录中的一条; receiveId "0" 为居民的首次提问, type 0 医生 1 居民
 */
public class AskReceiveListItemBean {
	public String receiveId;
	public int type;
	public long createTime;
	public String content;
	public String picUrl1;
	public String picUrl2;
	public String picUrl3;
	public String audioUrl;
	/** 秒 */
	public int audioTime;
	/** 0 未播放 */
	public int playStatus;
	public String residentName;
	public String residentAreaName;
	public String residentSex;
	public int residentAge;
}
