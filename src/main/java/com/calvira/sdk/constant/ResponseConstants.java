/*
 * String status codes: 100 means request success, 201 and 202 mean failure and cancel, and 300 and
 * 301 are payment results.
 */
package com.calvira.sdk.constant;

public class ResponseConstants {

    public final static String REQUEST_SUCCESS = "100";
    public final static String REQUEST_FAIL = "201";
    public final static String REQUEST_CANCEL = "202";

    public final static String REQUEST_PAY_SUCCESS = "300";
    public final static String REQUEST_PAY_FAIL = "301";

}
