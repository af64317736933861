/*
 * A static starter opens the page from any context with the source page as the front_page extra;
 * the page itself only wires its left title view to back.
 */
package com.valdarex.appstudentclient.modules.holiday.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;

/**
 * 快乐假期购买页：假期作业尚未购买时（ErrHandlingTools 收到 20023/40033）打开，说明购买后才能使用。
 */
public class HolidayWorkPropagandaActivity extends BaseActivity {

    /**
     * front_page names the page the user came from; callers outside an activity (such as the
     * error handler) may pass any context.
     */
    public static void startActivity(Context context, String front_page) {
        Intent intent = new Intent(context, HolidayWorkPropagandaActivity.class);
        intent.putExtra("front_page", front_page);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_work_propaganda);
        // tv_left must exist in this layout, since findViewById would otherwise return null here.
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves like the system back key.
                onBackPressed();
            }
        });
    }
}
