/*
 * Turns a header view above a ListView into a pull-to-refresh header by acting as the list's touch
 * listener. While the list is scrolled to its top, downward drags push the header down by raising
 * its top margin. On release the header either slides fully into view and the registered listener
 * is called, or slides back to its hidden margin. currentStatus is shared by onTouch and the two
 * AsyncTasks; the tasks step the margin by SCROLL_SPEED off the UI thread and apply each step in
 * progress updates. setHideHeaderHeight must run before the first touch (the first constructor
 * calls it, the second does not), and finishRefreshing must be called after a refresh to hide the
 * header and accept touches again.
 */
package com.valdarex.appstudentclient.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.valdarex.appstudentclient.R;

/**
 * 可以下拉刷新的ListView
 */
public class ListRefreshUtil implements View.OnTouchListener {

    /**
     * 下拉刷新的回调接口
     */
    private PullToRefreshListener mListener;

    /**
     * "下拉"和"释放"的箭头View
     */
    private ImageView arrow;
    /**
     * 箭头背景
     */
    private ImageView arrowBg;

    /**
     * 下拉头部回滚的速度
     */
    public static final int SCROLL_SPEED = -20;

    /**
     * 下拉刷新的构造函数，从header中查找箭头和箭头背景控件
     */
    public ListRefreshUtil(ListView listView, View header, Context context) {
        this.listView = listView;
        this.header = header;
        this.arrow = (ImageView) header.findViewById(R.id.arrow);
        this.arrowBg = (ImageView) header.findViewById(R.id.arrowBg);
        this.context = context;
        // Moves shorter than this system slop are left to the ListView in onTouch rather than
        // treated as a pull.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Registering here replaces any touch listener already set on the list, so every touch now
        // passes through onTouch first.
        listView.setOnTouchListener(this);
        arrow.setImageResource(R.drawable.loading_anim);
        arrowBg.setImageResource(R.mipmap.listview_refresh_loading_bg);
        // The cast only works if loading_anim is an animation-list drawable; otherwise this throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) arrow.getDrawable();
        // Sets hideHeaderHeight and headerLayoutParams, which onTouch needs; the 78 is passed
        // through Utils.dipToPxInt and negated.
        setHideHeaderHeight(78f);
    }

    /**
     * 下拉刷新的构造函数，是将xml的头部传进来 arrow动画
     */
    public ListRefreshUtil(ListView listView, View header, ImageView img, Context context) {
        this.listView = listView;
        this.header = header;
        this.arrow = img;
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        listView.setOnTouchListener(this);
        // The passed ImageView must already hold an AnimationDrawable. No hidden height is set
        // here, so the caller has to call setHideHeaderHeight before any touch reaches onTouch.
        animationDrawable = (AnimationDrawable) arrow.getDrawable();
    }

    /**
     * 释放动画和图片资源
     */
    public void recycleRes() {
        // arrowBg is only set by the first constructor, so with the ImageView constructor it is
        // null here and is skipped.
        animationDrawable = null;
        // Resource id 0 clears the image. Because animationDrawable is now null, HideHeaderTask
        // skips stopping it.
        arrow.setImageResource(0);
        if (arrowBg != null) {
            arrowBg.setImageResource(0);
        }
    }

    /**
     * 下拉状态
     */
    public static final int STATUS_PULL_TO_REFRESH = 0;

    /**
     * 释放立即刷新状态
     */
    public static final int STATUS_RELEASE_TO_REFRESH = 1;

    /**
     * 正在刷新状态
     */
    public static final int STATUS_REFRESHING = 2;

    /**
     * 刷新完成或未刷新状态
     */
    public static final int STATUS_REFRESH_FINISHED = 3;

    /**
     * 下拉头部回滚时隐藏头部距离
     */
    private int hideHeaderHeight;

    /**
     * 当前状态
     */
    private int currentStatus = STATUS_REFRESH_FINISHED;

    /**
     * 记录上一次的状态
     */
    private int lastStatus = currentStatus;

    /**
     * 按下时的y坐标
     */
    private float yDown;

    /**
     * 移动距离小于touchSlop时不视为下拉
     */
    private int touchSlop;

    /**
     * 当前是否可以下拉，只有ListView滚动到头的时候才允许下拉
     */
    private boolean ableToPull;
    /**
     * 需要去修改的ListView
     */
    private ListView listView;
    /**
     * 下拉头部的View
     */
    private View header;
    /**
     * 刷新时的动画
     */
    private AnimationDrawable animationDrawable;
    /**
     * 刷新和hideHeader时需要改变的参数
     */
    private ViewGroup.MarginLayoutParams headerLayoutParams;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 距离顶部的距离 参考使用
     */
    public int paddingTopSize;

    @TargetApi(3)
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (currentStatus == STATUS_REFRESHING) {
            // 正在刷新时屏蔽掉ListView的触摸事件
            return true;
        }
        // Runs on every event and decides whether pulling is allowed. On the first event at the
        // top it also resets yDown, so a drag that started mid-scroll is measured from where the
        // list reached the top.
        setIsAbleToPull(event);
        if (ableToPull) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    yDown = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float yMove = event.getRawY();
                    // Raw screen coordinates are used, so distance is positive for a downward drag
                    // and is not shifted by the header moving the list.
                    int distance = (int) (yMove - yDown);
                    // 如果手指是上滑状态,并且下拉头是完全隐藏的，就屏蔽下拉事件
                    if (distance <= 0 && headerLayoutParams.topMargin <= hideHeaderHeight) {
                        return false;
                    }
                    // Any move below touchSlop goes back to the list, including every upward move
                    // while the header is partly shown. So the margin is only changed by downward
                    // drags past the slop.
                    if (distance < touchSlop) {
                        return false;
                    }
                    if (currentStatus != STATUS_REFRESHING) {
                        // The status comes from the margin set by the previous move, so it lags
                        // one event. The header must already be fully shown (margin above 0) for
                        // release to count.
                        if (headerLayoutParams.topMargin > 0) {
                            currentStatus = STATUS_RELEASE_TO_REFRESH;
                        } else {
                            currentStatus = STATUS_PULL_TO_REFRESH;
                        }
                        // 通过偏移下拉头的topMargin值，来实现下拉效果
                        headerLayoutParams.topMargin = (distance / 2) + hideHeaderHeight;
                        header.setLayoutParams(headerLayoutParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                // default shares this branch, so ACTION_CANCEL and any other action also start the
                // refresh or hide task.
                default:
                    if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
                        // 松手时如果是释放立即刷新状态，就去调用刷新方法
                        new RefreshingTask().execute();
                    } else if (currentStatus == STATUS_PULL_TO_REFRESH) {
                        // 松手时如果是下拉状态，就去调用隐藏下拉头的方法
                        new HideHeaderTask().execute();
                    }
                    break;
            }
            // 时刻记得更新下拉头中的信息
            if (currentStatus == STATUS_PULL_TO_REFRESH
                    || currentStatus == STATUS_RELEASE_TO_REFRESH) {
                updateHeaderView();
                // 当前正处于下拉或释放状态，要让ListView失去焦点，否则被点击的那一项会一直处于选中状态
                listView.setPressed(false);
                listView.setFocusable(false);
                listView.setFocusableInTouchMode(false);
                // lastStatus is only advanced here, which lets updateHeaderView react only to
                // status changes.
                lastStatus = currentStatus;
                // 当前正处于下拉或释放状态，通过返回true屏蔽掉ListView的滚动事件
                return true;
            }
        }
        return false;
    }

    /**
     * 设置下拉头的隐藏高度值 注意！！！请在onTouch(..)事件之前使用
     */
    public void setHideHeaderHeight(float hideHeaderHeight) {
        this.hideHeaderHeight = -Utils.dipToPxInt(context,hideHeaderHeight); // 返回负值
        // The header's params must be MarginLayoutParams. This one object is mutated and reapplied
        // by every later margin change.
        headerLayoutParams = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
        headerLayoutParams.topMargin = this.hideHeaderHeight;
    }

    /**
     * 接口定义
     */
    public interface PullToRefreshListener {

        void onRefresh();
    }

    /**
     * 下拉刷新的监听器，使用下拉刷新的地方应该注册此监听器来获取刷新回调。
     */
    public void setOnRefreshListener(PullToRefreshListener pullToRefreshListener, int id) {
        mListener = pullToRefreshListener;
    }

    /**
     * 刷新完成后调用的方法
     */
    @TargetApi(3)
    public void finishRefreshing() {
        // Setting the status first lets onTouch accept touches again while the header is still
        // sliding back.
        currentStatus = STATUS_REFRESH_FINISHED;
        new HideHeaderTask().execute();
    }

    /**
     * 根据ListView的滚动位置判断当前是否可以下拉
     */
    private void setIsAbleToPull(MotionEvent event) {
        View firstVisibleChild = listView.getChildAt(0);
        if (firstVisibleChild != null) {
            int firstVisiblePos = listView.getFirstVisiblePosition();
            // The list counts as at the top only when the first item is at position 0 and its top
            // edge equals paddingTopSize passed through Utils.dipToPxInt. With paddingTopSize 0
            // that means a top of exactly 0.
            if (firstVisiblePos == 0 && firstVisibleChild.getTop() == Utils.dipToPxInt(context,paddingTopSize)) {
                // yDown is reset only when pulling becomes allowed, not on every event at the top.
                if (!ableToPull) {
                    yDown = event.getRawY();
                }
                // 如果首个元素的上边缘距离父布局为paddingTopSize,就说明ListView滚动到了最顶部，此时应该允许下拉刷新
                ableToPull = true;
            } else {
                // Once the list scrolls away from the top, the header jumps straight back to its
                // hidden margin with no animation.
                if (headerLayoutParams.topMargin != hideHeaderHeight) {
                    headerLayoutParams.topMargin = hideHeaderHeight;
                    header.setLayoutParams(headerLayoutParams);
                }
                ableToPull = false;
            }
        } else {
            // 如果ListView中没有元素，也应该允许下拉刷新
            ableToPull = true;
        }
    }

    /**
     * 更新下拉头中的信息,在触碰事件中被频繁调用
     */
    private void updateHeaderView() {
        // Only a change since lastStatus has an effect, so repeated move events with the same
        // status do nothing.
        if (lastStatus != currentStatus) {
            if (currentStatus == STATUS_PULL_TO_REFRESH) {
                arrow.setVisibility(View.VISIBLE);
                rotateArrow();
            } else if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
                arrow.setVisibility(View.VISIBLE);
                rotateArrow();
            } else if (currentStatus == STATUS_REFRESHING) {
                // Reached through RefreshingTask's progress updates, because onTouch returns
                // before updating while refreshing.
                animationDrawable.start();
            }
        }
    }

    /**
     * 隐藏下拉头的任务,当未进行下拉刷新或下拉刷新完成后，此任务将会使下拉头重新隐藏.
     */
    class HideHeaderTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            // Steps the margin down by 20 per pass with no pause and publishes each step; the last
            // value is clamped to hideHeaderHeight and applied in onPostExecute. From 44 with a
            // hidden margin of -156 it publishes 24, 4, -16 … -136, then returns -156.
            int topMargin = headerLayoutParams.topMargin;
            while (true) {
                topMargin = topMargin + SCROLL_SPEED;
                if (topMargin <= hideHeaderHeight) {
                    topMargin = hideHeaderHeight;
                    break;
                }
                publishProgress(topMargin);
            }
            return topMargin;
        }

        @Override
        protected void onProgressUpdate(Integer... topMargin) {
            headerLayoutParams.topMargin = topMargin[0];
            header.setLayoutParams(headerLayoutParams);
        }

        @Override
        protected void onPostExecute(Integer topMargin) {
            // Runs on the UI thread after the loop, putting the header at exactly the hidden
            // margin and ending the refreshing state.
            headerLayoutParams.topMargin = topMargin;
            header.setLayoutParams(headerLayoutParams);
            currentStatus = STATUS_REFRESH_FINISHED;
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        }
    }

    /**
     * 正在刷新的任务，在此任务中会去回调注册进来的下拉刷新监听器。
     */
    class RefreshingTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Moves the header up to a margin of 0 (fully shown) in steps of 20. From 44 it
            // publishes 24 and 4, then clamps -16 to 0.
            int topMargin = headerLayoutParams.topMargin;
            while (true) {
                topMargin = topMargin + SCROLL_SPEED;
                if (topMargin <= 0) {
                    topMargin = 0;
                    break;
                }
                publishProgress(topMargin);
            }
            // The status is set before publishing 0, so the update that applies margin 0 sees the
            // refreshing status and starts the animation in updateHeaderView.
            currentStatus = STATUS_REFRESHING;
            publishProgress(0);
            if (mListener != null) {
                // onRefresh runs on the task's worker thread, not the UI thread. Touches stay
                // blocked until finishRefreshing changes the status.
                mListener.onRefresh();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... topMargin) {
            // updateHeaderView runs before the margin is applied, so a status change takes effect
            // on the step that carries it.
            updateHeaderView();
            headerLayoutParams.topMargin = topMargin[0];
            header.setLayoutParams(headerLayoutParams);
        }
    }

    private void rotateArrow() {
    }
}
