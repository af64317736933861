/*
 * An ArrayList of QuestionBean that rejects duplicates by questionId rather than by equals. Both
 * add overloads call contains first, so a bean whose id is already present is dropped silently.
 * addAll adds one item at a time through add.
 */
package com.valdarex.appstudentclient.modules.wrong.entity;

import java.util.ArrayList;
import java.util.Collection;

public class NoRepeatQuestionList extends ArrayList<QuestionBean> {
    /**
     * This is a linear scan, so each add costs O(n). An argument that is not a QuestionBean falls
     * back to the normal equals check.
     */
    @Override
    public boolean contains(Object o) {
        if (o instanceof QuestionBean){
            QuestionBean bean= (QuestionBean) o;
            for(int i=0; i< size(); i++){
                if (get(i).getQuestionId()==bean.getQuestionId()){
                    return true;
                }
            }
            return false;
        }else {
            return super.contains(o);
        }
    }
    @Override
    public boolean add(QuestionBean questionBean) {
        return !contains(questionBean)&&super.add(questionBean);
    }

    @Override
    public void add(int index, QuestionBean element) {
        if (!contains(element)){
            super.add(index, element);
        }
    }

    @Override
    public boolean addAll(Collection<? extends QuestionBean> c) {
        // Returns false if any item was skipped as a duplicate, even when others were added. An
        // empty collection returns true.
        boolean result=true;
        for (QuestionBean t : c) {
            if (!add(t)){
                result=false;
            }
        }
        return result;
    }
}
