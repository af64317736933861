package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描     述：HomeWorkList作业列表（已提交和未提交）
 */
public class HomeWorkList implements Serializable
{
    //未提交作业列表
    public ArrayList<HomeWorkItem> uncommittedList = new ArrayList<>();

    //已提交作业列表
    public ArrayList<HomeWorkItem> committedList = new ArrayList<>();
}
