/*
 * School stage codes as strings, numbered downward: high school 1, junior high 2, primary 3.
 */
package com.valdarex.baselibrary2.model.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>Describe: 学段</p>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Period {
    String PRIMARY     = "3";  //小学
    String JUNIOR_HIGH = "2"; //初中
    String HIGH        = "1";    //高中
}
