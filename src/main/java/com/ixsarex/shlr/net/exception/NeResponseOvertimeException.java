package com.ixsarex.shlr.net.exception;

/**
 * 网元操作超时；系统在网元在规定时间内没有返回结果；
 */
public class NeResponseOvertimeException extends Exception {

}
