/*
 * Plain serializable bean for one push-notification row, whose seven fields match the
 * NOTIFICATION_ENTITY columns in order. Every field is a boxed or reference type, so each can be
 * null; NotificationEntityDao leaves a null field unbound as a NULL column and reads it back as
 * null.
 */
package greedao;

import java.io.Serializable;

/**
 * Entity mapped to table "NOTIFICATION_ENTITY"（推送通知）.
 */
public class NotificationEntity implements Serializable {

    private Long id;
    private String title;
    private String content;
    private Integer type; // 通知类型
    private String url;
    /**
     * Kept in the DATE column as its millisecond value by NotificationEntityDao.
     */
    private java.util.Date date; // 收到的时间
    private Boolean isRead; // 是否已读

    public NotificationEntity() {
    }

    /**
     * Gives an entity with only its key set; the other fields stay null.
     */
    public NotificationEntity(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the column order, which is the order NotificationEntityDao.readEntity
     * passes them in.
     */
    public NotificationEntity(Long id, String title, String content, Integer type, String url, java.util.Date date, Boolean isRead) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.type = type;
        this.url = url;
        this.date = date;
        this.isRead = isRead;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

}
