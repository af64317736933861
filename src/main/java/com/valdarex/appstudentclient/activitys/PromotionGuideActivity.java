/*
 * Guides a student into the score-improvement plan. New users go straight to the final guide
 * fragment in a plain container. Everyone else gets a four-page vertical pager built from
 * plan-home data fetched from the server. nextPage moves the pager forward by one page.
 * onStartLearnPlan joins the plan if the student has no join time, then goToHome opens the home
 * page with flags for whether the plan was created and whether to show the weekly dialog. Opening
 * the page also sets the student's first-login flag to false.
 */
package com.valdarex.appstudentclient.activitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.fragments.PromotionGuideFragment1;
import com.valdarex.appstudentclient.activitys.fragments.PromotionGuideFragment2;
import com.valdarex.appstudentclient.activitys.fragments.PromotionGuideFragment3;
import com.valdarex.appstudentclient.activitys.fragments.PromotionGuideFragment4;
import com.valdarex.appstudentclient.beans.LearnPlanHome;
import com.valdarex.appstudentclient.beans.SlearnPlan;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.api.ApiClient;
import com.valdarex.appstudentclient.core.AppDataManager;
import com.valdarex.appstudentclient.core.EventLogger;
import com.valdarex.appstudentclient.helper.PageRouter;
import com.valdarex.appstudentclient.views.verticalviewpager.VerticalViewPager;
import com.valdarex.baselibrary.utils.SpUtils;
import com.valdarex.baselibrary.net.RequestCallback;
import com.valdarex.loglibrary.LogConfig;

import java.util.Date;

/**
 * @Description: 加入提分计划引导页
 */
public class PromotionGuideActivity extends BaseActivity {
	private VerticalViewPager viewPager = null;
	private RelativeLayout fragmentContainer = null;
	private boolean isNewUser = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion_guide);
		setPageName("加入提分计划引导页");

		loadUserState();
		initViews();
	}

	// 载入用户状态
	private void loadUserState() {
		isNewUser = getBooleanParam("isNewUser", false);
		setFrontPage(getStringParam("front_page"));
		// The key combines a fixed prefix with the student id, so each student has a separate
		// flag.
		AppDataManager.getInstance(this).putBoolean("IsFirstLogin" + AppDataManager.getInstance(this).getStudent().getId(), false, false);
	}

	// 初始化控件
	private void initViews() {
		viewPager = (VerticalViewPager) findViewById(R.id.verticalViewPager);
		fragmentContainer = (RelativeLayout) findViewById(R.id.fragment_container);
		if (isNewUser) {
			showFinalGuideFragment();
		} else {
			showPagerGuide();
		}
	}

	/**
	 * 展示最后一屏提示 PromotionGuideFragment4
	 */
	private void showFinalGuideFragment() {
		viewPager.setVisibility(View.GONE);
		fragmentContainer.setVisibility(View.VISIBLE);

		// 开启事务，加载fragment
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new PromotionGuideFragment4()).commit();
	}

	/**
	 * 显示翻页提示
	 */
	private void showPagerGuide() {
		viewPager.setVisibility(View.VISIBLE);
		fragmentContainer.setVisibility(View.GONE);

		// The same progress dialog is passed to ApiClient and dismissed when the request succeeds.
		final ProgressDialog progressDialog = ProgressDialog.show(this, "", "努力加载中...");
		ApiClient.getInstance().fetchLearnPlanHome(this, progressDialog, new RequestCallback() {
			@Override
			public void requestSuccess(Object data) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}

				if (data != null) {
					LearnPlanHome homeData = (LearnPlanHome) data;
					// The adapter is set only for non-null data. With null data the pager stays
					// without pages.
					viewPager.setAdapter(new GuideFragmentAdapter(getSupportFragmentManager(), homeData));
				}
			}
		});
	}

	/**
	 * 滑动到下一页
	 */
	public void nextPage() {
		int currentItem = viewPager.getCurrentItem();
		// Moves to the next page with a smooth scroll.
		viewPager.setCurrentItem(currentItem + 1, true);
	}

	/**
	 * 开启提分计划
	 */
	public void onStartLearnPlan() {
		// A NullPointerException during logging is caught, so the join flow still continues.
		try {
			// 埋点
			EventLogger.getInstance(this).logEvent(LogConfig.EventType.Click, "加入提分计划引导页", "点击_立即开启", null);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// 未加入过提分计划
		if (AppDataManager.getInstance(this).getStudent().getJoinLearnPlanTime() == null) {
			final ProgressDialog progressDialog = ProgressDialog.show(this, "", "努力加载中...");
			ApiClient.getInstance().joinLearnPlan(this, null, progressDialog, new RequestCallback() {
				@Override
				public void requestSuccess(Object object) {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					// 更新学生信息
					Student student = AppDataManager.getInstance(PromotionGuideActivity.this).getStudent();
					// Stamping and saving the join time means later calls take the already-joined
					// branch. goToHome also needs a non-null join time to show the weekly dialog.
					student.setJoinLearnPlanTime(new Date());
					AppDataManager.getInstance(PromotionGuideActivity.this).saveStudent(student);
					goToHome(true);
				}

				@Override
				public void requestFailure(int code) {
					// A failed join still opens the home page, but with create_plan_success set to
					// false.
					goToHome(false);
				}
			});
		} else { // 已经加入过提分计划
			goToHome(true);
		}
	}

	/**
	 * 跳转到首页，并带上计划是否创建成功
	 */
	private void goToHome(boolean createSuccess) {
		Bundle bundle = new Bundle();
		if (createSuccess) {
			bundle.putBoolean("create_plan_success", true);
			SlearnPlan slearnPlan = AppDataManager.getInstance(this).getLearnPlan();
			Student student = AppDataManager.getInstance(this).getStudent();
			if (slearnPlan != null) {
				// 取出保存的学生提分计划所在周
				int learnPlanWeekOfYear = SpUtils.getInt(this,
						"learnPlanWeekOfYear" + AppDataManager.getInstance(this).getStudent().getId(), -1);
				// Shows the weekly dialog once per plan week. The stored week defaults to -1, so
				// any real week differs the first time. For example, a stored 12 with plan week 13
				// shows the dialog and stores 13, and a second call in week 13 does not. When the
				// condition fails, show_weak_dialog is not put at all.
				if (slearnPlan.getWeekOfYear() != learnPlanWeekOfYear && student.getJoinLearnPlanTime() != null) {
					bundle.putBoolean("show_weak_dialog", true);
					SpUtils.putInt(this, "learnPlanWeekOfYear" + student.getId(), slearnPlan.getWeekOfYear());
				}
			} else {
				// With no cached plan, the weekly dialog is explicitly turned off.
				bundle.putBoolean("show_weak_dialog", false);
			}
		} else {
			bundle.putBoolean("create_plan_success", false);
		}
		bundle.putString("front_page", getPageName());
		PageRouter.navigate(this, null, R.string.scheme, R.string.host_home, R.string.path_home, bundle);
	}

	/**
	 * 提分计划引导页adapter
	 */
	private class GuideFragmentAdapter extends FragmentPagerAdapter {
		/**
		 * getCount runs during field initialisation and sizes the cache to 4. This works because
		 * getCount returns a constant.
		 */
		private Fragment[] fragments = new Fragment[getCount()];
		private LearnPlanHome learnPlan;

		public GuideFragmentAdapter(FragmentManager fm, LearnPlanHome learnPlan) {
			super(fm);
			this.learnPlan = learnPlan;
		}

		@Override
		public Fragment getItem(int position) {
			Bundle args = new Bundle();
			// Each position's fragment is created once and cached. The args bundle is filled only
			// at creation, from the fetched plan-home data.
			if (fragments[position] == null) {
				switch (position) {
					case 0:
						fragments[position] = new PromotionGuideFragment1();
						args.putSerializable("createTime", this.learnPlan.getCreateTime());
						break;
					case 1:
						fragments[position] = new PromotionGuideFragment2();
						args.putInt("allErrorQuestionCount", this.learnPlan.getAllErrorQuestionCount());
						args.putInt("resolveQuestionCount", this.learnPlan.getResolveQuestionCount());
						break;
					case 2:
						fragments[position] = new PromotionGuideFragment3();
						args.putString("tags", this.learnPlan.getTagNameStr());
						break;
					case 3:
						fragments[position] = new PromotionGuideFragment4();
						// The final page takes no data, so its bundle stays empty.
						break;
					default:
						break;
				}
			}
			fragments[position].setArguments(args);
			return fragments[position];
		}

		@Override
		public int getCount() {
			// Four pages, matching cases 0 to 3 in getItem.
			return 4;
		}
	}
}
