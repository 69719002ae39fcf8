/*
 * Lists picked images in a RecyclerView and appends an extra camera tile while fewer than maxCount
 * images are present. setItems copies the given list, adds a blank ImageItem as that tile when
 * there is room, and records this in hasCameraItem. bind and getItems use that flag to tell the
 * tile apart from real images. Real images are drawn through the ImagePicker singleton's image
 * loader. Clicks go to an optional OnImageClickListener with the image's position, or -1 for the
 * camera tile.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.imagepick.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImagePicker;

/**
 * 相册图片展示适配器类
 */
public class ImagePickAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private int maxCount;
    private List<ImageItem> items;
    private OnImageClickListener listener;
    /**
     * True exactly when the last element of items is the camera placeholder rather than a real
     * image.
     */
    private boolean hasCameraItem;

    public ImagePickAdapter(Context context, List<ImageItem> imageItems, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        inflater = LayoutInflater.from(context);
        setItems(imageItems);
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * 图片数量不足上限时在末尾追加拍照占位项
     */
    public void setItems(List<ImageItem> newItems) {
        // Copies the list so that adding the placeholder leaves the caller's list unchanged.
        items = new ArrayList<>(newItems);
        // Here getItemCount still counts only real images, because the placeholder is not yet
        // added. With maxCount 9, three images give four rows ending in the tile, and nine images
        // give nine rows with no tile.
        if (getItemCount() < maxCount) {
            items.add(new ImageItem());
            hasCameraItem = true;
        } else {
            hasCameraItem = false;
        }
        notifyDataSetChanged();
    }

    /**
     * 返回不含拍照占位项的图片列表
     */
    public List<ImageItem> getItems() {
        // Strips the trailing placeholder into a fresh list; when there is no tile, the internal
        // list itself is returned.
        return hasCameraItem ? new ArrayList<>(items.subList(0, items.size() - 1)) : items;
    }

    public ImageViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout.list_item_image, parent, false));
    }

    public void bindViewHolder(ImageViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ImageViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnImageClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 图片项ViewHolder，拍照占位项的位置记为-1
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private int position;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            ImageItem item = items.get(position);
            // The camera tile is always the last row, and only while hasCameraItem is set.
            if (hasCameraItem && position == getItemCount() - 1) {
                imageView.setImageResource(R.mipmap.icon_camera);
                itemView.findViewById(R.id.tv_camera).setVisibility(View.VISIBLE);
                // -1 marks the camera tile for the click listener, in place of a real index.
                this.position = -1;
            } else {
                // The context passed to the constructor must be an Activity, because it is cast
                // here for the image loader.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, item
                        .path, imageView, 0, 0);
                itemView.findViewById(R.id.tv_camera).setVisibility(View.GONE);
                this.position = position;
            }
        }

        @Override
        public void onClick(View view) {
            // With no listener set, clicks are ignored.
            if (listener != null) {
                listener.onItemClick(view, position);
            }
        }
    }
}
