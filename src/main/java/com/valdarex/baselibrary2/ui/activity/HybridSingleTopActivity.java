package com.valdarex.baselibrary2.ui.activity;

/**
 * 单例的singleTop的具有hybrid架构的Activity
 */
public class HybridSingleTopActivity extends HybridActivity{
}
