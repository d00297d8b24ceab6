/*
 * Event flags telling listeners whether the logo, the area, or both changed; both start false.
 */
package com.torrerix.common.eventbus;

public class UserInfoChangeEvent {
	public boolean isUserLogoChanged = false;
	public boolean isUserAreaChanged = false;
}
