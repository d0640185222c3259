/*
 * Gson target for a login reply: a token plus a nested user record, with capitalised field names
 * that match the JSON keys and Lombok generating getters only.
 */
package com.quaranor.jobswork.Model;

import lombok.Getter;

@Getter
public class LoginModel {
    private String Token;
    private UserInfoBean UserInfo;

    @Getter
    public static class UserInfoBean {
        private int UserId;
        private String UserName;
        private int UserType;
        private int CompanyId;
        private String ShareKey;
        private int IsAudit;
        private String Email;
        private String RealName;
        private String IsSetPayPwd;
    }
}
