/*
 * Drives the "mine" page: it shows the cached user and membership data, sends taps on its entries
 * to other screens, sharing or customer service, and logs page visits. ButterKnife binds the views
 * in onCreateView and releases them in onDestroyView. initViews sets the SessionManager that
 * onResume and bindMemberInfo read. onResume refreshes the profile text each time the page
 * returns, while lazyLoad fills in the membership entry and the invite link. A camera scan passes
 * through two request codes, 10 for the permission prompt and 1 for the scan result, and
 * onActivityResult turns the result into a route by matching known link prefixes.
 */
package com.valdarex.appstudentclient.modules.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.common.activity.ScanQRActivity;
import com.valdarex.appstudentclient.modules.exam.activity.SubjectStateActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.holiday.activity.HolidayWorkActivity;
import com.valdarex.appstudentclient.modules.holiday.activity.HolidayWorkAnswerActivity;
import com.valdarex.appstudentclient.modules.holiday.activity.HolidayWorkQuestionListActivity;
import com.valdarex.appstudentclient.modules.holiday.activity.HomeWorkPersonalDescActivity;
import com.valdarex.appstudentclient.modules.me.activity.CollectionActivity;
import com.valdarex.appstudentclient.modules.me.activity.SettingActivity;
import com.valdarex.appstudentclient.net.UrlConfig;
import com.valdarex.appstudentclient.utils.DateUtils2;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.views.RoundImageView;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.net.ImageLoader;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youdao.sdk.app.YouDaoApplication;

import java.net.URLDecoder;

/**
 * @describe 我的
 */

public class MineFragment extends BaseRxFragment implements View.OnClickListener {

    @Bind(R.id.headImg)
    RoundImageView mHeadImg;
    @Bind(R.id.tv_nickName)
    TextView nickName;
    @Bind(R.id.tv_jikeNum)
    TextView jikeNum;
    @Bind(R.id.tv_school_name)
    TextView schoolName;
    @Bind(R.id.tv_grade_name)
    TextView gradeName;

    @Bind(R.id.iv_scan)
    ImageView mIvScan;
    @Bind(R.id.iv_red_point) // 红点
    ImageView mRedPoint;
    @Bind(R.id.tv_invited)
    TextView mTvInvited;

    /**
     * Looked up in bindMemberInfo only when the membership entry is shown. It stays null otherwise.
     */
    private TextView buyInfoView;

    public UserInfoBean userInfo;

    private SessionManager userManager;
    /**
     * Id of the visit opened in onFragmentInit; it is non-null while a visit is open and goes back
     * to null only after a closing log is written.
     */
    String currentPageId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        // userManager is assigned here, and onResume and bindMemberInfo rely on it already being
        // set.
        setPageName("A5");
        userManager = SessionManager.getInstance(getContext());
        bindClickListeners(getRootView());
    }

    /**
     * rl_king_promote is not wired here; bindMemberInfo adds its listener only when it shows that
     * entry.
     */
    private void bindClickListeners(View view) {
        mHeadImg.setOnClickListener(this);
        mTvInvited.setOnClickListener(this);
        view.findViewById(R.id.tv_myMsg).setOnClickListener(this);
        view.findViewById(R.id.tv_shoucang).setOnClickListener(this);
        view.findViewById(R.id.tv_zixun).setOnClickListener(this);
        view.findViewById(R.id.iv_scan).setOnClickListener(this);
        view.findViewById(R.id.tv_setting).setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Membership data is applied on lazyLoad rather than in onResume.
        bindMemberInfo();
    }

    @Bind(R.id.one_view)
    View one_view;

    @Override
    public void onResume() {
        super.onResume();
        // The cached user may be null; the labels then keep whatever they showed before.
        userInfo = userManager.getUserInfo();
        if (userInfo != null) {
            jikeNum.setText("极课号：" + userInfo.getJKCode());
            schoolName.setText(userInfo.getSchoolName());
            // Grade and class are joined with no separator, so "三年级" and "2班" show as "三年级2班".
            gradeName.setText(userInfo.getGradeName() + userInfo.getClassName());
        }

        // Only a non-empty nickname triggers the avatar load. A null avatar is passed as an empty
        // string, and default_head is given for both fallback images.
        if (userInfo != null && userInfo.getNickname() != null && !TextUtils.isEmpty(userInfo.getNickname())) {
            nickName.setText(userInfo.getNickname());
            ImageLoader.createLoader(getActivity()).loadImageToView(
                    ImageUrlHelper.getStudentHeadImg(getActivity(), userInfo.getAvatar() != null ? userInfo.getAvatar() : ""), mHeadImg, R.mipmap.default_head, R.mipmap.default_head
            );
        } else if (userInfo != null) {
            // Without a nickname the real name is shown and the avatar is not reloaded, so
            // mHeadImg keeps its previous image.
            nickName.setText(userInfo.getRealName());
        }
    }


    /**
     * Nothing changes when no MemberInfo is cached. The membership entry is touched only when the
     * menu config has isWd set; otherwise it keeps its layout visibility. memberFlag 0 hides it.
     * Any other value shows it and registers the click, and 3, 2 and 1 each pick a label and
     * colour. A value such as 4 shows the entry with tv_buy_info's layout text.
     */
    private void bindMemberInfo() {
        MemberInfo info = userManager.getMemberInfo();
        if (info != null) {
            int memberFlag = info.getMemberFlag();
            if (info.getMenuConfig() != null && info.getMenuConfig().isWd()) {
                // 判断是否显示开通会员的入口
                if (memberFlag != 0) {
                    getRootView().findViewById(R.id.rl_king_promote).setVisibility(View.VISIBLE);
                    getRootView().findViewById(R.id.rl_king_promote).setOnClickListener(this);
                    buyInfoView = (TextView) getRootView().findViewById(R.id.tv_buy_info);
                    if (memberFlag == 3) {//未购买
                        buyInfoView.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color));
                        buyInfoView.setText("立即开通");
                    } else if (memberFlag == 2) {
                        buyInfoView.setTextColor(ContextCompat.getColor(getContext(), R.color.all_unfinish_color));
                        buyInfoView.setText("已过期立即续费");
                    } else if (memberFlag == 1) {
                        buyInfoView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_888888));
                        buyInfoView.setText("立即续费");
                    }
                } else {
                    getRootView().findViewById(R.id.rl_king_promote).setVisibility(View.GONE);
                }
            }


            // The invite link and one_view are shown or hidden together, and are visible only when
            // no parent is bound.
            if (info.isBindParent()) {
                mTvInvited.setVisibility(View.GONE);
                one_view.setVisibility(View.GONE);
            } else {
                mTvInvited.setVisibility(View.VISIBLE);
                one_view.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The tracking call runs before the double-click guard, so taps that get dropped are still
        // reported.
        VdsAgent.onClick(this, v);
        // A fast repeat tap is dropped before any branch runs.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.tv_invited) {  // 邀请绑定
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
            ShareAction sha = new ShareAction(getActivity());
            UMImage image = new UMImage(getActivity(), R.mipmap.invited_icon);//资源文件
            // The link is the shared_bind base URL, "/", the user id, "/", and the school student
            // id; for base B, id 7 and student id 9 it reads B/7/9. It reads the session's user,
            // not the userInfo field.
            UMWeb web = new UMWeb(UrlConfig.getInstance().getUrl(getActivity(), R.string.shared_bind) + "/" + SessionManager.getInstance(getActivity()).getUserInfo().getId() + "/" + SessionManager.getInstance(getActivity()).getUserInfo().getSchoolStudentId());
            web.setTitle("您的孩子正在邀请您绑定极课号");
            web.setThumb(image);
            web.setDescription("绑定后轻松查收孩子成绩动态！");
            sha.setPlatform(SHARE_MEDIA.WEIXIN);
            sha.withMedia(web);
            sha.share();
        } else if (vId == R.id.headImg) {//头像
            Bundle bundle = new Bundle();
            // front_page is set only when the host is a BaseActivity; otherwise an empty bundle is
            // saved.
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                bundle.putString("front_page", "A5");
            }
            // The bundle goes to the session before the scheme route opens; the route call itself
            // carries no extras.
            SessionManager.getInstance(getContext()).saveBundle(bundle);
            SchemeRouter.open(getActivity(), R.string.scheme, R.string.host_account, R.string.path_my_info);
        } else if (vId == R.id.tv_myMsg) {//我的消息
            Bundle bundle = new Bundle();
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                bundle.putString("front_page", "A5");
            }
            SessionManager.getInstance(getContext()).saveBundle(bundle);
            SchemeRouter.open(getActivity(), R.string.scheme, R.string.host_notification, R.string.path_notification_list);
        } else if (vId == R.id.iv_scan) {//扫码
            // Request code 10 must match the check in onRequestPermissionsResult, which starts the
            // same scanner once the camera is granted.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // 如果没有相机权限,申请权限
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 10);
            } else {
                Intent intent = new Intent(getActivity(), ScanQRActivity.class);
                intent.putExtra("PAGE_NAME", "B33");
                intent.putExtra("front_page", "A5");
                startActivityForResult(intent, 1);
            }
            // The click log is written on every scan tap, whether the scanner opens or the
            // permission prompt appears.
            LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "扫码按钮", null, "A5-02");
        } else if (vId == R.id.rl_king_promote) {// 跳转极客王
            ImageUrlHelper.jump2KingPromoteActivity(getContext());
        } else if (vId == R.id.tv_shoucang) {//我的收藏
            CollectionActivity.start(getContext(), getCurPage());
            LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "我收藏的题", null, "A5-a1-01");
        } else if (vId == R.id.tv_zixun) {//客服
            // When the service is unavailable, only a toast is shown.
            if (Unicorn.isServiceAvailable()) {
                ConsultSource source = new ConsultSource("about jike", "about jike", "意见反馈");
                Unicorn.openServiceActivity(getContext(), "极课客服", source);
            } else {
                ToastUtils2.show(getContext(), "服务不可用");
            }

        } else if (vId == R.id.tv_setting) {//设置
            SettingActivity.start(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10) {
            // An empty grantResults, as when the prompt is interrupted, counts as refused.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getActivity(), ScanQRActivity.class);
                intent.putExtra("PAGE_NAME", "B33");
                intent.putExtra("front_page", "A5");
                // Uses the same extras and request code 1 as the direct path in onClick, so
                // onActivityResult handles both alike.
                startActivityForResult(intent, 1);
            } else {
                ToastUtils2.show(getContext(), "获取权限失败");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://扫码获取url跳转到对应的页面
                // Only a result of type 1 that has extras is routed; a cancelled scan with null
                // data is ignored without any message.
                if(data != null && data.getExtras() != null && data.getExtras().getInt("result_type") == 1){
                    try {
                        String scheme = data.getExtras().getString("result_string");
                        Uri uri = Uri.parse(scheme);
                        // If the scanned link has a scheme query parameter whose value is not
                        // "false" or "0", that value is URL-decoded and replaces the link, so a
                        // wrapped app link is matched by its inner value.
                        if(uri.getBooleanQueryParameter("scheme", false)){
                            scheme = URLDecoder.decode(uri.getQueryParameter("scheme"), "UTF-8");
                            uri = Uri.parse(scheme);
                        }

                        if(scheme.contains("fcstudent://module/2019/learningreport") ||
                                scheme.contains("fcstudent://holiday_work/learningreport")){
                            //学习报告
                            Intent intent = new Intent(getActivity(),SubjectStateActivity.class);
                            startActivity(intent);
                        } else if(scheme.contains("fcstudent://module/personalHomework")){
                            HomeWorkPersonalDescActivity.start(getActivity(), uri.getQueryParameter("qid"));
                        } else if(scheme.contains("fcstudent://holiday_work/question_detail")){
                            // A missing or non-numeric qid makes parseLong throw, and the catch
                            // below turns that into the scan-error toast; dayNum with parseInt
                            // behaves the same way.
                            long[] ids = new long[]{Long.parseLong(uri.getQueryParameter("qid"))};
                            HolidayWorkAnswerActivity.start(getActivity(), "A5", 0, ids, uri.getQueryParameter("year"), uri.getQueryParameter("month"));
                        }else if(scheme.contains("fcstudent://module/2019/summerhomework/list")){
                            //新暑假作业 dayNum
                            HolidayWorkQuestionListActivity.start(getActivity(),"A5", Integer.parseInt(uri.getQueryParameter("dayNum")), null, null);
                        }else if(scheme.contains("fcstudent://holiday_work/list")){
                            //旧暑假作业列表 dayNum
                            HolidayWorkQuestionListActivity.start(getActivity(),"A5", Integer.parseInt(uri.getQueryParameter("dayNum")), uri.getQueryParameter("year"), uri.getQueryParameter("month"));
                        }else if(scheme.contains("fcstudent://module/2019/summerhomework")){
                            //新暑假作业主页
                            HolidayWorkActivity.start(getActivity(),"A5", null,null,0);
                        }else if(scheme.contains("fcstudent://holiday_work")){
                            //旧暑假作业主页
                            HolidayWorkActivity.start(getActivity(),"A5", uri.getQueryParameter("year"),uri.getQueryParameter("month"),0);
                        } else {
                            ToastUtils2.show(getContext(), "未扫描到试题信息");
                        }
                    } catch (Exception e) {
                        // Parse and decode failures from every branch end here.
                        ToastUtils2.show(getContext(), "扫码异常~");
                    }
                }
                break;
        }
    }

    @Override
    public void onFragmentInit(int selectedPage) {
        // Alternates between two states. With an open visit, any call closes it. Without one, only
        // selectedPage 2 opens a new visit.
        if (currentPageId != null && !TextUtils.isEmpty(currentPageId)) {
            // 离开页面调用
            if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getCurPageName())) {
                // If pageInfo has no page name, the close is skipped and currentPageId is kept, so
                // the next call tries again to close the same visit.
                LogSystemUtils.getInstance(YouDaoApplication.getApplicationContext()).pageLog(false, pageInfo, currentPageId);
                currentPageId = null;
            }
        } else {
            if (selectedPage == 2) {
                // 切换到该页面
                this.currentPageId = DateUtils2.createVisitId();
                if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getCurPageName())) {
                    LogSystemUtils.getInstance(YouDaoApplication.getApplicationContext()).pageLog(true, pageInfo, currentPageId);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fields are bound to the view returned by the superclass; MineFragment$$ViewBinder fails
        // if that view lacks any of the bound ids.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null, so code that runs later must not use
        // them.
        ButterKnife.unbind(this);
    }
}
