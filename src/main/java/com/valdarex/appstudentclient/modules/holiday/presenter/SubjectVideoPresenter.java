/*
 * Loads a video explanation for the view and records playback events. loadVideo shows a loading
 * dialog and gives the view the body, or null on failure. logVideo passes no callback, so nothing
 * here reports its outcome to the view.
 */
package com.valdarex.appstudentclient.modules.holiday.presenter;

import com.valdarex.appstudentclient.model.holiday.RequestVideoBody;
import com.valdarex.appstudentclient.model.holiday.RequestVideoLogBody;
import com.valdarex.appstudentclient.model.holiday.ResponseSubjectVideoBody;
import com.valdarex.appstudentclient.modules.holiday.parameters.HolidayWorkParameters;
import com.valdarex.appstudentclient.modules.holiday.contract.SubjectVideoContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.DialogUtils;

/**
 * <p>暑假作业视频讲解</p>
 */
public class SubjectVideoPresenter extends SubjectVideoContract.Presenter {

    /**
     * <p>加载视频信息</p>
     */
    public void loadVideo(long videoId, long holidayworkId) {
        // Both the video id and the work id go into the request.
        RequestVideoBody requestVideoBody = new RequestVideoBody();
        requestVideoBody.videoId = videoId;
        requestVideoBody.holidayworkId = holidayworkId;
        request(new ApiRequest(HolidayWorkParameters.VIDEO, requestVideoBody), new ResponseCallback<ResponseSubjectVideoBody>() {
            @Override
            public void onSuccess(ResponseSubjectVideoBody responseSubjectVideoBody) {
                super.onSuccess(responseSubjectVideoBody);
                mView.showSubjectVideo(responseSubjectVideoBody);
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                mView.showSubjectVideo(null);
            }
        }, DialogUtils.getLoadingDialog(mContext));
    }


    /**
     * <p>记录播放日志</p>
     */
    public void logVideo(long questionId, long holidayworkId, long videoId, int type, int dayNum) {
        RequestVideoLogBody requestVideoLogBody = new RequestVideoLogBody();
        requestVideoLogBody.questionId = questionId;
        requestVideoLogBody.videoId = videoId;
        requestVideoLogBody.type = type;
        requestVideoLogBody.holidayworkId = holidayworkId;
        // The practice day number the activity was started with.
        requestVideoLogBody.dayNum = dayNum;
        // Sent through requestSilently with no dialog and no callback; type is passed through
        // unchanged.
        requestSilently(new ApiRequest(HolidayWorkParameters.VIDEO_LGO, requestVideoLogBody));
    }
}
