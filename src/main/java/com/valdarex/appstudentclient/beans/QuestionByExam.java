/*
 * Carries a list of wrong-question ids and a count that is set separately from the list.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionByExam implements Serializable{

    public ArrayList<Long>  wrongQuestionList =new ArrayList<>();
    public int wrongQuestionCount;
}
