package com.valdarex.baselibrary2.net.rest.okhttp.cookie.store;

import java.util.List;

import com.valdarex.baselibrary2.net.rest.Cookie;
import okhttp3.HttpUrl;

/**
 * 存取Cookie技能接口
 */
public interface IOkCookieStore {

    //添加某一url  cookies列表
    void add(HttpUrl uri,List<Cookie> cookies);

    //获取某一Url下的cookies列表
    List<Cookie> get(HttpUrl uri);

    //获取全部的cookies
    List<Cookie> getCookies();

    //删除某一Url下的某一cookie
    boolean remove(HttpUrl uri,Cookie cookie);

    //删除全部的cookies
    boolean removeAll();
}
