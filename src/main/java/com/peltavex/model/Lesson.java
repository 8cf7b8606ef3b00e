package com.peltavex.model;

import java.io.Serializable;

/**
 * 课程信息
 */
public class Lesson implements Serializable {
    private Account account = new Account();
    private Profile owner;
    private int index;
    private String title;
    private int userId;

    /**
     * 设置标题
     * @param title
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取标题
     * @return
     */
    public final String getTitle() {
        return title;
    }

    /**
     * 设置索引
     * @param index
     */
    public final void setIndex(int index) {
        this.index = index;
    }

    /**
     * 设置所有者
     * @param owner
     */
    public final void setProfile(Profile owner) {
        this.owner = owner;
    }

    /**
     * 设置账户
     * @param account
     */
    public final void setAccount(Account account) {
        this.account = account;
    }

    /**
     * 获取索引
     * @return
     */
    public final int getIndex() {
        return index;
    }

    /**
     * 获取账户
     * @return
     */
    public final Account getAccount() {
        return account;
    }

    /**
     * 获取所有者
     * @return
     */
    public final Profile getProfile() {
        return owner;
    }

    /**
     * 设置用户ID
     * @param userId
     */
    public final void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 获取用户ID
     * @return
     */
    public final int getUserId() {
        return userId;
    }
}
