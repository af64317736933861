/*
 * Source-only constants for student type codes: cooperating agency is 1, individual user 2.
 */
package com.valdarex.baselibrary2.model.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>Describe: 学生类型</p>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface StudentType {
    String COOP   = "1"; //合作机构
    String NORMAL = "2"; //个人用户
}
