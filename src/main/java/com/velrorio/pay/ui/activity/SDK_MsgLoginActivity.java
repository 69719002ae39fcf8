/*
 * Runs a login screen that signs the user in with an 11-character phone number and an SMS code.
 * Clicks first validate the input fields, then build a request model from the input plus
 * "merchantId" and "mercUserNo" taken from the extras bundle, and send it through requestData.
 * Replies arrive in onResponse or onErrorResponse, keyed by the transaction code "SendSmsCode" or
 * "BindUserLogin". A successful login copies user details into extras and returns them to the
 * caller with result code 2. Pressing back returns result code 3 when the "isExist" extra equals
 * "1".
 */
package com.velrorio.pay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrorio.http.ErrorInfo;
import com.velrorio.http.init.LKL_ApplicationController;
import com.velrorio.http.util.ToastUtils;
import com.velrorio.pay.R;
import com.velrorio.pay.httpModel.request.ModelDoLogin;
import com.velrorio.pay.httpModel.request.ModelSendCode;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.utils.ui.CountDownButtonTimer;

import org.json.JSONObject;

/**
 * @Description 验证码模式登录
 */
public class SDK_MsgLoginActivity extends CommonBaseActivity {
	EditText userNameEdit;
	private EditText msgCodeEdit;
	private Button loginButton;
	private TextView getCodeView;
	private CountDownButtonTimer countDownTimer;
	/**
	 * Holds the "isExist" extra, which onKeyDown compares with "1".
	 */
	private String existFlag;
	private String smsCode;

	/**
	 * Filled from the phone field by checkGetCode or checkInput just before sendSmsCode or doLogin
	 * reads it, so those requests always use the value that passed validation.
	 */
	String userId;
	private ModelSendCode sendCodeModel;
	/**
	 * Kept as a field so that onResponse parses the login reply into the same model that built the
	 * request.
	 */
	private ModelDoLogin loginModel;

	private class LoginClickListener implements View.OnClickListener {
		private CommonBaseActivity activity;

		LoginClickListener(CommonBaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// With no extras there is no merchant data to build a request from, so the screen
			// closes instead of validating.
			if (null == extras) {
				finish();
				ToastUtils.show(activity, R.string.SERVER_ERROR);
			} else {
				checkInput();
			}
		}
	}

	private class GetCodeClickListener implements View.OnClickListener {
		private CommonBaseActivity activity;

		GetCodeClickListener(CommonBaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (null == extras) {
				finish();
				ToastUtils.show(activity, R.string.SERVER_ERROR);
			} else {
				checkGetCode();
			}
		}
	}

	private class BackClickListener2 implements View.OnClickListener {
		private CommonBaseActivity activity;

		BackClickListener2(CommonBaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Both branches close the screen; only the null-extras case also shows a toast.
			if (null == extras) {
				finish();
				ToastUtils.show(activity, "发生意外,请重试!");
			} else {
				finish();
			}
		}
	}

	@Override
	protected void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.lkl_activity_msg_login);
		userNameEdit = (EditText) findView(R.id.et_userName);
		msgCodeEdit = (EditText) findView(R.id.et_msgCode);
		loginButton = (Button) findView(R.id.btn_login);
		getCodeView = (TextView) findView(R.id.tv_getCode);
	}

	@Override
	protected void initTitle() {
		setTitleText("登录");
		findView(R.id.action_bar_back).setOnClickListener(new BackClickListener2(this));
	}

	@Override
	protected void initData() {
		existFlag = extras.getString("isExist");
		// Spans 60000 ms with 1000 ms ticks, so 60 one-second steps on getCodeView. It starts only
		// after a successful "SendSmsCode" reply.
		countDownTimer = new CountDownButtonTimer(60000, 1000, getCodeView, getResources().getColorStateList(R.color.lkl_gray), getResources().getColorStateList(R.color.basic_color), "s后重发", "发送验证码");
	}

	@Override
	protected void initListener() {
		loginButton.setOnClickListener(new LoginClickListener(this));
		getCodeView.setOnClickListener(new GetCodeClickListener(this));
	}

	final void checkGetCode() {
		userId = userNameEdit.getText().toString();
		// Only the length is checked: "13800138000" passes, while a 10-character entry shows the
		// toast and sends nothing.
		if (userId.length() != 11) {
			ToastUtils.show(context, "请输入11位手机号码");
		} else {
			sendSmsCode();
		}

	}

	final void checkInput() {
		userId = userNameEdit.getText().toString();
		smsCode = msgCodeEdit.getText().toString();

		if (userId.length() != 11) {
			ToastUtils.show(context, "请输入11位手机号码");
		} else if (TextUtils.isEmpty(smsCode)) {
			ToastUtils.show(context, "请输入正确的验证码");
		} else {
			doLogin();
		}

	}

	private void doLogin() {
		// 不可再按
		loginButton.setEnabled(false);
		loginButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_more);
		// A new model is built for each attempt, with logTyp fixed to "0".
		loginModel = new ModelDoLogin();
		loginModel.request.userId = userId;
		loginModel.request.smsCode = smsCode;
		loginModel.request.logTyp = "0";
		loginModel.request.merchantId = extras.getString("merchantId");
		loginModel.request.mercUserNo = extras.getString("mercUserNo");
		requestData("BindUserLogin", loginModel.request.toMap());
		loadingDialog.show();
	}

	final void sendSmsCode() {
		sendCodeModel = new ModelSendCode();
		sendCodeModel.request.mobilelNo = userId;
		// Fixed code type "1" for this login flow; agrNo is sent as an empty string.
		sendCodeModel.request.codeType = "1";
		sendCodeModel.request.merchantId = extras.getString("merchantId");
		sendCodeModel.request.mercUserNo = extras.getString("mercUserNo");
		sendCodeModel.request.agrNo = "";// 传空字符串
		requestData("SendSmsCode", sendCodeModel.request.toMap());
		loadingDialog.show();

	}

	@Override
	protected void handleMessage(Message msg) {

	}

	@Override
	public void onResponse(String transCode, JSONObject response, String tag) {
		switch (transCode) {
		case "SendSmsCode":// 发送验证码
			loadingDialog.dismiss();
			// Success is judged by the return code in the shared responseCommon, not by the
			// response argument.
			if (TextUtils.equals(LKL_ApplicationController.responseCommon.getReturnCode(), "MHC00000")) {
				countDownTimer.start();
				ToastUtils.show(context, R.string.SEND_CODE_SUCCESS);
			} else {
				ToastUtils.show(context, LKL_ApplicationController.responseCommon.getMessage());
			}
			break;
		case "BindUserLogin": // 登录
			loadingDialog.dismiss();
			if (TextUtils.equals(LKL_ApplicationController.responseCommon.getReturnCode(), "MHC00000")) {
				loginModel.response.parseResponseParams(response);
				extras.putString("mobileNo", loginModel.response.ResponseLogin.getMobileNo());
				extras.putString("userName", loginModel.response.ResponseLogin.getUserName());
				extras.putString("authenFlg", loginModel.response.ResponseLogin.getAuthenFlg());
				extras.putString("accLevel", loginModel.response.ResponseLogin.getAccLevel());
				extras.putString("idNo", loginModel.response.ResponseLogin.getIdNo());
				extras.putString("userNo", loginModel.response.ResponseLogin.getUserNo());
				// Marks the bundle as logged in so the caller can read the user fields added
				// above.
				extras.putBoolean("isLogin", true);
				Intent intent = getIntent();
				intent.putExtras(extras);
				// Returns the enriched extras on the launching intent with result code 2.
				setResult(2, intent);
				finish();
			} else {
				ToastUtils.show(context, LKL_ApplicationController.responseCommon.getMessage());
			}
			// 恢复可点击
			loginButton.setEnabled(true);
			// Runs on both success and failure, so the button is usable again after a rejected
			// login.
			loginButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
			break;
		}

	}

	@Override
	public void onErrorResponse(String transCode, ErrorInfo error, String tag) {
		// Any network error, for either transaction, hides the dialog and re-enables both
		// controls.
		loadingDialog.dismiss();
		getCodeView.setEnabled(true);
		loginButton.setEnabled(true);
		loginButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When the flag is anything other than "1", no result is set, so the caller receives
			// the default cancelled result.
			if (TextUtils.equals("1", existFlag)) {
				setResult(3);
			}
			finish();
			return true;
		}
		// Keys other than back go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
