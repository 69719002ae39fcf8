/*
 * Exception carrying the server's error text, which BaseSubscribe shows as a toast.
 */
package cn.bm.shareelbmcx.comm;

/**
 * 请求失败：服务器返回的错误信息，以 SYS 结尾的已提示过用户
 */
public class MyError extends Exception {

    public MyError(String message) {
        super(message);
    }
}
