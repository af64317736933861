/*
 * Screen for entering a phone number and asking for a verification code, either for password
 * recovery or for binding a phone, chosen by the "bindPhoneFlag" string extra. onCreate binds the
 * views and reads the flag. It then adds a watcher that enables the code button only while the
 * trimmed input is non-empty, and sets the title from the flag. A tap on the code button sends the
 * number and flag to BindPhoneController.sendCode if StringUtils.isPhoneNumber accepts the number,
 * and shows a toast if it does not. Back, by icon or key, returns to WelcomeActivity, and requests
 * tagged with the class name are cancelled on destroy.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.controllers.BindPhoneController;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.modules.main.activity.WelcomeActivity;

public class BindPhoneActivity extends BaseActivity {

  //控制器
  private BindPhoneController mController;
  @Bind(R.id.tel_num)
  EditText mTelNum;          //电话号码输入框
  @Bind(R.id.btn_verification_code)
  Button mGetCode;           //获取验证码的按钮
  
  /**
   * bindPhoneFlag (0 or 1) 表示页面的类型  0为找回登录密码   1为绑定手机
   * */
  String mBindPhoneFlag;

  /**
   * 初始化
   * */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
      setWindowP();
      // modeName is set before super.onCreate, so it already holds the page name while the base
      // activity starts.
      modeName = "绑定手机号";
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_old_bind_phone);
      ButterKnife.bind(this);

      initData();

      initView();

      setListener();

      // refreshView reads mBindPhoneFlag, so it has to run after initData.
      refreshView();
  }
  
  /**
   * 初始化数据
   * */
  private void initData()
  {
      mController = new BindPhoneController(BindPhoneActivity.this);
      // 0:表示找回登录密码(忘记密码）  1:表示绑定手机
      mBindPhoneFlag = getIntent().getStringExtra("bindPhoneFlag");
  }
  
  /**
   * 初始化控件
   * */
  private void initView()
  {
      mTelNum = (EditText) findViewById(R.id.tel_num);
      mGetCode = (Button) findViewById(R.id.btn_verification_code);
  }
  
  /**
   * 设置监听
   * */
  private void setListener()
  {
      mTelNum.addTextChangedListener(new TextWatcher() {

          @Override
          public void onTextChanged(CharSequence s, int start, int before,
                  int count) {

          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count,
                  int after) {

          }

          @Override
          public void afterTextChanged(Editable s) {

              // The isEnabled checks make setEnabled run only when the state actually changes
              // between empty and non-empty input.
              if(!StringUtils.isEmpty(mTelNum.getText().toString().trim()))
              {
              if(!mGetCode.isEnabled())
              {
                  mGetCode.setEnabled(true);
              }
              }
              else
              {
              if(mGetCode.isEnabled())
              {
                  mGetCode.setEnabled(false);
              }
              }

          }
      });
  }
  
  /**
   * 刷新页面
   * */
  private void refreshView()
  {
      // A missing or empty flag becomes "1" but keeps the layout's title. "1" shows the bind-phone
      // title and "0" the find-password title. Any other string keeps the layout title and is
      // passed to sendCode unchanged.
      if(StringUtils.isEmpty(mBindPhoneFlag))
      {
      //默认值
      mBindPhoneFlag = "1";
      }
      else
      {
      if(mBindPhoneFlag.equals("1"))
      {
          ((TextView)findViewById(R.id.title)).setText(getResources().getText(R.string.bind_telephone));
      }
      else if(mBindPhoneFlag.equals("0"))
      {
          ((TextView)findViewById(R.id.title)).setText(getResources().getText(R.string.find_password));
      }
      }
  }
  
  /**
   * 控件点击事件
   * */
  public void activityClickEvent(View v)
  {
      if(!Utils.isFastDoubleClick())
      {
      switch(v.getId())
      {
          case R.id.icon_back:
      //返回到登录界面
      BaseController.backJump2Activity(BindPhoneActivity.this, WelcomeActivity.class, true);
      break;
          case R.id.btn_verification_code:
        
      String phoneNum = mTelNum.getText().toString().trim();
      // The trimmed number is checked before sending, so a rejected number reaches only the toast
      // and never the controller.
      if(StringUtils.isPhoneNumber(phoneNum))
      {
          //发送验证码
          mController.sendCode(phoneNum, mBindPhoneFlag);
      }
      else
      {
          //提示
          ToastUtils.ShowToastMessage(BindPhoneActivity.this, "手机号输入有误");
      }
      
      break;
      }
      }
  }
  
  /**
   * 监听返回键
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Only the back key's down event is handled here; it jumps back to WelcomeActivity and
      // returns true, marking the key as handled.
      if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN){
    	  BaseController.backJump2Activity(BindPhoneActivity.this, WelcomeActivity.class, true);
    	  return true;
      } else{
    	  return super.onKeyDown(keyCode, event);
      }
  }
  
  /**
   * 销毁操作
   */
  @Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Cancels queued requests whose tag equals "BindPhoneActivity", the simple class name.
		AppContext.getInstance(this).getRequestQueue().cancelAll(getClass().getSimpleName());
	}
}
