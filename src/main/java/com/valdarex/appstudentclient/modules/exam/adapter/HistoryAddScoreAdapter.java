/*
 * Renders a list of months, each row showing the month label above a column of weekly plan views
 * built by hand rather than by a nested adapter. onBindViewHolder hands each MonthSlearnPlan to
 * ViewHolder.bind, which clears the row's container and calls createPlanView for every SlearnPlan
 * in that month. Each weekly view is styled by the plan's finished status, which indexes four
 * parallel resource arrays. Tapping a weekly view shows one shared HistoryPlanInfoDialog through
 * the activity's support FragmentManager. The adapter reads the month list it was given by
 * reference.
 */
package com.valdarex.appstudentclient.modules.exam.adapter;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.MonthSlearnPlan;
import com.valdarex.appstudentclient.beans.SlearnPlan;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.activitys.dialog.HistoryPlanInfoDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.List;

public class HistoryAddScoreAdapter extends RecyclerView.Adapter<HistoryAddScoreAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<MonthSlearnPlan> monthPlans;
    /**
     * The four status arrays are parallel and indexed by SlearnPlan.getFinishedStatus(): 0 is
     * completed, 1 partially completed and 2 undone. Status 1, for example, picks
     * ic_partially_completed, the partially_completed text, the section-finish background and
     * setction_finish_color. A status outside 0..2 makes createPlanView throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] statusIcons = {R.mipmap.ic_completed, R.mipmap.ic_partially_completed, R.mipmap.ic_undone};
    private static final int[] statusTexts = {R.string.completed, R.string.partially_completed, R.string.undone};
    private static final int[] statusBackgrounds = {R.drawable.item_history_all_finish, R.drawable.item_history_section_finish,
            R.drawable.item_history_all_unfinish};
    private static final int[] statusColors = {R.color.main_color, R.color.setction_finish_color, R.color.all_unfinish_color};
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own "MM/dd" formatter, created
     * by initialValue on that thread's first get().
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal(){
        @Override
        protected Object initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("MM/dd");
        }
    };
    /**
     * Created on the first tap and reused for every later tap on any row; its slearnPlan is
     * overwritten before each show.
     */
    private HistoryPlanInfoDialog planInfoDialog;
    private FragmentManager fragmentManager;


    public HistoryAddScoreAdapter(Context context, List<MonthSlearnPlan> monthPlans) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.monthPlans = monthPlans;
        // The context must be a BaseActivity; any other Context makes this cast throw
        // ClassCastException at construction.
        this.fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
    }

    @Override
    public HistoryAddScoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View historyAddScoreView = inflater.inflate(R.layout.item_history_add_score, parent, false);
        return new ViewHolder(historyAddScoreView);
    }

    @Override
    public void onBindViewHolder(HistoryAddScoreAdapter.ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public void bindItemViewHolder(ViewHolder holder, int position) {
        MonthSlearnPlan plan = monthPlans.get(position);
        holder.bind(position, plan);
    }

    @Override
    public int getItemCount() {
        return monthPlans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView yearTimeText;
        private LinearLayout planContainer;
        private MonthSlearnPlan monthPlan;

        public ViewHolder(View itemView) {
            super(itemView);
            yearTimeText = (TextView) itemView.findViewById(R.id.tv_yearTime);
            planContainer = (LinearLayout) itemView.findViewById(R.id.ll_monthHistory);
        }

        public void bind(int position, MonthSlearnPlan plan) {
            this.monthPlan = plan;
            yearTimeText.setText(plan.getMonth());
            // Holders are recycled, so without this clear the weekly views of the month previously
            // bound to this holder would stay above the new ones.
            planContainer.removeAllViews();
            for(SlearnPlan pl : plan.getSlearnPlanList())
                planContainer.addView(createPlanView(pl));
        }
    }

    public View createPlanView(final SlearnPlan plan) {
        // Inflated with a null parent, so layout_ attributes on the layout's root are not applied;
        // the caller adds the view to the month's LinearLayout.
        View historyAddScoreView = inflater.inflate(R.layout.item_history_add_score2, null);
        LinearLayout ll_historyAddScore = (LinearLayout) historyAddScoreView.findViewById(R.id.ll_historyAddScore);
        TextView weekTimeText = (TextView) historyAddScoreView.findViewById(R.id.tv_weekTime);
        TextView taskStatusText = (TextView) historyAddScoreView.findViewById(R.id.tv_taskStatus);
        ImageView taskStatusImg = (ImageView) historyAddScoreView.findViewById(R.id.iv_taskStatus);
        // Same id as ll_historyAddScore above, so the click target and the view that gets the
        // status background are one view.
        LinearLayout planContainer = (LinearLayout) historyAddScoreView.findViewById(R.id.ll_historyAddScore);
        planContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
              VdsAgent.onClick(this, view);
                if (planInfoDialog == null) planInfoDialog = new HistoryPlanInfoDialog();
                // The plan is set on the shared dialog just before show, so the dialog displays
                // the plan of the row tapped most recently.
                planInfoDialog.slearnPlan = plan;
                DialogFragment $dialogFragment = planInfoDialog;
                FragmentManager $fragmentManager = fragmentManager;
                $dialogFragment.show($fragmentManager, "");
              if (!VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/HistoryPlanInfoDialog", "show", "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V", "android/support/v4/app/DialogFragment")) {
                ;
              } else {
                VdsAgent.showDialogFragment($dialogFragment, $fragmentManager, "");
              }
            }
        });
        // Background, both text colors, the status text and the icon all use the same
        // finished-status index; see the status arrays for the mapping.
        ll_historyAddScore.setBackgroundResource(statusBackgrounds[plan.getFinishedStatus()]);
        // The week range is the start and end days, each formatted as MM/dd with this thread's
        // formatter and joined by a hyphen.
        weekTimeText.setText(dateFormat.get().format(plan.getStartDayOfWeek()) + "-" + dateFormat.get().format(plan.getEndDayOfWeek()));
        weekTimeText.setTextColor(context.getResources().getColor(statusColors[plan.getFinishedStatus()]));
        taskStatusText.setText(statusTexts[plan.getFinishedStatus()]);
        taskStatusText.setTextColor(context.getResources().getColor(statusColors[plan.getFinishedStatus()]));
        taskStatusImg.setImageResource(statusIcons[plan.getFinishedStatus()]);
        return historyAddScoreView;
    }
}
