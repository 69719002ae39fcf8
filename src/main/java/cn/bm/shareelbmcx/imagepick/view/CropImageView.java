/*
 * Holds only the choice of crop frame shape: rectangle or circle.
 */
package cn.bm.shareelbmcx.imagepick.view;

/**
 * 裁剪框
 */
public class CropImageView {

    // 裁剪框的形状
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
