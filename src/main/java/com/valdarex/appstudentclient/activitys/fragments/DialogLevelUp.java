/*
 * Shows a non-cancelable level-up dialog for the LevelInfo passed in its arguments. onCreateView
 * binds the views, then picks the level image by level id, fills the second text with the level
 * title, and paints both texts with a yellow-to-red gradient. The confirm button fires an optional
 * callback and then dismisses the dialog. onDismiss drops the image and the level info.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.content.DialogInterface;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.LevelInfo;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.LogUtils;
import com.valdarex.appstudentclient.utils.Utils;

public class DialogLevelUp extends BaseDialogFragment {
    /**
     * Indexed by level id minus one, so level 1 shows lvl_up_01 and level 10 shows lvl_up_10. Any
     * id outside 1 to 10 makes initView throw ArrayIndexOutOfBoundsException.
     */
    private static final int mLvlUpImg[] = {R.mipmap.lvl_up_01, R.mipmap.lvl_up_02,
            R.mipmap.lvl_up_03, R.mipmap.lvl_up_04, R.mipmap.lvl_up_05, R.mipmap.lvl_up_06, R.mipmap.lvl_up_07,
            R.mipmap.lvl_up_08, R.mipmap.lvl_up_09, R.mipmap.lvl_up_10
    };

    @Bind(R.id.level)
    ImageView mLevelUp;
    @Bind(R.id.text1)
    TextView mText1;
    @Bind(R.id.text2)
    TextView mText2;
    @Bind(R.id.confirm)
    TextView mConfirm;
    LevelInfo mLevelInfo;
    CallBackInterface callBackInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With cancel disabled, back presses and outside taps don't close the dialog, so the user
        // leaves through the confirm handler.
        setCancelable(false);
        View view = inflater.inflate(R.layout.fragment_level_up, container);
        ButterKnife.bind(this, view);
        // The caller must put a LevelInfo under "levelInfo" in the arguments before showing the
        // dialog. initView dereferences it at once.
        mLevelInfo = (LevelInfo) getArguments().getSerializable("levelInfo");
        LogUtils.print(mLevelInfo);
        // Must come after ButterKnife.bind, because all three steps use the bound view fields.
        initView();
        setListener();
        refreshView();
        return view;
    }

    private void initView() {
        mText2.setText(getText2Str(mLevelInfo));
        mLevelUp.setImageResource(mLvlUpImg[mLevelInfo.getLevelId() - 1]);
    }

    private String getText2Str(LevelInfo levelInfo) {
        String stringTxt2 = getResources().getString(R.string.lvl_up_txt2);
        // The lvl_up_txt2 string is a format pattern whose single argument is the level title.
        return String.format(stringTxt2, levelInfo.getLevelTitle());
    }

    private void refreshView() {
        // Vertical gradient from opaque yellow at y=0 to opaque red at a height taken from the
        // text size passed through dipToPxInt. CLAMP keeps pure red below that height.
        Shader shader = new LinearGradient(
                0,
                0,
                0,
                Utils.dipToPxInt(getActivity(), mText1.getTextSize()),
                0xFFFFFF00, 0xFFFF0000, Shader.TileMode.CLAMP);
        mText1.getPaint().setShader(shader);
        Shader shader2 = new LinearGradient(
                0,
                0,
                0,
                Utils.dipToPxInt(getActivity(), mText2.getTextSize()),
                0xFFFFFF00, 0xFFFF0000, Shader.TileMode.CLAMP);
        mText2.getPaint().setShader(shader2);
    }

    private void setListener() {
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional and always receives null, so it only signals that the
                // user confirmed.
                if(callBackInterface != null) {
                    callBackInterface.callBack(null);
                }
                dismiss();
            }
        });
    }

    public void setCallBackInterface(CallBackInterface callBackInterface) {
        this.callBackInterface = callBackInterface;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the image resource and the info so the dismissed dialog holds neither.
        mLevelUp.setImageResource(0);
        mLevelInfo = null;
        super.onDismiss(dialog);
    }
}
