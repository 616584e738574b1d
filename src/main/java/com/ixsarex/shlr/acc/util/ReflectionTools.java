package com.ixsarex.shlr.acc.util;

/**
 * Creates objects from class names given at run time.
 */
public class ReflectionTools {

	/**
	 * A new instance of the named class, made by its public constructor of exactly these
	 * parameter types.
	 */
	public static Object newInstance(String className, Object[] args, Class[] types) throws Exception {
		return Class.forName(className).getConstructor(types).newInstance(args);
	}
}
