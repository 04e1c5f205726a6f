/*
 * Adds a file type to FileTaskRequest2 and exposes the percentage under a second name,
 * getProgress. All other constructor arguments go unchanged to the superclass; only fileType is
 * stored here.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.FileTask;

public class FileTaskRequest extends FileTaskRequest2 {

    private int fileType;

    public FileTaskRequest(int fileType, int fileIndex, String filePath, String content,
                           ErrorListener errorListener, ResponseListener<? super FileTask> responseListener,
                           LoadListener loadListener) {
        super(fileIndex, filePath, content, errorListener, responseListener, loadListener);
        this.fileType = fileType;
    }

    @Override
    public int getPercent() {
        return super.getPercent();
    }

    public int getFileType() {
        return fileType;
    }

    /**
     * Returns the same value as getPercent.
     */
    public int getProgress() {
        return getPercent();
    }
}
