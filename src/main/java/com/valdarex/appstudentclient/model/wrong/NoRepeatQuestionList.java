/*
 * Keeps QuestionBean items unique by questionId, so two beans with equal ids count as one even
 * when their other fields differ. Every add path first calls the overridden contains, which scans
 * the whole list, so each add takes linear time.
 */
package com.valdarex.appstudentclient.model.wrong;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 只能存放不重复试题的列表
 */

public class NoRepeatQuestionList extends ArrayList<QuestionBean> {

    /**
     * Compares questionId values with ==, which is an int comparison.
     */
    @Override
    public boolean contains(Object o) {
        if (o instanceof QuestionBean) {
            QuestionBean other = (QuestionBean) o;
            for (int i = 0; i < this.size(); i++) {
               if (this.get(i).getQuestionId()==other.getQuestionId()) return true;
            }
            return false;
        }
        return super.contains(0);
    }

    @Override
    public boolean add(QuestionBean e) {
        // A duplicate is skipped and reported by returning false.
        return contains(e) ? false : super.add(e);
    }

    /**
     * A duplicate is dropped silently, because this overload returns nothing.
     */
    @Override
    public void add(int i, QuestionBean e) {
        if (contains(e) == false) super.add(i, e);
    }

    /**
     * Each element goes through add, so duplicates inside c are also dropped. Example: the list
     * holds ids 5 and 7, and addAll of 7, 9, 9 adds one 9 and returns false. An empty c returns
     * true.
     */
    @Override
    public boolean addAll(Collection<? extends QuestionBean> c) {
        boolean result = true;
        for (QuestionBean bean : c) {
            result = add(bean) == false ? false : result;
        }
        return result;
    }

}
