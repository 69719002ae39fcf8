/*
 * Base RxJava subscriber for requests. Subclasses supply onNext, completion does nothing, and
 * onError logs the throwable and shows a toast whose text errorMessage picks by exception type.
 */
package cn.bm.shareelbmcx.comm;

import android.util.Log;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;
import rx.Subscriber;
import unnamed.ToastUtil;

/**
 * 请求的订阅者：结果交给 onNext，失败时提示用户
 */
public abstract class BaseSubscribe<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("BaseSubscribe", "request failed", e);
        String msg = errorMessage(e);
        if (msg != null) {
            ToastUtil.show(msg);
        }
    }

    // 失败的提示语，已提示过的（服务器错误以 SYS 结尾）为 null
    static String errorMessage(Throwable e) {
        if (e instanceof MyError) {
            String msg = e.getMessage();
            // A null message also gives null, so no toast is shown.
            return msg == null || msg.endsWith("SYS") ? null : msg;
        }
        if (e instanceof HttpException) {
            // The HTTP status goes into the text, e.g. 500 gives "服务器异常(500)".
            return "服务器异常(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        // SocketTimeoutException is an IOException, so it has to be tested before the IOException
        // case to keep its own message.
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (e instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        return "请求失败，请稍后重试";
    }
}
