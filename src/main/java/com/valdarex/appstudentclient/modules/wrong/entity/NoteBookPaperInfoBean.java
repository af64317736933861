/*
 * Groups the notebook's paper info by kind. The winter holiday questions, holiday work, weakness
 * and early papers each have one PaperInfoBean slot, and homework has a list. Each slot is a plain
 * getter and setter with no default. Any slot that is never set, the homework list included, stays
 * null, so callers must check before they use it.
 */
package com.valdarex.appstudentclient.modules.wrong.entity;

import com.valdarex.appstudentclient.model.wrong.PaperInfoBean;

import java.util.List;

public class NoteBookPaperInfoBean{
	private PaperInfoBean holidayworkQuestionsWinter;
	private PaperInfoBean holidaywork;
	private PaperInfoBean weakness;
	private List<PaperInfoBean> homework;
	private PaperInfoBean early;

	public PaperInfoBean getHolidayworkQuestionsWinter() {
		return holidayworkQuestionsWinter;
	}

	public void setHolidayworkQuestionsWinter(PaperInfoBean holidayworkQuestionsWinter) {
		this.holidayworkQuestionsWinter = holidayworkQuestionsWinter;
	}

	public PaperInfoBean getHolidaywork(){
		return holidaywork;
	}

	public void setHolidaywork(PaperInfoBean holidaywork){
		this.holidaywork = holidaywork;
	}

	public PaperInfoBean getWeakness(){
		return weakness;
	}

	public void setWeakness(PaperInfoBean weakness){
		this.weakness = weakness;
	}

	public List<PaperInfoBean> getHomework(){
		return homework;
	}

	public void setHomework(List<PaperInfoBean> homework){
		this.homework = homework;
	}

	public PaperInfoBean getEarly(){
		return early;
	}

	public void setEarly(PaperInfoBean early){
		this.early = early;
	}
}
