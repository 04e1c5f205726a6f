/*
 * Runs a LoadCallback's load on a background thread as an AsyncTask. onStart fires first on the UI
 * thread, then load runs off it, then onResult gets the produced scanner back on the UI thread.
 */
package com.obletix.sanshi.concrete.image_picker;

import android.os.AsyncTask;

public class ImageScanTask extends AsyncTask<Void, Integer, ImageScanner> {
    private LoadCallback<ImageScanner> callback;

    public ImageScanTask(LoadCallback<ImageScanner> callback){
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(callback != null){
            callback.onStart();
        }
    }

    @Override
    protected ImageScanner doInBackground(Void... voids) {
        ImageScanner scanner = null;
        if(callback != null){
            scanner = callback.load();
        }

        return scanner;
    }

    @Override
    protected void onPostExecute(ImageScanner scanner) {
        super.onPostExecute(scanner);
        // A null scanner is dropped silently, whether load returned null or there is no callback,
        // so onResult never receives null.
        if(callback != null && scanner != null){
            callback.onResult(scanner);
        }
    }
}
