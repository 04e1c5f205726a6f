/*
 * Square grid of up to nine images, sized to the screen width, whose rows, columns and cell size
 * depend on how many image URLs are given. The caller supplies each ImageView through
 * ImgViewCreator, and the grid sizes it to one cell.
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

public class NineGridLayout extends GridLayout {

    private int cellWidth;
    private int cellHeight;
    private int itemCount;
    private int gridSize = 0;

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor the screen width is not read, so gridSize stays 0.
        if (!isInEditMode()) {
            gridSize = DensityUtil.getScreenWidth((Activity) context, 0);
            setLayoutParams(new ViewGroup.LayoutParams(gridSize, gridSize));
        }
    }


    public void setImages(List<String> imageUrls, ImgViewCreator handler) {
        if (imageUrls == null) {
            return;
        }
        itemCount = Math.min(imageUrls.size(), 9);
        // A single image fills the whole grid, and four images form a 2×2 block at half width.
        // Other counts use three columns at a third of the width; nine images on a 1080-pixel
        // width give three rows of 360-pixel cells.
        if (itemCount == 1) {
            setRowAndColumn(1, 1);
            cellHeight = cellWidth = gridSize;

        } else if (itemCount == 4) {
            setRowAndColumn(2, 2);
            cellHeight = cellWidth = gridSize / 2;
        } else {
            setRowAndColumn(itemCount / 3, 3);
            cellHeight = cellWidth = gridSize / 3;

        }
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
        // The left padding is doubled for the width and the top padding for the height, so a
        // 360-pixel cell with 10 pixels of padding yields a 340-pixel view.
        lp.width = cellWidth - im.getPaddingLeft() * 2;
        lp.height = cellHeight - im.getPaddingTop() * 2;
        im.setLayoutParams(lp);
        return im;
    }

    public interface ImgViewCreator {
        ImageView create(String key, int position);
    }

}
