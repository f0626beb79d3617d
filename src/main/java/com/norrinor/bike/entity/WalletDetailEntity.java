/*
 * Response model for wallet details: data holds walletRecos, each with int type and source codes,
 * a money string and a wTime string. type and source read 0 when absent. money is kept as text, so
 * sums or sign handling need parsing first.
 */
package com.norrinor.bike.entity;

import java.util.List;

/**
 * 钱包明细列表
 */
public class WalletDetailEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<WalletRecosBean> walletRecos;

        public List<WalletRecosBean> getWalletRecos() {
            return walletRecos;
        }

        public static class WalletRecosBean {
            private int type;
            private int source;
            private String money;
            private String wTime;

            public int getType() {
                return type;
            }

            public int getSource() {
                return source;
            }

            public String getMoney() {
                return money;
            }

            public String getWTime() {
                return wTime;
            }
        }
    }
}
