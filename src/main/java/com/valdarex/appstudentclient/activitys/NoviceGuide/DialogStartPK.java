/*
 * Dialog in the novice guide that offers a start button and an exit link. onCreateView inflates
 * the layout, binds the two views and then attaches their click handlers. Both handlers read the
 * shared NoviceGuideConfigs.isExperience flag to pick the next screen, and they may clear
 * isNoviceGuide before moving on.
 */
package com.valdarex.appstudentclient.activitys.NoviceGuide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.appstudentclient.modules.account.activity.LoginActivity;
import com.valdarex.appstudentclient.activitys.fragments.BaseDialogFragment;
import com.valdarex.appstudentclient.common.NoviceGuideConfigs;
import com.valdarex.appstudentclient.controllers.BaseController;

/**
 * Description：新手引导1.报名成功Dialog
 */

public class DialogStartPK extends BaseDialogFragment {


    @Bind(R.id.exit_task)
    TextView mExitTask;
    @Bind(R.id.start_pk)
    ImageView mStartPK;

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // In experience mode the dialog cannot be closed by back or an outside touch, so the user
        // has to pick one of the two buttons.
        if (NoviceGuideConfigs.isExperience){
            setCancelable(false);
        }
        View view = inflater.inflate(R.layout.dialog_start_pk, container, false);
        ButterKnife.bind(this, view);
        // Listeners are attached only after ButterKnife.bind, because the view fields are null
        // until then.
        setListener();
        return view;
    }




    private void setListener(){

        mStartPK.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                // Outside experience mode, starting clears the global guide flag before leaving;
                // in experience mode the flag is left as it is.
                if (!NoviceGuideConfigs.isExperience){
                    NoviceGuideConfigs.isNoviceGuide = false;
                }
                Bundle bundle = new Bundle();
                // SuperActivity gets showGuideDialog=true in its extras, meant to open the guide
                // dialog on arrival; SuperActivity itself does not read it.
                bundle.putBoolean("showGuideDialog",true);
                BaseController.jump2Activity(getActivity(), SuperActivity.class, bundle, true);

                dismiss();
            }
        });

        mExitTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {

                // Experience users are sent to the login screen, while others leave the guide by
                // clearing isNoviceGuide and going to SuperActivity with no extras.
                if (NoviceGuideConfigs.isExperience){
                    BaseController.jump2Activity(getActivity(), LoginActivity.class,true);
                    dismiss();
                }else{
                    NoviceGuideConfigs.isNoviceGuide = false;
                    BaseController.jump2Activity(getActivity(), SuperActivity.class,true);
                }

            }
        });
    }

}
