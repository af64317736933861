/*
 * Shows a list of months, each row holding one small view per weekly plan of that month, built by
 * hand into a LinearLayout on every bind. onBindViewHolder hands the month at a position to
 * ViewHolder.bind, which clears the row's container and calls createPlanView for each plan.
 * createPlanView uses the plan's finished status as an index into four parallel static arrays to
 * pick icon, text, colour and background. It formats the week's dates through a per-thread
 * formatter. Clicking a plan view fills and shows one dialog that the adapter holds and reuses for
 * every click.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.activitys.dialog.HistoryPlanInfoDialog;
import com.valdarex.appstudentclient.beans.MonthSlearnPlan;
import com.valdarex.appstudentclient.beans.SlearnPlan;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 历史提分计划列表适配器
 */
public class HistoryAddScoreAdapter extends RecyclerView.Adapter<HistoryAddScoreAdapter.ViewHolder> {


    /**
     * Each element becomes one row, and its plans become the child views of that row.
     */
    private List<MonthSlearnPlan> monthPlans;
    /**
     * Created on the first plan click and reused afterwards; each click replaces its plan before
     * showing it.
     */
    private HistoryPlanInfoDialog planInfoDialog;
    private LayoutInflater inflater;
    private Context context;
    private FragmentManager fragmentManager;

    public HistoryAddScoreAdapter(Context context, List<MonthSlearnPlan> monthPlans) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.monthPlans = monthPlans;
        // The context must be a BaseActivity, or this cast throws ClassCastException; its fragment
        // manager is the one the plan dialog is shown with.
        fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_history_add_score, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position, monthPlans.get(position));
    }

    @Override
    public int getItemCount() {
        return monthPlans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private MonthSlearnPlan monthPlan;
        private TextView monthText;
        private LinearLayout planContainer;

        public ViewHolder(View view) {
            super(view);

            monthText = view.findViewById(R.id.tv_yearTime);
            planContainer = view.findViewById(R.id.ll_monthHistory);
        }

        public void bind(int position, MonthSlearnPlan monthPlan) {
            this.monthPlan = monthPlan;

            monthText.setText(monthPlan.getMonth());
            // a recycled holder still holds the plan views of its previous month
            planContainer.removeAllViews();
            for (final SlearnPlan plan : monthPlan.getSlearnPlanList()) {
                View planView = createPlanView(plan);
                planContainer.addView(planView);
            }

        }
    }

    public View createPlanView(final SlearnPlan plan) {
        // Inflated with no parent, so the child is built on its own and is only attached when bind
        // adds it to the row's container.
        View view = inflater.inflate(R.layout.item_history_add_score2, null);
        LinearLayout planLayout = view.findViewById(R.id.ll_historyAddScore);
        TextView dateText = view.findViewById(R.id.tv_weekTime);
        TextView statusText = view.findViewById(R.id.tv_taskStatus);
        ImageView statusIcon = view.findViewById(R.id.iv_taskStatus);

        LinearLayout container = view.findViewById(R.id.ll_historyAddScore);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (planInfoDialog == null) {
                    planInfoDialog = new HistoryPlanInfoDialog();
                }
                // The plan is set on the shared dialog before show, so the dialog displays
                // whichever plan was clicked last.
                planInfoDialog.slearnPlan = plan;
                planInfoDialog.show(fragmentManager, "");
            }
        });


        // getFinishedStatus indexes all four status arrays, so it must be 0, 1 or 2; any other
        // value throws ArrayIndexOutOfBoundsException.
        planLayout.setBackgroundResource(statusBackgrounds[plan.getFinishedStatus()]);
        // Both ends of the week use the MM/dd pattern, so a week from 4 March to 10 March reads
        // 03/04-03/10.
        dateText.setText(dateFormat.get().format(plan.getStartDayOfWeek())
                + "-" + dateFormat.get().format(plan.getEndDayOfWeek()));
        dateText.setTextColor(context.getResources().getColor(statusColors[plan.getFinishedStatus()]));
        statusText.setText(statusTexts[plan.getFinishedStatus()]);
        statusText.setTextColor(context.getResources().getColor(statusColors[plan.getFinishedStatus()]));
        statusIcon.setImageResource(statusIcons[plan.getFinishedStatus()]);

        return view;
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance, created lazily by
     * initialValue on its first get.
     */
    private final static ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("MM/dd");
        }
    };
    /**
     * The four arrays are parallel: index 0 is completed, 1 is partially completed and 2 is
     * undone, matching the finished status codes used as indexes.
     */
    private final static int[] statusIcons = new int[]{
            R.mipmap.ic_completed,
            R.mipmap.ic_partially_completed,
            R.mipmap.ic_undone
    };

    private final static int[] statusTexts = new int[]{
            R.string.completed,
            R.string.partially_completed,
            R.string.undone
    };

    private final static int[] statusBackgrounds =
            new int[]{
                    R.drawable.item_history_all_finish,
                    R.drawable.item_history_section_finish,
                    R.drawable.item_history_all_unfinish
            };

    private final static int[] statusColors = new int[]{
            R.color.main_color,
            R.color.setction_finish_color,
            R.color.all_unfinish_color
    };


}
