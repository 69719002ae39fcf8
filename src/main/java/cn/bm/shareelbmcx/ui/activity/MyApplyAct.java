/*
 * Screen for reporting a problem: the caller passes report details as JSON in the "data" extra,
 * the user types feedback and attaches up to two photos, and submit sends the report through the
 * presenter when the network is available. Photos are added through ImageGridActivity and reviewed
 * or deleted through ImagePreviewDelActivity. Each returned result updates selectedImages, the
 * grid and the hint, then asks the presenter to upload the current list. The presenter reports
 * back through showBikeSuccess or hideBikeLoading, and both close the screen.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.ReportDataBean;
import cn.bm.shareelbmcx.imagepick.bean.ImageItem;
import cn.bm.shareelbmcx.imagepick.ui.ImageGridActivity;
import cn.bm.shareelbmcx.imagepick.ui.ImagePreviewDelActivity;
import cn.bm.shareelbmcx.imagepick.util.GlideImageLoader;
import cn.bm.shareelbmcx.imagepick.view.CropImageView;
import cn.bm.shareelbmcx.ui.adapter.ImagePickAdapter;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.BikeApplyPresenter;
import unnamed.BikeContract;
import unnamed.CommonUtils;
import unnamed.ImagePicker;

/**
 * 应用问题上报
 */

public class MyApplyAct extends BaseAct<BikeContract.BikePresenter> implements BikeContract.BikeView, ImagePickAdapter.OnImageClickListener {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.feedback)
    EditText feedback;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.prePhoto)
    RecyclerView prePhoto;
    @Bind(R.id.upload_photo_hint)
    TextView upload_photo_hint;

    private ImagePickAdapter photoAdapter;
    private ArrayList<ImageItem> selectedImages;
    /**
     * The position value onItemClick treats as the add-photo cell rather than an image index.
     */
    public static final int ADD_PHOTO_POSITION = -1;
    /**
     * 选择图片的请求码
     */
    public static final int REQUEST_PICK_IMAGE = 100;

    /**
     * 预览图片的请求码
     */
    public static final int REQUEST_PREVIEW_IMAGE = 101;

    /**
     * Caps both the grid and the picker: the picker limit is this value minus the photos already
     * chosen.
     */
    private int maxPhotoCount = 2;//最大上传图片

    private static final int RESULT_CODE_DEFAULT = 1;

    private String reportDataJson = "";

    /**
     * Replaced in initData by parsing the "data" extra. If the extra is absent, Gson returns null,
     * so reportData is null when submit reads it.
     */
    private ReportDataBean reportData = new ReportDataBean();

    private ImagePicker imagePicker;

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(16);
        }
        title.setText(R.string.title_apply);
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(v -> finishAct());
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_appeal);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter = new BikeApplyPresenter(this);
        initPhotoGrid();
        //传入的上报数据(JSON)
        reportDataJson = getIntent().getStringExtra("data");

        reportData = new Gson().fromJson(reportDataJson, ReportDataBean.class);

        RxView.clicks(submit).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(v -> {
            // With no network the report is not sent and only an error message appears.
            if (CommonUtils.isNetworkAvailable(this)) {
                // Sends the three identifiers from the passed JSON plus the typed feedback; photos
                // are not passed here but uploaded separately in onActivityResult.
                presenter.submitBikeReport(reportData.reportId, reportData.deviceCode,
                        reportData.ruleId, feedback.getText().toString());
            } else {
                showMsg(getResources().getString(R.string.net_error));
            }
        });

        // The shared picker instance is reconfigured for this screen: single image, camera
        // offered, rectangular crop saved at 1000 by 1000.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(false);
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setOutputWidth(1000);
        imagePicker.setOutputHeight(1000);
    }

    /**
     * 图片网格视图
     */
    private void initPhotoGrid() {
        selectedImages = new ArrayList<>();

        photoAdapter = new ImagePickAdapter(this, selectedImages, maxPhotoCount);
        photoAdapter.setListener(this);
        prePhoto.setLayoutManager(new GridLayoutManager(this, 4));
        prePhoto.setHasFixedSize(true);
        prePhoto.setAdapter(photoAdapter);
    }

    @Override
    public void showBikeSuccess() {
        finishAct();
    }

    @Override
    public void hideBikeLoading() {
        // Unlike showBikeSuccess, this path sets the CALLBACK_REPORT result before closing, so the
        // calling screen can tell this outcome apart.
        setResult(BridgeWebAct.CALLBACK_REPORT);
        finishAct();
    }

    @Override
    protected void onDestroy() {
        presenter.start2();
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent;
        switch (position) {
            case ADD_PHOTO_POSITION:
                // Limits the picker to the free slots: with 2 allowed and 1 already chosen, the
                // user may pick 1 more.
                ImagePicker.getInstance().setSelectLimit(maxPhotoCount - selectedImages.size());
                intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                break;
            default:
                intent = new Intent(this, ImagePreviewDelActivity.class);
                // Hands the adapter's current items and the tapped index to the preview; the
                // edited list comes back under extra_image_items with result code 1005.
                intent.putExtra("extra_image_items", (ArrayList) photoAdapter.getItems());
                intent.putExtra("selected_image_position", position);
                startActivityForResult(intent, REQUEST_PREVIEW_IMAGE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 1004 from the picker appends the new photos, while 1005 from the preview replaces
        // the whole list, since images may have been deleted there.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_PICK_IMAGE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                selectedImages.addAll(images);
                photoAdapter.setItems(selectedImages);
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == REQUEST_PREVIEW_IMAGE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                selectedImages.clear();
                selectedImages.addAll(images);
                photoAdapter.setItems(selectedImages);
            }
        }

        // The hint is shown only while no photo is attached.
        if (selectedImages.size() > 0) {
            upload_photo_hint.setVisibility(View.GONE);
        } else {
            upload_photo_hint.setVisibility(View.VISIBLE);
        }

        // Runs on every result, including cancelled ones, and uploads the full current list, not
        // just the new photos.
        presenter.uploadBikeImages(selectedImages);
    }
}
