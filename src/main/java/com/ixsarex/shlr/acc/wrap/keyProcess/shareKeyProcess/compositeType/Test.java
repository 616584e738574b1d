/*
 * Creates one CommonEntity in main and does nothing further with it.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType;

public class Test {

	public static void main (String[] arg) {
		
		CommonEntity scEntity = new CommonEntity();
	}
}
