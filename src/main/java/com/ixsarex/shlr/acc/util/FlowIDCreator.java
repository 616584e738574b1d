/*
 * Hands out five-digit, zero-padded flow ids from one counter that all callers share under the
 * class lock.
 */
package com.ixsarex.shlr.acc.util;

public final class FlowIDCreator {
    private static int flowID = 0;

    private static final int FLOW_ID_LENGTH = 5;
    
    private static final int FLOW_ID_LIMIT = 99999;
    
    public synchronized static String getFlowID() 
    {
    	flowID++;
    	// The first call returns "00001". When the counter reaches 99999 it returns "00000"
    	// instead, and the sequence then continues from "00001".
    	if(flowID >= FLOW_ID_LIMIT)
        {
    		flowID = 0;
        }
        String temp = "00000" + flowID;
        // Keeps the last five characters, so 42 becomes "0000042" and then "00042".
        temp = temp.substring(temp.length() - FLOW_ID_LENGTH);
        return temp;
    }
}
