/*
 * Shows the account's achievements in a grid, highest achievement count first, and opens a detail
 * dialog for a tapped medal. onCreate loads and sorts the list before the grid and adapter are set
 * up, because initAdapter hands that list to MedalAdapter and the click listener reads it by the
 * clicked position. The back icon calls goBack, and fast repeated taps are ignored.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.dialog.MedalInfoDialog;
import com.valdarex.appstudentclient.adapters.MedalAdapter;
import com.valdarex.appstudentclient.beans.Achievement;
import com.valdarex.baselibrary.utils.ClickUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 勋章墙页
 * 
 */
public class MedalWallActivity extends BaseActivity implements View.OnClickListener {

	private GridView gridView;

	private List<Achievement> achievements;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medal_wall);

		setPageName("勋章墙页");

		loadAchievements();

		initGridView();

		initAdapter();

		initBackButton();

	}

	// 初始化GridView
	private void initGridView() {
		gridView = (GridView) findViewById(R.id.gridView);

	}

	// 加载勋章数据，并排序
	private void loadAchievements() {
		setFrontPage(getStringParam("front_page"));
		// Collections.sort reorders the list object returned here rather than a copy of it.
		achievements = getDataManager().getAllAchievement().getAccountAchieve();
		// 按勋章数降序排序
		Collections.sort(achievements, new Comparator() {

			@Override
			public int compare(Object lhs, Object rhs) {
				return compareAchievements((Achievement) lhs, (Achievement) rhs);
			}

			// Sorts by getAchieveNum in descending order. For counts 3 and 7 this returns 1, so 7
			// sorts before 3. Equal counts return 0, and because Collections.sort is stable they
			// keep their loaded order.
			public int compareAchievements(Achievement achievement1, Achievement achievement2) {
				if (achievement1.getAchieveNum() > achievement2.getAchieveNum())
					return -1;
				else if (achievement1.getAchieveNum() < achievement2.getAchieveNum())
					return 1;
				else
					return 0;
			}
		});
	}

	// 初始化adapter
	public void initAdapter() {
		MedalAdapter adapter = new MedalAdapter(this, achievements);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 创建对话框
				MedalInfoDialog medalInfoDialog = new MedalInfoDialog();
				// The medal is taken by position from the sorted list and set on the dialog's
				// public field before show is called.
				medalInfoDialog.achievement = achievements.get(position);
				medalInfoDialog.show(getSupportFragmentManager(), "");
			}
		});
	}

	// 初始化返回按钮
	private void initBackButton() {
		findViewById(R.id.icon_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Taps flagged by ClickUtils.isFastClick do nothing.
		if (!ClickUtils.isFastClick()) {
			if (v.getId() == R.id.icon_back) {
				goBack();
			}
		}
	}

}
