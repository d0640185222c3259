package com.quaranor.jobswork.Abstract;

public abstract class ResultCallBack {
    public abstract void onSuccess(String result);
}
