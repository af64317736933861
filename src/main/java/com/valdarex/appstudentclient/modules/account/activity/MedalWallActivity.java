/*
 * Shows a student's achievements, passed in through the launching intent, in a grid sorted by
 * count from highest to lowest, and opens a detail dialog when an item is tapped. start packs the
 * AllAchievement into the intent under the key "a", and loadAchievements reads it back and sorts
 * its achievement list. setupGridView then gives that same list to the adapter, so grid positions
 * and list indexes stay aligned. The back icon closes the screen.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Achievement;
import com.valdarex.appstudentclient.beans.AllAchievement;
import com.valdarex.appstudentclient.modules.account.adapter.MedalAdapter;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.common.dialog.MedalInfoDialog;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MedalWallActivity extends BaseActivity implements View.OnClickListener {
    private GridView gridView;
    private List<Achievement> achievements;

    /**
     * The "a" key must match the one loadAchievements reads back with getSerializableParam.
     */
    public static void start(Context context, AllAchievement achievement) {
        Intent intent = new Intent(context, MedalWallActivity.class);
        intent.putExtra("a", achievement);

        // The calling page's name is added only when the screen is launched from a BaseActivity;
        // other contexts start it without a "front_page" extra.
        if (context instanceof BaseActivity) {
            intent.putExtra("front_page", ((BaseActivity) context).getCurPage());
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews looks up the grid and before setupGridView
        // binds it. loadAchievements must run first so the adapter receives the sorted list.
        setContentView(R.layout.activity_medal_wall);
        loadAchievements();
        findViews();
        setupGridView();
        initBackButton();
    }

    private void findViews() {
        gridView = (GridView) findViewById(R.id.gridView);
    }

    private void loadAchievements() {
        setPageName("D2");
        // The cast relies on the extra that start puts in, so this screen must be opened through
        // start.
        AllAchievement achievement = (AllAchievement) getSerializableParam("a");
        achievements = achievement.getAccountAchieve();
        // Sort by achievement count, highest first
        Collections.sort(achievements, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareAchievements((Achievement) o1, (Achievement) o2);
            }

            // Ties return 0, and Collections.sort is stable, so achievements with equal counts
            // keep their incoming order: counts 3, 7, 3 become 7, 3, 3, with the two 3s in their
            // original order.
            public int compareAchievements(Achievement a1, Achievement a2) {
                if (a1.getAchieveNum() > a2.getAchieveNum()) {
                    return -1;
                }
                if (a1.getAchieveNum() < a2.getAchieveNum()) {
                    return 1;
                }
                return 0;
            }
        });
    }

    public void setupGridView() {
        MedalAdapter adapter = new MedalAdapter(this, achievements);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                MedalInfoDialog dialog = new MedalInfoDialog();
                // position indexes the sorted list directly, which matches the grid because the
                // adapter was built over the same achievements list; the field is filled before
                // show is called.
                dialog.achievement = achievements.get(position);
                FragmentManager manager = getSupportFragmentManager();
                dialog.show(manager, "");
                // The analytics agent is told about the dialog only when its isRightClass check
                // matches MedalInfoDialog's show signature.
                if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/MedalInfoDialog",
                        "show", "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                        "android/support/v4/app/DialogFragment")) {
                    VdsAgent.showDialogFragment((DialogFragment) dialog, manager
                            , "");
                }
            }
        });
    }

    /***
     * 初始化返回按钮
     */
    private void initBackButton() {
        View backBtn = findViewById(R.id.icon_back);
        backBtn.setOnClickListener(this);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A tap that Utils.isFastDoubleClick flags is dropped, so repeated quick taps on back
        // don't run onBackPressed more than once.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        final int id = v.getId();
        if (id == R.id.icon_back) {
            onBackPressed();
        }
    }

}
