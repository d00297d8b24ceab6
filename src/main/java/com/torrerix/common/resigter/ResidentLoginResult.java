/*
 * Resident login response wrapping the logged-in resident's data.
 */
package com.torrerix.common.resigter;

public class ResidentLoginResult {
	public int ret;
	public String msg;
	public LoginResidentBean result;
}
