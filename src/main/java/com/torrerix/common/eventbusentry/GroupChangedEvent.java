/*
 * Event holding a GroupItemBean and an isDeleteGroup flag that starts false.
 */
package com.torrerix.common.eventbusentry;

import com.torrerix.common.group.GroupItemBean;

public class GroupChangedEvent {

	public GroupItemBean groupItem;
	
	public boolean isDeleteGroup = false;
}
