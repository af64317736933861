/*
 * Keeps a per-day character count of translated text and a newest-first list of up to six
 * looked-up English words. hotWords is not created here, so it must be set before addHotWord is
 * called.
 */
package com.valdarex.appstudentclient.modules.worldtool.bean;

import com.valdarex.appstudentclient.utils.Utils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class WordToolLookUpWordsEntity {
    public int translationNum;
    public ArrayList<String> hotWords;
    public String date;

    public WordToolLookUpWordsEntity() {
    }

    public int getTranslationNum() {
        return translationNum;
    }

    public void setTranslationNum(int translationNum) {
        this.translationNum = translationNum;
    }

    public ArrayList<String> getHotWords() {
        return hotWords;
    }

    public void setHotWords(ArrayList<String> hotWords) {
        this.hotWords = hotWords;
    }

    //记录当天查询内容的字符总数，换天后重新计数
    public void addNum(String newWords) {
        // The count restarts at the new text's length when the stored date is missing, empty or
        // not Utils.getDate(). Otherwise it adds to the count, so 10 followed by "hello" gives 15.
        if (date == null || "".equals(date) || !date.equals(Utils.getDate())) {
            translationNum = newWords.length();
            date = Utils.getDate();
        } else {
            translationNum = translationNum + newWords.length();
            date = Utils.getDate();
        }
    }

    //记录最近查询的单词，最新的排在最前，最多保留6个
    public void addHotWord(String newWords) {
        // Only letters-only input counts. A word already in the list moves to the front. A seventh
        // distinct word pushes the list to seven, and the oldest, last entry is dropped.
        if (Pattern.matches("^[A-Za-z]+$", newWords)) {//判断是否为单词
            int i;
            if (!hotWords.contains(newWords)) {
                hotWords.add(0, newWords);
            } else {
                hotWords.remove(newWords);
                hotWords.add(0, newWords);
            }
            if (hotWords.size() > 6) {
                i = hotWords.size();
                hotWords.remove(i - 1);
            }
        }
    }
}
