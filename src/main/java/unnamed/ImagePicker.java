/*
 * Holds image picker settings in one shared instance created on first use. The settings are single
 * or multiple selection with a limit, a camera entry, cropping with its style and focus and output
 * sizes, and the image loader. The class also defines the result codes and intent extra keys the
 * picker screens exchange. Every caller gets the same object, so settings persist until changed.
 */
package unnamed;

import cn.bm.shareelbmcx.imagepick.loader.ImageLoader;
import cn.bm.shareelbmcx.imagepick.view.CropImageView;

/**
 * 图片选择器的设置：单选或多选、数量上限、拍照、裁剪
 */
public class ImagePicker {

    // 选择完成（ImageGridActivity）与预览返回（ImagePreviewDelActivity）的结果码
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;
    /**
     * Sending and receiving screens must use these same strings; changing one breaks the hand-off
     * of images.
     */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";

    private static ImagePicker instance;

    /**
     * Null until setImageLoader is called; getImageLoader returns it as stored.
     */
    private ImageLoader imageLoader;
    private boolean multiMode = true;
    private boolean showCamera = true;
    private boolean crop = true;
    private boolean saveRectangle = false;
    /**
     * Nine by default; the setter stores any value as given.
     */
    private int selectLimit = 9;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    /**
     * Focus and output sizes default to 800 by 800 and 1000 by 1000.
     */
    private int focusWidth = 800;
    private int focusHeight = 800;
    private int outputWidth = 1000;
    private int outputHeight = 1000;

    public static ImagePicker getInstance() {
        // Only the first call creates the instance. Later calls return the same one, so settings
        // made on one screen apply on the next.
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }
}
