/*
 * Event carrying an ask's id together with its new status and closed flag.
 */
package com.torrerix.common.eventbus;

public class AskItemStatusChangeEvent {
	public String askId;
	public int status;
	public int shutSign;
}
