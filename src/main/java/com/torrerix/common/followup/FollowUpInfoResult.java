/*
 * Response wrapping one follow-up record; the detail screen needs ret 1 and a non-null result.
 */
package com.torrerix.common.followup;

public class FollowUpInfoResult {
	public int ret;
	public String msg;
	public FollowUpListItemBean result;
}
