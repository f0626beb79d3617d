/*
 * Response model for credit records: data holds a count and the list of records. Each record has
 * info, an int type, score and day as strings, and the bike involved. score stays a string, so any
 * arithmetic on it needs parsing first.
 */
package com.norrinor.bike.entity;

import java.util.List;

/**
 * 信用记录
 */
public class CreditRecEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept separately from the list; nothing here ties it to creditRecs.size().
         */
        private int count;
        private List<CreditRecsBean> creditRecs;

        public int getCount() {
            return count;
        }

        public List<CreditRecsBean> getCreditRecs() {
            return creditRecs;
        }

        public static class CreditRecsBean {
            private String info;
            private int type;
            private String score;
            private String day;
            private BikeBean bike;

            public String getInfo() {
                return info;
            }

            public int getType() {
                return type;
            }

            public String getScore() {
                return score;
            }

            public String getDay() {
                return day;
            }

            public BikeBean getBike() {
                return bike;
            }
        }
    }
}
