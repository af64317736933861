package com.valdarex.baselibrary2.model.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>Describe: 日志的事件</p>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LogEvent {
    String REGISTER  = "jk_register"; //注册
    String LOGIN     = "jk_login";    //登录
    String REPASS    = "jk_repass";   //重置密码
    String PAGE_VIEW = "jk_pageview"; //浏览
    String CLICK     = "jk_click";    //点击
    /**
     * Unlike every other entry, this value is "Download" without the "jk_" prefix, so it differs
     * from LogEventEnum.Download, whose value is "jk_download".
     */
    String DOWNLOAD  = "Download";    //下载
    String UPLOAD    = "jk_upload";   //上传
    String EDIT      = "jk_edit";     //修改
    String SCAN      = "jk_scan";     //浏览
    String SWITCH    = "jk_switch";   //切换
    /**
     * This entry, along with MESSAGE and AI_LABEL, has no matching constant in LogEventEnum.
     */
    String SWITCH_TAB= "jk_tab";      //切换Tab
    String SCREEN    = "jk_screen";   //筛选
    String SEARCH    = "jk_search";   //搜索
    String RECHARGE  = "jk_recharge"; //充值
    String ORDER     = "jk_order";    //生成订单
    String BUY       = "jk_buy";      //购买
    String PAY       = "jk_pay";      //付款
    String REFUND    = "jk_refund";   //退款
    String MESSAGE   = "jk_msg";      //消息推送
    String AI_LABEL  = "jk_label";    //AI标签
    String INTO_PAGE = "jk_intopage"; //页面进入
    String OUT_PAGE  = "jk_outpage";  //页面离开

}
