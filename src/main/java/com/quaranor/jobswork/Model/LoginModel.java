package com.quaranor.jobswork.Model;

public class LoginModel {
    private String Token;
    private UserInfoBean UserInfo;

    public String getToken() {
        return Token;
    }

    public UserInfoBean getUserInfo() {
        return UserInfo;
    }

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

        public int getUserId() {
            return UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public int getUserType() {
            return UserType;
        }

        public int getCompanyId() {
            return CompanyId;
        }

        public String getShareKey() {
            return ShareKey;
        }

        public int getIsAudit() {
            return IsAudit;
        }

        public String getEmail() {
            return Email;
        }

        public String getRealName() {
            return RealName;
        }

        public String getIsSetPayPwd() {
            return IsSetPayPwd;
        }
    }
}
