/*
 * Collects identity details in one of two forms and hands them to a presenter. The default form
 * takes a name and card number. The alternate form adds a card type chosen from a popup, two
 * photos, sex and birth date. Every click is an RxView stream, throttled to the first tap in 500
 * ms and tied to the fragment lifecycle. Photos take a round trip: a tap records a slot in
 * imageSlot and opens ImageGridActivity, onActivityResult sends the picked image to
 * presenter.checkIdentity with a "first" or "second" tag, and the presenter calls back
 * showIdentityInfo, which keeps the path for submission. Both forms end in
 * presenter.submitIdentity, and a success is reported as an EventBus post.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.imagepick.bean.ImageItem;
import cn.bm.shareelbmcx.imagepick.ui.ImageGridActivity;
import cn.bm.shareelbmcx.imagepick.util.GlideImageLoader;
import cn.bm.shareelbmcx.imagepick.view.CropImageView;

import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import unnamed.DensityUtil;
import unnamed.IdentifyContract;
import unnamed.IdentifyPresenter;
import unnamed.ImagePicker;
import unnamed.ImageLoader;
import unnamed.PopupHelper;
import unnamed.ToastUtil;
import unnamed.UpdateEvent;

/**
 * Serves as the view half of IdentifyContract. The presenter drives it through showMsg,
 * showIdentityInfo and showIdentitySuccess.
 */
public class IdentifyFgNew extends RxFragment implements IdentifyContract.IdentifyView {
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.et_no_name)
    EditText et_no_name;
    @Bind(R.id.et_card_number)
    EditText et_card_number;
    @Bind(R.id.et_card_type)
    EditText et_card_type;
    @Bind(R.id.et_card_number_not)
    EditText et_card_number_not;
    @Bind(R.id.card_approve)
    Button card_approve;
    @Bind(R.id.ll_change_identify_type)
    LinearLayout ll_change_identify_type;
    @Bind(R.id.iv_add_photo_1)
    ImageView ll_add_photo1;
    @Bind(R.id.iv_add_photo_2)
    ImageView ll_add_photo2;
    @Bind(R.id.ll_card_type)
    LinearLayout ll_card_type;

    @Bind(R.id.ll_other_context)
    LinearLayout ll_context;
    @Bind(R.id.rl_default_type)
    RelativeLayout rl_default_type;
    @Bind(R.id.rl_no_card_type)
    RelativeLayout rl_no_card_type;
    @Bind(R.id.rv_add_photo1)
    RelativeLayout rv_add_photo1;
    @Bind(R.id.rv_add_photo2)
    RelativeLayout rv_add_photo2;

    @Bind(R.id.image_one)
    ImageView image_one;
    @Bind(R.id.image_two)
    ImageView image_two;

    @Bind(R.id.approve)
    Button approve;

    @Bind(R.id.en_click)
    TextView enClick;
    @Bind(R.id.default_click)
    TextView defaultClick;

    @Bind(R.id.user_sex)
    RelativeLayout userSex;
    @Bind(R.id.sex_tv)
    TextView sexTv;

    @Bind(R.id.user_birth)
    RelativeLayout userBirth;
    @Bind(R.id.birth_tv)
    TextView birthTv;

    /**
     * Built once in onCreateView and reused on each tap of the card type field.
     */
    private PopupWindow cardTypePopup;
    private TextView huCardView;
    private TextView taiCardView;
    private TextView tongCardView;
    private RelativeLayout cardTypePopupRoot;

    /**
     * Filled by the date picker as year-month-day. While it is empty, the alternate form refuses
     * to submit.
     */
    private String birthDate = "";
    private String sex = "";

    /**
     * Rebuilt by initSexPopup on every tap of the sex row, together with the view and option
     * fields below.
     */
    private PopupWindow sexPopup;
    private View sexPopupView;
    private TextView maleView;
    private TextView femaleView;
    private TextView cancelView;
    /**
     * Sent as the card type argument when the default form submits.
     */
    private String cardTypeCode = "";
    /**
     * A value of 1 shows the default form and 2 shows the alternate one. Only the change-type row
     * writes it, always to 2.
     */
    private int identifyType = 1;
    private String cardType = "";

    /**
     * Matched in onActivityResult to recognise the image picker's reply.
     */
    public static final int REQUEST_CODE_IMAGE = 1000;
    private ImagePicker imagePicker;
    private String firstImagePath = "";
    private String secondImagePath = "";
    /**
     * A value of -1 means no pick is pending. The photo rows set 1 or 2 just before launching the
     * picker, and onActivityResult reads it to decide which tag goes to the presenter.
     */
    private int imageSlot = -1;


    IdentifyContract.IdentifyPresenter presenter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_identify, container, false);
        // Binding must come before the presenter and the click streams below, because they
        // dereference the bound fields.
        ButterKnife.bind(this, view);
        presenter = new IdentifyPresenter(this, getActivity());
        // The analytics page event is sent only when the app-wide flag allows it.
        if (MyApp.analyticsEnabled) {
            MobclickAgent.onEvent(getActivity(), "Authentication_page");
        }
        initCardTypePopup();
        // An empty language setting reveals enClick; any other value reveals defaultClick.
        // MyApp.language must be non-null, or equals throws.
        if (MyApp.language.equals("")){
            enClick.setVisibility(View.VISIBLE);
        }else {
            defaultClick.setVisibility(View.VISIBLE);
        }
        // throttleFirst drops taps within 500 ms of an accepted one. bindToLifecycle ends the
        // subscription with the fragment. Validation checks the name before the card number, and
        // only when both are non-blank does the default form submit, with empty strings for the
        // photo, sex and birth arguments.
        RxView.clicks(card_approve).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    showMsg(getResources().getString(R.string.toast_edit_name));
                } else if (TextUtils.isEmpty(et_card_number.getText().toString().trim())) {
                    showMsg(getResources().getString(R.string.toast_edit_card_number));
                } else {
                    presenter.submitIdentity(et_name.getText().toString().trim(), et_card_number.getText().toString().trim(), cardTypeCode, "", "", "", "",  "");
                }
            }
        });
        // Checks run in this order: name, card type, card number, then the photo, sex and birth
        // group. The first failing check is the one reported.
        RxView.clicks(approve).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (TextUtils.isEmpty(et_no_name.getText().toString().trim())) {
                    showMsg(getResources().getString(R.string.toast_edit_name));
                } else if (TextUtils.isEmpty(cardType)) {
                    showMsg(getResources().getString(R.string.toast_choose_card_type));
                } else if (TextUtils.isEmpty(et_card_number_not.getText().toString().trim())) {
                    showMsg(getResources().getString(R.string.toast_edit_card_number));
                } else if (firstImagePath.isEmpty() || secondImagePath.isEmpty() || birthDate.isEmpty() || sex.isEmpty()) {
                    if (firstImagePath.isEmpty()) {
                        showMsg(getResources().getString(R.string.toast_no_first_img));
                    } else if (secondImagePath.isEmpty()) {
                        showMsg(getResources().getString(R.string.toast_no_second_img));
                    } else if (sex.isEmpty()) {
                        showMsg("");
                    } else if (birthDate.isEmpty()) {
                        showMsg("");
                    }
                } else {
                    presenter.submitIdentity(et_no_name.getText().toString().trim(), et_card_number_not.getText().toString().trim(), cardType, firstImagePath, secondImagePath, "", sex, birthDate);
                }
            }
        });
        // Switches to the alternate form. Nothing shown here switches back to type 1.
        RxView.clicks(ll_change_identify_type).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                identifyType = 2;
                switchIdentifyType();
            }
        });
        RxView.clicks(rv_add_photo1).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The slot must be stored before the picker opens, because the result arrives
                // later in onActivityResult with no other hint of which photo it belongs to.
                imageSlot = 1;
                startActivityForResult(new Intent(getContext(), ImageGridActivity.class), REQUEST_CODE_IMAGE);
            }
        });
        RxView.clicks(rv_add_photo2).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                imageSlot = 2;
                startActivityForResult(new Intent(getContext(), ImageGridActivity.class), REQUEST_CODE_IMAGE);
            }
        });
        RxView.clicks(et_card_type)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The keyboard is hidden first so that it does not cover the
                        // bottom-anchored popup.
                        hideKeyboard();
                        cardTypePopup.showAtLocation(ll_context,
                                Gravity.BOTTOM, 0, 0);
                    }
                });
        RxView.clicks(userSex)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        hideKeyboard();
                        // initSexPopup inflates a fresh popup and click streams on every tap
                        // rather than reusing earlier ones.
                        initSexPopup();
                    }
                });
        RxView.clicks(userBirth)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        hideKeyboard();
                        showBirthPicker(userBirth);

                    }
                });
        // ImagePicker is a shared instance, so these settings apply to any later pick made through
        // it. They take effect on the first photo tap because the picker is only launched from
        // those clicks. Single mode means one image per result. The crop frame of 1000×750 and the
        // saved size of 800×600 are both 4:3.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);   //显示拍照按钮
        imagePicker.setCrop(true);   //允许裁剪
        imagePicker.setSaveRectangle(false);//是否按矩形区域保存
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状
        imagePicker.setFocusWidth(1000);   //裁剪宽度
        imagePicker.setFocusHeight(750);  //裁剪高度
        imagePicker.setOutputWidth(800);   //裁剪保存宽度
        imagePicker.setOutputHeight(600);  //裁剪保存高度
        return view;

    }

    /**
     * Values other than 1 or 2 leave both forms' visibility unchanged.
     */
    public void switchIdentifyType() {
        if (identifyType == 1) {
            rl_default_type.setVisibility(View.VISIBLE);
            rl_no_card_type.setVisibility(View.GONE);
        } else if (identifyType == 2) {
            rl_default_type.setVisibility(View.GONE);
            rl_no_card_type.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Uses getActivity, so it must run while the fragment is attached, as it does from
     * onCreateView. The popup fills the screen, so taps on its root act as a backdrop that
     * dismisses it. Each option writes its localized label into et_card_type and dismisses the
     * popup.
     */
    public void initCardTypePopup() {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.popup_card_type, null);
        cardTypePopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        cardTypePopup.setFocusable(true);
        cardTypePopup.setTouchable(true);
        cardTypePopup.setOutsideTouchable(true);
        huCardView = (TextView) view.findViewById(R.id.hu_card);
        taiCardView = (TextView) view.findViewById(R.id.tai_card);
        tongCardView = (TextView) view.findViewById(R.id.tong_card);

        cardTypePopupRoot = (RelativeLayout) view.findViewById(R.id.popup_card_type);

        cardTypePopupRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardTypePopup.dismiss();
            }
        });

        taiCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardType = "";
                et_card_type.setText(getResourceString(R.string.taiwan_residents));

                cardTypePopup.dismiss();
            }
        });
        huCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardType = "";
                et_card_type.setText(getResourceString(R.string.passport));
                cardTypePopup.dismiss();
            }
        });
        tongCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardType = "";
                et_card_type.setText(getResourceString(R.string.gangao_card));
                cardTypePopup.dismiss();
            }
        });
    }


    /**
     * Expects sexPopupView to be inflated already, which is why initSexPopup calls this last. The
     * height is set to MATCH_PARENT so the popup covers the screen from the bottom anchor.
     */
    private void showSexPopup() {
        sexPopup = PopupHelper.create(getContext());
        sexPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        sexPopup.setContentView(sexPopupView);
        sexPopup.showAtLocation(ll_context,
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each call inflates a new view and subscribes new click streams. Those streams are bound to
     * the fragment's lifecycle, not to the popup.
     */
    private void initSexPopup() {
        sexPopupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_sex, null, false);
        maleView = (TextView) sexPopupView.findViewById(R.id.id_male);
        femaleView = (TextView) sexPopupView.findViewById(R.id.id_famale);
        cancelView = (TextView) sexPopupView.findViewById(R.id.sex_cancle);
        RxView.clicks(maleView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The label text comes from the localized string, and the popup is
                        // dismissed after the choice.
                        sexTv.setText(getContext().getResources().getString(R.string.sex_male));
                        sex = "";
                        sexPopup.dismiss();
                    }
                });
        RxView.clicks(femaleView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        sexTv.setText(getContext().getResources().getString(R.string.sex_famale));
                        sex = "";
                        sexPopup.dismiss();
                    }
                });
        RxView.clicks(cancelView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Cancel only dismisses the popup, so the label and sex keep their
                        // previous values.
                        sexPopup.dismiss();
                    }
                });
        showSexPopup();
    }


    /**
     * Only result code 1004 is handled. Within it, the data must be non-null and the request code
     * must equal REQUEST_CODE_IMAGE, otherwise a no-data toast is shown. The picked list is read
     * from "extra_result_items", and its first item's name and path go to checkIdentity, tagged by
     * imageSlot. When imageSlot is -1, nothing is sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //用作选择图片地址
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_IMAGE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (imageSlot == 1) {
                    presenter.checkIdentity(images.get(0).name, images.get(0).path, "first");
                } else if (imageSlot == 2) {
                    presenter.checkIdentity(images.get(0).name, images.get(0).path, "second");
                }
            } else {
                showMsg(getResourceString(R.string.toast_no_data));
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the generated ViewBinder.unbind, which nulls every bound view field.
        ButterKnife.unbind(this);
    }

    /**
     * Posts UpdateEvent(1007) on the default EventBus for any registered subscriber. The fragment
     * itself changes no state here.
     */
    @Override
    public void showIdentitySuccess() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateEvent(1007));
    }

    /**
     * The presenter's answer to checkIdentity. It stores the path that the alternate form later
     * submits, loads the image as a preview and hides the add-photo icon for that slot. Tags other
     * than "first" or "second" are ignored.
     */
    @Override
    public void showIdentityInfo(String path, String type) {
        if (type.equals("first")) {
            firstImagePath = path;
            ImageLoader.loadImage(image_one, path);
            ll_add_photo1.setVisibility(View.GONE);
        } else if (type.equals("second")) {
            secondImagePath = path;
            ImageLoader.loadImage(image_two, path);
            ll_add_photo2.setVisibility(View.GONE);
        }
    }

    @Override
    public void startAct(Class clazz, Serializable serializable) {

    }

    @Override
    public void finishAct() {

    }

    @Override
    public void showMsg(String msg) {
        // Every validation message and presenter message is shown as a toast through this method.
        ToastUtil.show(msg);
    }

    @Override
    public void showLog(String msg) {

    }

    @Override
    public void showJson(Object json) {

    }

    @Override
    public void showEmptyView(String emptyMsg) {

    }

    @Override
    public void hideEmptyView() {

    }

    @Override
    public void showLoading(boolean msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public int getResourceColor(int color) {
        return 0;
    }

    /**
     * getResources requires the fragment to be attached to an activity, so calls after detach
     * fail.
     */
    @Override
    public String getResourceString(int res) {
        return getResources().getString(res);
    }

    /**
     * peekDecorView returns null until the window's decor exists, and in that case nothing is
     * done. Any exception is swallowed, including the one thrown when the fragment has no
     * activity.
     */
    public void hideKeyboard() {
        try {
            View view = getActivity().getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new picker on each call. Dates are limited to the range 1949-01-01 through
     * 2022-12-31, and 1995-09-24 is preselected. The listener joins the three strings with dashes,
     * so year "1995", month "09" and day "24" become "1995-09-24". That same string goes to the
     * label and to birthDate.
     */
    public void showBirthPicker(View target) {
        cn.bm.shareelbmcx.ui.view.timepick.DatePicker picker = new cn.bm.shareelbmcx.ui.view.timepick.DatePicker(getActivity());
        picker.setUseWeight(true);
        picker.setCanceledOnTouchOutside(true);
        picker.setTopPadding(DensityUtil.dpToPx(getActivity(), 10));
        picker.setRangeEnd(2022, 12, 31);
        picker.setRangeStart(1949, 1, 1);
        picker.setSelectedItem(1995, 9, 24); //初始化选中日期
        picker.setResetWhileWheel(false);
        picker.setCycleEnabled(false);
        picker.setOnDatePickListener(new cn.bm.shareelbmcx.ui.view.timepick.DatePicker.OnDatePickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                birthTv.setText(year + "-" + month + "-" + day);
                birthDate = year + "-" + month + "-" + day;
            }
        });

        picker.show();
    }
}
