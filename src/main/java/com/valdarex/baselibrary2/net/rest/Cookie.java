/*
 * Declares the allowed cookie storage modes (none, memory, file) as int constants; the Type
 * annotation is kept only in source so lint can check ints passed as a Type.
 */
package com.valdarex.baselibrary2.net.rest;

import android.support.annotation.IntDef;
import android.support.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class Cookie {

    //类型
    @IntDef({Type.NONE,Type.MEMORY,Type.FILE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{
        //无
        int NONE = 0;
        //内存
        int MEMORY = 1;
        //文件
        int FILE = 2;
    }

}
