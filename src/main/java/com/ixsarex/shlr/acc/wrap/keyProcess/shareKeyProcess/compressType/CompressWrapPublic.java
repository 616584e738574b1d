package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compressType;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.StringWrap;

/**
 * Base of the packers that keep two digits in a byte.
 */
public abstract class CompressWrapPublic extends StringWrap {
}
