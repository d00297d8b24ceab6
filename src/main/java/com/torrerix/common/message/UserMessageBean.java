package com.torrerix.common.message;

/**
 * 消息中心的一条消息; status 0 未读 1 已读 2 删除, pushType 0 系统推送. 以 msgId 判断相等
 */
public class UserMessageBean {
	public long msgId;
	public int status;
	public int pushType;
	public String taskType;
	public String taskId;
	public String content;
	public String contentUrl;
	/** 毫秒 */
	public String createTime;

	@Override
	public int hashCode() {
		return (int) (msgId ^ (msgId >>> 32));
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof UserMessageBean && ((UserMessageBean) obj).msgId == msgId;
	}
}
