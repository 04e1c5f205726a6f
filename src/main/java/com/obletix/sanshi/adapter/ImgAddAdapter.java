/*
 * Grid of locally chosen image paths from a StringListRequest, followed by one extra cell that
 * shows an add icon. The constructor appends a marker string to the item list, so that cell is
 * bound like any other item. bindItem draws either the add icon or the file at the item's path.
 * Taps on any cell are reported by position to the OnAddImageListener.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.BaseLocalAdapter;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.listener.ItemSelectListener;
import com.obletix.sanshi.request.StringListRequest;

/**
 * 可增加图片的适配器
 */
public class ImgAddAdapter extends BaseLocalAdapter<String, StringListRequest, ImgAddAdapter.Holder> {

    /**
     * Marker value standing for the add cell; a real path equal to this string would also be drawn
     * as the add icon.
     */
    public static final String ADD_ICON_TAG = "add_icon";
    private Context context;
    public OnAddImageListener listener4;

    public ImgAddAdapter(Context context, StringListRequest request) {
        this(context, request, null);
    }

    public ImgAddAdapter(Context context, StringListRequest request, ItemSelectListener selectListener) {
        super(request);
        this.context = context;
        setSelectListener(selectListener);
        // Added once, right after the base adapter is built, so the add cell follows whatever
        // items the list already held.
        getItems().add(ADD_ICON_TAG);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.layout_image_add_item, parent, false));
    }

    @Override
    public void bindItem(final Holder holder, int position, String item) {
        if (ADD_ICON_TAG.equals(item)) {
            ImageLoader2.getInstance().displayImage("", R.drawable.ic_add_img, holder.imageView);
        } else {
            ImageLoader2.getInstance().displayImage("file://" + (item == null ? "" : item), R.drawable.place_holder, holder.imageView);
        }
        // The click listener is attached only if setOnAddImageListener was called before this row
        // was bound; getAdapterPosition is read at click time, so it follows later moves of the
        // row.
        if (listener4 != null) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener4.onAddImage(holder.getAdapterPosition());
                }
            });
        }
    }

    public void setOnAddImageListener(OnAddImageListener listener) {
        this.listener4 = listener;
    }

    public static class Holder extends BaseHolder {

        ImageView imageView;

        public Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.common_image_view);
        }
    }

    /**
     * 点击图片的监听
     */
    public interface OnAddImageListener {
        void onAddImage(int pos);
    }
}
