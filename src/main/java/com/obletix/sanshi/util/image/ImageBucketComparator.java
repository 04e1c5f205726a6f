/*
 * Orders Image objects by the natural order of their bucket ids, so sorting groups images of the
 * same bucket together. A non-Image argument throws ClassCastException.
 */
package com.obletix.sanshi.util.image;

import com.obletix.sanshi.bean.Image;

import java.util.Comparator;

/**
 * 图片比较器（根据图片目录桶排序）
 */
public class ImageBucketComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareBuckets((Image) o1, (Image) o2);
    }

    public int compareBuckets(Image object1, Image object2) {
        return object1.getBucketId().compareTo(object2.getBucketId());
    }
}
