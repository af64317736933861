/*
 * Records a navigation step as two page codes, the page left and the page now shown, and turns
 * each code into a display name through a fixed lookup table. Only the two-argument constructor
 * fills in the names. The setters change the codes but leave the names as they were. getCurUrl
 * builds a tracking string from the names, falling back to the current name alone or to the
 * literal text "null".
 */
package com.valdarex.appstudentclient.beans;

import android.text.TextUtils;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PageInfo implements Serializable{

    private String fromPage;
    private String fromPageName;
    private String curPage;
    private String curPageName;

    /**
     * Leaves all four fields null, so getCurUrl returns "null". There are no setters for the
     * names, so they stay null on this path.
     */
    public PageInfo() {}

    /**
     * Either code may be null or unknown, in which case its name is null and nothing throws. For
     * example, new PageInfo("A4", "B20") stores both codes and looks up one name for each.
     */
    public PageInfo(String fromPage, String curPage) {
        this.fromPage = fromPage;
        this.curPage = curPage;
        this.fromPageName = getNameByPage(fromPage);
        this.curPageName = getNameByPage(curPage);
    }

    public String getFromPage() {
        return fromPage;
    }
    /**
     * Changing the code here does not refresh fromPageName, which still matches the code given to
     * the constructor.
     */
    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }
    public String getFromPageName(){ return fromPageName; }

    public String getCurPage() {
        return curPage;
    }
    /**
     * As with setFromPage, curPageName keeps the name looked up at construction.
     */
    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }
    public String getCurPageName(){
        return curPageName;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. With both names missing, the result is
     * the four-letter text "null". If the from-name is missing, or the two codes are equal, it
     * returns curPageName alone, which may itself be null. Otherwise the names are joined with
     * "|": a known from-code with the unknown current code "X1" gives fromName|null, because
     * concatenation writes a null as "null".
     */
    public String getCurUrl() {
        if (TextUtils.isEmpty(fromPageName) && TextUtils.isEmpty(curPageName)) {
            return  "null";
        }else if (TextUtils.isEmpty(fromPageName) || fromPage.equals(curPage)) {
            return  curPageName;
        }else{
            return  fromPageName + "|" + curPageName;
        }

    }

    /**
     * A null code skips the switch, which would throw a NullPointerException on a null String. Any
     * code not listed reaches default and yields null. Matching is exact and case-sensitive, so
     * "a4" gets no name.
     */
    private String getNameByPage(String page) {
        String pageName = null;
        if (page != null) {
            switch (page) {
                case "A4":
                    pageName = "\u9996\u9875";
                    break;
                case "A5":
                    pageName = "\u6211\u7684";
                    break;
                case "A6":
                    pageName = "\u521d\u6b21\u767b\u5f55\u9875";
                    break;
                case "A7":
                    pageName = "\u767b\u5f55\u9875";
                    break;
                case "A9":
                    pageName = "\u6691\u5047\u4f5c\u4e1a\u6d3b\u52a8\u9875";
                    break;
                case "A10":
                    pageName = "\u6691\u5047\u4f5c\u4e1a\u4e13\u9898\u89c6\u9891\u9875";
                    break;
                case "A11":
                    pageName = "\u6691\u5047\u4f5c\u4e1a\u5b8c\u6210\u62a5\u544a\u9875";
                    break;
                case "A12":
                    pageName = "\u6691\u5047\u4f5c\u4e1a\u6e29\u99a8\u63d0\u793a\u9875";
                    break;
                case "B14":
                    pageName = "\u738b\u724c\u63d0\u5206\u9875";
                    break;
                case "B16":
                    pageName = "\u6691\u5047\u4f5c\u4e1a\u9875";
                    break;
                case "B17":
                    pageName = "\u5355\u8bcd\u67e5\u8be2\u9875";
                    break;
                case "B20":
                    pageName = "\u6536\u85cf\u9875";
                    break;
                case "B21":
                    pageName = "\u63a8\u8350\u7ec3\u4e60\u5217\u8868\u9875";
                    break;
                case "B22":
                    pageName = "\u9519\u9898\u672c\u5b66\u79d1\u5206\u7c7b\u9875";
                    break;
                case "B26":
                    pageName = "\u5b66\u60c5\u5206\u6790\u9875";
                    break;
                case "B27":
                    pageName = "\u5fae\u8bfe\u5217\u8868\u9875";
                    break;
                case "B28":
                    pageName = "\u7ed1\u5b9a\u6781\u8bfe\u53f7\u9875";
                    break;
                case "B29":
                    pageName = "\u6838\u5bf9\u4e2a\u4eba\u4fe1\u606f\u9875";
                    break;
                case "B30":
                    pageName = "\u5fd8\u8bb0\u5bc6\u7801\u9875";
                    break;
                case "B31":
                    pageName = "\u5fd8\u8bb0\u624b\u673a\u53f7\u9875";
                    break;
                case "B32":
                    pageName = "\u6691\u5047\u4f5c\u4e1a\u7ec3\u4e60\u5217\u8868\u9875";
                    break;
                case "B33":
                    pageName = "\u6691\u5047\u4f5c\u4e1a\u626b\u7801\u9875";
                    break;
                case "B34":
                    pageName = "\u6cf0\u5fae\u8bfe\u5217\u8868\u9875";
                    break;
                case "C15":
                    pageName = "\u53d1\u9001\u4ed8\u8d39\u6d88\u606f\u9875";
                    break;
                case "C16":
                    pageName = "\u4f5c\u4e1a\u5217\u8868\u9875";
                    break;
                case "C17":
                    pageName = "\u6bcf\u65e5\u4e00\u53e5\u9875";
                    break;
                case "C18":
                    pageName = "\u5355\u8bcd\u67e5\u8be2\u7ed3\u679c\u9875";
                    break;
                case "C20":
                    pageName = "\u9519\u9898\u672c\u5217\u8868\u9875";
                    break;
                case "C21":
                    pageName = "\u5f31\u9879\u7ec3\u4e60\u9898\u5e72\u5217\u8868\u9875";
                    break;
                case "C22":
                    pageName = "\u4f18\u9009\u7ec3\u4e60\u9898\u5e72\u5217\u8868\u9875";
                    break;
                case "C23":
                    pageName = "\u77e5\u8bc6\u70b9\u5217\u8868\u9875";
                    break;
                case "C24":
                    pageName = "\u5fae\u8bfe\u9875";
                    break;
                case "C25":
                    pageName = "\u8bbe\u7f6e\u65b0\u5bc6\u7801\u9875";
                    break;
                case "C26":
                    pageName = "\u6691\u5047\u4f5c\u4e1a\u8bd5\u9898\u5217\u8868\u9875";
                    break;
                case "C27":
                    pageName = "\u6cf0\u5fae\u8bfe\u8be6\u60c5";
                    break;
                case "D7":
                    pageName = "\u4f5c\u4e1a\u8be6\u60c5\u9875";
                    break;
                case "D8":
                    pageName = "\u4f5c\u7b54\u6d41\u7a0b\u9875";
                    break;
                case "D9":
                    pageName = "\u6691\u5047\u4f5c\u4e1a\u62a5\u544a\u9875";
                    break;
                case "D10":
                    pageName = "\u9519\u9898\u4e0b\u8f7d\u9875";
                    break;
                case "D11":
                    pageName = "\u9519\u9898\u8be6\u60c5\u9875";
                    break;
                case "D12":
                    pageName = "\u9519\u9898\u672c\u641c\u7d22\u9875";
                    break;
                // D13 returns the same name as D8, so the name alone cannot tell these two pages
                // apart.
                case "D13":
                    pageName = "\u4f5c\u7b54\u6d41\u7a0b\u9875";
                    break;
                case "D14":
                    pageName = "\u6691\u5047\u4f5c\u4e1a\u8bd5\u9898\u4e0a\u4f20\u9875";
                    break;
                case "L0":
                    pageName = "\u5bfc\u822a\u9875";
                    break;
                // Unlisted codes leave pageName null, which getCurUrl treats as a missing name.
                default:
                    break;
            }
        }
        return pageName;
    }
}
