package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.FileTask;

public class FileTaskRequest2 extends PictureUploadRequest {


    /** 任务类型 */
    private int taskType;
    /** 任务路径 */
    private String filePath2;

    public FileTaskRequest2(int taskType, String filePath, String filePath2,
                           ErrorListener errorListener,
                           ResponseListener<? super FileTask> responseListener, LoadListener loadListener) {
        // This constructor takes the response listener before the load listener; the superclass
        // call puts them back in its own order.
        super(filePath, errorListener, loadListener, responseListener);
        // Stored only for the getters; the superclass receives filePath alone.
        this.taskType = taskType;
        this.filePath2 = filePath2;
    }


    public int getTaskType() {
        return taskType;
    }

    public String getFilePath2() {
        return filePath2;
    }


}
