/*
 * Splits an Alipay result string of the form key={value};key={value} into its resultStatus, memo
 * and result fields. Each field stays an empty string when its key is absent or the input is null,
 * and unknown keys are ignored.
 */
package cn.bm.shareelbmcx.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果: resultStatus={..};memo={..};result={..}
 */
public class AlipayResult {
    /**
     * A value ends only at a closing brace that is followed by ;word={ or by the end of the input.
     * For example, resultStatus={9000};memo={};result={a} gives 9000, an empty memo and a.
     */
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)");

    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public AlipayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher matcher = FIELD.matcher(rawResult);
        while (matcher.find()) {
            String key = matcher.group(1);
            if ("resultStatus".equals(key)) {
                resultStatus = matcher.group(2);
            } else if ("result".equals(key)) {
                result = matcher.group(2);
            } else if ("memo".equals(key)) {
                memo = matcher.group(2);
            }
        }
    }

    // 9000 支付成功, 8000 处理中, 其他为失败
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
