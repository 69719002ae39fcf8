/*
 * Generic response envelope in which errorCode, errorMsg and a success flag wrap a result of type
 * T. One class can therefore carry any payload shape, and each field is read through a getter
 * only.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 通用的应答，result 为 T
 */
public class BaseDataNew<T> implements Serializable {
    private String errorCode;
    private String errorMsg;
    private boolean success;
    private T result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getResult() {
        return result;
    }
}
