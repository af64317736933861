/*
 * Models an advertisement that also serves as a message entry. Setting adContent scans that markup
 * text for its first link and first image source, and fills adHref, adImgUrl and the web-view flag
 * from them. The MsgContent overrides expose adTitle as the title, and the extracted link rather
 * than the raw content as the content.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 广告
 *
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class Advertisement extends MsgContent implements Serializable {
    private long id;// 广告主键id
    private String adTitle; // 广告标题;
    private String adContent;// 广告内容
    private String adHref;// 广告链接地址
    private String adImgUrl;// 广告图片地址
    private boolean isShowInWebView;// 是否展示于webview中;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdContent() {
        return adContent;
    }

    public void setAdContent(String adContent) {
        // Single quotes become double quotes first because both patterns match only double-quoted
        // attributes, so href='x' is also found.
        if(adContent!=null){
            this.adContent = adContent.replaceAll("'", "\"");
        }else{
            this.adContent = adContent;
        }
        if (this.adContent == null) {
            return;
        }

        // 获取超链接;
        String regex = "href=\"([^<>\"]*)\"";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(this.adContent);
        if (matcher.find()) {
            String hrefStr = matcher.group(0);
            adHref = hrefStr.split("\"", -1)[1];
        }
        // 获取图片地址;
        regex = "src=\"([^<>\"]*)\"";
        pattern = Pattern.compile(regex);
         matcher = pattern.matcher(this.adContent);
        if (matcher.find()){
            String imgsrc = matcher.group(0);
            adImgUrl = imgsrc.split("\"", -1)[1];
            // 以http开头,才展示在webView;
            isShowInWebView = adHref != null && adHref.startsWith("http");
        }


    }

    public String getAdHref() {
        return adHref;
    }

    public void setAdHref(String adHref) {
        this.adHref = adHref;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public boolean isShowInWebView() {
        return isShowInWebView;
    }

    @Override
    public String getTitle() {
        return this.adTitle;
    }

    @Override
    public String getContent() {
        return this.adHref;
    }

    @Override
    public int getType() {
        return 1;
    }
}
