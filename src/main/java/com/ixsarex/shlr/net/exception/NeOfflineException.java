/*
 * Checked exception carrying no data, declared by HLRConnector.send.
 */
package com.ixsarex.shlr.net.exception;

public class NeOfflineException extends Exception {

}
