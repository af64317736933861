/*
 * Casts the result of GenericUtils.getGenericInstance to the caller's type; a mismatched type
 * fails with ClassCastException where the result is assigned.
 */
package com.valdarex.appstudentclient.utils;

/**
 * 按父类声明的泛型参数创建实例（同 GenericUtils）
 */
public class TUtil {

    @SuppressWarnings("unchecked")
    public static <T> T getT(Object object, int index) {
        return (T) GenericUtils.getGenericInstance(object, index);
    }
}
