/*
 * A serializable bean for one weak-point practice item, filled from JSON by Jackson and then shown
 * in a list. It holds the knowledge name, the most recent exam's name and time, a source code and
 * a list of QuestionPool items. Mastery is stored as a whole percentage, derived from a fractional
 * rate when it is set. getInfo builds the display text, and the exam date is added only for some
 * sources.
 */
package com.valdarex.appstudentclient.beans;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WeakPractice implements Serializable {
    private long id;
    private String knowledgeName;
    private String recentExamName;
    private String recentExamTime;
    private int mastery;//掌握程度

    /**
     * The value 3 changes how getInfo formats its text (see there).
     */
    private int source;
    private List<QuestionPool> questionList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public String getRecentExamName() {
        return recentExamName;
    }

    public void setRecentExamName(String recentExamName) {
        this.recentExamName = recentExamName;
    }

    public String getRecentExamTime() {
        return recentExamTime;
    }

    public void setRecentExamTime(String recentExamTime) {
        this.recentExamTime = recentExamTime;
    }

    public int getMastery() {
        return mastery;
    }

    /**
     * Takes a fraction and stores it as a rounded percent. For example, 0.875 becomes 87.5 after
     * multiplying by 100, and ROUND_HALF_UP makes that 88. The setter takes a float but the getter
     * returns an int, so the two don't form a matching pair.
     */
    public void setMastery(float rate) {
        BigDecimal bd = new BigDecimal(rate * 100);
        this.mastery = bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public List<QuestionPool> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionPool> questionList) {
        this.questionList = questionList;
    }

    /**
     * Always starts with the fixed prefix and the exam name. The month and day in full-width
     * brackets follow only when source is not 3 and the time string gives a date.
     */
    public String getInfo() {
        String info = "";
        // An empty or null time skips parsing altogether, and a parse that yields null also falls
        // to the shorter text.
        Date examTime = TextUtils.isEmpty(recentExamTime) ? null : TimeUtils.string2Date(recentExamTime);
        if (source != 3 && examTime != null) {
            // A new formatter is made on each call with the default locale, so its output is for
            // display only.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("（MM月dd日）");
            info = "最近做过：" + recentExamName + simpleDateFormat.format(examTime);
        } else {
            info = "最近做过：" + recentExamName;
        }
        return info;
    }
}
