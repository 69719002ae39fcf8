/*
 * Serializable holder of one image's name and file path.
 */
package cn.bm.shareelbmcx.imagepick.bean;

import java.io.Serializable;

/**
 * 选中的一张图片
 */
public class ImageItem implements Serializable {
    public String name;
    public String path;
}
