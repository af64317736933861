package com.valdarex.appstudentclient.utils;

import java.lang.reflect.ParameterizedType;

/**
 * 按父类声明的泛型参数创建实例（如页面的 presenter）
 */
public class GenericUtils {

    public static Object getGenericInstance(Object object, int index) {
        try {
            Class<?> type = (Class<?>) ((ParameterizedType) object.getClass().getGenericSuperclass()).getActualTypeArguments()[index];
            return type.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
