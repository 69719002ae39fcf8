/*
 * Sets up a payment screen through a fixed order of abstract steps, and sends form-encoded POST
 * requests named by a transaction code on a new thread. Results come back on the main thread: the
 * shared responseCommon is updated, then onResponse runs. Network or JSON failures go to
 * onErrorResponse with the exception message. Messages sent to handler reach the subclass's
 * handleMessage.
 */
package com.velrorio.pay.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.velrorio.http.ErrorInfo;
import com.velrorio.http.init.LKL_ApplicationController;
import com.velrorio.pay.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 支付模块页面的基类：按 initLayout、initTitle、initData、initListener 建立页面，
 * 以交易码向服务器发请求，应答回到 onResponse 或 onErrorResponse
 */
public abstract class CommonBaseActivity extends Activity {
    /**
     * One client shared by all payment screens.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected Context context;
    protected Bundle extras;
    protected ProgressDialog loadingDialog;
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            CommonBaseActivity.this.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        extras = getIntent().getExtras();
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(false);
        initLayout(savedInstanceState);
        initTitle();
        // initData runs only when the intent carried extras, so subclasses can read extras there
        // without a null check.
        if (extras != null) {
            initData();
        }
        initListener();
    }

    @Override
    protected void onDestroy() {
        loadingDialog.dismiss();
        // Drops callbacks and messages already queued on the handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected abstract void initLayout(Bundle savedInstanceState);

    protected abstract void initTitle();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void handleMessage(Message msg);

    public abstract void onResponse(String transCode, JSONObject response, String tag);

    public abstract void onErrorResponse(String transCode, ErrorInfo error, String tag);

    protected View findView(int id) {
        return findViewById(id);
    }

    /**
     * The layout set in initLayout must contain a TextView with id action_bar_title.
     */
    protected void setTitleText(String title) {
        ((TextView) findView(R.id.action_bar_title)).setText(title);
    }

    /**
     * 以交易码发出请求，应答在主线程交回
     */
    protected void requestData(final String transCode, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value is sent as an empty string.
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        // The URL is the server base plus pay/ plus the code, for example pay/SendSmsCode.
        final Request request = new Request.Builder().url(LKL_ApplicationController.serverUrl() + "pay/" + transCode).post(form.build()).build();
        // The subclass's simple name goes back with the response as its tag.
        final String tag = getClass().getSimpleName();
        new Thread(() -> {
            try (Response response = CLIENT.newCall(request).execute()) {
                // The body is parsed as JSON whatever the status code; a body that is not JSON
                // ends in onErrorResponse.
                final JSONObject json = new JSONObject(response.body().string());
                handler.post(() -> {
                    // responseCommon is set before onResponse so the subclass can read the return
                    // code there.
                    LKL_ApplicationController.responseCommon = LKL_ApplicationController.ResponseCommon.parse(json);
                    onResponse(transCode, json, tag);
                });
            } catch (IOException | JSONException e) {
                handler.post(() -> onErrorResponse(transCode, new ErrorInfo(e.getMessage()), tag));
            }
        }).start();
    }
}
