/*
 * Fragment base that holds a PageInfo built by setPageName and forwards hidden-state, pause,
 * resume and user-visible-hint changes to VdsAgent after the Fragment's own handling.
 */
package com.valdarex.appstudentclient.modules.base;

import android.support.v4.app.Fragment;

import com.valdarex.appstudentclient.beans.PageInfo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Deprecated
@Instrumented
public class BaseFragment extends Fragment {
    public PageInfo pageInfo;

    public PageInfo getPageInfo(){
        return pageInfo;
    }

    public void setPageName(String pageName){
        // Requires the host activity to be a BaseActivity; the source page is read from its
        // "front_page" launch parameter.
        String startPage = ((BaseActivity)getActivity()).getStringParam("front_page");
        pageInfo = new PageInfo(startPage,pageName);
    }

    public String getCurPage(){
        // Returns null until setPageName has run, while getPageInfo returns the field even when it
        // is null.
        return pageInfo != null ? pageInfo.getCurPage() : null;
    }

    /***
     * 非必须实现接口，需要用时覆盖
     */
    public void onFragmentInit(int selectedPage){

    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
