/*
 * Response model for the user profile. data carries the same profile fields as UserInfoEntity,
 * minus the login flag and token, and offers only getters. Keeping a UserInfoEntity current
 * therefore means copying each value across through its setters; login and token are not part of
 * this payload and stay as they were.
 */
package com.norrinor.bike.entity;

/**
 * 用户信息（/user/info）
 */
public class UserEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String phone;
        /**
         * credit, status, batStatus and idStatus are ints and read 0 when absent, which cannot be
         * told apart from a real 0.
         */
        private int credit;
        private String id;
        private int status;
        private int batStatus;
        private String headImg;
        private String nickname;
        private String idNum;
        private int idStatus;
        private String chPhone;
        private String realName;
        private String openId;

        public String getPhone() {
            return phone;
        }

        public int getCredit() {
            return credit;
        }

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getBatStatus() {
            return batStatus;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIdNum() {
            return idNum;
        }

        public int getIdStatus() {
            return idStatus;
        }

        public String getChPhone() {
            return chPhone;
        }

        public String getRealName() {
            return realName;
        }

        public String getOpenId() {
            return openId;
        }
    }
}
