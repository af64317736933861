/*
 * Shows a three-page swipeable welcome intro whose dot image follows the selected page, plus two
 * buttons that open the bind-account or login screen through SchemeRouter and then close this
 * screen. onCreate runs initData, findViews, initListeners and bindAdapter in that order. initData
 * makes the adapter, findViews fills the fields that the later steps use, and only then is the
 * adapter attached. A back press also asks ActivityStack to exit.
 */
package com.valdarex.appstudentclient.modules.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.main.adapter.AbstractViewPagerAdapter;
import com.valdarex.appstudentclient.utils.ActivityStack;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.StatusBarUtils;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * function:欢迎界面
 */

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by findViews after setContentView; used by initListeners and bindAdapter, so those
     * must run after it.
     */
    private ViewPager viewPager;
    private WelcomePagerAdapter pagerAdapter;
    /**
     * Indexed by the selected page position, so it must have as many entries as the adapter has
     * pages (three) or onPageSelected reads past its end.
     */
    private static final int[] DOT_IMAGES = {
            R.mipmap.three_point_dot_1, R.mipmap.three_point_dot_2,
            R.mipmap.three_point_dot_3,
    };

    /**
     * Shows the dot image for the current page; it is swapped in onPageSelected.
     */
    private ImageView stepIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews looks up views, or findViewById returns null.
        setContentView(R.layout.activity_welcome_one);
        // initData must run before bindAdapter because it creates pagerAdapter; running
        // bindAdapter first would set a null adapter.
        initData();
        findViews();
        initListeners();
        bindAdapter();
    }

    /**
     * 查找页面视图
     */
    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.welcome_page_view);
        stepIndicator = (ImageView) findViewById(R.id.welcome_step);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        //埋点A6 欢迎页
        setPageName("A6");
        pagerAdapter = new WelcomePagerAdapter(this);
    }

    /**
     * 设置监听
     */
    private void initListeners() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page to its dot image; for example, swiping to page 2 shows
                // three_point_dot_3.
                stepIndicator.setImageResource(DOT_IMAGES[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        findViewById(R.id.login_first).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
    }

    /**
     * 初始化适配器
     */
    private void bindAdapter() {

        viewPager.setAdapter(pagerAdapter);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A second tap inside the interval that Utils.isFastDoubleClick checks is dropped, so a
        // route cannot be opened twice from one quick double tap.
        if (Utils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.login_first: //绑定极课号
                // Logs the click with event code A6-01; the route then receives front_page=A6 so
                // the target screen knows it came from this page.
                LogSystemUtils.getInstance(this).i(LogEventEnum.Click, getPageInfo(), "绑定极课号", null, "A6-01");
                Map<String, String> stringHashMap = new HashMap<>();
                stringHashMap.put("front_page", "A6");
                SchemeRouter.open(this, R.string.scheme, R.string.host_account, R.string.path_bind_account, stringHashMap);
                // The welcome screen is closed after routing, so pressing back on the target
                // screen does not return here.
                finish();
                break;

            case R.id.tv_login: //登录
                // Same pattern as the bind branch, with code A6-02 and the login path.
                LogSystemUtils.getInstance(this).i(LogEventEnum.Click, getPageInfo(), "登录", null, "A6-02");
                Map<String, String> stringHashMap1 = new HashMap<>();
                stringHashMap1.put("front_page", "A6");
                SchemeRouter.open(this, R.string.scheme, R.string.host_account, R.string.path_login, stringHashMap1);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling and passes this activity and false to
        // ActivityStack.exit.
        ActivityStack.getInstance().exit(this, false);
    }

    /**
     * Builds each intro page from item_welcome, showing the image at the same index in
     * PAGE_IMAGES.
     */
    static class WelcomePagerAdapter extends AbstractViewPagerAdapter {

        private Context context;
        private LayoutInflater inflater;
        /**
         * Holds only the image view of the page most recently inflated; createView sets it and
         * uses it right away, so its value matters only inside that call.
         */
        private ImageView imageView;

        private static final int[] PAGE_IMAGES = {
                R.mipmap.welcome_img_1, R.mipmap.welcome_img_2, R.mipmap.welcome_img_3,
        };

        public WelcomePagerAdapter(Context context) {
            // The page count of 3 must match the length of PAGE_IMAGES and DOT_IMAGES.
            super(3);
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public View createView(int position) {
            // Inflated without a parent, so the pager adapter base class is left to add the view
            // to the pager.
            View obj = inflater.inflate(R.layout.item_welcome, null, false);
            // Must come before setPageImage, which writes into the imageView field that this call
            // sets.
            bindImageView(obj);
            setPageImage(position);
            return obj;
        }

        private void setPageImage(int position) {
            imageView.setImageResource(PAGE_IMAGES[position]);
        }

        /**
         * 绑定imageview
         *
         * @param view 项目视图
         */
        private void bindImageView(View view) {
            imageView = (ImageView) view.findViewById(R.id.welcome_img);
        }
    }

    @Override
    protected void setStatusBarColor() {
        // Gives this screen a white status bar.
        StatusBarUtils.setColor(this, Color.WHITE, 0);
    }

}
