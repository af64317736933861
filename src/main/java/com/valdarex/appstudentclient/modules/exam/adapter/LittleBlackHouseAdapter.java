/*
 * Lists subjects as icon-and-name tiles; a tile is active only when some NoteBook with the same
 * subjectBaseId holds at least one question. bind scans noteBooks for that match and picks the
 * icon from the active or inactive typed array by subjectBaseId. It also installs a click listener
 * that, for active tiles, stores a page bundle in SessionManager and then routes to the notebook
 * subject detail list through SchemeRouter. The row count follows the subjects list, not the
 * notebooks.
 */
package com.valdarex.appstudentclient.modules.exam.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.NoteBook;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * @Description: 小黑屋科目列表
 */

public class LittleBlackHouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    private List<NoteBook> noteBooks;
    private List<Subject> subjects;

    /**
     * Parallel icon arrays indexed by subjectBaseId - 1, so id 1 uses index 0; the active and
     * inactive variants share the same index.
     */
    private TypedArray activeIcons;
    private TypedArray inactiveIcons;

    public LittleBlackHouseAdapter(Context context, List<NoteBook> noteBooks, List<Subject> subjects) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.noteBooks = noteBooks;
        this.subjects = subjects;

        this.activeIcons = this.context.getResources().obtainTypedArray(R.array.small_black_house_active_icons);
        this.inactiveIcons = this.context.getResources().obtainTypedArray(R.array.small_black_house_inactive_icons);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new SubjectViewHolder(this.inflater.inflate(R.layout.item_little_black_house, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SubjectViewHolder) {
            final SubjectViewHolder viewHolder = (SubjectViewHolder)holder;
            viewHolder.bind(position);
        }
    }

    @Override
    public int getItemCount() {
        // One row per subject; a subject with no matching notebook still gets a row, shown
        // inactive.
        return this.subjects.size();
    }

    protected final class SubjectViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private ImageView subjectImage;
        private TextView subjectNameText;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout)itemView.findViewById(R.id.container);
            subjectImage = (ImageView)itemView.findViewById(R.id.subjectImg);
            subjectNameText = (TextView)itemView.findViewById(R.id.subjectName);
        }

        public void bind(int position) {
            Subject subject = subjects.get(position);
            boolean active = false;
            NoteBook noteBook = null;
            // The first notebook with this subject's id and a question count above zero wins; a
            // matching notebook with zero questions leaves the tile inactive.
            for(NoteBook nb : noteBooks){
                if(nb.getSubjectBaseId() == subject.getSubjectBaseId() && nb.getQuestionCount() > 0) {
                    noteBook = nb;
                    active = true;
                    break;
                }
            }

            // The listener is set on every bind, inactive rows included, and replaces the one from
            // any earlier bind of this recycled holder.
            bindClickListener(active, noteBook, subject);

            this.subjectNameText.setText(subject.getSubjectName());

            Drawable icon;
            if (active) {
                // Any exception from the lookup by subjectBaseId - 1 falls back to the first icon
                // in the array.
                try {
                    icon = activeIcons.getDrawable(subject.getSubjectBaseId() - 1);
                } catch (Exception e) {
                    icon = activeIcons.getDrawable(0);
                }
                this.container.setClickable(true);
            }
            else {
                try {
                    icon = inactiveIcons.getDrawable(subject.getSubjectBaseId() - 1);
                } catch (Exception e) {
                    icon = inactiveIcons.getDrawable(0);
                }
                // Inactive tiles are made non-clickable, and the listener also checks isActive, so
                // a tap on them does nothing.
                this.container.setClickable(false);
            }
            this.subjectImage.setImageDrawable(icon);
        }

        private void bindClickListener(final boolean isActive,final NoteBook noteBook,final Subject subject){
            this.container.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                  VdsAgent.onClick(this, v);
                    // Taps in quick succession are ignored, so the detail page is not opened
                    // twice.
                    if(!Utils.isFastDoubleClick()) {
                        if (isActive) {
                            Bundle pageBundle = new Bundle();
                            // The title is the subject name followed by 小黑屋; the subject id and
                            // question count come from the matching notebook.
                            pageBundle.putString("titleName", subject.getSubjectName() + "小黑屋");
                            pageBundle.putInt("subjectBaseId", noteBook.getSubjectBaseId());
                            pageBundle.putInt("allQuestionNum",noteBook.getQuestionCount());
                            // The calling page name is added only when the context is a
                            // BaseActivity.
                            if(context instanceof BaseActivity) pageBundle.putString("front_page", ((BaseActivity)context).getPageInfo().getCurPage());
                            pageBundle.putSerializable("notebook", noteBook);

                            // The bundle travels through SessionManager rather than through the
                            // navigate call, so it is stored before navigating.
                            SessionManager.getInstance(context).setPageBundle(pageBundle);
                          SchemeRouter.navigate(context,R.string.scheme, R.string.host_notebook,R.string.path_subject_detail_list);
                        }
                    }
                }
            });
        }
    }
}
