/*
 * Login response model: data pairs a UserInfoEntity, the same mutable type used for the signed-in
 * user, with a separate token string.
 */
package com.norrinor.bike.entity;

import com.norrinor.bike.config.UserInfoEntity;

/**
 * 登录返回
 */
public class LoginEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserInfoEntity user;
        private String token;

        public UserInfoEntity getUser() {
            return user;
        }

        public String getToken() {
            return token;
        }
    }
}
