/*
 * Event with one boolean flag, orderStatusChanged, which starts false.
 */
package com.torrerix.common.eventbusentry;

public class ServiceOrderChangeEvent {
	
	public boolean orderStatusChanged = false;
}
