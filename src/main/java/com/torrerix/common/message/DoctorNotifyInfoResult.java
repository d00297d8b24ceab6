/*
 * Response wrapping one doctor notice, with a getter for the notice.
 */
package com.torrerix.common.message;

public class DoctorNotifyInfoResult {
	public int ret;
	public String msg;
	public NotifyListBean result;

	public NotifyListBean getResult() {
		return result;
	}
}
