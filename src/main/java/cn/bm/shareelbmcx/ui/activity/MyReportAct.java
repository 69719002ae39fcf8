/*
 * Runs a vehicle fault report screen: the user picks one report type from a grid, opens a QR
 * scanner for the vehicle code, types a description of up to 120 characters and attaches up to two
 * images, then submits. Image choices go out to ImageGridActivity and ImagePreviewDelActivity and
 * come back through onActivityResult, which rebuilds selectedImages, pushes it to photoAdapter and
 * hands it to the presenter for upload. The vehicle code is set only by a PoiItemEvent from the
 * EventBus, so the subscription made in initViews must exist before the submit check can pass.
 * showFeedbackSuccess ends the flow by closing the screen.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.imagepick.bean.ImageItem;
import cn.bm.shareelbmcx.imagepick.ui.ImageGridActivity;
import cn.bm.shareelbmcx.imagepick.ui.ImagePreviewDelActivity;
import cn.bm.shareelbmcx.imagepick.util.GlideImageLoader;
import cn.bm.shareelbmcx.imagepick.view.CropImageView;
import cn.bm.shareelbmcx.ui.adapter.ImagePickAdapter;
import cn.bm.shareelbmcx.ui.adapter.ReportTypeAdapter;

import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.FeedbackContract;
import unnamed.ImagePicker;
import unnamed.ImageUploadPresenter;
import unnamed.PoiItemEvent;
import unnamed.SharePrefs;

public class MyReportAct extends BaseAct<FeedbackContract.FeedbackPresenter> implements FeedbackContract.FeedbackView, ImagePickAdapter.OnImageClickListener {

    private static final int REQUEST_CAMERA_PERMISSION = 1;
    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.commit)
    Button submit;
    @Bind(R.id.fault_desc)
    EditText faultDesc;
    @Bind(R.id.bikecode)
    LinearLayout bikeCode;
    @Bind(R.id.fault_for_facade)
    RecyclerView rv_facade;
    @Bind(R.id.prePhoto)
    RecyclerView prePhoto;
    @Bind(R.id.code_desc)
    TextView codeDesc;
    @Bind(R.id.upload_photo_hint)
    TextView upload_photo_hint;
    private String[] reportTypes;
    private ReportTypeAdapter facadeAdapter;
    private int[] iconIds;
    private int[] iconGreenIds;

    /**
     * Upper bound on attached images; onItemClick subtracts the current count from it to set how
     * many more the picker may return.
     */
    private int maxImageCount = 2;
    /**
     * Position value onItemClick treats as a request to pick new images; any other position opens
     * the preview of the existing ones.
     */
    public static final int ADD_IMAGE_POSITION = -1;
    public static final int REQUEST_PICK_IMAGE = 100;
    public static final int REQUEST_PREVIEW_IMAGE = 101;
    private ImagePicker imagePicker;

    private ImagePickAdapter photoAdapter;
    private ArrayList<ImageItem> selectedImages;

    private Intent intent;
    private String vehicleCode = "";
    /**
     * Default report type, replaced by the adapter's selected value each time a submit passes the
     * code check.
     */
    private String reportType = "8";

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_my_report);
    }

    @Override
    protected void initToolbar() {
        // Setting only DISPLAY_SHOW_CUSTOM clears the action bar's own title, so the title
        // TextView from the layout is the one shown.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        title.setText(getString(R.string.title_my_report));
        // throttleFirst drops further back taps within 500 ms of the first, and bindToLifecycle
        // ends the subscription with the activity.
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> finishAct());
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter = new ImageUploadPresenter(this);
        // reportTypes must be loaded before initFacadeAdapter, which passes it to
        // ReportTypeAdapter; the grid's layout manager is also set before any adapter attaches.
        reportTypes = getResources().getStringArray(R.array.report_type);
        initFacadeLayoutManager();
        initPhotoAdapter();
        initFacadeAdapter();
        faultDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        RxView.clicks(bikeCode).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> openQrCodeScanner());
        RxView.clicks(submit).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // A code needs at least six characters; with the initial empty vehicleCode,
                    // length 0 fails the check and only a toast is shown, so no analytics event or
                    // submit request goes out.
                    if (vehicleCode.length() > 5) {
                        MobclickAgent.onEvent(this, "bmTVehicleReport");
                        reportType = facadeAdapter.getSelectedValue();
                        presenter.submitFeedback(vehicleCode, reportType, faultDesc.getText().toString() + "");
                    } else {
                        showMsg(getResources().getString(R.string.toast_edit_vehicle_code));
                    }
                });
        // ImagePicker is a shared instance, so these settings apply to the picker screens started
        // from onItemClick: single selection with camera, rectangle crop and 1000 by 1000 output.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(false);
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setOutputWidth(1000);
        imagePicker.setOutputHeight(1000);
    }



    private void initFacadeAdapter() {
        // The two icon arrays run in parallel, four entries each, with normal and selected icons
        // at the same index; the adapter receives them alongside reportTypes.
        iconIds = new int[]{R.drawable.icon_stop, R.drawable.icon_move, R.drawable.icon_lock, R.drawable.icon_er};
        iconGreenIds = new int[]{R.drawable.icon_stop_green, R.drawable.icon_move_green, R.drawable.icon_lock_green, R.drawable.icon_er_green};
        facadeAdapter = new ReportTypeAdapter(this, reportTypes, iconIds, iconGreenIds);
        facadeAdapter.setListener(new ReportTypeAdapter.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int position) {
                // The listener only records the tapped index in the adapter; the value is read
                // later through getSelectedValue when submitting.
                facadeAdapter.setSelectedIndex(position);
            }
        });
        rv_facade.setAdapter(facadeAdapter);
    }

    private void initPhotoAdapter() {
        // selectedImages is the activity's own record of chosen images; onActivityResult changes
        // it and then pushes it back with setItems.
        selectedImages = new ArrayList<>();
        photoAdapter = new ImagePickAdapter(this, selectedImages, maxImageCount);
        photoAdapter.setListener(this);
        int columnNum = 4;
        prePhoto.setLayoutManager(new GridLayoutManager(this, columnNum));
        prePhoto.setHasFixedSize(true);
        prePhoto.setAdapter(photoAdapter);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Registration here pairs with the unregister in onDestroy; without it onPoitemEvent never
        // runs and vehicleCode stays empty.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.start2();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoitemEvent(PoiItemEvent poiItemEvent) {
        // Failed events are ignored, so a previously received code stays in place.
        if (poiItemEvent.isSuccess()) {
            vehicleCode = poiItemEvent.getCode();
            codeDesc.setText(vehicleCode);
        }
    }


    void initFacadeLayoutManager() {
        int columNum = 2;
        GridLayoutManager manager = new GridLayoutManager(this, columNum);
        rv_facade.setLayoutManager(manager);
        rv_facade.setHasFixedSize(true);
        rv_facade.setNestedScrollingEnabled(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1004 with REQUEST_PICK_IMAGE appends the newly picked images; 1005 with
        // REQUEST_PREVIEW_IMAGE replaces the whole list with the one the preview returns. Any
        // other combination leaves the list unchanged.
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
        // The hint shows only while no image is attached.
        if (selectedImages.size() > 0) {
            upload_photo_hint.setVisibility(View.GONE);
        } else {
            upload_photo_hint.setVisibility(View.VISIBLE);
        }
        // This upload runs on every result that reaches this method, whatever its codes, with the
        // current list, which may be empty.
        presenter.uploadFeedbackImages(selectedImages);
    }


    public void openQrCodeScanner() {
        // Without camera permission this only asks for it; the scanner then opens from
        // onRequestPermissionsResult once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new
                            String[]{Manifest.permission.CAMERA
                    }, REQUEST_CAMERA_PERMISSION);
        } else {
            intent = new Intent(this, QRCodeAct.class);
            // The stored coordinates go to QRCodeAct with the extra data 1016;
            // onRequestPermissionsResult builds the same extras, so a change here must be made
            // there too.
            intent.putExtra("lat", SharePrefs.getLat());
            intent.putExtra("lng", SharePrefs.getLng());
            intent.putExtra("data", 1016);
            startActivity(intent);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // grantResults is empty when the permission request was interrupted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                intent = new Intent(this, QRCodeAct.class);
                intent.putExtra("lat", SharePrefs.getLat());
                intent.putExtra("lng", SharePrefs.getLng());
                intent.putExtra("data", 1016);
                startActivity(intent);
            }
        }
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
    }


    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case ADD_IMAGE_POSITION:
                // Example: with one image already attached the picker limit becomes 2 - 1 = 1;
                // with none it is 2.
                ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedImages.size());
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_PICK_IMAGE);
                break;
            default:
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview receives the adapter's current list and the tapped position; its
                // answer is handled under REQUEST_PREVIEW_IMAGE in onActivityResult.
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) photoAdapter.getItems());
                intentPreview.putExtra("selected_image_position", position);
                startActivityForResult(intentPreview, REQUEST_PREVIEW_IMAGE);
                break;
        }
    }

    @Override
    public void showFeedbackSuccess() {
        // View callback from FeedbackContract after a successful report: shows a toast and closes
        // the screen.
        showMsg(getString(R.string.toast_report_success));
        finishAct();
    }
}
