/*
 * Declares an empty class with no fields or methods.
 */
package com.torrerix.common.doctormanage;

public class ManageResidentModel {
	
}
