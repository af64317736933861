/*
 * Source-only annotation whose string constants are customer type codes for school, partner agency
 * and individual.
 */
package com.valdarex.baselibrary2.model.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>Describe: 客户类型</p>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CustomType {
    String SCHOOL = "1";              //学校
    String COOPERATION_AGENCY = "2";  //合作机构
    String PERSONAL = "3";            //个人
}
