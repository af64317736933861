/*
 * Shows a static bind-parent guide screen whose two controls, a button and an image, both just
 * close it. It inflates its layout directly in onCreate and looks the views up by id, with no
 * presenter, extras or data.
 */
package com.valdarex.appstudentclient.modules.homework.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;

public class BindParentFlow extends BaseActivity {

    private Button bind_parent_eight;
    private ImageView bind_patent_flow_bank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_parent_flow);

        // Casts assume the layout's view types; a mismatch throws ClassCastException when the
        // screen is created.
        bind_parent_eight = (Button) findViewById(R.id.bind_parent_eight);
        bind_patent_flow_bank = (ImageView) findViewById(R.id.bind_patent_flow_bank);

        bind_parent_eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bind_patent_flow_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
