/*
 * Lets the user pick local images from a grid that lists the device's photos newest first. When
 * the picker allows it, a camera cell sits at the front. Settings such as single or multi mode,
 * selection limit, cropping and output size come from the shared ImagePicker instance. In single
 * mode, a tap or a taken photo returns at once, cropped if cropping is on. In multi mode, taps
 * toggle a selection bounded by the limit, and the OK button returns it. Results go back in an
 * Intent under ImagePicker.EXTRA_RESULT_ITEMS with ImagePicker.RESULT_CODE_ITEMS.
 */
package cn.bm.shareelbmcx.imagepick.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.imagepick.bean.ImageItem;
import cn.bm.shareelbmcx.ui.activity.BaseAct;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImagePicker;

/**
 * 图片选择：列出本机图片（首格为拍照），单选时选中即返回，多选时点完成返回
 */
public class ImageGridActivity extends BaseAct<Object> {
    private static final int REQUEST_PERMISSION_STORAGE = 1;
    private static final int REQUEST_CODE_TAKE = 1001;

    private ImagePicker imagePicker;
    private final List<ImageItem> images = new ArrayList<>();
    /**
     * Selected items in tap order. In single mode it holds at most one, because each pick clears
     * it first.
     */
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private GridAdapter adapter;
    private TextView btnOk;
    /**
     * The file the camera app writes into. It is kept across recreation through the saved state so
     * onActivityResult can still find it.
     */
    private File takeImageFile;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_image_grid);
    }

    @Override
    protected void initViews() {
        imagePicker = ImagePicker.getInstance();
        btnOk = (TextView) findViewById(R.id.btn_ok);
        // Only multi mode needs an explicit confirm, because single mode returns on the first
        // pick.
        btnOk.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
        btnOk.setOnClickListener(v -> returnSelected());
        findViewById(R.id.back).setOnClickListener(v -> finishAct());
        GridView gridView = (GridView) findViewById(R.id.gridview);
        // loadImages calls notifyDataSetChanged on this adapter, so initViews must run before
        // initData.
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (imagePicker.isShowCamera() && position == 0) {
                    takePicture();
                } else {
                    // With a camera cell, every image sits one slot later: position 3 maps to
                    // images.get(2). Without it, position 3 is images.get(3).
                    onImageClick(images.get(position - (imagePicker.isShowCamera() ? 1 : 0)));
                }
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without read permission, the grid shows only the camera cell, if there is one, until the
        // user grants access.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            // grantResults can be empty when the request is cancelled, so the length check must
            // come before reading index 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                showMsg("权限被禁止，无法选择本地图片");
            }
        }
    }

    // 本机图片，新的在前
    private void loadImages() {
        // Cleared first so that a reload does not duplicate rows.
        images.clear();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                item.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                // Skips index rows whose path is null or whose file no longer exists, so deleted
                // files stay out of the grid.
                if (item.path != null && new File(item.path).exists()) {
                    images.add(item);
                }
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void onImageClick(ImageItem item) {
        if (!imagePicker.isMultiMode()) {
            selectedImages.clear();
            // Single mode replaces any earlier pick and returns at once. crop falls back to the
            // original item if decoding or saving fails.
            selectedImages.add(imagePicker.isCrop() ? crop(item) : item);
            returnSelected();
        } else if (selectedImages.contains(item)) {
            selectedImages.remove(item);
        } else if (selectedImages.size() >= imagePicker.getSelectLimit()) {
            showMsg("最多选择" + imagePicker.getSelectLimit() + "张图片");
        } else {
            selectedImages.add(item);
        }
        // Example: 2 of 9 selected gives 完成(2/9), and an empty selection shows just 完成. In single
        // mode this line still runs after finish has been requested.
        btnOk.setText(selectedImages.isEmpty() ? "完成" : "完成(" + selectedImages.size() + "/" + imagePicker.getSelectLimit() + ")");
        adapter.notifyDataSetChanged();
    }

    private void returnSelected() {
        Intent intent = new Intent();
        // Pressing OK with nothing selected returns an empty list.
        intent.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, selectedImages);
        setResult(ImagePicker.RESULT_CODE_ITEMS, intent);
        finish();
    }

    private void takePicture() {
        // Single mode may always take a photo. Multi mode may only while the selection is below
        // the limit.
        if (!imagePicker.isMultiMode() || selectedImages.size() < imagePicker.getSelectLimit()) {
            takeImageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes straight into takeImageFile through this content URI. The
            // write grant lets it do so without file access of its own.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, MyApp.fileAuthority, takeImageFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CODE_TAKE);
        } else {
            showMsg("最多选择" + imagePicker.getSelectLimit() + "张图片");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (takeImageFile != null) {
            // The camera can stay open long enough for this activity to be destroyed. Saving the
            // path lets onActivityResult find the photo after recreation.
            outState.putString("takeImageFile", takeImageFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("takeImageFile");
        if (path != null) {
            takeImageFile = new File(path);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a missing file leaves the selection unchanged and the picker
        // open.
        if (requestCode == REQUEST_CODE_TAKE && resultCode == RESULT_OK && takeImageFile != null && takeImageFile.exists()) {
            ImageItem item = new ImageItem();
            item.path = takeImageFile.getAbsolutePath();
            item.name = takeImageFile.getName();
            if (!imagePicker.isMultiMode()) {
                selectedImages.clear();
                item = imagePicker.isCrop() ? crop(item) : item;
            }
            // In multi mode the photo is appended, and the whole selection returns right away
            // without waiting for OK.
            selectedImages.add(item);
            returnSelected();
        }
    }

    /**
     * 裁剪：取图片中部与裁剪框同比例的区域，缩放到输出尺寸，存为新文件
     */
    private ImageItem crop(ImageItem item) {
        // ratio is focus width over focus height, so a 1:1 focus gives 1.0.
        float ratio = (float) imagePicker.getFocusWidth() / imagePicker.getFocusHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels, in order to choose
        // a sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.path, options);
        // Finds the largest centred region with the focus ratio. A 4000x3000 image at ratio 1.0
        // gives a 3000x3000 region.
        int regionWidth = Math.min(options.outWidth, Math.round(options.outHeight * ratio));
        int regionHeight = Math.min(options.outHeight, Math.round(regionWidth / ratio));
        int sampleSize = 1;
        // Doubles the sample size while the halved region still covers the output in both
        // directions. For a 3000x3000 region and an 800x800 output, 3000/2=1500 passes and
        // 3000/4=750 fails, so sampleSize is 2. Math.max(1, ...) stops a zero output size from
        // making the condition always true.
        while (regionWidth / (sampleSize * 2) >= Math.max(1, imagePicker.getOutputWidth())
                && regionHeight / (sampleSize * 2) >= Math.max(1, imagePicker.getOutputHeight())) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap source = BitmapFactory.decodeFile(item.path, options);
        // If the file cannot be decoded, the uncropped item is returned.
        if (source == null) {
            return item;
        }
        // Recomputed on the sampled bitmap, whose size differs from the bounds read earlier. The
        // 4000x3000 example decodes to about 2000x1500, giving a 1500x1500 crop at x offset 250
        // and y offset 0.
        int width = Math.min(source.getWidth(), Math.round(source.getHeight() * ratio));
        int height = Math.min(source.getHeight(), Math.round(width / ratio));
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        Bitmap output = Bitmap.createScaledBitmap(cropped, imagePicker.getOutputWidth(), imagePicker.getOutputHeight(), true);
        // Each crop writes a new, timestamp-named file in the app cache instead of overwriting the
        // source.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            output.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A write failure falls back to the original, uncropped item.
            return item;
        }
        ImageItem croppedItem = new ImageItem();
        croppedItem.path = file.getAbsolutePath();
        croppedItem.name = file.getName();
        return croppedItem;
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Adds one cell for the camera when enabled, so an empty image list still shows the
            // camera.
            return images.size() + (imagePicker.isShowCamera() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the ImageItem. Click handling reads images directly
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_image_grid, parent, false);
            }
            ImageView thumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_check);
            // Both branches set the camera label and check box visibility, because a recycled view
            // may come from the other branch.
            if (imagePicker.isShowCamera() && position == 0) {
                thumb.setImageResource(R.mipmap.icon_camera);
                check.setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_camera).setVisibility(View.VISIBLE);
            } else {
                ImageItem item = images.get(position - (imagePicker.isShowCamera() ? 1 : 0));
                imagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, thumb, 0, 0);
                check.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
                convertView.findViewById(R.id.tv_camera).setVisibility(View.GONE);
                // Reflects the current selection each time the cell is bound, so
                // notifyDataSetChanged after a tap redraws the ticks.
                check.setChecked(selectedImages.contains(item));
            }
            return convertView;
        }
    }
}
