/*
 * Holds one process-wide list of strings that callers append to in order, with duplicates kept. It
 * offers only appending, clearing and counting.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串列表的单例缓存
 *
 */
public class StringListCache {
    static StringListCache INSTANCE = new StringListCache();
    List<String> items = new ArrayList<>();

    private StringListCache() {
    }

    public static StringListCache getInstance() {
        return INSTANCE;
    }

    /**
     * A null list is ignored. Each element, including null elements, is appended in order.
     */
    public void addAll(List<String> urls) {
        if (urls != null) {

            // The field is package-visible and could be set to null from outside, so it is
            // recreated here before appending.
            if (items == null) {
                items = new ArrayList<>();
            }

            for (int i = 0; i < urls.size(); i++) {
                items.add(urls.get(i));
            }
        }
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    public int size() {
        if (items == null) return 0;
        else return items.size();
    }
}
