/*
 * Wraps fastjson parsing and serializing. Every decode variant logs a parse failure together with
 * its input. It then rethrows while LogUtils is at DEBUG level and returns null at any higher
 * level. encode serializes with or without null map values, and the deprecated helpers forward to
 * encode or decode.
 */
package com.valdarex.appstudentclient.modules.fclogsystem.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 类描述：Json操作
 */
public class JsonUtils {

    private final static String TAG = "JsonUtils";
    /**
     * 字符串转换实体
     */
    public static <T> T decode(String json, TypeReference<T> type) {
        T data = null;
        try {
            data = JSON.parseObject(json, type);
        } catch (Exception e) {
            LogUtils.e(TAG, "decode: e = " + e.toString() + "  , json = " + json);
            // isDebug is true at the default level, so unless setLevel raised it, parse errors
            // propagate to the caller.
            if (LogUtils.isDebug()) {
                throw e;
            }
        }

        return data;
    }

    public static String encode(Object obj) {
        return encode(obj, false);
    }

    /**
     * 实体转换成字符串
     *
     * @param isNeedWriteNull 是否需要写入null
     */
    public static String encode(Object obj, boolean isNeedWriteNull) {
        String jsonStr;
        // With WriteMapNullValue a map {a=null, b=1} serializes as {"a":null,"b":1}. Without it,
        // the result is {"b":1}.
        if (isNeedWriteNull) {
            jsonStr = JSON.toJSONString(obj, SerializerFeature.WriteMapNullValue);
        } else {
            jsonStr = JSON.toJSONString(obj);
        }

        return jsonStr;
    }

    /**
     * Same rules as the TypeReference variant, but for a reflective Type.
     */
    public static <T> T decode(String json, Type type) {
        T data = null;
        try {
            data = JSON.parseObject(json, type);
        } catch (Exception e) {
            LogUtils.e(TAG, "decode: e = " + e.toString() + "  , json = " + json);
            if (LogUtils.isDebug()) {
                throw e;
            }
        }

        return data;
    }

    public static <T> T decode(String json, Class<T> clz) {

        T data = null;

        try {
            data = JSON.parseObject(json, clz);
        } catch (Exception e) {
            // clz may be null here, so its name is guarded before logging.
            String clzName = clz == null ? "null" : clz.getSimpleName();
            LogUtils.e(TAG, "decode: e = " + e.toString() + "  , json = " + json + "  , class = " + clzName);
            //解析出错，直接处理
            if (LogUtils.isDebug()) {
                throw e;
            }
        }
        return data;
    }

    /**
     * Parses raw JSON bytes. The failure log leaves out the payload.
     */
    public static <T> T decode(byte[] json, Class<T> clz) {
        T data = null;
        try {
            data = JSON.parseObject(json, clz);
        } catch (Exception e) {
            LogUtils.e(TAG, "decode: e = " + e.toString());
            //解析出错，直接处理
            if (LogUtils.isDebug()) {
                throw e;
            }
        }
        return data;
    }

    public static <T> List<T> decodeList(String json, Class<T> clz) {
        List<T> list = null;
        try {
            // Returns null on failure when not at DEBUG level, not an empty list.
            list = JSON.parseArray(json, clz);
        } catch (Exception e) {
            LogUtils.e(TAG, "decode: e = " + e.toString() + "  , json = " + json);
            //解析出错，直接处理
            if (LogUtils.isDebug()) {
                throw e;
            }
        }
        return list;
    }

    /**
     * @deprecated Replaced by {@link #encode(Object)}
     */
    @Deprecated
    public static String toJson(Object obj) {
        return encode(obj);
    }

    /**
     * @deprecated Replaced by {@link #decode(String, Class)}
     */
    @Deprecated
    public static Object getBeanFromJson(String jsonStr, Class cls) {
        return decode(jsonStr, cls);

    }

    /**
     * @deprecated Replaced by {@link #decode(String, Class)}
     */
    @Deprecated
    public static <T> T getTeacherBeanFromJson(String jsonStr, Class<T> cls) {
        return decode(jsonStr, cls);
    }

    /**
     * @deprecated Replaced by {@link #encode(Object)}
     */
    @Deprecated
    public static String mapToJson(Map map) {
        // A null or empty map returns null rather than "{}".
        String json = null;
        if (null != map && !map.isEmpty()) {
            json = toJson(map);
        }
        return json;
    }
}
