/*
 * Tracks a per-day character count of looked-up text and a short most-recent-first list of
 * looked-up words. addNum resets the count when the stored date is not the value
 * DateUtils2.getDate() returns now. addHotWord keeps at most six distinct words, newest at index
 * 0.
 */
package com.valdarex.appstudentclient.model.worldtool;

import com.valdarex.appstudentclient.utils.DateUtils2;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 查词实体类
 */
public class WordToolLookUpWordsEntity {
    public int translationNum;
    public String date;
    public ArrayList<String> hotWords;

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

    /**
     * words must be non-null. Example: date was yesterday and the count is 40, so addNum("hello")
     * gives 5; on the same day it gives 45.
     */
    public void addNum(String words) {
        // A null or empty date counts as a new day, so the first call always starts from zero.
        if (date == null || "".equals(date) || !date.equals(DateUtils2.getDate())){
            translationNum = words.length();
            date = DateUtils2.getDate();
        }else {
            translationNum += words.length();
            date = DateUtils2.getDate();
        }
    }

    /**
     * hotWords must be non-null before this is called, because the class never creates it.
     */
    public void addHotWord(String word) {
        //大写字母或者小写字母
        if (Pattern.matches("^[A-Za-z]+$", word)){
            if (!hotWords.contains(word)){
                hotWords.add(0,word);
            }else {
                // A repeated word is moved to the front and the size is unchanged, so the trim
                // below only acts after a new word is added.
                hotWords.remove(word);
                hotWords.add(0,word);
            }
            // Example: six words plus a new one makes seven, and the oldest, at the last index, is
            // dropped.
            if (hotWords.size() > 6){
                hotWords.remove(hotWords.size() - 1);
            }
        }
    }
}
