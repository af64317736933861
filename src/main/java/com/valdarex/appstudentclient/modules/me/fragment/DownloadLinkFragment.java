/*
 * Lists the download links for the signed-in user's school and offers a dialog to copy a chosen
 * link. The school-mode flag is kept in the arguments and read again in initViews. lazyLoad asks
 * DownloadLinkPresenter to fetch links only when school mode is on and the session has a school
 * id. showDownloadLinks then either shows the no-data layout or fills the list, and each tap on a
 * row opens showCopyDialog.
 */
package com.valdarex.appstudentclient.modules.me.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.me.DownLoadLinkBean;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.me.adapter.DownloadLinkListAdapter;
import com.valdarex.appstudentclient.modules.me.contract.DownloadLinkContract;
import com.valdarex.appstudentclient.modules.me.presenter.DownloadLinkPresenter;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.views.CopyDownloadLinkDialog;
import com.growingio.android.sdk.agent.VdsAgent;

public class DownloadLinkFragment extends BaseRxFragment<DownloadLinkPresenter> implements DownloadLinkContract.DownloadLinkView {
    private RecyclerView recyclerView;

    private RelativeLayout noDataLayout;

    private DownloadLinkListAdapter linkAdapter;

    private CopyDownloadLinkDialog copyDialog;
    /**
     * Defaults to false. initViews overwrites it from the arguments, so the value in the arguments
     * is the one that counts.
     */
    private boolean schoolMode=false;
    /**
     * The empty constructor is needed when the system recreates the fragment; schoolMode is then
     * read back from the arguments.
     */
    public DownloadLinkFragment(){

    }
    /**
     * Besides setting the field, stores the flag under "schoolMode" in the arguments, which is the
     * key initViews reads.
     */
    @SuppressLint("ValidFragment")
    public DownloadLinkFragment(boolean isSchoolMode){
        schoolMode=isSchoolMode;
        Bundle args = new Bundle();
        args.putBoolean("schoolMode", isSchoolMode);
        setArguments(args);
    }

    public static DownloadLinkFragment newInstance(boolean isSchoolMode){
        // The constructor keeps the flag in the arguments, so it survives recreation from saved
        // state.
        return new DownloadLinkFragment(isSchoolMode);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_download_link;
    }

    @Override
    protected void initViews() {
        recyclerView=(RecyclerView)rootView.findViewById(R.id.recycle_view);
        noDataLayout=(RelativeLayout)rootView.findViewById(R.id.no_data);
        // Missing arguments or a missing key both give false, so a fragment made with the empty
        // constructor behaves as if school mode were off.
        schoolMode=getArguments()!=null&&getArguments().getBoolean("schoolMode");
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // A request is sent only when all three conditions hold: school mode is on, a user is
        // logged in and the school id is non-empty. If any one fails, the no-data layout is shown
        // at once. noDataLayout is looked up in initViews, so this code relies on initViews having
        // run first.
        if(schoolMode&&SessionManager.getInstance(getContext()).getUserInfo()!=null&& !TextUtils.isEmpty(SessionManager.getInstance(getContext()).getUserInfo().getSchoolId())){
            presenter.loadDownloadLinks(SessionManager.getInstance(getContext()).getUserInfo().getSchoolId());
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps at most one copy dialog: an earlier dialog is dismissed and dropped before a new,
     * cancellable one is built for the url.
     */
    public void showCopyDialog(String url){
        boolean handled = false;
        if(copyDialog!=null){
            if(copyDialog.isShowing()){
                copyDialog.dismiss();
            }
            copyDialog=null;
        }
        copyDialog=new CopyDownloadLinkDialog(getContext(),url,false);
        copyDialog.setCanceledOnTouchOutside(true);
        copyDialog.setCancelable(true);
        CopyDownloadLinkDialog dialog = copyDialog;
        dialog.show();
        // GrowingIO tracking of the shown dialog
        if (VdsAgent.isRightClass("com/valdarex/appstudentclient/views/CopyDownloadLinkDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            handled = true;
        }
        // The handled flag skips the remaining checks once one matches, so the agent is told about
        // the show at most once.
        if (!handled && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/CopyDownloadLinkDialog", "show",
                "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/CopyDownloadLinkDialog", "show",
                "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/CopyDownloadLinkDialog", "show",
                "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }
    @Override
    public void showDownloadLinks(final DownLoadLinkBean bean) {
        // A null bean, null data or a null list all count as no data. An empty but non-null list
        // still goes to the adapter.
        if(bean==null||bean.getData()==null||bean.getData().getList()==null){
            noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        noDataLayout.setVisibility(View.GONE);
        // A new adapter and a new RecyclerView setup are made for every result; an existing
        // adapter is not updated.
        linkAdapter=new DownloadLinkListAdapter(bean.getData().getList(),getContext());
        RecyclerViewUtils.initRecyclerView(getContext(),recyclerView,linkAdapter);
        linkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {

                // The url is read by the clicked index from the bean's list, the same list the
                // adapter was built from.
                showCopyDialog(bean.getData().getList().get(i).getUrl());
            }
        });
    }
}
