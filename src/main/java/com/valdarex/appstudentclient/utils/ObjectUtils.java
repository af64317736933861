/*
 * Turns an object's instance fields into a name-to-value map by reflection, walking from its own
 * class up toward Object.
 */
package com.valdarex.appstudentclient.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 对象工具类
 */
public class ObjectUtils {

    /**
     * 把对象的字段（含父类字段，不含静态字段）转成 字段名-值 的 Map；对象为空时返回空 Map
     */
    public static Map<String, Object> objectToMap(Object object) throws IllegalAccessException {
        Map<String, Object> map = new HashMap<>();
        if (object == null) return map;
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Subclass fields are seen first, so a same-named superclass field is skipped;
                // synthetic fields, such as the outer-instance reference of an inner class, are
                // left out.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) continue;
                field.setAccessible(true);
                map.put(field.getName(), field.get(object));
            }
        }
        return map;
    }
}
