// Stand-in for the Alipay+ client SDK's (com.iap) base of its gateway answers, which no registry
// serves: the result block(s) and pass-through info that its processors (BaseProcessor) fill in.
package com.iap.android.mppclient.basic.model.inner;

public class BaseResult {
    public Result result;
    public Result result1;
    public String passThroughInfo;

    /** An Alipay+ answer succeeded when its result status is "S" (F = failed, U = unknown). */
    public boolean isSuccess() {
        return result != null && "S".equals(result.resultStatus);
    }

    public String getResultMessage() {
        return result == null ? null : result.resultMessage;
    }

    public static class Result {
        public String resultCode;
        public String resultMessage;
        public String resultStatus;
    }
}
