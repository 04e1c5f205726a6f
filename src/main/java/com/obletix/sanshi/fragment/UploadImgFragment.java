/*
 * Upload fragment that registers itself as the upload click listener on attach. It forwards each
 * click position, together with the list last passed to setSelectedImages, to an optional
 * OnImageClickListener.
 */
package com.obletix.sanshi.fragment;

import android.content.Context;

import java.util.List;

public class UploadImgFragment extends UploadAvatarFragment implements BaseUploadFragment.UploadClickListener {

    private OnImageClickListener imageClickListener;
    private List<String>         selectedImages;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Registered on every attach, so the click listener is set again each time the fragment is
        // reattached.
        setUploadClickListener(this);
    }

    @Override
    public void onclick(int position) {
        if (imageClickListener != null) {
            // selectedImages is null until setSelectedImages is called, and it is passed through
            // as-is.
            imageClickListener.onclick(position, selectedImages);
        }
    }

    public void setListener(OnImageClickListener l) {
        imageClickListener = l;
    }

    public void setSelectedImages(List<String> images) {
        selectedImages = images;
    }

    public interface OnImageClickListener {
        void onclick(int position, List<String> selectedImages);
    }
}
