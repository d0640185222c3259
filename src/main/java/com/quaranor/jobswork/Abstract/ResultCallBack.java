/*
 * Callback that receives a request's response body as a string when the request succeeds.
 */
package com.quaranor.jobswork.Abstract;

public interface ResultCallBack {
    void onSuccess(String result);
}
