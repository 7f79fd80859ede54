/*
 * Keeps one process-wide ordered list of distinct, non-empty strings. add, remove and contains all
 * ignore null and empty input. add skips a value that is already present, so each string appears
 * at most once.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串列表的单例管理（不重复添加）
 *
 *
 */
public class StringListManager {
    static StringListManager INSTANCE = new StringListManager();
    List<String> items = new ArrayList<>();

    private StringListManager() {
    }

    public static StringListManager getInstance() {
        return INSTANCE;
    }

    public void add(String url) {
        if (url != null) {

            if (items == null) {
                items = new ArrayList<>();
            }

            // contains scans the whole list, so each add takes time that grows with the list's
            // size.
            if (!items.contains(url) && !TextUtils.isEmpty(url)) {//url是否存在列表
                items.add(url);

            }
        }
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    public void remove(String url) {
        if (url != null && items != null && !TextUtils.isEmpty(url)) {
            if (items.contains(url)) {
                // add never stores duplicates, so removing the first match removes the value
                // entirely.
                items.remove(url);
            }
        }
    }

    /**
     * The live list is returned, not a copy, so changes a caller makes to it bypass the duplicate
     * and empty checks.
     */
    public List<String> getItems() {
        if (items == null) {
            return null;
        } else {
            return items;
        }
    }

    public boolean contains(String url) {
        if (url != null && items != null && !TextUtils.isEmpty(url)) {
            return items.contains(url);
        } else {
            return false;
        }
    }

    public int size() {
        if (items == null) return 0;
        else return items.size();
    }
}
