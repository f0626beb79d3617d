/*
 * Response model for the caller's unfinished trips. data has two optional parts: an unpaid record
 * with its id and a money string, and an in-progress record with its id, startTime and bike.
 * Either part is null when the response omits it, so check each getter's result before use.
 */
package com.norrinor.bike.entity;

/**
 * 我的未完成行程（/reco/findMySelf）：nopay 未支付，nofinish 骑行中
 */
public class RecoPayEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private NopayBean nopay;
        private NofinishBean nofinish;

        public NopayBean getNopay() {
            return nopay;
        }

        public NofinishBean getNofinish() {
            return nofinish;
        }

        public static class NopayBean {
            private String id;
            /**
             * Kept as text; parse it before doing any arithmetic.
             */
            private String money;

            public String getId() {
                return id;
            }

            public String getMoney() {
                return money;
            }
        }

        public static class NofinishBean {
            private String id;
            private String startTime;
            private BikeBean bike;

            public String getId() {
                return id;
            }

            public String getStartTime() {
                return startTime;
            }

            public BikeBean getBike() {
                return bike;
            }
        }
    }
}
