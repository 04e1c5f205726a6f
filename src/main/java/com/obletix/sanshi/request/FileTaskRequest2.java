/*
 * Uploads the file at filePath through PictureUploadRequest and keeps an index and a text
 * alongside it, which this class only holds for callers to read back through its getters.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.FileTask;

public class FileTaskRequest2 extends PictureUploadRequest {


    private int fileIndex;
    private String content;

    public FileTaskRequest2(int fileIndex, String filePath, String content,
                           ErrorListener errorListener,
                           ResponseListener<? super FileTask> responseListener, LoadListener loadListener) {
        // The constructor takes the response listener before the load listener, and they are
        // reordered here for the parent.
        super(filePath, errorListener, loadListener, responseListener);
        this.fileIndex = fileIndex;
        this.content = content;
    }


    public int getFileIndex() {
        return fileIndex;
    }

    public String getContent() {
        return content;
    }


}
