package com.peltavex.model;

/**
 * 姓名计数
 */
public final class NameCount {
    /**
     * 构造函数
     * @param name
     * @param count
     */
    public NameCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

    private String name;
    private int count;

    /**
     * 获取姓名
     * @return
     */
    public final String getName() {
        return name;
    }

    /**
     * 获取计数
     * @return
     */
    public final int getCount() {
        return count;
    }
}
