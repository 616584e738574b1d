/*
 * Result holder with a success flag, false by default, and message text.
 */
package com.ixsarex.shlr.model.templet;

public class ResultObjPublic {

	public boolean result=false;
	public String msgInfo = "";

}
