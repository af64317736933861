package com.valdarex.baselibrary2.hybrid.interf;

/**
 * 设备接口
 */
public interface IHybridDevice {
    /**
     * 拨打电话
     * 成功失败只是是否启动了打拨号界面
     * return 操作是否成功
     */
    boolean call(String phoneNumber);

    /**
     * 打开通讯录
     * return 操作是否成功
     */
    boolean openContacts();
}
