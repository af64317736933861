/*
 * Shows the bind-parent flow layout with two controls, a button and an image. A click on either
 * one only reports the click to the GrowingIO agent and closes the activity.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BindParentFlow extends BaseActivity {
    private Button bindParentButton;
    private ImageView bankImageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up after setContentView, because findViewById searches the layout
        // set there.
        setContentView(R.layout.activity_bind_parent_flow);
        bindParentButton=(Button)findViewById(R.id.bind_parent_eight);
        bankImageView=(ImageView)findViewById(R.id.bind_patent_flow_bank);
        bindParentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        bankImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }
}
