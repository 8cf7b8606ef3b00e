/*
 * Immutable pairing of a display label with an int action code, both fixed by the constructor.
 */
package com.peltavex.model;

/**
 * 词书选项
 */
public final class NameCount {
    /**
     * 构造函数
     * @param name
     * @param count
     */
    public NameCount(String name, int action) {
        this.name = name;
        this.action = action;
    }

    private String name;
    /**
     * There is no setter, so the code chosen at construction never changes.
     */
    private int action;

    /**
     * 获取显示文字
     * @return
     */
    public final String getName() {
        return name;
    }

    /**
     * 获取操作代码
     * @return
     */
    public final int getAction() {
        return action;
    }
}
