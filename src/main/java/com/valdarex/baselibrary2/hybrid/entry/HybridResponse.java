/*
 * Names the reply fields that HybridService writes (errno, msg, data, callbackId) and the errno
 * values it uses: 0 for success and 1 for the default failure.
 */
package com.valdarex.baselibrary2.hybrid.entry;

/**
 * Describe : Hybrid返回桥参数
 */
public class HybridResponse {

    public static final class Code {

        public static final int SUCCESS = 0;
        public static final int FAILED = 1;

    }

    public static final class Key {

        public static final String CODE = "errno";
        public static final String MESSAGE = "msg";
        public static final String DATA = "data";
        public static final String CALL_BACK = "callbackId";

    }

}
