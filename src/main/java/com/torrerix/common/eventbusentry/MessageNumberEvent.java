/*
 * Event carrying the unread message count for listeners to display.
 */
package com.torrerix.common.eventbusentry;

/** 未读消息数 */
public class MessageNumberEvent {
	public int msgCountNum;
}
