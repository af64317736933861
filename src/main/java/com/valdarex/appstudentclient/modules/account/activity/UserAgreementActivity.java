/*
 * Shows an agreement web page and makes the user tick a checkbox before continuing. A loading
 * indicator is shown in initViews, and it is hidden when the page finishes loading, which also
 * enables the confirm control. Confirming with the box ticked forwards the "studentInfo" parameter
 * to CheckInfoActivity and closes this screen. Confirming without it shows a blocking dialog that
 * only its own button dismisses. onBeforeBack stores the intent's "bundle" extra in SessionManager
 * and routes to the bind-account page.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.main.activity.CheckInfoActivity;
import com.valdarex.appstudentclient.net.ApiConfig;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UserAgreementActivity extends BaseRxActivity implements View.OnClickListener {


    private ImageView backButton;
    private WebView agreementWebView;
    private WebSettings webSettings;
    private CheckBox agreeCheckBox;
    private TextView configButton;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agreement;
    }
    @Override
    protected void initViews() {
        backButton= (ImageView)findViewById(R.id.user_agrment_back);
        agreementWebView=(WebView)findViewById(R.id.user_agrment_webview);
        agreeCheckBox=(CheckBox)findViewById(R.id.user_checkbox);
        configButton=findViewById(R.id.user_agrement_config);
        // The indicator stays up until onPageFinished calls hideLoading.
        showLoading();
        bindListeners();
        initWebView();
    }



    private void bindListeners() {
        backButton.setOnClickListener(this);
        configButton.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Setting the state it already has does not fire this listener again, so it cannot
                // loop.
                agreeCheckBox.setChecked(isChecked);
            }
        });

    }

    private void initWebView() {
        webSettings=agreementWebView.getSettings();
        webSettings.setSupportZoom(false);
        // A text zoom of 100 keeps the page text at its own size instead of scaling it.
        webSettings.setTextZoom(100);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        agreementWebView.setHorizontalScrollBarEnabled(false);
        agreementWebView.setVerticalScrollBarEnabled(false);

        agreementWebView.setWebViewClient(new WebViewClient(){
            // 页面加载完成后调用
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
                // The confirm control becomes enabled once the page has loaded.
                configButton.setEnabled(true);
            }
        });

        // The page address is the configured base URL followed by the path held in the
        // privacy_agreement string resource.
        String url = ApiConfig.baseUrl+getResources().getString(R.string.privacy_agreement);
        agreementWebView.loadUrl(url);
        // Analytics hook: after the real load, the URL is also reported when the SDK matches
        // WebView.loadUrl(String).
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) agreementWebView, url);
        }
    }


    //返回时跳转到绑定账户页
    @Override
    public void onBeforeBack() {
        // The bundle is stored exactly as received, null included, so the bind-account page can
        // read it after routing.
        Bundle bd = getIntent().getBundleExtra("bundle");
        SessionManager.getInstance(this).setBundle(bd);
        SchemeRouter.open(this, R.string.scheme, R.string.host_account, R.string.path_bind_account,null, 2);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.user_agrement_config:
               if(agreeCheckBox.isChecked()){
                   Intent intent=new Intent(UserAgreementActivity.this,CheckInfoActivity.class);
                   // The student info this screen received is cast to Serializable and passed
                   // through unchanged.
                   intent.putExtra("studentInfo",(java.io.Serializable) getSerializableParam("studentInfo"));
                   startActivity(intent);
                   finish();
               }else {
                   View view = View.inflate(this, R.layout.user_dialog_layout, null);
                   Button button = (Button) view.findViewById(R.id.dialog_confirm);
                   AlertDialog.Builder builder=new AlertDialog.Builder(this);
                    builder.setView(view);
                   // Back and outside taps cannot close the dialog, so its confirm button is the
                   // only way out.
                   builder.setCancelable(false);
                    // Kept final so the button's anonymous listener can dismiss this same dialog.
                    final AlertDialog dialog=builder.show();
                   if (VdsAgent.isRightClass("android/app/AlertDialog$Builder", "show", "()Landroid/app/AlertDialog;",
                           "android/app/AlertDialog$Builder")) {
                       VdsAgent.showAlertDialogBuilder(builder, dialog);
                   }
                   button.setOnClickListener(new View.OnClickListener() {
                       @Override
                       @Instrumented
                       public void onClick(View v) {
                           VdsAgent.onClick(this, v);
                           dialog.dismiss();
                       }
                   });
               }
                break;
            case R.id.user_agrment_back:
                onBackPressed();
                finish();
                break;
            default:
                break;
        }
    }
}
