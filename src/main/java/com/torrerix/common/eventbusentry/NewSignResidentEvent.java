/*
 * Event with one boolean flag, isNewSignResident, which starts false.
 */
package com.torrerix.common.eventbusentry;

public class NewSignResidentEvent {

	public boolean isNewSignResident = false;
}
