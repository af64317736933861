/*
 * Shows the download cart for one subject: how many questions are in it, a preview image of how a
 * question page will look, and a link to the full list. Three checkboxes (answer, own revised
 * answer, blank space) choose what goes with the question stem. Each checkbox change rebuilds a
 * letter code in options and maps it to one of eight preview images. The subject id comes from the
 * fragment arguments. On each resume the count is read from LocalData; refreshView then switches
 * between an empty image and the content, and the same count decides whether the list link does
 * anything.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.QuestionListDownloadActivity;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.LogSystemUtils;

public class DownloadFragment extends Fragment {

    /**
     * Read from the "subjectBaseId" argument in initData. It is used to look up the count in
     * LocalData and is forwarded in the bundle to the list activity.
     */
    public long subjectBaseId;
    /**
     * Holds the current part code; setExampleImgRes rebuilds it. It starts as "A" (stem only) to
     * match the image set in initView.
     */
    public String options = "A";

    /**
     * The stem letter begins every code; the other three are appended for each checked box.
     */
    private static final String QUESTION = "A";
    private static final String ANSWER = "B";
    private static final String MY_REVISE_ANSWER = "C";
    private static final String WHITE_SPACE = "D";

    /**
     * Because setExampleImgRes appends letters in the fixed order B, C, D, these seven codes plus
     * "A" cover all 2^3 = 8 checkbox states.
     */
    private static final String AB = "AB";
    private static final String AC = "AC";
    private static final String AD = "AD";
    private static final String ABC = "ABC";
    private static final String ABD = "ABD";
    private static final String ACD = "ACD";
    private static final String ABCD = "ABCD";

    /**
     * The last count read from LocalData. It is 0 until onResume runs, and the goQuestionList
     * click only navigates when it is above 0.
     */
    private int questionNum;

    /**
     * Each IMAGE_X is the preview for code X, e.g. IMAGE_ABD for stem, answer and blank space.
     */
    private static final int IMAGE_A = R.mipmap.question_title;
    private static final int IMAGE_AB = R.mipmap.question_ta;
    private static final int IMAGE_AC = R.mipmap.question_tr;
    private static final int IMAGE_AD = R.mipmap.question_tw;
    private static final int IMAGE_ABC = R.mipmap.question_tra;
    private static final int IMAGE_ABD = R.mipmap.question_twa;
    private static final int IMAGE_ACD = R.mipmap.question_trw;
    private static final int IMAGE_ABCD = R.mipmap.question_trwa;

    @Bind(R.id.questionCount)
    TextView questionCount;
    @Bind(R.id.goQuestionList)
    TextView goQuestionList;
    @Bind(R.id.exampleImg)
    ImageView exampleImg;
    @Bind(R.id.selectMyReviseAnswer)
    CheckBox selectMyReviseAnswer;
    @Bind(R.id.selectAnswer)
    CheckBox selectAnswer;
    @Bind(R.id.selectwhite)
    CheckBox selectwhite;
    @Bind(R.id.contentLayout)
    RelativeLayout contentLayout;
    @Bind(R.id.emptyImg)
    ImageView emptyImg;

    /**
     * A single listener is shared by the three checkboxes. It ignores which box fired and its new
     * state, because setExampleImgRes reads all three boxes again.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new  CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setExampleImgRes();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        // Binding must happen before initView, which uses the bound fields straight away.
        ButterKnife.bind(this, view);

        initData();
        initView();

        return view;
    }

    private void initData() {
        // Requires arguments to be set. Bundle.getLong returns 0 if the key is missing.
        subjectBaseId = getArguments().getLong("subjectBaseId");
    }

    private void initView() {
        // The listeners below only fire on a change, so the first image is set by hand to the
        // stem-only code.
        exampleImg.setImageResource(IMAGE_A);
        selectAnswer.setOnCheckedChangeListener(onCheckedChangeListener);
        selectMyReviseAnswer.setOnCheckedChangeListener(onCheckedChangeListener);
        selectwhite.setOnCheckedChangeListener(onCheckedChangeListener);

        goQuestionList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cart makes the link do nothing rather than open an empty list.
                if(questionNum > 0){
                    LogSystemUtils.i(new LogMsg("下载车", "查看下载车错题列表"));
                    Bundle bundle = new Bundle();
                    bundle.putLong("subjectBaseId", subjectBaseId);
                    BaseController.jump2Activity(getActivity(), QuestionListDownloadActivity.class, bundle, false);
                }
            }
        });
    }

    /**
     * Example: answer and blank space checked, own revision not: "A" + "B" + "D" = "ABD", which
     * selects IMAGE_ABD.
     */
    private void setExampleImgRes() {
        options = QUESTION;
        if (selectAnswer.isChecked()) { //答案
            options += ANSWER;
        }
        if (selectMyReviseAnswer.isChecked()) { //自己订正的答案
            options += MY_REVISE_ANSWER;
        }

        if (selectwhite.isChecked()) { //留白
            options += WHITE_SPACE;
        }

        // The eight branches match every code the appends above can produce, so one image is
        // always set.
        if (options.equals(QUESTION)) { //只有题干
            exampleImg.setImageResource(IMAGE_A);
        }else if(options.equals(AB)){
            exampleImg.setImageResource(IMAGE_AB);
        }else if(options.equals(AC)){
            exampleImg.setImageResource(IMAGE_AC);
        }else if(options.equals(AD)){
            exampleImg.setImageResource(IMAGE_AD);
        }else if(options.equals(ABC)){
            exampleImg.setImageResource(IMAGE_ABC);
        }else if(options.equals(ABD)){
            exampleImg.setImageResource(IMAGE_ABD);
        }else if(options.equals(ACD)){
            exampleImg.setImageResource(IMAGE_ACD);
        }else if(options.equals(ABCD)){
            exampleImg.setImageResource(IMAGE_ABCD);
        }

    }

    /**
     * A count below 1 shows the no-data image and hides the content. Otherwise it shows the count
     * and clears the empty image's resource with 0, so the hidden view drops its drawable.
     */
    public void refreshView(){
        questionNum = LocalData.getDownloadCartQuestionCount(subjectBaseId);
        if (questionNum < 1) {
            emptyImg.setVisibility(View.VISIBLE);
            emptyImg.setImageResource(R.mipmap.download_cart_no_data);
            contentLayout.setVisibility(View.GONE);
        } else {
            questionCount.setText(String.valueOf(questionNum));
            contentLayout.setVisibility(View.VISIBLE);
            emptyImg.setVisibility(View.GONE);
            emptyImg.setImageResource(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        questionNum = LocalData.getDownloadCartQuestionCount(subjectBaseId);
        // This runs on every resume, so the count and layout reflect changes made while the list
        // activity was in front. refreshView reads the count from LocalData again itself.
        refreshView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting resource 0 lets both image views release their drawables when the fragment is
        // destroyed.
        exampleImg.setImageResource(0);
        emptyImg.setImageResource(0);
    }
}
