/*
 * Response model whose data holds headimgurl, nickname and openId. headimgurl is spelled
 * differently from UserInfoEntity's headImg, so the two types do not share that field name when
 * values are copied between them.
 */
package com.norrinor.bike.entity;

/**
 * 微信绑定返回
 */
public class OpenIdEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String headimgurl;
        private String nickname;
        private String openId;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOpenId() {
            return openId;
        }
    }
}
