/*
 * Shows a paged list of questions for one subject and lets the user remove entries before leaving.
 * The first request runs from initView, and further pages load when scrolling comes within three
 * rows of the end. Each response either replaces or extends the shared questions list, depending
 * on pageNo. Removals only change the local list and collect ids in deleteQuestionIds. On back,
 * those ids go to the server in one call, and the local subject count is lowered by the number the
 * server reports before the activity finishes.
 */
package com.valdarex.appstudentclient.activitys;

import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.fragments.AlertDialogFragment;
import com.valdarex.appstudentclient.adapters.DownloadQuestionAdapter;
import com.valdarex.appstudentclient.api.DownloadCartApi;
import com.valdarex.appstudentclient.api.NoteBookApi;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.QuestionPagerBean;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 打印错题本list
 */
public class QuestionListDownloadActivity extends BaseActivity {
    /**
     * These four fields are set by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.questionCount)
    TextView questionCount;
    @Bind(R.id.questionListView)
    ListView questionListView;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.loadingAnim)
    ImageView loadingAnim;
    /**
     * Set by showLoading; stopped by showContent or by a failed first page.
     */
    AnimationDrawable animationDrawable;
    /**
     * Created from the first page's response; later pages are appended and removals take items out
     * by position.
     */
    private ArrayList<Question> questions;
    /**
     * Taken only from the first page; the shown count subtracts the removed ids from it.
     */
    private int questionTotalCount; // 总问题数
    /**
     * 0 when the intent carries no such extra.
     */
    private long subjectBaseId; //科目编号

    /**
     * The page being requested, starting at 1. It is raised before a next-page request and lowered
     * again on failure, and it decides between replacing and appending in the callback and in
     * showContent.
     */
    private int pageNo = 1;
    //是否有下一页
    private boolean isHasNextPage = false;
    /**
     * Blocks onScroll from starting a second page request while one is in flight; cleared after
     * that page succeeds or fails.
     */
    private boolean isLoading = false;

    /**
     * Inflated once by initFooterView and reused for every later page.
     */
    private View footer;
    private ImageView footerLoading;
    private AnimationDrawable footerAnimationDrawable;
    private DownloadQuestionAdapter questionAdapter;
    /**
     * Ids of the questions the user removed, created empty on the first page; as a Set, each id
     * counts once toward the shown total.
     */
    private Set<Long> deleteQuestionIds;
    private final String mPageName = "QuestionListDownloadActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWindowP();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_download_questionlist);
        modeName = "错题打印列表";  // log
        // Binding must follow setContentView, because the views come from that layout. It must
        // also precede initView, which uses them.
        ButterKnife.bind(this);

        // initData runs first so the first request already has subjectBaseId.
        initData();

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Analytics page start and end are paired across onResume and onPause.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
    private void initData() {
        subjectBaseId = getIntent().getLongExtra("subjectBaseId",0);
    }

    private void initView() {
        questionListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 不作处理
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: firstVisibleItem 10, visibleItemCount 8, totalItemCount 20 gives 18 >
                // 17, so loading starts once the last visible row is within three of the end.
                if (firstVisibleItem + visibleItemCount > totalItemCount - 3 && isHasNextPage) {
                    if (!isLoading) {
                        // onScroll fires repeatedly during a scroll, so the flag is set before the
                        // request to let later calls skip.
                        isLoading = true;
                        initFooterView();
                        pageNo++;
                        getQuestionDetailList();
                    }
                }
            }
        });

        // showLoading must come before the first request, because the first-page failure path
        // stops the animationDrawable it sets.
        showLoading();
        getQuestionDetailList();
    }

    public void initFooterView() {
        if (footer == null) {
            footer = LayoutInflater.from(this).inflate(R.layout.listview_footer_view, null);
            footerLoading = (ImageView) footer.findViewById(R.id.footerLoading);
            footerLoading.setImageResource(R.drawable.footer_loading_anim);
            footerAnimationDrawable = (AnimationDrawable) footerLoading.getDrawable();
        }

        // The footer is removed again in showContent or on failure, so each page load adds it
        // once.
        questionListView.addFooterView(footer);
        footerAnimationDrawable.start();

        // 添加footer后重新设置adapter
        questionListView.setAdapter(questionAdapter);
    }

    /**
     * 加载打印错题列表
     */
    public void getQuestionDetailList() {
        DownloadCartApi.getPrintQuestionsInfo(subjectBaseId,pageNo,this,null,null, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object object) {
                // A null response, or a page with no questions, closes the activity whatever the
                // page number.
                if (object == null) {
                    finish();
                } else {
                    List<Question> questionList = ((QuestionPagerBean)object).getList();
                    if (questionList == null || questionList.size()==0)
                    {
                        finish();
                    }else
                    {
                        // Refreshed on every non-empty page; once false, onScroll stops asking for
                        // more.
                        isHasNextPage = ((QuestionPagerBean)object).isHasNextPage();
                        if (pageNo == 1)
                        {
                            // A first page resets the list, the total and the removed ids
                            // together.
                            questions = new ArrayList<>(questionList);
                            questionTotalCount = ((QuestionPagerBean)object).getTotal();
                            deleteQuestionIds = new HashSet<Long>();
                            setQuestionCount(); // 设置总问题数
                        } else{
                            questions.addAll(questionList);
                        }
                        // showContent reads pageNo to choose between building a new adapter and
                        // refreshing the existing one.
                        showContent();
                    }
                }
            }

            // A failed later page is stepped back so scrolling requests it again; a failed first
            // page stops the loading animation.
            @Override
            public void requestFailure() {
                if (pageNo > 1) {
                    pageNo--;
                    isLoading = false;
                    footerAnimationDrawable.stop();
                    questionListView.removeFooterView(footer);
                } else {
                    animationDrawable.stop();
                }
            }
        });
    }

    /**
     * Example: total 25 with 3 removed ids shows "（22）".
     */
    private void setQuestionCount(){
        if (deleteQuestionIds == null || deleteQuestionIds.size() == 0)
        {
            questionCount.setText("（"+questionTotalCount+"）");
        }else{
            questionCount.setText("（"+(questionTotalCount - deleteQuestionIds.size())+"）");
        }
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnim.setImageResource(R.drawable.loading_grey_anim);
        // The drawable only becomes available after setImageResource, and the cast relies on that
        // resource being an animation.
        animationDrawable = (AnimationDrawable) loadingAnim.getDrawable();
        animationDrawable.start();
        questionListView.setVisibility(View.GONE);
    }

    /**
     * On the first page the adapter is built over the same questions list that later pages append
     * to, so notifyDataSetChanged is enough to show them. Later pages also clear isLoading and
     * drop the footer.
     */
    public void showContent() {
        // The visibility check makes only the first call hide the loading layout and stop its
        // animation.
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
            animationDrawable.stop();
        }
        if (questionListView.getVisibility() != View.VISIBLE) {
            questionListView.setVisibility(View.VISIBLE);
        }

        if (pageNo == 1) {
            questionAdapter = new DownloadQuestionAdapter(QuestionListDownloadActivity.this,questions,deleteClickListener);
            questionListView.setAdapter(questionAdapter);
        } else {
            questionAdapter.notifyDataSetChanged();
            isLoading = false;
            if (footer != null) {
                footerAnimationDrawable.stop();
                questionListView.removeFooterView(footer);
            }
        }

    }
    /**
     * Passed to the adapter on the first page. Each clicked view's tag holds its row position in
     * questions.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (!Utils.isFastDoubleClick()) {
                final AlertDialogFragment dialog = new AlertDialogFragment();
                dialog.setTitleInfo(R.mipmap.dialog_title_remove_all, null);
                dialog.setContentInfo(null, "移除该错题后，该错题将不被打印。", "");
                dialog.setColorStyle(AlertDialogFragment.COLOR_STYLE_BLUE);
                dialog.setTailInfo("取消", new AlertDialogFragment.OnNegativeListener() {
                    @Override
                    public void onNegative() {
                        dialog.dismiss();
                    }
                }, "移除", new AlertDialogFragment.OnPositiveListener() {
                    @Override
                    public void onPositive() {
                        LogSystemUtils.i(new LogMsg(modeName,"从打印列表中移除错题"));// log

                        // The tag string is parsed as an index into questions; removing it shifts
                        // the later items down by one.
                        int postion = Integer.parseInt(v.getTag().toString());
                        Question question = questions.remove(postion);
                        // The removed id feeds both the shown count and the check below.
                        deleteQuestionIds.add(question.getQuestionId());

                        setQuestionCount();                              // 设置总问题数
                        questionAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                        // Example: total 2 with both removed gives 2 == 2, so backEvent sends the
                        // deletions and leaves.
                        if (questionTotalCount == deleteQuestionIds.size()){
                            backEvent(); // 当前已经没有问题,则直接返回
                        }
                    }
                });
                dialog.show(getFragmentManager(), "AlertDialogFragment");
            }
        }
    };

    /**
     * 点击事件
     *
     * @param view
     */
    public void activityClickEvent(View view) {
        if (!Utils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.title:
                    // log
                    LogSystemUtils.i(new LogMsg(modeName, "点击返回"));
                    backEvent();
                    break;
            }
        }
    }

    /**
     * 页面返回时事件
     */
    private void backEvent() {
        // With nothing removed the activity closes without any request.
        if (deleteQuestionIds == null || deleteQuestionIds.size() == 0){
            finish();
        }else
        {
            // 删除云端的数据，成功之后同步本地题数
            final android.app.ProgressDialog progressDialog = ProgressDialog.show(QuestionListDownloadActivity.this, "", "正在同步已删除数据...");
            // The removed ids are joined with a comma and sent with the subject id.
            NoteBookApi.delPrintCartErrorQuestion(subjectBaseId, BaseController.setToString(deleteQuestionIds,","), this, null, progressDialog, new HttpRequestCallBackInterface() {
                @Override
                public void requestSuccess(Object object) {
                    // The response is read as the number of deleted questions. Example: a local
                    // count of 40 with 3 deleted is stored as 37.
                    int deleteCount = Integer.parseInt(object.toString());
                    AppContext.getInstance(QuestionListDownloadActivity.this);
                    Subject subject = LocalData.getBaseSubjectById(subjectBaseId);  // 同步本地数据
                    subject.setQuestionCount(subject.getQuestionCount() - deleteCount);
                    LocalData.setBaseSubjectCount(subject);
                    finish();
                }

                // On failure the ids are kept and the activity stays open, so a later back press
                // sends them again.
                @Override
                public void requestFailure() {

                }
            });
        }
    }

    /**
     * 物理按键返回监听
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super leaves closing to backEvent, which may first wait
        // for the server.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity's name on the app's queue so callbacks do not
        // touch views after destroy.
        AppContext.getInstance(this).getRequestQueue().cancelAll(getClass().getSimpleName());
    }

    @Override
    public void finish() {
        // Every finish, including those from request callbacks, plays the slide animation.
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
