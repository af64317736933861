/*
 * Base addresses for the back-end service groups, to which callers append a path. The fields are
 * public and not final, so any code can replace a base address at runtime, and later reads will
 * see the new value.
 */
package com.valdarex.appstudentclient.net;

import android.content.Context;

/**
 * 类描述：完整的url地址包含host和path，此类包含了各个项目组的host，
 */
public class ServiceURL {
    public static String DOMAIN_ACCOUNT = "https://api.school.example/eop-account";
    public static String DOMAIN_MIS = "https://api.school.example/eop-mis";
    public static String DOMAIN_IMG = "http://image.school.example";
    public static String DOMAIN_LOG = "https://logservice.school.example";
    public static String DOMAIN_PARENT = "https://parent.school.example";
    public static String DOMAIN_ACCOUNT_FAMILY = "https://api.school.example/pf-account-family";
    public static String DOMAIN_FAMILY = "https://api.school.example/ud-family";
    public static String DOMAIN_SERVER = "https://student.school.example";

    // domain
    public static String DOMAIN_H5 = "https://student-hy.school.example";// 域名
    // domain
    public static String UD_BIZ_PLATFORM = "https://api.school.example/ud-biz-platform";



    public static String UD_API_STUDENT = "https://api.school.example/ud-api-student";
    public static String UD_API_PARENT = "https://api.school.example/ud-api-parent";

    /**
     * Takes a Context but does nothing, so calling it changes none of the addresses.
     */
    public static void init(Context context) {
        // nothing to do
    }
}
