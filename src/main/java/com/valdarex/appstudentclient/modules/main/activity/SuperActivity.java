/*
 * Hosts the main screen, a ViewPager of four fragments driven by a TabLayout whose tabs get custom
 * icon-and-label views, plus a status-bar-high strip shown on pages other than the first.
 * initViews builds pages and tabs, installs the page listener, then handles a pending notice and
 * any push payload from the intent. currentPage reaches the fragments through onFragmentInit on
 * page change, resume and pause, and redPointView carries the unread badge, refreshed on page
 * change and resume. onResume also shows an image notice dialog and requests study plans; a second
 * back press within two seconds exits the app.
 */
package com.valdarex.appstudentclient.modules.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Advertisement;
import com.valdarex.appstudentclient.beans.NotificationMsg;
import com.valdarex.appstudentclient.beans.SlearnPlan;
import com.valdarex.appstudentclient.beans.database.helper.NotificationEntityHelper;
import com.valdarex.appstudentclient.model.jpush.PushBodyEntity;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.BaseFragment;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.common.dialog.NoticeImgDialog;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.main.contract.SuperAContract;
import com.valdarex.appstudentclient.modules.main.fragment.HolidayWorkFragment;
import com.valdarex.appstudentclient.modules.main.fragment.HomeFragment;
import com.valdarex.appstudentclient.modules.main.fragment.MineFragment;
import com.valdarex.appstudentclient.modules.main.fragment.NoteBookFragment;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.utils.ResultCallback;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.utils.ActivityStack;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.views.BaseFragmentStateAdapter;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.net.HttpUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class SuperActivity extends BaseRxActivity implements SuperAContract.SuperView {

    @Bind(R.id.vp_content)
    public ViewPager mVpContent;
    @Bind(R.id.tab_title)
    TabLayout mTabTitle;
    @Bind(R.id.view_title)
    View mView;
    /**
     * Index of the selected page, 0 until onPageSelected first runs; dispatchPageSelected resends
     * it to every fragment.
     */
    private int currentPage;
    /**
     * Red-dot view inside the tab labelled "我的", captured in createTabView; onResume and
     * onPageSelected dereference it, so that tab must have been built first.
     */
    private View redPointView;
    /**
     * Pages in tab order; each entry is cast to BaseFragment when the page index is broadcast, so
     * only BaseFragment subclasses may be added.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Passes the caller's page name as "front_page" when the caller is a BaseActivity; other
     * contexts start the screen without it.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, SuperActivity.class);
        if (context instanceof BaseActivity) {
            String frontPage2 = ((BaseActivity) context).getCurPage();
            i.putExtra("front_page", frontPage2);
        }
        context.startActivity(i);
    }

    /**
     * Carries the push payload as the "PushBodyEntity" extra, read back at the end of initViews;
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start it.
     */
    public static void startFromPush(Context context, PushBodyEntity pushBodyEntity) {
        Intent i = new Intent(context, SuperActivity.class);
        i.putExtra("PushBodyEntity", pushBodyEntity);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_super;
    }

    @Override
    protected void initViews() {
        setPageName("L0");
        // The strip is sized to the status bar and starts hidden; with the Lollipop flags below
        // the layout extends under the transparent status bar, so the strip, once shown by
        // updateTitleVisibility, fills that area with the main colour.
        mView.setBackgroundColor(getResources().getColor(R.color.main_color));
        mView.getLayoutParams().height = getStatusBarHeight();
        mView.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        getHelper().bindActivity(this);
        Fragment homeFragment = new HomeFragment();
        fragments.add(homeFragment);
        NoteBookFragment noteBookFragment = new NoteBookFragment();
        fragments.add(noteBookFragment);
        HolidayWorkFragment holidayWorkFragment = new HolidayWorkFragment();
        fragments.add(holidayWorkFragment);
        MineFragment mineFragment = new MineFragment();
        fragments.add(mineFragment);

        // Labels and icons are matched to fragments by index in the tab loop, so these lists must
        // keep the fragment order and be at least as long as the fragment list.
        List<String> mItemList = new ArrayList<>();
        mItemList.add("首页");
        mItemList.add("错题本");
        mItemList.add("假期作业");
        mItemList.add("我的");

        List<Integer> iconSelects = new ArrayList<>();
        iconSelects.add(R.drawable.tab_ic_home);
        iconSelects.add(R.drawable.tab_ic_error_book);
        iconSelects.add(R.drawable.tab_ic_holidy_work);
        iconSelects.add(R.drawable.tab_ic_my);

        mVpContent.setAdapter(new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments));
        // A limit of 3 with four pages keeps all other pages alive from any position, so no
        // fragment is torn down when switching tabs.
        mVpContent.setOffscreenPageLimit(3);
        mTabTitle.setupWithViewPager(mVpContent);
        mTabTitle.setSelectedTabIndicatorHeight(0);
        for (int i = 0; i < mTabTitle.getTabCount(); i++) {
            TabLayout.Tab tab = mTabTitle.getTabAt(i);
            int iconSelect = iconSelects.get(i);
            String itemName = mItemList.get(i);
            View tabView = createTabView(iconSelect, itemName);
            if (tab != null) {
                tab.setCustomView(tabView);
                if (tab.getCustomView() != null) {
                    // The custom view's parent is the tab's container view; it gets the tab index
                    // as its tag, which tabClickListener reads to choose the log event.
                    View tabView2 = (View) tab.getCustomView().getParent();
                    tabView2.setTag(i);
                    //绑定事件
                    tabView2.setOnClickListener(tabClickListener);
                }
            }
        }


        mVpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTitleVisibility(position);
                // The badge shows only when a user is logged in and the unread count for that user
                // id is above zero.
                if (getHelper().getLoginUser() != null&&NotificationEntityHelper.getInstance(SuperActivity.this).getUnReadNotificationCount(getHelper().getLoginUser().getId())>0) {
                    redPointView.setVisibility(View.VISIBLE);
                }else{
                    redPointView.setVisibility(View.GONE);
                }
                currentPage = position;
               // Every fragment, not just the selected one, receives the new index through
               // onFragmentInit.
               for (Fragment f: fragments){
                    BaseFragment bf = (BaseFragment) f;
                    bf.onFragmentInit(currentPage);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pending notice is handled first, then a push payload from startFromPush is opened if
        // its URL is non-empty.
        handleNoticeIntent();

        PushBodyEntity body=(PushBodyEntity)getIntent().getSerializableExtra("PushBodyEntity");
        if(body!=null&&!TextUtils.isEmpty(body.getUrl())){
            openPushEntity(this,body);
        }
    }

    /**
     * URLs containing "fcstudent" go to SchemeRouter as push URIs; any other URL is wrapped in an
     * Advertisement, stored with front_page "A8" and isFClass in the session page bundle, and
     * shown through the notification detail page. body.getUrl() must be non-null here.
     */
    public void openPushEntity(Context context, final PushBodyEntity body){
        if(body.getUrl().contains("fcstudent")){
            SchemeRouter.openPushUri(context,Uri.parse(body.getUrl()),null,body);
        }else{
            Advertisement advertisement = new Advertisement();
            advertisement.setAdHref(body.getUrl());
            Bundle bundle = new Bundle();
            bundle.putSerializable("notification", advertisement);
            bundle.putString("front_page", "A8");
            bundle.putBoolean("isFClass", true);
            SessionManager.getInstance(context).setPageBundle(bundle);
            SchemeRouter.openPage(context, R.string.scheme, R.string.host_notification, R.string.path_notification_detail_list);
        }
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The tag holds the tab index set in initViews; indices 0 to 2 each log a click event,
            // and index 3 logs nothing.
            int position = (int) v.getTag();
            if (position == 0) {
                LogSystemUtils.getInstance(SuperActivity.this).i(LogEventEnum.Click, getPageInfo(), "首页", null, "L0-01");
            }
            else if (position==1){
                LogSystemUtils.getInstance(SuperActivity.this).i(LogEventEnum.Click, getPageInfo(), "错题", null, "L0-02");
            }
            else if (position==2){
                LogSystemUtils.getInstance(SuperActivity.this).i(LogEventEnum.Click, getPageInfo(), "我的", null, "L0-03");
            }
        }
    };

    /**
     * Below Lollipop the strip is not touched here and stays GONE from initViews; from Lollipop on
     * it is hidden on page 0 and shown on the others.
     */
    public void updateTitleVisibility(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (position == 0) {
                mView.setVisibility(View.GONE);
            } else {
                mView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks up the platform status_bar_height dimension by name; getIdentifier returns 0 when it
     * is missing, and the method then returns 0 px.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Inflates one tab view with the given icon and label; only for the label "我的" does it also
     * capture the red-dot view into redPointView and set it from the unread count.
     */
    private View createTabView(int resId, String itemName) {
        //新建一个View，作为Tab的切换
        View view2 = LayoutInflater.from(this).inflate(R.layout.home_tab_item_view, null);
        ImageView iconSelect = (ImageView) view2.findViewById(R.id.iv_itemImg);
        iconSelect.setImageResource(resId);
        TextView tvItemName = (TextView) view2.findViewById(R.id.tv_itemName);
        tvItemName.setText(itemName);
        if ("我的".equals(itemName)) {
            redPointView = view2.findViewById(R.id.iv_red_point);
            if (getHelper().getLoginUser() != null&&NotificationEntityHelper.getInstance(this).getUnReadNotificationCount(getHelper().getLoginUser().getId())>0) {
                redPointView.setVisibility(View.VISIBLE);
            }else{
                redPointView.setVisibility(View.GONE);
            }
        }
        return view2;
    }

    /**
     * 处理待打开的通知
     */
    private void handleNoticeIntent() {
        // A category 1 notice opens the detail page only when it has no image; with an image
        // nothing is opened here. Any other category opens the notification list. pendingNotice is
        // cleared in both branches so the same notice is not handled twice.
        if (getHelper().pendingNotice != null) {
            if (1 == getHelper().pendingNotice.getNoticeCategory()) {
                if (TextUtils.isEmpty(getHelper().pendingNotice.getNoticeImg())) {
                    Bundle b = new Bundle();
                    b.putSerializable("notification", getHelper().pendingNotice);
                    b.putString("front_page", getCurPage());
                    getHelper().setPageBundle(b);
                    SchemeRouter.openPage(this, R.string.scheme, R.string.host_notification,
                            R.string.path_notification_detail_list);
                }
                getHelper().pendingNotice = null;


            } else {//去公告消息列表
                getHelper().pendingNotice = null;
                Bundle b = new Bundle();
                b.putString("front_page", getCurPage());
                SessionManager.getInstance(this).setPageBundle(b);
                SchemeRouter.openPage(this, R.string.scheme, R.string.host_notification, R.string.path_notification_list);
            }

        }

    }


    @Override
    public void onBackPressed() {
        // With presses at 10000 and 11500 ms the gap is 1500, not over 2000, so the second press
        // exits; a press at 12500 would be 2500 apart and only show the toast again, restarting
        // the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils2.show(this, "再按一次退出学习乐园");
            lastBackPressTime = System.currentTimeMillis();
        }else {
            super.onBackPressed();
            ActivityStack.getInstance().exitApp(this,false);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The latest unread activity-type message is shown as an image dialog when it has an
        // image; the VdsAgent check then reports the same dialog show to that agent.
        NotificationMsg notificationMsg=NotificationEntityHelper.getInstance(this).getLatestUnreadActivityMSG(Constants.NOTICE_TYPE_ACTIVITY);
        if(notificationMsg!=null&&!TextUtils.isEmpty(notificationMsg.getNoticeImg())){
            NoticeImgDialog dialog=new NoticeImgDialog();
            Bundle args = new Bundle();
            args.putSerializable("notification",notificationMsg);
            dialog.setArguments(args);
            FragmentManager fragmentManager = getSupportFragmentManager();
            dialog.show(fragmentManager,"");
            if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/NoticeImgDialog", "show",
                    "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                    "android/support/v4/app/DialogFragment")) {
                VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, "");
            }

        }
        // The badge is recomputed on each resume; with no logged-in user it is hidden without
        // querying the count.
        if (getHelper().getLoginUser() == null) {
            redPointView.setVisibility(View.GONE);
        } else if(NotificationEntityHelper.getInstance(this).getUnReadNotificationCount(getHelper().getLoginUser().getId())>0){
            redPointView.setVisibility(View.VISIBLE);
        }else {
            redPointView.setVisibility(View.GONE);
        }
        dispatchPageSelected();
        loadPlans();
    }

    /** 取本周各任务类型（1 错题再做，2 错题整理，3 弱项精炼）的计划，存入会话，任务页从会话读取 */
    private void loadPlans() {
        // One request is sent per task type 1 to 3; each non-empty result hands its first plan to
        // setPlan, and a null or empty list leaves the stored plan untouched.
        for (int taskType = 1; taskType <= 3; taskType++) {
            ApiClient2.getInstance().getSlearnPlans(null, null, 0, taskType, this, null, null, new ResultCallback<List<SlearnPlan>>() {
                @Override
                public void onSuccess(List<SlearnPlan> plans) {
                    if (plans != null && !plans.isEmpty()) {
                        getHelper().setPlan(plans.get(0));
                    }
                }
            });
        }
    }

    /**
     * Resends the stored currentPage to every fragment, on resume and pause, through the same
     * onFragmentInit call used on page change.
     */
    public void dispatchPageSelected() {
        for (Fragment f : fragments) {
            BaseFragment bf = (BaseFragment) f;
            bf.onFragmentInit(currentPage);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        dispatchPageSelected();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests in the HttpUtils request queue that carry this activity as their
        // tag.
        HttpUtils.getInstance(this).getRequestQueue().cancelAll(this);
    }

}
