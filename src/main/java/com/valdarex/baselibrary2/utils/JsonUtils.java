/*
 * Converts between JSON text and Java objects with two libraries: a shared Jackson ObjectMapper
 * handles the typed parsing methods and toJson, while fastjson backs decode and encode. The mapper
 * is configured once in the static block, so every Jackson call reads and writes dates with the
 * same year-month-day hour:minute:second pattern. Methods declared with IOException pass parse
 * failures to the caller, whereas toJson and both decode overloads log the error and return null
 * instead.
 */
package com.valdarex.baselibrary2.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.valdarex.baselibrary2.log.LogUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.CollectionType;
import org.codehaus.jackson.type.JavaType;

/**
 * Json工具类
 *
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class JsonUtils {
    // A single mapper is reused by all Jackson-based methods, so its configuration applies to
    // every call.
    private static ObjectMapper mapper = new ObjectMapper();
    private static SimpleDateFormat sdfDateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    static {
        // Runs once at class load, before any method can use the mapper, so later reads and writes
        // all use this date pattern.
        mapper.setDateFormat(sdfDateFormat);
    }

    /**
     * 从json解析对象
     *
     * @param json json字符串
     * @param t    对象描述
     * @return json对应的对象
     * @throws IOException 类型错误，数据错误等等
     */
    public static Object getBeanFromJson(String json, Class t) throws IOException {
        // String targets skip parsing and return the input unchanged, so the text does not have to
        // be a quoted JSON string; other classes go through Jackson.
        return t == String.class ? json : mapper.readValue(json, t);
    }

    /**
     * 从json解析列表
     *
     * @param json json字符串
     * @param t    对象描述
     * @return json列表对应的List
     * @throws IOException 类型错误，数据错误等等
     */
    public static ArrayList getListBeanFromJson(String json, Class t) throws IOException {
        // Builds the runtime type ArrayList<t>; for example, t = User yields a list of User
        // objects instead of the untyped maps a raw ArrayList would produce.
        CollectionType collectionType = mapper
                .getTypeFactory()
                .constructCollectionType(ArrayList.class, t);

        return (ArrayList) mapper.readValue(json, collectionType);
    }

    /**
     * 从json解析列表
     *
     * @param json        json字符串
     * @param t           对象描述
     * @param collectType json对应的list的class类型
     * @return json列表对应的List
     * @throws IOException 类型错误，数据错误等等
     */
    public static <T> T getListBeanFromJson(String json, Class t, Class<T> collectType)
            throws IOException {
        // Builds a nested generic type: ArrayList<t> becomes the single type argument of
        // collectType, so collectType = Page and t = User parse as Page<ArrayList<User>>.
        // collectType is expected to take exactly one type parameter.
        JavaType elementType = mapper
                .getTypeFactory()
                .constructParametricType(ArrayList.class, t);
        JavaType structType = mapper
                .getTypeFactory()
                .constructParametricType(collectType, elementType);

        return mapper.readValue(json, structType);
    }

    /**
     * 从json解析对象以及附加信息
     *
     * @param json       Json字符串
     * @param t          对象描述
     * @param returnType 返回对象类型描述
     * @return Json字符串表示的对象以及附加信息
     * @throws IOException 类型错误，数据错误等等
     */
    public static <T> T getBaseBeanFromJson(String json, Class t, Class<T> returnType)
            throws IOException {

        // Makes t the only type argument of returnType; for example, returnType = Result and t =
        // User parse as Result<User>, which gives the payload together with the wrapper's extra
        // fields.
        JavaType structType = mapper
                .getTypeFactory()
                .constructParametricType(returnType, t);

        return mapper.readValue(json, structType);
    }


    /**
     * x教师端特殊的json串的解析
     *
     * @param json        Json字符串
     * @param returnType 返回对象类型描述
     * @return Json字符串表示的对象以及附加信息
     * @throws IOException 类型错误，数据错误等等
     */
    public static <T> T getTeacherBeanFromJson(String json, Class<T> returnType)
            throws IOException {
        // No generic wrapping is applied here; the JSON maps directly onto returnType.
        return mapper.readValue(json, returnType);
    }

    /**
     * 将对象序列化为json字符串
     *
     * @param obj 将要序列化的对象
     * @return 将要序列化的对象的Json字符表示
     */
    public static String toJson(Object obj) {
        // Stays null when serialization throws, so callers must handle a null result.
        String jsonText = null;

        try {
            jsonText = mapper.writeValueAsString(obj);
        } catch (IOException e) {
            LogUtils.print("write to json string error:" + e.getMessage());
        }

        return jsonText;
    }

    /**
     * 将不为空的map换成Json
     */
    public static String mapToJson(Map map) {
        // Null or empty maps return null rather than an empty JSON object.
        return (map != null && !map.isEmpty()) ? toJson(map) : null;
    }

    /**
     * 字符串转换实体，解析失败返回null
     */
    public static <T> T decode(String json, TypeReference<T> type) {
        try {
            // Any exception, including malformed text, is logged and turned into a null result.
            // The TypeReference keeps generic arguments such as List<User> that a plain Class
            // cannot express.
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            LogUtils.print("decode error:" + e.getMessage());
            return null;
        }
    }

    public static <T> T decode(byte[] json, Class<T> clz) {
        try {
            return JSON.parseObject(json, clz);
        } catch (Exception e) {
            LogUtils.print("decode error:" + e.getMessage());
            return null;
        }
    }

    public static String encode(Object obj) {
        // By default, fields with null values are left out of the output.
        return encode(obj, false);
    }

    /**
     * 实体转换成字符串
     *
     * @param isNeedWriteNull 是否写入值为null的字段
     */
    public static String encode(Object obj, boolean isNeedWriteNull) {
        // WriteMapNullValue makes fastjson emit null-valued fields as explicit nulls, so the
        // output is {"name":null} instead of {}.
        return isNeedWriteNull ? JSON.toJSONString(obj, SerializerFeature.WriteMapNullValue) : JSON.toJSONString(obj);
    }

}
