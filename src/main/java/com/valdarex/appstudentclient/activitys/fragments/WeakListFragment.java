/*
 * Shows a student's knowledge points for one rate type, loaded from the server, with
 * pull-to-refresh, a loading animation and an empty-state image. onCreateView binds the views,
 * reads the arguments and the host activity, attaches the footer and click handler, and enters the
 * loading state. onResume and each pull call getKnowledgeDegreeOfMastery, whose callback switches
 * to showContent or showEmpty. Tapping a row asks the server whether that point still has
 * questions, then either opens the trial-mode dialog or shows a toast.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.TrialPromotionActivity;
import com.valdarex.appstudentclient.adapters.WeakAdapter;
import com.valdarex.appstudentclient.api.StudentApi;
import com.valdarex.appstudentclient.beans.KnowledgeMasterBean;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.SubjectKnowledges;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.ListRefreshUtil;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.activitys.DialogActivity;

import java.util.List;

public class WeakListFragment extends Fragment {
    /**
     * Holds the list from the most recent successful load and is null until then. Both the adapter
     * setup and the row click handler read it.
     */
    private List<Weak> weaks;
    /**
     * Host activity, cast once in initData; it supplies subjectBaseId, modeName and the context
     * for requests, toasts and the adapter.
     */
    private TrialPromotionActivity activity;
    /**
     * Read from the "rateType" argument and sent with each mastery request; "down" selects the low
     * empty image, and any other value selects the high one.
     */
    private String rateType;
    @Bind(R.id.refresh_loading_layout)
    RelativeLayout refreshLoadingLayout;
    public ListRefreshUtil listRefreshUtil;
    @Bind(R.id.listView)
    public ListView listView;
    //loading
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.loadingAnim)
    ImageView loadingAnim;
    //空内容
    @Bind(R.id.emptyImg)
    ImageView emptyImg;
    /**
     * showLoading sets this; showContent or showEmpty stop and clear it only while the loading
     * layout is still visible, so each started animation is stopped once.
     */
    AnimationDrawable animationDrawable;

    public WeakListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_weak_listview, container, false);
        ButterKnife.bind(this, view);

        // initData sets rateType and activity, which the fetches and the click handler read.
        // refreshView ends in the loading state, so the first response finds the loading layout
        // visible.
        initData();
        initView();
        refreshView();

        return view;
    }

    private void initView() {
        // The footer adds one row after the data rows.
        listView.addFooterView(getActivity().getLayoutInflater().inflate(R.layout.footer_all_list, null));
        // A position at or past weaks.size() is the footer and is ignored; with three items the
        // footer is position 3. A click before the first load is ignored too, because weaks is
        // still null.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 点击底部footer时不处理
                if (weaks == null || position >= weaks.size()) {
                    return;
                }
                // Logs the click under the activity's mode name before the question check starts.
                LogSystemUtils.i(new LogMsg(activity.modeName, "点击知识点，进行试炼"));
                Weak weak = weaks.get(position);
                getQuesByKnowledgeId(weak);

            }
        });
    }

    private void initData() {
        // getArguments() must carry a "rateType" string; a fragment created without arguments
        // fails on this line.
        rateType = getArguments().getString("rateType");
        // The host must be a TrialPromotionActivity, or this cast throws ClassCastException.
        activity = (TrialPromotionActivity) getActivity();
    }

    private void refreshView() {
        // Pull-to-refresh wraps the list and its header layout. Each pull reloads the mastery
        // data, and both request callbacks call finishRefreshing to end the pull.
        listRefreshUtil = new ListRefreshUtil(listView, refreshLoadingLayout, getActivity());
        listRefreshUtil.paddingTopSize = 20;

        // 为listview设置下拉刷新监听器
        listRefreshUtil
                .setOnRefreshListener(
                        new ListRefreshUtil.PullToRefreshListener() {

                            @Override
                            public void onRefresh() {

                                getKnowledgeDegreeOfMastery();
                            }

                        }, 0);

        // The list stays hidden behind the loading animation until the first response arrives.
        showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the list is fetched again each time the
        // fragment returns to the foreground.
        getKnowledgeDegreeOfMastery();
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnim.setImageResource(R.drawable.loading_grey_anim);
        // The cast relies on the animation resource producing an AnimationDrawable.
        animationDrawable = (AnimationDrawable) loadingAnim.getDrawable();
        animationDrawable.start();
        //内容
        listView.setVisibility(View.GONE);
    }

    //显示内容
    public void showContent() {
        //loading
        if (loadingLayout.getVisibility() != View.GONE) {
            // These checks make showContent repeatable. After a pull-to-refresh the loading layout
            // is already gone, so the animation, already null, is not touched.
            loadingLayout.setVisibility(View.GONE);
            animationDrawable.stop();
            animationDrawable = null;
            loadingAnim.setImageResource(0);
        }
        //空内容
        if (emptyImg.getVisibility() != View.GONE) {
            emptyImg.setVisibility(View.GONE);
        }
        //内容
        if (listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
        }
        // 初始化适配器
        for (Weak weak : weaks) {
            // Each item gets the activity's subject id before the adapter is built, so the Weak
            // passed on a row click carries it into the trial dialog.
            weak.setSubjectBaseId(activity.subjectBaseId);
        }
        // A new adapter is built on every load rather than updating the old one, and setAdapter
        // also resets the list's scroll position.
        WeakAdapter weakAdapter = new WeakAdapter(activity, weaks);
        listView.setAdapter(weakAdapter);
    }

    public void showEmpty() {
        //loading
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
            animationDrawable.stop();
            animationDrawable = null;
            loadingAnim.setImageResource(0);
        }
        //内容
        if (listView.getVisibility() != View.GONE) {
            listView.setVisibility(View.GONE);
        }
        //空内容
        if (rateType.equals("down")) {
            emptyImg.setImageResource(R.mipmap.low_weak_empty);
        } else {
            emptyImg.setImageResource(R.mipmap.high_weak_empty);
        }

        emptyImg.setVisibility(View.VISIBLE);
    }

    public void getKnowledgeDegreeOfMastery() {
        StudentApi.getKnowledgeMaster(activity.subjectBaseId, null,
                rateType, null, activity, null,
                new HttpRequestCallBackInterface() {
                    @Override
                    public void requestSuccess(Object object) {
                        // The pull indicator ends first, whatever state follows.
                        listRefreshUtil.finishRefreshing();
                        // The empty state is chosen for a null result, a missing or empty subject
                        // list, or an empty knowledge list in the first subject.
                        if (object == null) {
                            showEmpty();
                        } else {
                            List<SubjectKnowledges> subjectKnowledgesList = ((KnowledgeMasterBean)object).getCsList();
                            if (subjectKnowledgesList == null || subjectKnowledgesList.size() == 0) {
                                showEmpty();
                            } else {
                                // Only the first subject's knowledge list is used, and weaks is
                                // assigned before showContent reads it.
                                weaks = subjectKnowledgesList.get(0).getCkwList();
                                if (weaks == null || weaks.size() == 0) {
                                    showEmpty();
                                } else {
                                    showContent();
                                }
                            }
                        }
                    }

                    // A failure ends the pull-to-refresh indicator and leaves the loading state
                    // for the empty state; content already shown stays as it was.
                    @Override
                    public void requestFailure() {
                        listRefreshUtil.finishRefreshing();
                        if (loadingLayout.getVisibility() != View.GONE) {
                            showEmpty();
                        }
                    }
                }, null);
    }

    public void getQuesByKnowledgeId(final Weak weak) {
        // The dialog is also passed to the request call; the success callback dismisses it only if
        // it is still showing.
        final ProgressDialog dialog = ProgressDialog.show(activity, "", "努力加载中...");
        StudentApi.getQuesByKnowledgeId(weak.getKnowledgeId(), activity, dialog, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object object) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The result is unboxed as a Boolean; true leads to the trial dialog.
                boolean isHaveQuestions = (Boolean)object;
                if (isHaveQuestions) {
                    // The bundle carries the tapped Weak and the dialog type that makes
                    // DialogActivity show the trial-mode selection.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("weak",weak);
                    bundle.putSerializable(DialogActivity.DIALOG_TYPE, DialogActivity.SELECT_TRIAL_MODEL_DIALOG_FRAGMENT);
                    BaseController.jump2Activity(activity, DialogActivity.class, bundle, false);
                } else {
                    // Otherwise a toast names the knowledge point and says all its questions are
                    // already done.
                    ToastUtils.ShowToastMessage(activity, String.format("你太厉害了，“%s”相关的题目都被你消灭了", weak.getKnowledgeName()));
                }
            }

            @Override
            public void requestFailure() {
            }
        }, null);
    }
}
