/*
 * Lists weak-practice plans grouped under headers. buildItems flattens the plans into one list of
 * Objects: for each plan with a non-empty time it first adds a String "time&totalSumCount" as a
 * header, then the plan itself. getItemViewType separates headers from plans, and marks a plan as
 * last in its group when a header follows it or it ends the list; that choice sets the card
 * background. The start button stores a Bundle in SessionManager and opens the revise screen.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.beans.PlanKnowledge;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.modules.base.BaseController;
import com.valdarex.appstudentclient.utils.EventLogger;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.views.FlowLayout;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.loglibrary.LogConfig;

import java.util.ArrayList;
import java.util.List;

//弱项精炼历史
public class SubjectWeakPracticeHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * In this mixed list, String entries are headers and SubjectPlan entries are rows. Both
     * getItemViewType and onBindViewHolder cast by this rule.
     */
    private List<Object> items = new ArrayList<>();
    private List<SubjectPlan> plans;
    private final int TYPE_HEADER = 0;
    private final int TYPE_CONTENT = 1;
    private final int TYPE_CONTENT_LAST = 2;
    private LayoutInflater inflater;
    /**
     * Indexed by subjectBaseId minus one, with no fallback for an id outside the array.
     */
    private final TypedArray subjectImages;
    private static final String LOG_TAG = "SWPHistoryAdapter";

    public SubjectWeakPracticeHistoryAdapter(Context context, List<SubjectPlan> plans) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.plans = plans;
        subjectImages = this.context.getResources().obtainTypedArray(R.array.ic_subjectImages);
        // The items are built once, from the plans given to the constructor.
        buildItems();
    }

    private void buildItems() {
        for (int i = 0; i < plans.size(); i++) {
            // A plan with an empty time gets no header and joins the group above it. A plan with
            // time "T" and a total of 15 adds the header "T&15".
            if(!TextUtils.isEmpty(plans.get(i).getTime())) {
                items.add(plans.get(i).getTime() + "&" + plans.get(i).getsLearPlanDetail().getTotalSumCount());
            }
            items.add(plans.get(i));
        }

    }

    //每个item的item类型(任务标题、内容)
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof String) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1 || items.get(position) instanceof SubjectPlan && items.get(position + 1) instanceof String) {
            return TYPE_CONTENT_LAST;
        }
        return TYPE_CONTENT;
    }

    //方法创建item視圖的ViewHolder；
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the three types above are ever returned, so the null result is not reached.
        RecyclerView.ViewHolder itemViewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                itemViewHolder = new HeaderViewHolder(inflater.inflate(R.layout.item_subject_weak_practice_history_header, parent, false));
                break;
            case TYPE_CONTENT:
                itemViewHolder = new ContentViewHolder(inflater.inflate(R.layout.item_subject_weak_practice_history, parent, false), false);
                break;
            case TYPE_CONTENT_LAST:
                itemViewHolder = new ContentViewHolder(inflater.inflate(R.layout.item_subject_weak_practice_history, parent, false), true);
                break;
        }
        return itemViewHolder;
    }

    //绑定item的view和数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind((String) items.get(position));
        } else {
            ((ContentViewHolder) holder).bind(position, (SubjectPlan) items.get(position));
        }
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    protected final class ContentViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView subjectNameView;
        private ImageView subjectImageView;
        private ImageView finishedIcon;
        private TextView questionCountView;
        private TextView accuracyView;
        private TextView timeView;
        private LinearLayout notStartedContainer;
        private FlowLayout tagsLayout;
        private TextView startButton;
        private boolean isLastItem;

        public ContentViewHolder(View itemView, boolean isLastItem) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            subjectNameView = (TextView) itemView.findViewById(R.id.tv_subjectName);
            subjectImageView = (ImageView) itemView.findViewById(R.id.iv_subjectImg);
            finishedIcon = (ImageView) itemView.findViewById(R.id.iv_task_finished);
            questionCountView = (TextView) itemView.findViewById(R.id.tv_questionCount);
            accuracyView = (TextView) itemView.findViewById(R.id.tv_accuracy);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            notStartedContainer = (LinearLayout) itemView.findViewById(R.id.ll_noStart);
            tagsLayout = (FlowLayout) itemView.findViewById(R.id.tagsFlowLayout);
            startButton = (TextView) itemView.findViewById(R.id.tv_start);
            this.isLastItem = isLastItem;
        }

        public void bind(int position, SubjectPlan subjectPlan) {
            if (isLastItem) {
                container.setBackgroundResource(R.drawable.bg_white_radius_5_bottom_border_grey);
            } else {
                container.setBackgroundResource(R.drawable.bg_white_border_grey);
            }

            // Only the final item of the whole list gets a 10dp bottom margin, converted from dip
            // using the display metrics.
            if (position == getItemCount() - 1) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) container.getLayoutParams();
                params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
                container.setLayoutParams(params);
            }

            //科目、图片
            subjectNameView.setText(SessionManager.getInstance(context).getSubjectName((long) subjectPlan.getSubjectBaseId()));
            // Subject id 1 uses the first drawable of the array.
            subjectImageView.setImageDrawable(subjectImages.getDrawable(subjectPlan.getSubjectBaseId() - 1));

            // A plan counts as finished when its finished count equals its total. It then shows
            // the finished icon, "再次作答" and the accuracy instead of the not-started block.
            if (subjectPlan.getTotalCount() == subjectPlan.getFinishedCount()) {
                finishedIcon.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.VISIBLE);
                startButton.setText("再次作答");
                notStartedContainer.setVisibility(View.GONE);
                accuracyView.setVisibility(View.VISIBLE);
                // Math.rint rounds halves to the even neighbour: 7 right out of 9 gives 77.8 and
                // shows 78%, while 1 out of 8 gives 12.5 and shows 12%.
                accuracyView.setText("正确率 " + (int) Math.rint(subjectPlan.getRightCount() * 100.0 / subjectPlan.getTotalCount()) + "%");
                setStartClick(subjectPlan);
            } else {
                finishedIcon.setVisibility(View.GONE);
                notStartedContainer.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.VISIBLE);
                startButton.setText("立即开始");
                accuracyView.setVisibility(View.GONE);
                questionCountView.setText(String.valueOf(subjectPlan.getTotalCount()));
                // The time is twice the question count, so 10 questions show 20.
                timeView.setText(String.valueOf(subjectPlan.getTotalCount() * 2));
                setStartClick(subjectPlan);
            }

            //添加知识点标签
            tagsLayout.removeAllViews();

            // The tag layout was cleared just above, so a recycled holder does not keep the
            // previous plan's tags. A null knowledge list leaves the layout empty.
            if (subjectPlan.getPlanKnowledges() != null) {
                for (PlanKnowledge planKnowledge : subjectPlan.getPlanKnowledges()) {
                    // Each knowledge name is passed through ClickUtils.truncate with a limit of 12
                    // before it becomes a tag.
                    View tagView = createTagView(tagsLayout, ClickUtils.truncate(planKnowledge.getKnowledgeName(), 12));
                    tagsLayout.addView(tagView);
                }
            }
        }

        /**
         * 创建知识点标签
         */
        public View createTagView(ViewGroup parent, String name) {
            // The tag is inflated with the flow layout as parent, for its layout params, but is
            // not attached; bind adds it afterwards.
            LinearLayout tagLayout = (LinearLayout) inflater.inflate(R.layout.wrong_label_textview, parent, false);

            TextView textView = (TextView) tagLayout.findViewById(R.id.tv_tagName);
            textView.setText(name);

            return tagLayout;
        }


        private void setStartClick(final SubjectPlan subjectPlan) {
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastClick()) return;
                    // The event label includes the button text, so it differs between "再次作答" and
                    // "立即开始".
                    EventLogger.getInstance(context).log(LogConfig.EventType.Click,
                            "弱项精炼历史页",
                            "点击_弱项精炼历史" + startButton.getText(),
                            null);

                    Bundle b = new Bundle();
                    // When the plan's week of year equals BaseController.getWeekNum, the branch
                    // below adds the task type and the plan's position in the SubjectPlan list.
                    // Otherwise it adds the plan, the task type and needRefresh false.
                    b.putBoolean("isFromWeakPracticeHistory", true);
                    //判断是否为当前周
                    if (BaseController.getWeekNum()
                            == subjectPlan.getsLearPlanDetail().getWeekOfYear()) {
                        //传任务类型
                        b.putInt("taskType", subjectPlan.getsLearPlanDetail().getTaskType());
                        //传计划在SubjectPlan列表中的position
                        b.putInt("subjectPlanPosition", subjectPlan.getPosition());
                    } else {
                        b.putSerializable("subjectPlan", subjectPlan);
                        b.putInt("taskType", subjectPlan.getsLearPlanDetail().getTaskType());
                        b.putBoolean("needRefresh", false);
                    }
                    // The subject id and, for a BaseActivity context, the page name are added in
                    // both cases.
                    b.putInt("subjectBaseId", subjectPlan.getSubjectBaseId());
                    if (context instanceof BaseActivity) {
                        b.putString("front_page", ((BaseActivity) context).getPageName());
                    }
                    // subjectPlan is put again after the branch, so every route carries the plan
                    // object.
                    b.putSerializable("subjectPlan", subjectPlan);

                    // The Bundle is handed to SessionManager first, then the revise screen is
                    // opened through the router.
                    SessionManager.getInstance(context).setBundle(b);
                    SchemeRouter.open(context, R.string.scheme,
                            R.string.host_exam,
                            R.string.path_revise);
                }
            });
        }
    }

    protected final class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView dateTimeView;

        private TextView sumCountView;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            dateTimeView = (TextView) itemView.findViewById(R.id.tv_dateTime);

            sumCountView = (TextView) itemView.findViewById(R.id.tv_sumQuestionCount);
        }

        public void bind(String date) {
            // Splits the header built in buildItems: part 0 is the time and part 1 is the total
            // question count, so "T&15" shows T and 15.
            String[] dateAndCount = date.split("&");

            dateTimeView.setText(dateAndCount[0]);

            sumCountView.setText(dateAndCount[1]);
        }
    }
}
