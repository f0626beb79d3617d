/*
 * Stores the logged-in user as JSON in private SharedPreferences, so the login survives a restart.
 * Every read parses the stored JSON afresh. Writes and clears use commit, which finishes saving
 * before the method returns.
 */
package com.norrinor.bike.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrinor.library.global.CommonGlobal;
import com.norrinor.library.parse.JsonMananger;

/**
 * 用户信息保存在SharedPreferences中，重启后仍保持登录
 */
public class UserDataUtil {

    private static final String PREFS_NAME = "user_info";
    private static final String KEY_USER = "user";

    private static SharedPreferences prefs() {
        return CommonGlobal.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 当前用户，未登录时返回空用户
     */
    public static UserInfoEntity getUser() {
        String json = prefs().getString(KEY_USER, null);
        UserInfoEntity user = json == null ? null : JsonMananger.jsonToBean(json, UserInfoEntity.class);
        // Never returns null. A missing or unparseable value yields a fresh UserInfoEntity, which
        // callers such as RecordListActivity read a token from.
        return user != null ? user : new UserInfoEntity();
    }

    public static boolean isLogin() {
        // Login status is decided by the entity, so an empty default user counts as logged in only
        // if the entity says so.
        return getUser().isLogin();
    }

    public static void updateUserInfo(UserInfoEntity user) {
        // Replaces the whole stored user; no fields are merged.
        prefs().edit().putString(KEY_USER, JsonMananger.beanToJson(user)).commit();
    }

    public static void clearUserInfo() {
        prefs().edit().remove(KEY_USER).commit();
    }
}
