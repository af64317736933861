package com.valdarex.baselibrary2.ui.widget.wheelview;

/**
 * 自定义滚轮适配器
 *
 */
public interface WheelAdapter {
    /**
     * @return 滚轮显示的数据个数
     */
    int getItemsCount();

    /**
     * @param index 索引
     * @return 索引为index的数据字符串，即相应的View，这里为TextView
     */
    String getItem(int index);

    /**
     * @return 所有数据中最长的字符串长度，用以调整滚轮宽度显示
     */
    int getMaximumLength();
}
