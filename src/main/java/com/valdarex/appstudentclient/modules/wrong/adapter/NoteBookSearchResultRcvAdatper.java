/*
 * Lists matching papers by name, one row per PaperInfoBean, and colours the first occurrence of
 * the current keyword in each name. Changing the keyword rebinds every row.
 */
package com.valdarex.appstudentclient.modules.wrong.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.wrong.PaperInfoBean;

import java.util.List;

public class NoteBookSearchResultRcvAdatper extends BaseQuickAdapter {
    private String keyword;

    public NoteBookSearchResultRcvAdatper(@Nullable List data) {
        super(R.layout.item_notebook_search_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (PaperInfoBean) item);
    }

    protected void convertItem(BaseViewHolder helper, PaperInfoBean paperInfoBean) {
        // The divider is shown on every row except the last.
        helper.setGone(R.id.view_rule_line, helper.getLayoutPosition() != getItemCount() - 1 ? true : false);

        TextView tvContent = helper.getView(R.id.tv_content);
        SpannableStringBuilder style = new SpannableStringBuilder(paperInfoBean.getName());
        if (!TextUtils.isEmpty(keyword)) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_60d371));
            // Only the first match is coloured, and a name without the keyword gets no span
            // because indexOf returns -1. Example: name "Unit 3 test" with keyword "test" gives
            // startIndex 7, and the span covers characters 7 to 11.
            int startIndex = paperInfoBean.getName().indexOf(keyword);
            if ((startIndex + keyword.length() <= paperInfoBean.getName().length()) && startIndex >= 0) {
                style.setSpan(colorSpan, startIndex, startIndex + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        tvContent.setText(style);
    }

    /**
     * The keyword may be null or empty, which leaves every name uncoloured.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

}
