/*
 * Declares the video screen contract: a view that displays one loaded video detail, and a
 * presenter base class typed to that view.
 */
package com.valdarex.appstudentclient.modules.weike.contract;

import com.valdarex.appstudentclient.beans.VideoDetailBean;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

public interface WeiKeAContract {
    interface WeiKeView extends BaseView {
        void showVideoDetail(VideoDetailBean videoBean);
    }

    public abstract class Presenter extends BasePresenter<WeiKeView> {

    }
}
