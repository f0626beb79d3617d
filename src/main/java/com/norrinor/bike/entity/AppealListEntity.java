/*
 * Response model for the appeal list: data holds appeals, each with its own texts, an int status
 * and a linked credit record whose bike is a BikeBean. The class has only getters, so values
 * arrive from parsing, and any missing object or list reads as null.
 */
package com.norrinor.bike.entity;

import java.util.List;

/**
 * 信用申诉列表
 */
public class AppealListEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AppealsBean> appeals;

        public List<AppealsBean> getAppeals() {
            return appeals;
        }

        public static class AppealsBean {
            private String cTime;
            private String info;
            /**
             * Reads 0 when the key is absent.
             */
            private int status;
            private String aInfo;
            private CreditRecBean creditRec;

            public String getCTime() {
                return cTime;
            }

            public String getInfo() {
                return info;
            }

            public int getStatus() {
                return status;
            }

            public String getAInfo() {
                return aInfo;
            }

            public CreditRecBean getCreditRec() {
                return creditRec;
            }

            public static class CreditRecBean {
                private String info;
                private BikeBean bike;

                public String getInfo() {
                    return info;
                }

                public BikeBean getBike() {
                    return bike;
                }
            }
        }
    }
}
