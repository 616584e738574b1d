package com.ixsarex.dnss.framework.biz;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host client's request to its management server (the real host can't be had): a
 * header (target, service code, operation code) and named parameters, each a list of values.
 */
public class DNSSRequest {

	private String serviceCode;
	private String operCode;
	private final Map<String, String[]> params = new HashMap<String, String[]>();

	public void setHeader(String target, String serviceCode, String operCode) {
		this.serviceCode = serviceCode;
		this.operCode = operCode;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public String getOperCode() {
		return operCode;
	}

	public void setParamValue(String name, String value) {
		params.put(name, new String[] { value });
	}

	public void setParamValue(String name, String[] values) {
		params.put(name, values);
	}

	/**
	 * The first value, or null when the parameter wasn't set.
	 */
	public String getParamValue(String name) {
		String[] values = params.get(name);
		return values == null || values.length == 0 ? null : values[0];
	}

	public String[] getParamValues(String name) {
		return params.get(name);
	}
}
