/*
 * Shows the student's record page: avatar and name, experience toward the level maximum,
 * right-answer count, derived time saved, weak-point count and level icon, plus links to the top
 * board and the medal wall. onCreate binds the views before filling them. Achievement data comes
 * from the data manager's cache. If nothing is cached, a network request fetches it, caches it on
 * success and fills the same views. Student details always come from the cached student. The top
 * board and medal wall are opened through SchemeRouter, with this page's name passed as
 * front_page.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.router.SchemeRouter;
import com.valdarex.appstudentclient.beans.AllAchievement;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.api.ApiClient;
import com.valdarex.appstudentclient.helper.DateUtil;
import com.valdarex.appstudentclient.core.EventLogger;
import com.valdarex.appstudentclient.views.RoundImageView;
import com.valdarex.baselibrary.utils.EventBusHelper;
import com.valdarex.baselibrary.utils.ImageLoader;
import com.valdarex.baselibrary.network.RequestCallback;
import com.valdarex.loglibrary.LogConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 我的战绩页
 */
public class MyAchieveActivity extends BaseActivity implements View.OnClickListener {
	// 等级图标
	private static final int[] levelIcons = {R.mipmap.lvl_up_1_small, R.mipmap.lvl_up_2_small,
			R.mipmap.lvl_up_3_small, R.mipmap.lvl_up_4_small, R.mipmap.lvl_up_5_small,
			R.mipmap.lvl_up_6_small, R.mipmap.lvl_up_7_small,
			R.mipmap.lvl_up_8_small, R.mipmap.lvl_up_9_small, R.mipmap.lvl_up_10_small};

	private RoundImageView headImage; // 头像
	private TextView nicknameView; // 昵称
	private TextView integralView; // 积分值
	private TextView killQuestionCountView; // 秒了几道题TextView
	private TextView saveTimeView; // 为你节约时间TextView
	private TextView killWeakCountView; // 增大薄弱TextView

	private ProgressBar integralProgress; // 积分进度
	private ImageView levelImage; // 等级图片
	private LinearLayout emptyLayout; // 数据为空的时候显示的视图
	private String statusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_achieve);

		setPageName("看战绩页");

		bindViews();

		// Must run after bindViews, since showAchievements writes straight into the bound views
		// when data is already cached.
		initData();

		loadStudentInfo();

		bindClickListeners();

	}

	// 绑定控件
	private void bindViews() {
		// 头部
		headImage = (RoundImageView) findViewById(R.id.headImg);
		nicknameView = (TextView) findViewById(R.id.tv_nickName);
		integralView = (TextView) findViewById(R.id.tv_integral);
		// 数据相关
		killQuestionCountView = (TextView) findViewById(R.id.tv_killQuestionCount);
		killWeakCountView = (TextView) findViewById(R.id.tv_killWeakCount);
		saveTimeView = (TextView) findViewById(R.id.tv_saveTime);

		integralProgress = (ProgressBar) findViewById(R.id.pb_integralProgress);
		levelImage = (ImageView) findViewById(R.id.iv_level);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
	}

	// 初始化数据，有缓存则直接显示，否则联网获取
	private void initData() {
		setFrontPage(getStringParam("front_page"));
		// Only a null cache triggers a fetch. A cached object is shown without a new request.
		if (getDataManager().getAllAchievement() == null) {
			fetchAchievements();
		} else {
			showAchievements();
		}
	}

	// 加载学生数据
	private void loadStudentInfo() {
		// The cached student is used without a null check, so this page needs a student to be in
		// the data manager.
		Student student = getDataManager().getStudent();
		// 加载头像
		ImageLoader.display(this, headImage, DateUtil.getImageUrl(this, student.getHeadImg()),
				R.mipmap.default_head, R.mipmap.default_head);

		// 显示真实姓名or昵称
		if (TextUtils.isEmpty(student.getNickname())) {
			// The real name is used when the nickname is null or empty.
			nicknameView.setText(student.getName());
		} else {
			nicknameView.setText(student.getNickname());
		}
	}

	// 显示成就数据
	public void showAchievements() {

		AllAchievement achievement = getDataManager().getAllAchievement();

		// The label reads expTotal/maxExp, for example 150/300. The bar uses the same two numbers
		// as its progress and max, so it would be half full.
		integralView.setText(achievement.getAccountLevel().getExpTotal() + "/"
				+ achievement.getAccountLevel().getMaxExp());
		integralProgress.setMax(achievement.getAccountLevel().getMaxExp());
		integralProgress.setProgress(achievement.getAccountLevel().getExpTotal());
		killQuestionCountView.setText(String.valueOf(achievement.getRightQuestionsNum()));
		// 节约时间 = 答对题数 * 5
		saveTimeView.setText(String.valueOf(achievement.getRightQuestionsNum() * 5));
		killWeakCountView.setText(String.valueOf(achievement.getIncreaseNum()));
		// Level ids are 1-based, so level 1 maps to index 0. The table has 10 entries, one per
		// level. An id of 0 or above 10 throws.
		levelImage.setImageResource(levelIcons[achievement.getAccountLevel().getLevelId() - 1]);

		// 答对题数为0时显示空数据提示并淡出
		if (achievement.getRightQuestionsNum() == 0) {
			// The hint is made visible and then faded, so it shows briefly and disappears on its
			// own.
			emptyLayout.setVisibility(View.VISIBLE);
			fadeOutEmptyView();
		}
	}

	// 淡出提示
	private void fadeOutEmptyView() {
		// Fades from fully opaque to fully transparent over 2000 ms.
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setDuration(2000);

		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// An AlphaAnimation without fillAfter does not change visibility, so the hint is
				// set to GONE here. Otherwise it would snap back to full opacity when the
				// animation ends.
				emptyLayout.setVisibility(View.GONE);
			}
		});

		emptyLayout.startAnimation(animation);
	}

	// 绑定各种监听
	private void bindClickListeners() {
		findViewById(R.id.icon_back).setOnClickListener(this);
		findViewById(R.id.iv_viewState).setOnClickListener(this);
		findViewById(R.id.tv_top).setOnClickListener(this);
		findViewById(R.id.tv_medal).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusHelper.getInstance(this).getBus().unregister(this);
	}

	// 网络请求，获取全部学生成就数据
	public void fetchAchievements() {
		// The school id is converted with Long.valueOf. Only success is handled, and only with a
		// non-null result. The result is stored in the data manager before showAchievements runs,
		// because that method reads it back from there.
		ApiClient.getInstance().fetchAllAchievement(
				Long.valueOf(getDataManager().getStudent().getSchoolId()), getDataManager().getStudent().getId(), this, null,
				null, new RequestCallback() {
					@Override
					public void requestSuccess(Object jsonObject) {
						if (jsonObject != null) {
							AllAchievement achievement = (AllAchievement) jsonObject;
							getDataManager().setAllAchievement(achievement);
							showAchievements();
						}
					}
				});
	}

	// 事件响应
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The map carries front_page for the target page. It is filled only in the top board and
		// medal wall branches.
		Map<String, String> map = new HashMap<>();
		if (viewId == R.id.icon_back) {
			goBack();
		} else if (viewId == R.id.iv_viewState) { // 看状态
			EventLogger.getInstance(this).logEvent(LogConfig.EventType.Click, "我的战绩页", "点击_看状态",
					null);
			// The view-state button logs the click and then leaves the page, just as the back icon
			// does.
			goBack();
		} else if (viewId == R.id.tv_top) { // top榜
			// TOP榜-点击
			EventLogger.getInstance(this).logEvent(LogConfig.EventType.Click, "我的战绩页", "点击_top榜",
					null);
			map.put("front_page", getPageName());
			// The target page is chosen by string resources for scheme, host and path, with the
			// front_page map passed along.
			SchemeRouter.route(this, R.string.scheme, R.string.host_subject_state,
					R.string.path_top_board, map);
		} else if (viewId == R.id.tv_medal) { // 勋章墙
			EventLogger.getInstance(this).logEvent(LogConfig.EventType.Click, "我的战绩页", "点击_勋章墙",
					null);
			map.put("front_page", getPageName());
			SchemeRouter.route(this, R.string.scheme, R.string.host_subject_state,
					R.string.path_medal_wall, map);
		}
	}
}
