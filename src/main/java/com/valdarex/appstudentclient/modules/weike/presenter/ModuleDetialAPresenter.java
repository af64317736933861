/*
 * Requests a module's detail items from the question-pool repository and passes the outcome to the
 * view. On success the view gets the list together with a key built from moduleTag followed by
 * packageName; on failure it gets showError.
 */
package com.valdarex.appstudentclient.modules.weike.presenter;

import android.support.v7.app.AppCompatActivity;

import com.valdarex.appstudentclient.beans.ModuleDetailBean;
import com.valdarex.appstudentclient.modules.weike.contract.ModuleDetailAContract;
import com.valdarex.appstudentclient.net.QuestionPoolRepository;
import com.valdarex.appstudentclient.utils.ResultCallback;

import java.util.List;

public class ModuleDetialAPresenter extends ModuleDetailAContract.Presenter {

    public void loadDetails(final String position, final String moduleTag, final String packageName) {
        // The presenter's context is cast to AppCompatActivity for this request, so that context
        // must be one.
        QuestionPoolRepository.getInstance().getModuleDetails(position, moduleTag, packageName
                , new ResultCallback<List<ModuleDetailBean>>() {
                    @Override
                    public void onSuccess(List<ModuleDetailBean> data) {
                        // Key example: tag "math" and package "p1" give "mathp1".
                        mView.showDetails(moduleTag + packageName, data);
                    }

                    @Override
                    public void onFailure(int what) {
                        mView.showError();
                    }
                }, (AppCompatActivity) mContext, null, null);
    }
}
