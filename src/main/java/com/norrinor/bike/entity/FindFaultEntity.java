/*
 * Response model for fault progress: data holds a list of faults, each with an int status and
 * three time strings, fTime, aTime and wTime. The times stay unparsed strings.
 * DateUtil.getStringToDate can convert strings in the server format to milliseconds and yields 0
 * for null or unparsable text.
 */
package com.norrinor.bike.entity;

import java.util.List;

/**
 * 故障上报进度
 */
public class FindFaultEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<FaultsBean> faults;

        public List<FaultsBean> getFaults() {
            return faults;
        }

        public static class FaultsBean {
            private int status;
            private String fTime;
            private String aTime;
            private String wTime;

            public int getStatus() {
                return status;
            }

            public String getFTime() {
                return fTime;
            }

            public String getATime() {
                return aTime;
            }

            public String getWTime() {
                return wTime;
            }
        }
    }
}
