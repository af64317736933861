/*
 * Creates an instance of one type argument of the object's direct superclass by reflection, or
 * returns null when there is no such argument or creation fails.
 */
package com.valdarex.appstudentclient.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按父类声明的泛型参数创建实例（如页面的 presenter）
 */
public class GenericUtils {

    public static Object getGenericInstance(Object object, int index) {
        Type superType = object.getClass().getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            return null; // 父类没有泛型参数：页面没有 presenter
        }
        try {
            Class<?> type = (Class<?>) ((ParameterizedType) superType).getActualTypeArguments()[index];
            // Needs an accessible no-argument constructor; an index out of range or a type
            // argument that is itself parameterized ends in the catch and gives null.
            return type.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
