/*
 * Loads one video's detail behind a loading dialog and hands it to the view, and sends video log
 * records without waiting for a reply. The dialog is created on first use and reused on later
 * calls. It is shown before each request and dismissed on both success and failure. A failure
 * calls no view method, so the only visible effect is that the dialog closes.
 */
package com.valdarex.appstudentclient.modules.weike.presenter;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;

import com.valdarex.appstudentclient.beans.VideoDetailBean;
import com.valdarex.appstudentclient.model.holiday.RequestVideoLogBody;
import com.valdarex.appstudentclient.modules.holiday.parameters.HolidayWorkParameters;
import com.valdarex.appstudentclient.modules.weike.contract.WeiKeAContract;
import com.valdarex.appstudentclient.net.QuestionPoolRepository;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.utils.ResultCallback;
import com.valdarex.appstudentclient.views.NetWorkLoadingDialog;

public class WeiKeAPresenter extends WeiKeAContract.Presenter {

    /**
     * Built lazily from mContext, so the presenter's context must be set before loadVideoDetail
     * runs.
     */
    private Dialog loadingDialog;


    public void loadVideoDetail(long id, int source) {
        if (loadingDialog == null) {
            loadingDialog = new NetWorkLoadingDialog(mContext);
        }
        loadingDialog.show();
        QuestionPoolRepository.getInstance().getVideoDetail(id, source, new ResultCallback<VideoDetailBean>() {
            @Override
            public void onSuccess(VideoDetailBean data) {
                // The view is updated before the dialog is dismissed.
                mView.showVideoDetail(data);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int what) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();

                }
            }
        }, (AppCompatActivity) mContext, null, null);
    }

    /**
     * Copies the arguments into a log body and posts it to VIDEO_LGO through
     * sendWithOutCallRequest.
     */
    public void sendVideoLog(long questionid,  long holidayworkId,long videoId, int type, int dayNum){
        RequestVideoLogBody body = new RequestVideoLogBody();
        body.questionId = questionid;
        body.videoId=videoId;
        body.type=type;
        body.holidayworkId=holidayworkId;
        body.dayNum=dayNum;

        sendWithOutCallRequest(new ApiRequest(HolidayWorkParameters.VIDEO_LGO,body));
    }
}
