/*
 * Binds each download-link record to an item_message_download_link_list row. BaseQuickAdapter
 * calls convert for each row it binds. The subject name is looked up from subjectId through
 * SUBJECT_INFO and wrapped in 【】, and the question count becomes "共N题", so 12 questions show
 * "共12题".
 */
package com.valdarex.appstudentclient.modules.me.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.me.DownLoadLinkBean;
import com.valdarex.appstudentclient.model.wrong.SUBJECT_INFO;

import java.util.List;

public class DownloadLinkListAdapter extends  BaseQuickAdapter<DownLoadLinkBean.DataBean.ListBean,BaseViewHolder> {



    public DownloadLinkListAdapter(List<DownLoadLinkBean.DataBean.ListBean> list, Context mContext) {
        super(R.layout.item_message_download_link_list, list);
        // mContext is the field inherited from BaseQuickAdapter and is set here from the argument.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, DownLoadLinkBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_subject,
                "【" + SUBJECT_INFO.getIcon(item.getSubjectId()).getSubjectName()+"】");
        helper.setText(R.id.tv_time, item.getPushTime());
        helper.setText(R.id.tv_question_num, "共" + item.getQuestionNum() + "题");
        helper.setText(R.id.tv_type, item.getType());
        // sourceType values 1, 2 and 3 map to the three source labels; any other value sets no
        // text on tv_source.
        if(1 == item.getSourceType()){//错题本
            helper.setText(R.id.tv_source, "错题本");
        }else if(2 == item.getSourceType()){//弱项练习
            helper.setText(R.id.tv_source, "弱项练习");
        }else if(3 == item.getSourceType()){//优选练习
            helper.setText(R.id.tv_source, "优选练习");
        }
    }

}
