// Plain stand-in for Alipay's PayTask (com.alipay.sdk.app), a billing service not to be had here:
// nobody pays, so each order is answered unpaid (resultStatus 6001, cancelled). Only a test's own
// call of answerNextPaid() has the next order answered paid (resultStatus 9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean nextPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next order paid through Alipay is answered paid. */
    public static void answerNextPaid() {
        nextPaid = true;
    }

    /** Answers in Alipay's result form: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean showPayLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = nextPaid;
            nextPaid = false;
        }
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                : "resultStatus={6001};memo={cancelled};result={}";
    }
}
