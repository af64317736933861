package com.valdarex.baselibrary2.ui.activity;

/**
 * 单例的singleTask的具有hybrid架构的Activity
 */
public class HybridSingleTaskActivity extends HybridActivity{
}
