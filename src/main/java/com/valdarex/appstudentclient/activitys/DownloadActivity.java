/*
 * Shows one download page per base subject from LocalData in a ViewPager with a tab strip, and
 * lets the student send the selected subject's questions either to themselves or to their parents.
 * LocalData.subjectIndex is shared state: it picks the starting page, is updated on every page
 * selection, and decides whether next step is enabled, which happens only when that subject's
 * question count is above zero. Pressing next step checks, or fetches, whether a parent is bound,
 * then opens a send dialog. One choice starts a download request that leads to
 * UseQQSendQuestionsActivity; the other starts a send-to-parents request that sets the subject's
 * count to zero.
 */
package com.valdarex.appstudentclient.activitys;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.fragments.DownloadFragment;
import com.valdarex.appstudentclient.activitys.fragments.SendDialogFragment;
import com.valdarex.appstudentclient.api.NoteBookApi;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 下载页面
 */
public class DownloadActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these fields; they are package-visible so the view binder
     * can assign them directly.
     */
    @Bind(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @Bind(R.id.pager)
    ViewPager mPager;
    @Bind(R.id.nextStep)
    TextView nextStep;

    /**
     * Set in initData by casting getApplication, so the running application object must be an
     * AppContext.
     */
    AppContext mAppContext;
    /**
     * Kept so the send methods can reach the current page's fragment through getItem.
     */
    private MyPagerAdapter mAdapter;
    /**
     * Page name reported to analytics, paired between onResume (page start) and onPause (page
     * end).
     */
    private final String mPageName = "DownloadActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window setup and modeName are assigned before super.onCreate, so they are already in
        // place while the base class's onCreate runs; modeName is also the module label on every
        // LogMsg this screen writes.
        setWindowP();
        modeName = "下载车";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and initView needs the bound pager and tabs.
        ButterKnife.bind(this);
        initData();
        initView();
        refreshView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        //友盟
        MobclickAgent.onResume(this);

        // Re-checks the subject at the current subjectIndex each time the screen comes back, so
        // the button matches the question count as it stands then; a count of 0 or less disables
        // it.
        Subject subject = LocalData.getBaseSubjectByIndex(LocalData.subjectIndex);
        if (subject.getQuestionCount() > 0) {
            nextStep.setEnabled(true);
        } else {
            nextStep.setEnabled(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        //友盟
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mAppContext = (AppContext) getApplication();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // One page per subject, in list order, so a page position doubles as the subject index
        // used by LocalData.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), LocalData.getBaseSubjects());
        mPager.setAdapter(mAdapter);

        mTabs.setViewPager(mPager);
        // The page listener is attached only after this, so the starting page's button state comes
        // from the direct setNextStepEnable call below, not from onPageSelected.
        mPager.setCurrentItem(LocalData.subjectIndex);
        setNextStepEnable(LocalData.subjectIndex);
        // 设置Tabs上的属性值
        initTabsValue();
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                // Storing the index lets onResume and setNextStepEnable see the page the user last
                // picked.
                LocalData.subjectIndex = index;
                setNextStepEnable(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 刷新界面
     */
    private void refreshView() {

    }

    /**
     * 设置下一步可不可以点击
     * @param position position
     */
    private void setNextStepEnable(int position) {
        // Enabled only for a count of at least 1; for example, a subject with 0 questions leaves
        // next step disabled.
        int count = LocalData.getBaseSubjectByIndex(position).getQuestionCount();
        if (count < 1) {
            nextStep.setEnabled(false);
        } else {
            nextStep.setEnabled(true);
        }
    }

    /**
     * 处理activity控件的点击事件.
     *
     * @param v view
     */
    public void activityClickEvent(View v) {
        // Returns early when Utils.isFastDoubleClick reports a rapid repeat tap, before any view
        // id is handled.
        if (Utils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.icon_back:
                this.finish();
                break;
            case R.id.nextStep:
                LogSystemUtils.i(new LogMsg(modeName, "点击 下一步:发送到电脑上打印"));
                showSendDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化对话框
     */
    private void initSendDialog() {
        // A new dialog is built on every call; isParentBind goes in as an argument, and the two
        // callbacks route the user's choice to sendSelf or sendParent.
        SendDialogFragment dialog = new SendDialogFragment();
        Bundle b = new Bundle();
        b.putBoolean("isParentBind", LocalData.isParentBind);
        dialog.setArguments(b);
        dialog.setCallbackSelf(new CallBackInterface() {
            @Override
            public void callBack(Object object) {
                LogSystemUtils.i(new LogMsg(modeName, "点击 自己的错题自己搞定"));
                sendSelf();
            }
        });
        dialog.setCallbackParent(new CallBackInterface() {
            @Override
            public void callBack(Object object) {
                LogSystemUtils.i(new LogMsg(modeName, "点击 一键发送给父母全搞定"));
                sendParent();
            }
        });
        // Shown through the platform fragment manager from getFragmentManager, not the support
        // manager the pager adapter uses.
        dialog.show(getFragmentManager(), "SendDialogFragment");
    }

    /**
     * 显示发送对话框
     */
    private void showSendDialog() {
        // A cached true skips the server check; while the flag is false, every press asks the
        // server again.
        if (LocalData.isParentBind) {
            initSendDialog();
        } else {
            final ProgressDialog progressDialog = ProgressDialog.show(this, "", "加载中...");
            NoteBookApi.hasBindedParent(this, null, progressDialog, new HttpRequestCallBackInterface() {
                @Override
                public void requestSuccess(Object object) {
                    // The server's answer replaces the cached flag before the dialog is built, so
                    // the dialog's argument reflects it; on failure the callback does nothing and
                    // no send dialog appears.
                    LocalData.isParentBind = (boolean) object;
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    initSendDialog();
                }

                @Override
                public void requestFailure() {
                }
            });
        }
    }

    /**
     * 自己搞定
     */
    private void sendSelf() {
        // getItem returns the fragment cached for the pager's current position, so subjectBaseId
        // and options come from the page the user is viewing.
        final DownloadFragment downloadFragment = (DownloadFragment) mAdapter.getItem(mPager.getCurrentItem());
        final ProgressDialog dialog = ProgressDialog.show(DownloadActivity.this, "", "正在装载数据...");
        NoteBookApi.downloadQuestions(downloadFragment.subjectBaseId,
                downloadFragment.options,
                DownloadActivity.this,
                null,
                dialog,
                new HttpRequestCallBackInterface() {
                    @Override
                    public void requestSuccess(Object object) {
                        // The success object is used through toString as the download URL and is
                        // passed on with the subject looked up by the fragment's subjectBaseId.
                        String url = object.toString();
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        Subject subject = LocalData.getBaseSubjectById(downloadFragment.subjectBaseId);
                        bundle.putSerializable("subject", subject);
                        BaseController.jump2Activity(
                                DownloadActivity.this,
                                UseQQSendQuestionsActivity.class,
                                bundle,
                                false);
                    }

                    @Override
                    public void requestFailure() {
                    }
                });
    }

    /**
     * 发送给父母
     */
    private void sendParent() {
        final DownloadFragment downloadFragment = (DownloadFragment) mAdapter.getItem(mPager.getCurrentItem());
        final ProgressDialog dialog = ProgressDialog.show(DownloadActivity.this, "", "发送中...");
        // Takes the same subject id and options from the current page as sendSelf, but posts them
        // to the parents instead of returning a URL.
        NoteBookApi.sendErrorQuestionToParents(downloadFragment.subjectBaseId,
                downloadFragment.options,
                DownloadActivity.this,
                null,
                dialog,
                new HttpRequestCallBackInterface() {
                    @Override
                    public void requestSuccess(Object object) {
                        dialog.dismiss();
                        Subject subject = LocalData.getBaseSubjectById(downloadFragment.subjectBaseId);
                        // After a successful send, the subject's count is set to 0 and saved back
                        // to LocalData, so next step is disabled and the fragment is refreshed to
                        // match.
                        subject.setQuestionCount(0);
                        LocalData.setBaseSubjectCount(subject);

                        nextStep.setEnabled(false);
                        ToastUtils.ShowToastMessage(DownloadActivity.this, "发送成功");
                        downloadFragment.refreshView();
                    }

                    @Override
                    public void requestFailure() {
                    }
                });
    }

    /**
     * 设置Tabs上的属性值
     */
    private void initTabsValue() {
        mTabs.setSelectedTextColor(getResources().getColor(R.color.download_color));
        mTabs.setTextColor(getResources().getColor(R.color.item_task_text_color));
        mTabs.setTypeface(Typeface.DEFAULT, 0);
        mTabs.setTextSize(16);
    }

    /**
     * finish这个activity,控制好activity动画效果
     */
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so every close of this screen, including the back icon, uses
        // the slide-in-left / slide-out-right animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests tagged with this activity's name are cancelled on the app's queue so callbacks do
        // not touch views that have been destroyed.
        AppContext.getInstance(this).getRequestQueue().cancelAll(getClass().getSimpleName());
    }

    /**
     * Keeps its own array of fragments, one slot per subject, so the activity can reach the live
     * fragment for a position through getItem.
     */
    public static class MyPagerAdapter extends FragmentStatePagerAdapter {
        List<Subject> subjects;
        Fragment[] fragments;


        public MyPagerAdapter(FragmentManager fm, List<Subject> subjects) {
            super(fm);
            this.subjects = subjects;
            // The array is sized once from the list passed in, giving one slot per subject at
            // construction time.
            this.fragments = new Fragment[subjects.size()];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class can return a fragment it already holds, such as one restored from
            // saved state, without calling getItem; storing it keeps the slot pointing at the
            // fragment that is actually attached.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return subjects.get(position).getSubjectName();
        }

        @Override
        public int getCount() {
            return subjects.size();
        }

        @Override
        public Fragment getItem(final int position) {
            // Creates a fragment only for an empty slot and gives it the subject's subjectBaseId
            // as a long argument; later calls for that position return the same instance.
            if (fragments[position] == null) {
                DownloadFragment fragment = new DownloadFragment();
                Bundle args = new Bundle();
                args.putLong("subjectBaseId", subjects.get(position).getSubjectBaseId());
                fragment.setArguments(args);
                fragments[position] = fragment;
            }
            return fragments[position];
        }
    }
}
