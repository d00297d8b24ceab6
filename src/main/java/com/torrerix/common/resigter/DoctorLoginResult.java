/*
 * Doctor login response wrapping the logged-in doctor's data.
 */
package com.torrerix.common.resigter;

public class DoctorLoginResult {
	public int ret;
	public String msg;
	public DoctorLoginResultBean result;
}
