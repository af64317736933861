package com.valdarex.appstudentclient.utils;

import java.util.Collection;
import java.util.List;

public class CollectionUtils {
    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Keeps the indices from through to, both ends included; for example, size 5 with from 1 and to
     * 3 keeps elements 1 to 3.
     */
    public static void cut(List list, int from, int to) {
        if (!CollectionUtils.isNullOrEmpty(list)) {
            // Removing from the end keeps the indices still to be checked stable.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (i < from || i > to) {
                    list.remove(i);
                }
            }
        }
    }
}
