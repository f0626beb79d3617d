/*
 * Response model whose data holds a version string and a url; nothing here compares versions, so
 * the string must be parsed by the caller.
 */
package com.norrinor.bike.entity;

/**
 * 版本信息
 */
public class VersionEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;
        private String url;

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }
    }
}
