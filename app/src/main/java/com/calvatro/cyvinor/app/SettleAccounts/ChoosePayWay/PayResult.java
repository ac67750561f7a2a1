/*
 * Splits a payment result string on ";" and keeps the text inside each part's braces for
 * resultStatus, result and memo; a null string leaves all three null.
 */
package com.calvatro.cyvinor.app.SettleAccounts.ChoosePayWay;

/**
 * Alipay's answer "resultStatus={9000};memo={...};result={...}" split into its parts.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus is tested before result because it also starts with "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part);
            } else if (part.startsWith("result")) {
                result = valueOf(part);
            } else if (part.startsWith("memo")) {
                memo = valueOf(part);
            }
        }
    }

    private static String valueOf(String part) {
        // Takes the text from the first "={" to the last "}", e.g. "memo={ok}" gives "ok"; a part
        // without both gives "".
        int start = part.indexOf("={");
        int end = part.lastIndexOf("}");
        return start < 0 || end < start ? "" : part.substring(start + 2, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
