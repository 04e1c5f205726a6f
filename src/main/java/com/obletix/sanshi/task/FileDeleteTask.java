/*
 * Runnable that deletes the file at a path fixed when the task is built, if a file exists there
 * when the task runs.
 */
package com.obletix.sanshi.task;

import java.io.File;

/**
 * 删除文件
 */

public class FileDeleteTask implements Runnable {
    private String filePath;

    public FileDeleteTask(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void run() {
        File file = new File(filePath);
        if (file.exists()) file.delete();
    }
}
