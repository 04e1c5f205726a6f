/*
 * Table adapter over rows of CharSequence cells. Row 0 is all text, and in every later row the
 * last cell holds one or two comma-separated image URLs while the other cells are text. a(int,int)
 * picks the cell type, a(ViewGroup,int) builds the matching holder and routes image taps to
 * onClick, and a(holder,int,int) binds the cell at rows[rowPosition][columnPosition]. Each image
 * view keeps its URL in the common_url tag, which onClick reads to open ImageViewerActivity.
 */
package com.obletix.sanshi.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.ImageViewerActivity;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.imageLoader.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class CompareTableAdapter extends ninja.poepoe.library.b
        implements View.OnClickListener {
    /**
     * View type values returned by a(int,int) and switched on both when holders are created and
     * when cells are bound.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;

    /**
     * The outer list holds rows and each inner list holds one row's cells; the list passed in is
     * kept as is, not copied.
     */
    private List<List<CharSequence>> rows;

    public CompareTableAdapter() {
        this(new ArrayList<List<CharSequence>>(0));
    }

    public CompareTableAdapter(List<List<CharSequence>> rows) {
        this.rows = rows;
    }

    @Override
    public int a() {
        // Size of row 0, or 0 with no rows. a() - 1 below is the last index of a row.
        return rows.isEmpty() ? 0 : rows.get(0).size();
    }

    @Override
    public int b() {
        return rows.size();
    }

    /**
     * Example: with four cells per row, column 3 of row 1 or any later row is TYPE_IMAGE, while
     * column 3 of row 0 and columns 0 to 2 of every row are TYPE_TEXT.
     */
    @Override
    public int a(int columnPosition, int rowPosition) {
        return isLastCell(columnPosition, rowPosition) ? TYPE_IMAGE : TYPE_TEXT;
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TEXT:
                return new CompareTextHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.compare_text_layout, parent, false)
                );
            case TYPE_IMAGE:
                CompareImageHolder imageHolder = new CompareImageHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.body_detect_image_layout, parent, false)
                );
                // Listeners are attached once when the holder is created; binding only updates the
                // common_url tags that onClick reads.
                imageHolder.leftImage.setOnClickListener(this);
                imageHolder.rightImage.setOnClickListener(this);
                return imageHolder;
            // Any other view type falls back to a text cell.
            default:
                return new CompareTextHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.compare_text_layout, parent, false)
                );
        }
    }

    @SuppressWarnings(value = "unchecked")
    @Override
    public void a(RecyclerView.ViewHolder holder, int columnPosition, int rowPosition) {
        // Holds the display text for a text cell, or the comma-separated URL string for an image
        // cell; both positions must exist in rows.
        final CharSequence charSequence = rows.get(rowPosition).get(columnPosition);

        final int type = a(columnPosition, rowPosition);
        switch (type) {
            case TYPE_TEXT:
                final CompareTextHolder cellHolder = (CompareTextHolder) holder;
                cellHolder.text.setText(charSequence);

                final ViewGroup.LayoutParams lp = cellHolder.text.getLayoutParams();
                if (lp != null) {
                    // Only row 0 reaches this with the last column, because that column is an
                    // image cell in later rows. So the header cell of the last column gets the
                    // fixed dim_110dp height, and every other text cell wraps its content. Setting
                    // WRAP_CONTENT also undoes a fixed height left on a recycled holder.
                    lp.height = columnPosition == a()-1
                            ? AppManager
                            .getInstance()
                            .getResources()
                            .getDimensionPixelSize(R.dimen.dim_110dp)
                            : ViewGroup.LayoutParams.WRAP_CONTENT;
                    cellHolder.text.setLayoutParams(lp);
                }
                break;
            case TYPE_IMAGE:
                CompareImageHolder imageHolder = (CompareImageHolder) holder;

                // String.split drops trailing empty parts: "a" and "a," both give one URL, and
                // "a,b,c" gives three, of which only the first two are shown.
                final String[] splitUrl = charSequence.toString().split(",");

                // An empty cell hides both images.
                if (TextUtils.isEmpty(charSequence)) {
                    imageHolder.leftImage.setVisibility(View.GONE);
                    imageHolder.rightImage.setVisibility(View.GONE);
                } else {
                    switch (splitUrl.length) {
                        // With one URL, the left image shows it and the right image is hidden.
                        case 1:
                            imageHolder.leftImage.setTag(R.id.common_url, splitUrl[0]);
                            ImageLoader2.getInstance().displayImage(
                                    splitUrl[0],
                                    R.drawable.place_holder,
                                    imageHolder.leftImage
                            );
                            imageHolder.leftImage.setVisibility(View.VISIBLE);
                            imageHolder.rightImage.setVisibility(View.GONE);
                            break;
                        // With two or more URLs, both images are shown, using the first two URLs.
                        default:
                            if (splitUrl.length >= 1) {
                                imageHolder.leftImage.setTag(R.id.common_url, splitUrl[0]);
                                imageHolder.rightImage.setTag(R.id.common_url, splitUrl[1]);

                                imageHolder.leftImage.setVisibility(View.VISIBLE);
                                imageHolder.rightImage.setVisibility(View.VISIBLE);

                                ImageLoader2.getInstance().displayImage(
                                        splitUrl[0],
                                        R.drawable.place_holder,
                                        imageHolder.leftImage
                                );

                                ImageLoader2.getInstance().displayImage(
                                        splitUrl[1],
                                        R.drawable.place_holder,
                                        imageHolder.rightImage
                                );
                            }
                            break;
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * True only for the last column of rows after the first, which is what sends row 0's last cell
     * to the text branch.
     */
    private boolean isLastCell(int columnPosition, int rowPosition) {
        return rowPosition > 0 && (columnPosition == a()-1);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_image_view:
            case R.id.common_image_view2:
                // A missing tag reads as an empty string, and an empty URL opens nothing.
                String url = v.getTag(R.id.common_url) == null
                        ? ""
                        : v.getTag(R.id.common_url).toString();

                if (!TextUtils.isEmpty(url)) {
                    // The viewer is given the tapped URL and a one-element list holding only that
                    // URL, not both images of the cell.
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(url);
                    v.getContext().startActivity(
                            ImageViewerActivity.getIntent(v.getContext(), url, urls)
                    );
                }

        }
    }

    static class CompareTextHolder extends RecyclerView.ViewHolder {
        TextView text;

        CompareTextHolder(View itemView) {
            super(itemView);

            text = (TextView) itemView.findViewById(R.id.common_text_view);
        }
    }

    static class CompareImageHolder extends RecyclerView.ViewHolder {
        ImageView leftImage;
        ImageView rightImage;

        CompareImageHolder(View itemView) {
            super(itemView);

            leftImage = (ImageView) itemView.findViewById(R.id.common_image_view);
            rightImage = (ImageView) itemView.findViewById(R.id.common_image_view2);
        }
    }
}
