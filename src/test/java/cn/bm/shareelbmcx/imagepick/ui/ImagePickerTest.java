/*
 * Tests ImageGridActivity and ImagePreviewDelActivity against a fake media store. Images is
 * registered as a content provider under the "media" authority and answers every query with one
 * row per file in its static list. image() writes small real PNG files into the app's cache
 * directory. setUp configures the ImagePicker singleton before each test: multi mode, no camera
 * cell, a limit of one. The first test fills the store and clicks through the grid to the returned
 * result. The second hands the preview a list directly through its intent extras, deletes one
 * image and reads back what the back button returns.
 */
package cn.bm.shareelbmcx.imagepick.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.imagepick.bean.ImageItem;
import cn.bm.shareelbmcx.imagepick.util.GlideImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImagePicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The image picker: the phone's images as the platform's MediaStore lists them, picked up to the
 * limit set, and the preview that deletes one of those picked.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    /** The phone's image store: the images the test put there. */
    public static class Images extends ContentProvider {
        /**
         * Static so a test can fill it before Robolectric creates the provider instance. It
         * outlives a single test, so a test must clear it first.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the columns asked for. Selection, arguments and order are
            // ignored, so every file is returned in list order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File file : files) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // The DATA column gets the absolute path, and every other requested column
                    // gets the file name, whatever that column means.
                    row[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? file.getAbsolutePath() : file.getName();
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the PNG type.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns no URI, and delete and update report 0
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static File image(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 30 bitmap, so the file is a PNG that can actually be decoded.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Before
    public void setUp() {
        // The singleton keeps its settings from test to test, so each one is set again here.
        ImagePicker picker = ImagePicker.getInstance();
        picker.setImageLoader(new GlideImageLoader());
        picker.setMultiMode(true);
        picker.setShowCamera(false);
        picker.setSelectLimit(1);
    }

    @Test
    public void thePhonesImagesArePickedUpToTheLimit() throws IOException {
        Images.files.clear();
        Images.files.add(image("first.png"));
        Images.files.add(image("second.png"));
        // "media" is MediaStore's authority, so the activity's queries on MediaStore image URIs
        // reach Images.
        Robolectric.setupContentProvider(Images.class, "media");
        // Granted before the activity is built, so the grid can read the store when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);
        // Two files give two cells; with the camera off there is no extra cell.
        assertEquals(2, grid.getAdapter().getCount());
        // The first click selects image 0. With the limit at 1, the second click is refused and
        // shows the limit toast.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
        // Finishing with the items result code; the picked list travels under
        // "extra_result_items".
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(activity).getResultCode());
        ArrayList<ImageItem> picked = (ArrayList<ImageItem>) shadowOf(activity).getResultIntent().getSerializableExtra("extra_result_items");
        assertEquals(1, picked.size());
        // The one item kept is the first file, the one clicked first.
        assertEquals(Images.files.get(0).getAbsolutePath(), picked.get(0).path);
    }

    @Test
    public void thePreviewDeletesTheImageShownAndHandsBackTheRest() throws IOException {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            ImageItem item = new ImageItem();
            item.name = name;
            item.path = image(name).getAbsolutePath();
            items.add(item);
        }
        // Position 1 opens the preview on the second of two images, hence "2/2".
        Intent intent = new Intent().putExtra("extra_image_items", items).putExtra("selected_image_position", 1);
        Activity activity = Robolectric.buildActivity(ImagePreviewDelActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tvTitle);
        assertEquals("2/2", title.getText().toString());

        // Deleting b.png, the image shown, leaves one image, so the title becomes "1/1".
        activity.findViewById(R.id.btn_del).performClick();
        assertEquals("1/1", title.getText().toString());
        // Back returns RESULT_CODE_BACK, and the remaining list comes under the same key the input
        // used.
        activity.findViewById(R.id.back).performClick();
        assertEquals(ImagePicker.RESULT_CODE_BACK, shadowOf(activity).getResultCode());
        ArrayList<ImageItem> rest = (ArrayList<ImageItem>) shadowOf(activity).getResultIntent().getSerializableExtra("extra_image_items");
        assertEquals(1, rest.size());
        assertEquals("a.png", rest.get(0).name);
    }
}
