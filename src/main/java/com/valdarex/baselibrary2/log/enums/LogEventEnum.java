package com.valdarex.baselibrary2.log.enums;

/**
 * <p>Describe: 日志上传的事件类型</p>
 */
public enum LogEventEnum {
    Register("jk_register"), //注册
    Login("jk_login"),       //登录
    Repass("jk_repass"),     //重置密码
    PageView("jk_pageview"), //浏览
    Click("jk_click"),       //点击
    Download("jk_download"), //下载
    Upload("jk_upload"),     //上传
    Edit("jk_edit"),         //修改
    Scan("jk_scan"),         //浏览
    Switch("jk_switch"),     //切换
    Screen("jk_screen"),     //筛选
    Search("jk_search"),     //搜索
    Recharge("jk_recharge"), //充值
    Order("jk_order"),       //生成订单
    Buy("jk_buy"),           //购买
    Pay("jk_pay"),           //付款
    Refund("jk_refund"),     //退款
    IntoPage("jk_intopage"), //页面进入
    /**
     * The constant is named LeftPage but its value is "jk_outpage".
     */
    LeftPage("jk_outpage");  //页面离开

    /**
     * This is the wire value sent as the event type, not the constant's name.
     */
    private final String eventType;

    private LogEventEnum(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Returns the wire string, for example Click gives "jk_click", so string concatenation sends
     * the value the server expects.
     */
    @Override
    public String toString() {
        return eventType;
    }
}
