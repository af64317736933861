/*
 * Binds subject rows for a BaseQuickAdapter list, casting each item to SubjectInfo in convert and
 * drawing it into the item_subject_change layout.
 */
package com.valdarex.appstudentclient.modules.exam.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.SubjectInfo;
import com.valdarex.appstudentclient.model.wrong.SUBJECT_INFO;

import java.util.List;

public class SubjectItemAdapter extends BaseQuickAdapter {

    public SubjectItemAdapter(@Nullable List data) {
        super(R.layout.item_subject_change,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSubject(helper, (SubjectInfo) item);
    }

    protected void bindSubject(BaseViewHolder helper, SubjectInfo info) {
        // Only status 1 makes the row clickable and picks the colored icon, while any other status
        // gets the gray one; an examSubjectValue with no SUBJECT_INFO entry sets no icon at all.
        helper.getView(R.id.subject_container).setClickable(info.status==1);
        SUBJECT_INFO subject=SUBJECT_INFO.getIcon(info.examSubjectValue);
        if (subject!=null){
            helper.setImageResource(R.id.subject_img, info.status==1 ? subject.getSrcId():subject.getGraySrcId());
        }
        helper.setText(R.id.subject_name, info.examSubjectName);
        helper.setVisible(R.id.is_has_new,info.isHasNewExam());
    }
}
