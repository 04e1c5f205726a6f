/*
 * Square grid, sized to the screen width, that lays out every given image URL in four equal
 * columns. Each ImageView comes from ImgViewCreator and is sized to one cell.
 */
package com.obletix.sanshi.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.obletix.sanshi.util.DensityUtil;

import java.util.List;

public class PhotoGridLayout extends GridLayout {

    private int cellWidth;
    private int cellHeight;
    private int itemCount;
    private int gridSize = 0;

    public PhotoGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            gridSize = DensityUtil.getScreenWidth((Activity) context, 0);
            setLayoutParams(new ViewGroup.LayoutParams(gridSize, gridSize));
        }
    }

    public void setImages(List<String> imageUrls, ImgViewCreator handler) {
        if (imageUrls == null) {
            return;
        }
        itemCount = imageUrls.size();
        // There is no cap on the count and no special case: the row count is the item count
        // divided by four, so eight images give two rows of 270-pixel cells on a 1080-pixel width.
        setRowAndColumn(itemCount / 4, 4);
        cellHeight = cellWidth = gridSize / 4;

        for (int i = 0; i < itemCount; i++) {
            addView(createImageView(imageUrls.get(i), i, handler));
        }
    }

    private void setRowAndColumn(int rowCount, int columnCount) {
        setRowCount(rowCount);
        setColumnCount(columnCount);
    }

    public ImageView createImageView(String url, int position, ImgViewCreator handler) {
        ImageView im = handler.create(url, position);
        ViewGroup.LayoutParams lp = im.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(0, 0);
        }
        // The width is the cell size minus twice the left padding, and the height is the cell size
        // minus twice the top padding.
        lp.width = cellWidth - im.getPaddingLeft() * 2;
        lp.height = cellHeight - im.getPaddingTop() * 2;
        im.setLayoutParams(lp);
        return im;
    }

    public interface ImgViewCreator {
        ImageView create(String key, int position);
    }

}
