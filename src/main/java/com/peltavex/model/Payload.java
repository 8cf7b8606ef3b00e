/*
 * Serializable carrier for one text value and one untyped List.
 */
package com.peltavex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 文本与列表负载
 */
public final class Payload implements Serializable {
    /**
     * Starts empty rather than null, so getText is non-null unless it was set to null.
     */
    private String text = "";
    /**
     * A raw List, null until setItems; serialization succeeds only if the list and its elements
     * are serializable.
     */
    private List items;

    /**
     * 获取文本
     * @return
     */
    public final String getText() {
        return text;
    }

    /**
     * 设置文本
     * @param text
     */
    public final void setText(String text) {
        this.text = text;
    }

    /**
     * 设置列表
     * @param items
     */
    public final void setItems(List items) {
        this.items = items;
    }

    /**
     * 获取列表
     * @return
     */
    public final List getItems() {
        return items;
    }
}
