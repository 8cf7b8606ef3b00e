package com.peltavex.model;

import java.io.Serializable;

/**
 * 用户档案
 */
public final class Profile implements Serializable {
    private String nickname;
    private String avatar;
    private String title;
    private int level;

    /**
     * 获取等级
     * @return
     */
    public final int getLevel() {
        return level;
    }

    /**
     * 设置等级
     * @param level
     */
    public final void setLevel(int level) {
        this.level = level;
    }

    /**
     * 设置头衔
     * @param title
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取头衔
     * @return
     */
    public final String getTitle() {
        return title;
    }

    /**
     * 设置头像
     * @param avatar
     */
    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 获取头像
     * @return
     */
    public final String getAvatar() {
        return avatar;
    }

    /**
     * 设置昵称
     * @param nickname
     */
    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * 获取昵称
     * @return
     */
    public final String getNickname() {
        return nickname;
    }

}
