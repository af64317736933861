/*
 * Declares the pairing for the download-link screen: the view receives one DownLoadLinkBean
 * result, and the presenter base is typed to that view so a presenter can call it.
 */
package com.valdarex.appstudentclient.modules.me.contract;

import com.valdarex.appstudentclient.model.me.DownLoadLinkBean;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

public interface DownloadLinkContract {
    interface DownloadLinkView extends BaseView {
        void showDownloadLinks(DownLoadLinkBean data);
    }


    abstract class Presenter extends BasePresenter<DownloadLinkView> {

    }
}
