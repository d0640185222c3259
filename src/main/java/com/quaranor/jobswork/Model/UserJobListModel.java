/*
 * Gson target for a page of orders: PageCount plus day groups, each with its own mKey/mValue and
 * Rows. RowsBean also holds mKey and mValue, which are the values UserJobListAdapter checks to
 * decide whether to show a day header. Its setters are hand-written as setmKey/setmValue rather
 * than Lombok's setMKey. JobStatus and JobStatusName are its only other settable fields.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
public class UserJobListModel {
    private int PageCount;
    private List<UserJobListBean> UserJobList;

    @Getter
    public static class UserJobListBean {
        private String mKey;
        private String mValue;
        private List<RowsBean> Rows;

        @Getter
        public static class RowsBean {
            private int UserJobId;
            private String JobTitle;
            @Setter
            private int JobStatus;
            @Setter
            private String JobStatusName;
            private String mKey;
            private String mValue;

            public void setmKey(String mKey) {
                this.mKey = mKey;
            }

            public void setmValue(String mValue) {
                this.mValue = mValue;
            }
        }
    }
}
