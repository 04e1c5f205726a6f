/*
 * Moves result parsing off the calling thread. handleResult(String, CacheMode) starts a ResultTask
 * whose doInBackground runs parseResult with status 200, and onPostExecute then hands the parsed
 * Result to handleResult(Result) on the main thread.
 */
package com.obletix.sanshi.request;

import android.os.AsyncTask;

import com.obletix.sanshi.app.CacheMode;
import com.obletix.sanshi.bean.Result;
import com.obletix.sanshi.error.CodedException;

public abstract class AsyncRequest<T> extends ApiRequest<T> {
    public void handleResult(String content, CacheMode cacheMode) {
        ResultTask resultTask = new ResultTask(content, cacheMode);
        resultTask.execute(new Void[0]);
    }

    private class ResultTask extends AsyncTask<Void, Void, Result<T>> {
        private String requestKey;
        private CacheMode cacheMode;

        ResultTask(String requestKey, CacheMode cacheMode) {
            this.requestKey = requestKey;
            this.cacheMode = cacheMode;
        }

        @Override
        protected Result<T> doInBackground(Void... params) {
            return parseInBackground(params);
        }

        protected Result<T> parseInBackground(Void... params) {
            // The status code passed to parseResult is fixed at 200 whatever the content is.
            return parseResult(requestKey, 200, cacheMode);
        }

        @Override
        protected void onPostExecute(Result<T> result) {
            deliverResult(result);
        }

        protected void deliverResult(Result<T> result) {
            super.onPostExecute(result);
            try {
                // A CodedException thrown while handling is printed and not passed on, so callers
                // of handleResult never see it.
                handleResult(result);
            } catch (CodedException e) {
                e.printStackTrace();
            }
        }
    }
}
