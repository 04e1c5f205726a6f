/*
 * Groups images under a folder name with a cover image, and the cover is placed first in the image
 * list. Two folders are equal, and hash alike, when their cover images share a bucket id, so sets
 * and maps treat folders with the same bucket as one.
 */
package com.obletix.sanshi.bean;

import java.util.ArrayList;
import java.util.List;

public class ImageFolder {
    private ArrayList<Image> imageList = new ArrayList<>();
    private Image coverImage;
    private String name;

    public ImageFolder(List<Image> imageList, Image coverImage, String name) {
        this.coverImage = coverImage;
        this.name = name;
        // The cover goes in before the other images, so cover C with list [A, B] gives [C, A, B];
        // if C is also in that list it appears twice.
        if (coverImage != null) {
            this.imageList.add(coverImage);
        }
        if (imageList != null){
            this.imageList.addAll(imageList);
        }
    }
    public ImageFolder(Image coverImage, String name){
        this(new ArrayList<Image>(0), coverImage, name);
    }

    public ArrayList<Image> getImageList() {
        // Replaces a list set to null through setImageList, so callers always receive a non-null
        // list.
        if (imageList == null){
            imageList = new ArrayList<>();
        }
        return imageList;
    }

    public void setImageList(ArrayList<Image> imageList) {
        this.imageList = imageList;
    }

    public Image getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(Image coverImage) {
        this.coverImage = coverImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageNum(){
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public int hashCode() {
        // Requires a non-null cover with a bucket id; hashCode and equals both use only that
        // bucket id, which keeps them consistent with each other.
        return coverImage.getBucketId().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean flag = false;
        if (obj == this){
            flag = true;
        }else{
            if (obj != null){
                if (obj.getClass() == this.getClass()){
                    ImageFolder imf = (ImageFolder) obj;
                    flag = coverImage.getBucketId().equals(imf.getCoverImage().getBucketId());
                }
            }
        }
        return flag;
    }
}
