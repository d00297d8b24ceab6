/*
 * Group type record whose UI string is its typeName.
 */
package com.torrerix.common.group;

import base.library.baseioc.extend.StringValueOnUIShow;

public class GroupTypeBean implements StringValueOnUIShow {

	
	public int typeId;
	
	public String typeName;

	/**
	 * Returns typeName as it is, so the result is null when typeName is unset.
	 */
	@Override
	public String getUIStringValue() {
		return typeName;
	}
}
