// Stand-in for the Qiyu customer-service SDK's notification settings (StatusBarNotificationConfig).
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {
    public Class<?> notificationEntrance;
}
