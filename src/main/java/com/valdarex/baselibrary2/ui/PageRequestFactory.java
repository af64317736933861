/*
 * Hands out request ids that count up from 1001 and wrap back to 1001 after 200 ids, so every id
 * lies in 1001 to 1200. The list of issued ids lives in a lazily created singleton.
 */
package com.valdarex.baselibrary2.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取随机的requestId  目前取值范围是1001~1200
 */
public class PageRequestFactory {

    private static PageRequestFactory instance;
    private List<Integer> requestTask;

    public static synchronized PageRequestFactory getInstance() {
        if (instance == null) {
            instance = new PageRequestFactory();
        }

        return instance;
    }

    /**
     * Each new id is one more than the last one in the list. For example, the 200th call returns
     * 1200, and the 201st call finds 200 entries, clears them and returns 1001 again.
     */
    public int createRequestId() {
        int pageRequest = 1001;
        if (requestTask == null) {
            requestTask = new ArrayList<>();
            requestTask.add(pageRequest);
        } else {
            if (requestTask.size() == 200) {
                requestTask.clear();
                requestTask.add(pageRequest);
            } else {
                // Reads the last id issued and adds one.
                pageRequest = requestTask.get(requestTask.size() - 1) + 1;
                requestTask.add(pageRequest);
            }
        }
        return pageRequest;
    }

}
