/*
 * Defines the home screen contract, in which the presenter loads index and banner data, adds a
 * reading count and notifies parents. The view takes banners, home data and the page number in a
 * single callback.
 */
package com.valdarex.appstudentclient.modules.main.contract;

import android.app.Activity;
import android.content.Context;

import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.model.worldtool.HomeBannerResponse;
import com.valdarex.appstudentclient.model.worldtool.HomeDataResponse;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

/**
 * 首页
 */
public interface HomeFragmentContract {

    interface HomeFragmentView extends BaseView {

        /**
         * pageNum is the page the home data belongs to; page 0 clears the list and rebuilds the
         * header items.
         */
        void showHomeData(HomeBannerResponse bannerResponse, HomeDataResponse dataResponse, int pageNum);

    }

    abstract class Presenter extends BasePresenter<HomeFragmentContract.HomeFragmentView> {
        public abstract void loadIndexData(boolean needBanner, String gradeId, int page, Context context);

        public abstract void loadBannerData(boolean needBanner, String bannerSeatId);

        public abstract void addReadingVolume(int addId);

        public abstract void notifyParents(Activity activity, MemberInfo memberInfo);
    }
}
