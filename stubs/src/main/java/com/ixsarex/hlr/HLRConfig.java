package com.ixsarex.hlr;

import com.ixsarex.shlr.acc.util.ResTools;

/**
 * Stand-in for the HLR module's configuration of the same maker (that module can't be had): the
 * error text of an HLR result flag, under the resource key erroArrayNN.
 */
public class HLRConfig {

	public static String getErrorMessageBy(int flag) {
		return ResTools.getString("erroArray" + (flag >= 0 && flag < 10 ? "0" + flag : String.valueOf(flag)));
	}
}
