/*
 * Server reply status: a numeric response_id and its message, read through Lombok getters.
 */
package com.quaranor.jobswork.Model;

import lombok.Getter;

@Getter
public class ResponseInfoModel {
    private int response_id;
    private String response_msg;
}
