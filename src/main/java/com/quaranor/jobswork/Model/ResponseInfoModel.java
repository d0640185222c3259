package com.quaranor.jobswork.Model;

public class ResponseInfoModel {
    private int response_id;
    private String response_msg;

    public int getResponse_id() {
        return response_id;
    }

    public String getResponse_msg() {
        return response_msg;
    }
}
