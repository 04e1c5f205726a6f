/*
 * Builds an in-memory catalogue of the device's external-storage images from MediaStore.
 * loadImages reads every row into an Image and sorts the list, then groupFolders buckets those
 * images into ImageFolders by bucket id. The constructor runs both steps at once, so creating a
 * scanner blocks on the content query. reload clears both lists and repeats the two steps in the
 * same order.
 */
package com.obletix.sanshi.concrete.image_picker;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.Image;
import com.obletix.sanshi.bean.ImageFolder;
import com.obletix.sanshi.util.image.ImageBucketComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageScanner {

    private final String idColumn = MediaStore.Images.Media._ID;
    private final String dataColumn = MediaStore.Images.ImageColumns.DATA;
    private final String dateModifiedColumn = MediaStore.Images.ImageColumns.DATE_MODIFIED;
    private final String dateAddedColumn = MediaStore.Images.ImageColumns.DATE_ADDED;
    private final String displayNameColumn = MediaStore.Images.ImageColumns.DISPLAY_NAME;
    private final String mimeTypeColumn = MediaStore.Images.ImageColumns.MIME_TYPE;
    private final String sizeColumn = MediaStore.Images.ImageColumns.SIZE;
    private final String titleColumn = MediaStore.Images.ImageColumns.TITLE;

    private final String bucketDisplayNameColumn = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME;

    private final String bucketIdColumn = MediaStore.Images.ImageColumns.BUCKET_ID;

    private List<Image> images = new ArrayList<>();
    private List<ImageFolder> folders = new ArrayList<>();
    private ImageBucketComparator comparator;

    /**
     * Groups must be built after loading, because groupFolders only reads the images list.
     */
    public ImageScanner(){
        comparator = new ImageBucketComparator();

        loadImages();
        groupFolders();
    }

    public void loadImages() {
        ContentResolver cr = AppManager.getInstance().getContentResolver();
        // Null projection and selection fetch every column of every image row, newest modification
        // first.
        Cursor cursor = MediaStore.Images.Media.query(
                cr, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null,
                dateModifiedColumn + " desc");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(readImage(cursor));
            }

            cursor.close();
        }

        // Collections.sort is stable, so images the comparator ranks equal keep the query's
        // newest-first order.
        Collections.sort(images, comparator);
    }

    /**
     * Column indexes are looked up again for each row; a column missing from the cursor gives
     * index -1.
     */
    private Image readImage(Cursor cursor){
        int idColumn = cursor.getColumnIndex(this.idColumn);
        int dataColumn = cursor.getColumnIndex(this.dataColumn);
        int nameColumn = cursor.getColumnIndex(this.titleColumn);
        int displayNameColumn = cursor.getColumnIndex(this.displayNameColumn);
        int typeColumn = cursor.getColumnIndex(this.mimeTypeColumn);
        int dateModifiedColumn = cursor.getColumnIndex(this.dateModifiedColumn);
        int bucketIdColumn = cursor.getColumnIndex(this.bucketIdColumn);
        int bucketDisplayNameColumn = cursor.getColumnIndex(this.bucketDisplayNameColumn);
        int dateAddedColumn = cursor.getColumnIndex(this.dateAddedColumn);
        int sizeColumn = cursor.getColumnIndex(this.sizeColumn);

        // The date columns are read as strings, and only the size is read as a long.
        return new Image(cursor.getString(idColumn),
                cursor.getString(dataColumn),
                cursor.getLong(sizeColumn),
                cursor.getString(displayNameColumn),
                cursor.getString(typeColumn),
                cursor.getString(nameColumn),
                cursor.getString(dateAddedColumn),
                cursor.getString(dateModifiedColumn),
                cursor.getString(bucketIdColumn),
                cursor.getString(bucketDisplayNameColumn));
    }

    /**
     * The first image seen for a bucket id creates that bucket's folder. Later images with the
     * same id are appended to its image list. A null bucket id is a valid HashMap key, so such
     * images share one folder.
     */
    public void groupFolders() {
        Map<String, ImageFolder> bucketMap = new HashMap<>();

        for (Image image : images) {
            ImageFolder folder = bucketMap.get(image.getBucketId());
            if (folder != null) {
                folder.getImageList().add(image);
            } else {
                bucketMap.put(image.getBucketId(),
                        new ImageFolder(image, image.getBucketDisplayName()));
            }
        }

        // Folder order follows HashMap iteration and is unspecified. Folders are appended, not
        // replaced, so the list must be cleared first, as reload does.
        folders.addAll(bucketMap.values());
    }

    public List<ImageFolder> getFolders() {
        return folders;
    }

    /**
     * Both lists are cleared first, because loadImages and groupFolders only ever append. Skipping
     * this would duplicate every image and folder.
     */
    public void reload() {
        folders.clear();
        images.clear();

        loadImages();
        groupFolders();
    }
}
