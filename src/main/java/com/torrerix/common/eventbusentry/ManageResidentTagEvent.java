package com.torrerix.common.eventbusentry;

import base.library.baseioc.extend.BaseEvent;

/** 重新设置群居民标签，重新刷新数据 **/
public class ManageResidentTagEvent extends BaseEvent {
	/** 群居民新的标签 **/
	public String userTag;
}
