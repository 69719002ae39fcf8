/*
 * Carries the message of a failed request to onErrorResponse.
 */
package com.velrorio.http;

/**
 * 请求失败的信息
 */
public class ErrorInfo {
    private String message;

    public ErrorInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
