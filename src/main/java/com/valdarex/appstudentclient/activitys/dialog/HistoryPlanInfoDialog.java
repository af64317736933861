/*
 * Shows a dialog summarising how far one weekly plan was completed, one row per subject. The
 * caller sets slearnPlan before showing it, and it is saved to and restored from the instance
 * state. onCreateView builds a vertical list with 1 dp dividers, backed by the subject plans of
 * the first detail entry. onResume fills in the title from that entry's task type and the week's
 * date range. Each row shows a subject icon, a state icon, and a coloured summary: the
 * right-answer rate when every item is finished, otherwise the finished and remaining counts.
 */
package com.valdarex.appstudentclient.activitys.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.SLearnPlanDetail;
import com.valdarex.appstudentclient.beans.SlearnPlan;
import com.valdarex.appstudentclient.beans.SubjectPlan;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 历史计划完成详情
 */
public class HistoryPlanInfoDialog extends DialogFragment {

    private TextView titleView;
    private TextView timeView;
    private RecyclerView recyclerView;

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own "MM/dd" instance, created
     * lazily on that thread's first get().
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("MM/dd");
        }
    };

    /**
     * Must be assigned by the caller before the dialog is shown; the type must be Serializable
     * because it is stored with putSerializable.
     */
    public SlearnPlan slearnPlan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh creation, where the field already holds what the caller
        // assigned; on recreation the field is empty and is refilled from the saved state.
        if (savedInstanceState != null) {
            slearnPlan = (SlearnPlan) savedInstanceState.getSerializable("slearnPlan");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("slearnPlan", slearnPlan);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // Removing the title and making the window background transparent must happen before
        // DialogFragment sets the content view, which it does after this method returns; then only
        // the layout's own background is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_history_plan_info, container, false);
        bindViews(view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, Color.parseColor("#f0f0f0")));
        // Requires a non-null plan whose detail list has at least one entry, because only index 0
        // is read; its subject plan list becomes the adapter's data.
        recyclerView.setAdapter(new HistoryPlanAdapter(getContext(), slearnPlan.getDetailList().get(0).getSubjectPlans()));
        return view;
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.dialog_title);
        timeView = view.findViewById(R.id.tv_time);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onCreateView has bound the views, so the header texts are
        // set again each time the dialog comes back to the front.
        updateTitleAndTime();
    }

    private void updateTitleAndTime() {
        // The title depends only on the first detail entry's task type; a value other than 1, 2 or
        // 3 leaves the title text as the layout defines it.
        int taskType = slearnPlan.getDetailList().get(0).getTaskType();
        switch (taskType) {
            case 1:
                titleView.setText("本周错题再做完成情况");
                break;
            case 2:
                titleView.setText("本周错题整理完成情况");
                break;
            case 3:
                titleView.setText("本周弱项精炼完成情况");
                break;
        }
        // Joins the formatted start and end days with a hyphen, e.g. a week from 4 March to 10
        // March shows "03/04-03/10".
        timeView.setText(dateFormat.get().format(slearnPlan.getStartDayOfWeek()) + "-" +dateFormat.get().format(slearnPlan.getEndDayOfWeek()));
    }

    /**
     * Reserves a thin gap after every child through getItemOffsets and paints a filled rectangle
     * of the given colour into that gap in onDraw, across the list's padded width (vertical) or
     * height (horizontal).
     */
    public class DividerItemDecoration extends RecyclerView.ItemDecoration {

        private Paint paint;

        private int orientation = LinearLayoutManager.VERTICAL;

        private int dividerSize = 1;

        /**
         * The field is set before the check, so an orientation that is neither VERTICAL nor
         * HORIZONTAL fails at construction rather than on the first draw.
         */
        public DividerItemDecoration(Context context, int orientation, int color) {
            this.orientation = orientation;
            if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
                throw new IllegalArgumentException("请传入正确的参数");
            }
            // Converts the 1 dp default into pixels for the current screen, e.g. 3 px at a density
            // of 3.0, then truncates to an int.
            dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSize, context.getResources().getDisplayMetrics());
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                drawVertical(c, parent);
            } else {
                drawHorizontal(c, parent);
            }
        }

        private void drawVertical(Canvas canvas, RecyclerView parent) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            final int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider starts just below the child's bottom margin, which is exactly where
                // getItemOffsets added the extra space; the last child gets one as well.
                final int top = child.getBottom() + layoutParams.bottomMargin;
                final int bottom = top + dividerSize;
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }

        private void drawHorizontal(Canvas canvas, RecyclerView parent) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
            final int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + layoutParams.rightMargin;
                final int right = left + dividerSize;
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, dividerSize);
            } else {
                outRect.set(0, 0, dividerSize, 0);
            }
        }
    }

    protected final class HistoryPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<SubjectPlan> subjectPlans;
        private LayoutInflater inflater;

        /**
         * Subject icons are looked up by position in this typed array resource, which is obtained
         * once per adapter.
         */
        private TypedArray subjectImages;

        public HistoryPlanAdapter(Context context, List<SubjectPlan> subjectPlans) {
            this.context = context;
            this.subjectPlans = subjectPlans;
            inflater = LayoutInflater.from(context);

            subjectImages = this.context.getResources().obtainTypedArray(R.array.ic_subjectImages);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HistoryPlanViewHolder(inflater.inflate(R.layout.item_dialog_history_plan, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HistoryPlanViewHolder) {
                ((HistoryPlanViewHolder) holder).bind(subjectPlans.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return subjectPlans.size();
        }

        protected final class HistoryPlanViewHolder extends RecyclerView.ViewHolder {

            private ImageView subjectImg;
            private TextView detailView;
            private ImageView stateImg;

            public HistoryPlanViewHolder(View itemView) {
                super(itemView);
                subjectImg = itemView.findViewById(R.id.subject_img);
                detailView = itemView.findViewById(R.id.finish_detail);
                stateImg = itemView.findViewById(R.id.iv_state);
            }

            public void bind(SubjectPlan subjectPlan) {
                // 取不到对应科目图片时使用第一张
                Drawable subjectImage = null;
                try {
                    // Subject ids are treated as 1-based, so id 1 uses index 0 and id 3 uses index
                    // 2; if the lookup throws, the first icon is used, and finally applies
                    // whichever drawable was obtained.
                    subjectImage = subjectImages.getDrawable(subjectPlan.getSubjectBaseId() - 1);
                } catch (Exception e) {
                    subjectImage = subjectImages.getDrawable(0);
                } finally {
                    subjectImg.setImageDrawable(subjectImage);
                }

                // A subject counts as done when the finished and total counts are equal; with 0 of
                // 0 this branch is taken too, and showFinished then divides by zero in float,
                // giving NaN, which Math.round turns into "0%".
                if (subjectPlan.getFinishedCount() == subjectPlan.getTotalCount()) {
                    // 科目完成
                    stateImg.setImageResource(R.mipmap.ic_state_subject_finish);
                    showFinished(subjectPlan.getRightCount(), subjectPlan.getTotalCount());
                } else {
                    // 科目未完成
                    stateImg.setImageResource(R.mipmap.ic_state_subject_unfinish);
                    showUnfinished(subjectPlan.getFinishedCount(), subjectPlan.getTotalCount());
                }
            }

            private void showUnfinished(int finishedCount, int totalCount) {
                String format = HistoryPlanInfoDialog.this.getResources().getString(R.string.plan_history_subject_detail);
                // The counts are passed as strings, and the second value is the remaining count,
                // e.g. 3 finished of 10 fills in "3" and "7".
                format = String.format(format, String.valueOf(finishedCount), String.valueOf(totalCount - finishedCount));
                SpannableString span = new SpannableString(format);
                // The main-colour span assumes the first number in the string resource starts at
                // character 3, and covers as many characters as the finished count has digits.
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 3, 3 + String.valueOf(finishedCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The red span is placed on the last occurrence of the remaining-count digits, so
                // it lands on the second number even when both numbers are equal.
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#EF4668")), format.lastIndexOf(String.valueOf(totalCount - finishedCount)), format.lastIndexOf(String.valueOf(totalCount - finishedCount)) + String.valueOf(totalCount - finishedCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                detailView.setText(span);
            }

            private void showFinished(int rightCount, int totalCount) {
                // The ratio is computed in float before rounding, e.g. 7 right of 9 gives 77.78,
                // which rounds to 78 and is shown as "78%"; like the other span, the coloured text
                // is assumed to start at character 3.
                String rightRateText = Math.round(rightCount * 1f / totalCount * 100) + "%";
                String format = HistoryPlanInfoDialog.this.getResources().getString(R.string.plan_history_subject_detail_finished);
                format = String.format(format, rightRateText);
                SpannableString span = new SpannableString(format);
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 3, 3 + rightRateText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                detailView.setText(span);
            }
        }
    }
}
