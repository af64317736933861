/*
 * Holds the two lists for home practice, weak-point practice and early preview, bound from JSON.
 * Either list is null rather than empty when the payload omits it, so check before iterating.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 首页练习
 *
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomePractice implements Serializable {

    private List<WeakPractice> weakness; // 薄弱考点对象集合
    private List<FirstPractice> early; // 课前预习

    public List<WeakPractice> getWeakness() {
        return weakness;
    }

    public void setWeakness(List<WeakPractice> weakness) {
        this.weakness = weakness;
    }

    public List<FirstPractice> getEarly() {
        return early;
    }

    public void setEarly(List<FirstPractice> early) {
        this.early = early;
    }
}
