package com.ixsarex.dnss.framework.biz;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host client's answer from its management server (the real host can't be had): a
 * result ("0" = OK), a reason for a failure and named parameters, each a list of values.
 */
public class DNSSResponse {

	private String result;
	private String reason;
	private final Map<String, String[]> params = new HashMap<String, String[]>();

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setParamValues(String name, String[] values) {
		params.put(name, values);
	}

	public String[] getParamValues(String name) {
		return params.get(name);
	}
}
