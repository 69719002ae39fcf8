/*
 * Shows the signed-in user's profile page. It fills the name, phone, head image and real-name
 * status from SharePrefs and sets up throttled click handlers that open the image picker, the
 * phone change screen or the identity screens. A picked and cropped image goes from
 * onActivityResult to the presenter's submitPair. The presenter's showMessage callback then
 * receives the resulting image URL, which is shown, saved to SharePrefs and broadcast through
 * EventBus. onResume repeats the profile fill on every resume after the first, so values changed
 * elsewhere appear, and initData configures the shared ImagePicker singleton for a circular crop.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.imagepick.bean.ImageItem;
import cn.bm.shareelbmcx.imagepick.ui.ImageGridActivity;
import cn.bm.shareelbmcx.imagepick.util.GlideImageLoader;
import cn.bm.shareelbmcx.imagepick.view.CropImageView;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import unnamed.HeadChangedEvent;
import unnamed.ImageLoader;
import unnamed.ImagePicker;
import unnamed.ActivityStack;
import unnamed.ImageUploadPresenter2;
import unnamed.SharePrefs;
import unnamed.UploadContract;

public class UserDetailAct extends BaseAct<UploadContract.Presenter> implements UploadContract.View2 {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.user_name)
    RelativeLayout userName;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.user_head)
    RelativeLayout user_head;
    @Bind(R.id.head)
    ImageView head;
    @Bind(R.id.useridentify_view)
    ImageView iv_useridentify_view;
    @Bind(R.id.useridentify)
    RelativeLayout useridentify;
    @Bind(R.id.usernum)
    TextView usernum;
    @Bind(R.id.indentfy)
    TextView indentfy;
    @Bind(R.id.ll_user_center)
    LinearLayout ll_user_center;
    @Bind(R.id.user_phone)
    RelativeLayout user_phone;
    /**
     * Stays null unless the stored mobile is longer than one character, and is shown as-is in
     * usernum.
     */
    String userPhone;

    private ImagePicker imagePicker;

    /**
     * Lets onResume skip its refresh on the first resume, because initToolbar has already filled
     * the same views.
     */
    private boolean isFirstResume = true;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_userdetail);
    }

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (null != supportActionBar) supportActionBar.setDisplayOptions(16);
        title.setText(R.string.title_user_center);
        // throttleFirst keeps only the first click in each 500 ms window, so a double tap does not
        // open two screens, and bindToLifecycle ends the subscription with the activity; the other
        // three click handlers work the same way.
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> finishAct());
        //设置用户电话号码
        if (SharePrefs.getMobile().length() > 1) {
            userPhone = SharePrefs.getMobile();
        }

        //设置用户姓名
        if (SharePrefs.getName().length() > 1) {
            name.setText("" + SharePrefs.getName());

        } else {
            // Hides the whole name row, not just its text, when the stored name has one character
            // or fewer.
            userName.setVisibility(View.GONE);
        }

        //设置是否实名认证
        if (SharePrefs.getRealName().equals("Y")) {
            indentfy.setText(getString(R.string.read_authenticated));
            iv_useridentify_view.setVisibility(View.GONE);
        } else {
            indentfy.setText(getString(R.string.read_no_authenticated));
            // The marker image shows only while the stored real-name flag is not "Y".
            iv_useridentify_view.setVisibility(View.VISIBLE);
        }

        ImageLoader.loadImage(head, SharePrefs.getImageUrl());
        usernum.setText("" + userPhone);

        RxView.clicks(user_head).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            Intent intent1 = new Intent(UserDetailAct.this, ImageGridActivity.class);
            // Request code 100 is the one onActivityResult checks before reading the picked
            // images.
            startActivityForResult(intent1, 100);
        });
        RxView.clicks(user_phone).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            if (SharePrefs.getMobile() != null) {
                // A stored mobile starting with "0" is refused with a toast saying the internal
                // account cannot be changed; any other value, or null, opens the phone details
                // screen.
                if (SharePrefs.getMobile().startsWith("0")) {
                    showMsg("内部账号，无法更换");
                } else {
                    startAct(UserPhoneDetailsActivity.class, null);
                }
            } else {
                startAct(UserPhoneDetailsActivity.class, null);
            }
        });

        RxView.clicks(useridentify).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            if (SharePrefs.getRealName().equals("Y")) {
                // Hides the marker before opening the authenticated screen.
                iv_useridentify_view.setVisibility(View.GONE);
                startAct(AuthenticationOkAct.class, null);
            } else {
                startAct(UserIndentifyAct.class, null);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            if (SharePrefs.getName().length() > 1) {
                // Sets the row back to visible because an earlier fill may have hidden it; the
                // phone number is not refreshed here.
                userName.setVisibility(View.VISIBLE);
                name.setText("" + SharePrefs.getName());

            } else {
                userName.setVisibility(View.GONE);
            }
            if (SharePrefs.getRealName().equals("Y")) {
                indentfy.setText(getString(R.string.read_authenticated));
                iv_useridentify_view.setVisibility(View.GONE);
            } else {
                indentfy.setText(getString(R.string.read_no_authenticated));
                iv_useridentify_view.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadImage(head, SharePrefs.getImageUrl());
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The presenter is created here, so it must exist before onActivityResult or onDestroy use
        // it.
        presenter = new ImageUploadPresenter2(this);
        ActivityStack.getInstance().addActivity(this);

        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);                      //显示拍照按钮
        imagePicker.setCrop(true);                     //允许裁剪
        imagePicker.setStyle(CropImageView.Style.CIRCLE);        //裁剪框的形状
        Integer integer = Integer.valueOf("140");
        // Converts 140 dp to pixels for this screen's density; at density 3.0 it gives 420 px, so
        // the focus box set below becomes 840 by 840 px.
        Integer deviceWidthPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, integer, getResources()
                .getDisplayMetrics());
        imagePicker.setFocusWidth(deviceWidthPixels * 2);   //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(deviceWidthPixels * 2);   //裁剪框的高度。单位像素
        // The cropped output is saved at 400 by 400 pixels, whatever the focus box size.
        imagePicker.setOutputWidth(Integer.valueOf("400"));
        imagePicker.setOutputHeight(Integer.valueOf("400"));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 1004 is ignored silently, including a cancelled picker.
        if (resultCode != 1004) {
            return;
        }
        if (data != null && requestCode == 100) {
            // Only the first picked image is used, and its name and path go to submitPair.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            presenter.submitPair(images.get(0).name, images.get(0).path);
        } else {
            // Reached when the picker returned 1004 but with no data or with a different request
            // code.
            showMsg(getResourceString(R.string.toast_no_data));
        }
    }

    @Override
    public void showMessage(String message) {
        // The message is treated as the new head image URL: it is displayed, stored so later fills
        // use it, and announced with HeadChangedEvent for other subscribers.
        ImageLoader.loadImage(head, message);
        SharePrefs.setImageUrl("" + message);
        EventBus.getDefault().post(new HeadChangedEvent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the ActivityStack it joined in initData.
        ActivityStack.getInstance().removeActivity(this);
        presenter.start2();
    }
}
