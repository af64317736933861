/*
 * Loads home page data and related actions. loadIndexData builds a request from the session member
 * and the page number. On success it stores homeData, and for page 0 it chains loadBannerData,
 * which shows the banner together with homeData and currentPage; other pages are shown without a
 * banner. addReadingVolume sends a view count without waiting for a reply. notifyParents either
 * opens a promotion screen or sends a notice to bound parents and routes to a result screen.
 */
package com.valdarex.appstudentclient.modules.main.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.model.worldtool.AddInfoReadingVolumeRequest;
import com.valdarex.appstudentclient.model.worldtool.GetBannerRequestBody;
import com.valdarex.appstudentclient.model.worldtool.GetIndexDataRequestBody;
import com.valdarex.appstudentclient.model.worldtool.HomeBannerResponse;
import com.valdarex.appstudentclient.model.worldtool.HomeDataResponse;
import com.valdarex.appstudentclient.modules.account.activity.KingPromoteActivity;
import com.valdarex.appstudentclient.modules.main.contract.HomeFragmentContract;
import com.valdarex.appstudentclient.modules.worldtool.parameters.WordToolParameters;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.ResultCallback;
import com.valdarex.baselibrary2.utils.PackageUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HomeFragmentPresenter extends HomeFragmentContract.Presenter {
    private HomeDataResponse homeData;
    /**
     * Kept so the banner callback reports the page that started the chain.
     */
    private int currentPage;

    @Override
    public void loadIndexData(final boolean needBanner, String gradeId, final int page, Context context) {
        currentPage = page;
        GetIndexDataRequestBody request = new GetIndexDataRequestBody();
        // Reads member info without a null check, so a logged-in session is assumed.
        request.schoolId = SessionManager.getInstance(mContext).getMemberInfo().getSchoolId();
        request.studentId = SessionManager.getInstance(mContext).getMemberInfo().getSchoolStudentId();
        request.accountId = SessionManager.getInstance(mContext).getMemberInfo().getId();
        request.page = page;
        request.gradeBaseId = gradeId;
        // The version name loses its dots; for example, 3.2.1 becomes 321.
        request.version = PackageUtils.getVersionName(context).replace(".", "");
        request.adLocationNo = "ST_SY_ANDROID_001";
        requestData(new ApiRequest(WordToolParameters.GET_INDEX_DATA, request), new ResultCallback<HomeDataResponse>() {
            @Override
            public void onSuccess(HomeDataResponse response) {
                homeData = response;
                // Only the first page waits for the banner before anything is shown; homeData is
                // read later by loadBannerData.
                if(page == 0){
                    loadBannerData(needBanner, "ST_SY_Android_03");
                }else {
                    mView.showHomeData(null, response, page);
                }
            }

            @Override
            public void onFailure(int code) {
                // Any failure shows empty data as page 0, whatever page was requested.
                mView.showHomeData(null, null, 0);
            }
        }, DialogUtils.with(mContext).createLoading("数据加载..."));
    }

    @Override
    public void loadBannerData(boolean needBanner, String bannerSeatId) {
        GetBannerRequestBody request = new GetBannerRequestBody();
        request.bannerSeatId = bannerSeatId;
        request(new ApiRequest(WordToolParameters.GET_BANNER, request), new ResultCallback<HomeBannerResponse>() {
            @Override
            public void onSuccess(HomeBannerResponse response) {
                mView.showHomeData(response, homeData, currentPage);
            }

            @Override
            public void onFailure(int code) {
                // A banner failure still shows the index data, with no banner.
                mView.showHomeData(null, homeData, currentPage);
            }
        }, DialogUtils.with(mContext).createLoading("数据加载..."));
    }

    @Override
    public void addReadingVolume(int addId) {
        AddInfoReadingVolumeRequest request = new AddInfoReadingVolumeRequest();
        // The id is sent as a string.
        request.infoId = "" + addId;
        // No callback is given, so the result is not observed.
        send(new ApiRequest(WordToolParameters.ADD_INFO_READING_VOLUME, request));
    }

    @Override
    public void notifyParents(final Activity activity, MemberInfo memberInfo) {
        // An unbound member is sent to the promotion screen. The front_page marker is stored in
        // the session bundle, not in the intent.
        if (!memberInfo.isBindParent()) {
            Intent intent = new Intent(activity, KingPromoteActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("front_page", "A4");
            SessionManager.getInstance(activity).putBundle(bundle);
            activity.startActivity(intent);
        } else {
            final ProgressDialog progressDialog = ProgressDialog.show(activity, "", "正在给父母发消息");
            ApiClient2.getInstance().sendParentNotice(1, (AppCompatActivity) activity, progressDialog, new ResponseCallback() {
                @Override
                public void onSuccess(Object object) {
                    DialogUtils.dismiss(progressDialog);
                    try {
                        // The reply text is parsed as JSON, and its boolean "status" decides the
                        // outcome. A parse error or a missing key counts as failure.
                        JSONObject jsonObject = new JSONObject(object.toString());
                        if (jsonObject.getBoolean("status")) {
                            openSendResult(activity, true);
                            ToastUtils2.show(activity, "已通过晨星应用告知你的父母");
                        }else {
                            openSendResult(activity, false);
                        }
                    } catch (Exception e) {
                        openSendResult(activity, false);
                    }
                }

                @Override
                public void onFailure(int code) {
                    openSendResult(activity, false);
                }
            });
        }
    }

    /**
     * Opens the result screen through a scheme route and passes the origin page A4 and the result
     * as "true" or "false".
     */
    private void openSendResult(Activity activity, boolean result) {
        Map<String, String> params = new HashMap<>();
        params.put("front_page", "A4");
        params.put("result", String.valueOf(result));
        SchemeRouter.open(activity, R.string.scheme, R.string.host_account, R.string.path_sendTrumpResult, params, 0);
    }

}
