package com.peltavex.model;

import java.io.Serializable;

/**
 * 账户信息
 */
public final class Account implements Serializable {
    private String uid;
    private String name;
    private String token;
    private String avatar;
    private String phone;
    private String password;
    private int status;

    /**
     * 获取密码
     * @return
     */
    public final String getPassword() {
        return password;
    }

    /**
     * 设置密码
     * @param password
     */
    public final void setPassword(String password) {
        this.password = password;
    }

    /**
     * 设置状态
     * @param status
     */
    public final void setStatus(int status) {
        this.status = status;
    }

    /**
     * 获取姓名
     * @return
     */
    public final String getName() {
        return name;
    }

    /**
     * 设置姓名
     * @param name
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * 获取Token
     * @return
     */
    public final String getToken() {
        return token;
    }

    /**
     * 设置Token
     * @param token
     */
    public final void setToken(String token) {
        this.token = token;
    }

    /**
     * 获取头像
     * @return
     */
    public final String getAvatar() {
        return avatar;
    }

    /**
     * 设置头像
     * @param avatar
     */
    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 获取UID
     * @return
     */
    public final String getUid() {
        return uid;
    }

    /**
     * 设置UID
     * @param uid
     */
    public final void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 获取手机号
     * @return
     */
    public final String getPhone() {
        return phone;
    }

    /**
     * 设置手机号
     * @param phone
     */
    public final void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 获取状态
     * @return
     */
    public final int getStatus() {
        return status;
    }
}
