/*
 * Loads the signed-in student's collection list and hands it to the view. The request body takes
 * the school id and student id from the session when a user is present. On failure the view only
 * hides its loading state.
 */
package com.valdarex.appstudentclient.modules.wrong.presenter;

import com.valdarex.appstudentclient.model.wrong.CollectionInfoBean;
import com.valdarex.appstudentclient.model.wrong.GetCollectionListRequestBody;
import com.valdarex.appstudentclient.modules.wrong.parameters.NoteBookParameters;
import com.valdarex.appstudentclient.modules.wrong.contract.CollectionAContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.utils.ResultCallback;
import com.valdarex.appstudentclient.utils.SessionManager;

import java.util.List;

/**
 * 收藏页面
 */

public class CollectionAPresenter extends CollectionAContract.Presenter {

    @Override
    public void loadCollectionList() {
        GetCollectionListRequestBody getCollectionListRequestBody = new GetCollectionListRequestBody();
        // Without session user info the body is sent with no ids. Without a school id only
        // studentId is set, from getId.
        if(SessionManager.getInstance(mContext).getUserInfo() != null){
            if(SessionManager.getInstance(mContext).getUserInfo().getSchoolId() != null){
                getCollectionListRequestBody.schoolId = SessionManager.getInstance(mContext).getUserInfo().getSchoolId();
            }
            getCollectionListRequestBody.studentId = SessionManager.getInstance(mContext).getUserInfo().getId();
        }
        ApiRequest apiRequest = new ApiRequest(NoteBookParameters.NOTE_BOOK_COLLECTION_LIST, getCollectionListRequestBody);
        // A success passes the list straight to showCollections, including an empty or null list.
        request(apiRequest, new ResultCallback<List<CollectionInfoBean>>() {
            @Override
            public void onSuccess(List<CollectionInfoBean> data) {
                mView.showCollections(data);
            }
            @Override
            public void onError(int code) {
                // An error shows no message here and only ends the loading state.
                mView.hideLoading();
            }
        });
    }
}
