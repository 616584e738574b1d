/*
 * Declares an empty class with no fields or methods.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess;

public class DoubleWrap {
}
