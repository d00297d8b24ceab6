/*
 * One message under a group ask: sender details, text, one picture, an audio clip, and a
 * display-only flag for showing its time.
 */
package com.torrerix.common.groupask;

/**
 * 群发通知下的一条消息; type 1 居民
 */
public class GroupAskInfoItem {
	public String receiveId;
	public long createTime;
	/** 界面用: 是否显示时间 */
	public boolean isShowTime;
	public int type;
	public String userId;
	public String name;
	/** "0" 女 */
	public String sex;
	public String communityName;
	public String content;
	public String picUrl1;
	public String audioUrl;
	/** 秒 */
	public int audioTime;
	/** 0 未播放 */
	public int playStatus;
}
