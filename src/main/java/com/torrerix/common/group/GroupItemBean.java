/*
 * Serializable resident group whose equality and hash depend only on groupId, so hash sets and
 * list lookups treat groups with the same id as one.
 */
package com.torrerix.common.group;

import java.io.Serializable;

/**
 * 居民群组; groupType 为 R.array.group_type 的下标. 以 groupId 判断相等
 */
public class GroupItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public long groupId;
	public String groupName;
	public String groupDescribe;
	public int groupType;

	@Override
	public int hashCode() {
		// Folds the high 32 bits into the low 32, the same mix Long.hashCode uses.
		return (int) (groupId ^ (groupId >>> 32));
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof GroupItemBean && ((GroupItemBean) obj).groupId == groupId;
	}
}
