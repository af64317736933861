/*
 * Converts between JSON text and Java objects with one shared Jackson ObjectMapper, set up once so
 * dates use yyyy-MM-dd HH:mm:ss.
 */
package com.valdarex.appstudentclient.utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.CollectionType;

/**
 * 将Json字符串转换成对象工具类
 */
public class JsonUtils {

    private static ObjectMapper mapper;
    private static SimpleDateFormat sdfDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    static {
        mapper = new ObjectMapper();
        mapper.setDateFormat(sdfDateFormat);
    }

    /**
     * 将json字符串转换成对象 jsonString 格式：{"key":"value"}
     */
    @SuppressWarnings({"unchecked"})
    public static Object getBeanFromJson(String jsonString, Class clazz) throws Exception {


        // String.class short-circuits: the text is returned unparsed, whether it is an object, an
        // array or bare text.
        if (clazz == String.class) {
            return jsonString;
        } else {
            return mapper.readValue(jsonString, clazz);
        }
    }

    /**
     * 将jSon字符串转换成数组 jsonString 格式：[{"key":"value"}]
     */
    @SuppressWarnings({"unchecked"})
    public static ArrayList getListBeanFromJson(String jsonString, Class clazz) throws Exception {
        // An ArrayList type of clazz makes each element a clazz instance rather than Jackson's
        // default map.
        CollectionType collectionType = mapper.getTypeFactory()
                .constructCollectionType(ArrayList.class, clazz);

        return mapper.readValue(jsonString, collectionType);
    }

    public static String toJson(Object javabean) {
        String jsonString = null;
        try {
            jsonString = mapper.writeValueAsString(javabean);
        } catch (IOException e) {
            LogUtils.print("write to json string error:");
        }
        return jsonString;
    }


}
