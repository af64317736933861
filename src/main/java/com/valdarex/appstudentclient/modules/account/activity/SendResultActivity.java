/*
 * Shows the outcome of a send: the boolean extra "result" chooses between success content and
 * failure content for the status text, prompt, message and both icons. The only listener is on the
 * back icon, and it ignores rapid repeat taps.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SendResultActivity extends BaseActivity implements View.OnClickListener{

    //发送状态
    private TextView statusText;
    //提示语
    private TextView promptText;
    //结果msg
    private TextView resultMsgText;
    //状态icon
    private ImageView statusIcon;
    //提示icon
    private ImageView promptIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_result);
        initData();
        // Besides reading the extra, getExtras finds every view, so showResult always runs with
        // its views already bound.
        getExtras();
        bindListeners();
    }
    /**
     * 初始化数据
     */

    private void initData() {
        setPageName("C15");
    }

    /**
     * 获取视图控件
     */
    private void getExtras() {
        statusText=findViewById(R.id.tv_send_status);
        promptText=findViewById(R.id.tv_prompt);
        resultMsgText=findViewById(R.id.tv_send_result_msg);
        statusIcon=findViewById(R.id.iv_send_status);
        promptIcon=findViewById(R.id.iv_prompt);

        // When the "result" extra is missing, false is used and the failure content is shown.
        showResult(getBooleanParam("result",false));
    }

    /**
     * 显示结果
     */
    private void showResult(boolean result){
        if(result){
            statusText.setText(R.string.send_success);
            // Only the success branch sets a text color. In the failure branch, the status keeps
            // whatever color the layout gives it.
            statusText.setTextColor(ContextCompat.getColor(this,R.color.color_f78330));
            promptText.setText(R.string.how_pay);
            resultMsgText.setText("提醒家长到“极课家长-公众号”付费哦！");
            statusIcon.setImageResource(R.mipmap.img_send_success);
            promptIcon.setImageResource(R.mipmap.img_how_pay);
        }else{
            statusText.setText(R.string.send_fail);
            promptText.setText(R.string.how_bind_parent);
            resultMsgText.setText("确定家长已绑定“极课家长-公众号”哦！");
            statusIcon.setImageResource(R.mipmap.img_send_fail);
            promptIcon.setImageResource(R.mipmap.img_bind_parent);
        }
    }

    /**
     * 控件监听
     */
    private void bindListeners() {
        findViewById(R.id.icon_back).setOnClickListener(this);
    }

    /**
     * 控件点击事件
     * @param v view
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The tap has already been recorded for analytics at this point; a fast second tap is then
        // dropped before it can trigger back navigation twice.
        if(Utils.isFastDoubleClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.icon_back:
                 onBackPressed();
                break;
            default:
                break;
        }
    }
}
