/*
 * Binds the nine views of a homework item row into WinterHomeworkListAdapter.ViewHolder and clears
 * them on unbind. Each field gets the view with its id, or null if the layout lacks that view, so
 * any of the holder's @Nullable fields may be empty.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class WinterHomeworkListAdapter$ViewHolder$$ViewBinder<T extends WinterHomeworkListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView casts the found view to the field's type; the quoted text is the field
        // description ButterKnife uses in its messages.
        view = finder.findOptionalView(source, R.id.tv_question_name, null);
        target.questionNameTv = finder.castView(view, R.id.tv_question_name, "field 'questionNameTv'");
        view = finder.findOptionalView(source, R.id.tv_time, null);
        target.timeTv = finder.castView(view, R.id.tv_time, "field 'timeTv'");
        view = finder.findOptionalView(source, R.id.tv_status, null);
        target.statusTv = finder.castView(view, R.id.tv_status, "field 'statusTv'");
        view = finder.findOptionalView(source, R.id.pb_progress, null);
        // answerPb is a ProgressBar; castView yields the field's type without an explicit cast.
        target.answerPb = finder.castView(view, R.id.pb_progress, "field 'answerPb'");
        view = finder.findOptionalView(source, R.id.tv_answer_num, null);
        target.answerNumTv = finder.castView(view, R.id.tv_answer_num, "field 'answerNumTv'");
        view = finder.findOptionalView(source, R.id.tv_total_num, null);
        target.totalNumTv = finder.castView(view, R.id.tv_total_num, "field 'totalNumTv'");
        view = finder.findOptionalView(source, R.id.tv_go, null);
        target.goTv = finder.castView(view, R.id.tv_go, "field 'goTv'");
        view = finder.findOptionalView(source, R.id.tv_wei_ke, null);
        target.mTvWeiKe = finder.castView(view, R.id.tv_wei_ke, "field 'mTvWeiKe'");
        // The row container bound here is the tap target that convertItem uses to open the
        // question list.
        view = finder.findOptionalView(source, R.id.rv_homework_detail,null);
        target.homeworkDetail = finder.castView(view,R.id.rv_homework_detail,"field 'homeworkDetail'");
    }

    @Override
    public void unbind(T target) {
        // Unbind must clear every field that bind sets, including homeworkDetail.
        target.questionNameTv = null;
        target.timeTv = null;
        target.statusTv = null;
        target.answerPb = null;
        target.answerNumTv = null;
        target.totalNumTv = null;
        target.goTv = null;
        target.mTvWeiKe = null;
        target.homeworkDetail = null;
    }
}
