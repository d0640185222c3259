package com.quaranor.jobswork.Model;

import java.util.List;

public class UserJobListModel {
    private int PageCount;
    private List<UserJobListBean> UserJobList;

    public int getPageCount() {
        return PageCount;
    }

    public List<UserJobListBean> getUserJobList() {
        return UserJobList;
    }

    public static class UserJobListBean {
        private String mKey;
        private String mValue;
        private List<RowsBean> Rows;

        public String getMKey() {
            return mKey;
        }

        public String getMValue() {
            return mValue;
        }

        public List<RowsBean> getRows() {
            return Rows;
        }

        public static class RowsBean {
            private int UserJobId;
            private String JobTitle;
            private int JobStatus;
            private String JobStatusName;
            //每天第一张订单显示的日期头
            private String mKey;
            private String mValue;

            public int getUserJobId() {
                return UserJobId;
            }

            public String getJobTitle() {
                return JobTitle;
            }

            public int getJobStatus() {
                return JobStatus;
            }

            public void setJobStatus(int jobStatus) {
                JobStatus = jobStatus;
            }

            public String getJobStatusName() {
                return JobStatusName;
            }

            public void setJobStatusName(String jobStatusName) {
                JobStatusName = jobStatusName;
            }

            public String getmKey() {
                return mKey;
            }

            public void setmKey(String mKey) {
                this.mKey = mKey;
            }

            public String getmValue() {
                return mValue;
            }

            public void setmValue(String mValue) {
                this.mValue = mValue;
            }
        }
    }
}
