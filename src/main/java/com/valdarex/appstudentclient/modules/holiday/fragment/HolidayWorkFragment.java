/*
 * Shows one holiday-homework question and lets the student answer it, either by choosing options
 * or by photographing a written answer, then submits through HolidayWorkAnswerPresenter.
 * setWorkParams stores the question id, year and month. lazyLoad then asks the presenter to load
 * the question, and the contract callback showQuestionInfo fills the shared content views before
 * switching to the choice layout or the photo layout. The presenter's questionInfo is the shared
 * state: option taps, photo captures and deletions write the answer into its data, and the submit,
 * video and self-marking buttons read from it. Submitted answers are shown read-only together with
 * the analysis. questionInfo and reviseRequest are saved to and restored from the instance-state
 * bundle.
 */
package com.valdarex.appstudentclient.modules.holiday.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.holiday.ResponseQuestionInfoBody;
import com.valdarex.appstudentclient.model.wrong.KnowledgeInfo;
import com.valdarex.appstudentclient.model.wrong.OptionObject;
import com.valdarex.appstudentclient.model.wrong.UpdateBookDetailRequestBody;
import com.valdarex.appstudentclient.modules.account.activity.MyCameraActivity;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.common.dialog.ShowBigImageDialog;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.holiday.activity.SubjectVideoActivity;
import com.valdarex.appstudentclient.modules.holiday.contract.HolidayWorkAnswerContract;
import com.valdarex.appstudentclient.modules.holiday.presenter.HolidayWorkAnswerPresenter;
import com.valdarex.appstudentclient.modules.wrong.adapter.ChoiceAdapter;
import com.valdarex.appstudentclient.modules.wrong.adapter.ImagePathAdapter;
import com.valdarex.appstudentclient.modules.wrong.adapter.ImagePickAdapter;
import com.valdarex.appstudentclient.utils.DeviceUtils2;
import com.valdarex.appstudentclient.utils.FileTypeUtils;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.views.FlowLayout;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.valdarex.appstudentclient.views.NoScrollListView;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.valdarex.baselibrary2.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Inputs arrive through setWorkParams rather than an arguments Bundle; the loaded question and
 * request cross recreation through onSaveInstanceState.
 */
@SuppressLint("ValidFragment")
public class HolidayWorkFragment extends BaseRxFragment<HolidayWorkAnswerPresenter> implements
        View.OnClickListener, HolidayWorkAnswerContract.View  {
    @Bind(R.id.tv_number)
    TextView mTvNum;

    @Bind(R.id.mv_question)
    MultiFormatsFileView mMvQuestion;

    @Bind(R.id.iv_state)
    ImageView mIvState;

    //选择题
    @Bind(R.id.rl_select)
    RelativeLayout mRlSelect;
    @Bind(R.id.ll_answer_select)
    LinearLayout mLineAnswerSelect;
    @Bind(R.id.gv_select)
    GridView mGridAnswerSelect;
    @Bind(R.id.line_result_select)
    LinearLayout mLineResultSelect;
    @Bind(R.id.tv_right_select)
    TextView mTvRightSelect;
    @Bind(R.id.tv_your_select)
    TextView mTvYourSelect;

    //拍照题
    @Bind(R.id.rl_img)
    RelativeLayout mRlImg;
    @Bind(R.id.gv_answer_img)
    GridView mGridAnswerImg;
    @Bind(R.id.rl_result_img)
    RelativeLayout mRlResultImg;
    @Bind(R.id.lv_result_img)
    NoScrollListView mListResultImg;

    @Bind(R.id.ll_answer_correct)
    LinearLayout mLineAnswerCorrect;
    @Bind(R.id.tv_answer_correct_error)
    TextView mTvAnswerCorrectError;
    @Bind(R.id.tv_answer_correct_right)
    TextView mTvAnswerCorrectRight;

    @Bind(R.id.tv_submit)
    TextView mTvSubmit;
    @Bind(R.id.tv_again_summit)
    TextView mTvAgainSubmit;

    @Bind(R.id.line_video)
    LinearLayout mLineVideo;
    @Bind(R.id.tv_video)
    TextView mTvVideo;

    @Bind(R.id.tv_tip)
    TextView mTvTip;



    //知识点
    @Bind(R.id.ll_knowledge)
    LinearLayout mLineKnowledge;
    @Bind(R.id.fl_knowledge)
    FlowLayout mFlKnowledge;

    //解析
    @Bind(R.id.ll_analysis)
    LinearLayout mLineAnalysis;
    @Bind(R.id.mf_analysis)
    MultiFormatsFileView mMFAnalysis;


    @Bind(R.id.ll_empty_root)
    LinearLayout mLineEmpty;

    /**
     * Adapters are created lazily. imageAdapter backs the photo-picking grid, and
     * resultImageAdapter backs the read-only list of submitted images.
     */
    private ChoiceAdapter choiceAdapter;
    private ImagePickAdapter imageAdapter;
    private ImagePathAdapter resultImageAdapter;
    private long questionId;
    private String year;

    /**
     * Must be called before lazyLoad runs, since lazyLoad passes these values straight to the
     * presenter. It also records questionId as "iid" in the log parameters sent with every click
     * event.
     */
    public void setWorkParams(long questionId, String year, String month) {
        this.questionId = questionId;
        this.year = year;
        this.month = month;

        logParams.put("iid", questionId + "");
    }

    private String month;

    /**
     * Stays true until showQuestionInfo receives non-null data, so each later lazyLoad requests
     * the question again until one load succeeds.
     */
    private boolean needLoad = true;



    /**
     * Shared extra parameters attached to every click log; in the shown code only setWorkParams
     * fills it, with iid.
     */
    Map<String, String> logParams = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_holiday_work_answer;
    }

    @Override
    protected void initViews() {
        // All five buttons route to onClick, which tells them apart by view id.
        mTvSubmit.setOnClickListener(this);
        mTvAgainSubmit.setOnClickListener(this);
        mTvVideo.setOnClickListener(this);

        mTvAnswerCorrectError.setOnClickListener(this);
        mTvAnswerCorrectRight.setOnClickListener(this);

        //点击图片相关事件
        mListResultImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opened with showDelete false, so submitted images can be enlarged but not
                // removed from this list.
                showBigImage(false, resultImageAdapter.getPath(i));
            }
        });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Restored before super.onViewCreated so the presenter already holds the saved question
        // and request when the base class continues its view setup.
        if (savedInstanceState != null) {
            presenter.questionInfo = (ResponseQuestionInfoBody) savedInstanceState.getSerializable("ResponseQuestionInfoBody");
            presenter.reviseRequest = (UpdateBookDetailRequestBody) savedInstanceState.getSerializable("UpdateBookDetailRequestBody");
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onViewCreated.
        outState.putSerializable("ResponseQuestionInfoBody", presenter.questionInfo);
        outState.putSerializable("UpdateBookDetailRequestBody", presenter.reviseRequest);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Nothing is requested while presenter is null, and needLoad stays true, so a later call
        // can still load.
        if (needLoad && presenter != null) {
            presenter.loadQuestionInfo(questionId, year, month);
            // month "2" maps to subject code 331. Any other value, including null or empty,
            // maps to 34, which matches the field's default. The code is later passed to
            // submitAnswer.
            if (TextUtils.isEmpty(month)) {
                subjectCode = 34;
            } else if ("2".equals(month)){
                subjectCode = 331;
            } else {
                subjectCode = 34;
            }
        }
    }

    @Override
    public void showQuestionInfo(ResponseQuestionInfoBody info) {
        // A null response or null data shows the empty view and returns without clearing needLoad,
        // so the next lazyLoad retries.
        if (info == null || info.getData() == null) {
            mLineEmpty.setVisibility(View.VISIBLE);
            return;
        }
        needLoad = false;
        // Shared header and analysis content is filled first, so the analysis view already has
        // content when showAnalysis makes it visible in the submitted branches.
        showQuestionContent(info.getData());
        showQuestion(info.getData());
    }

    private void showQuestion(final ResponseQuestionInfoBody.DataBean bean) {
        //选择题
        if (ImageUrlHelper.isObjectiveQuestion(bean.questionType)) {
            mRlSelect.setVisibility(View.VISIBLE);
            mTvTip.setText("选择我的作答，点击“提交答案”后，即可查看答案解析部分试题有免费讲解视频供你学习哦~");
            // A non-empty reviseAnswer selects the read-only result view, which hides the option
            // grid, both submit buttons and the tip.
            if (!TextUtils.isEmpty(bean.reviseAnswer)) {
                //提交过就显示提交的结果
                mLineResultSelect.setVisibility(View.VISIBLE);
                mLineAnswerSelect.setVisibility(View.GONE);
                mTvSubmit.setVisibility(View.GONE);
                mTvTip.setVisibility(View.GONE);
                mTvAgainSubmit.setVisibility(View.GONE);

                // Only reviseIsRight values 1 and 0 set the state icon; any other value leaves
                // mIvState and mTvRightSelect as they were.
                if (bean.reviseIsRight == 1) { //正确
                    mIvState.setVisibility(View.VISIBLE);
                    mIvState.setBackgroundResource(R.mipmap.answer_right);

                    mTvRightSelect.setText("作答正确");
                } else if (bean.reviseIsRight == 0) {  //0错误
                    mIvState.setVisibility(View.VISIBLE);
                    mIvState.setBackgroundResource(R.mipmap.answer_err);
                    if (!TextUtils.isEmpty(bean.answer)) {
                        // The text after the last dot is tested, so the correct answer is written
                        // out only when it does not look like a Word, Excel or image file;
                        // otherwise mTvRightSelect keeps its layout text.
                        String suffix = bean.answer.substring(bean.answer.lastIndexOf(".") + 1,
                                bean.answer.length() - 1);
                        if (!FileTypeUtils.isWordSuffix(suffix) && !FileTypeUtils.isExcelSuffix(suffix)
                                && !FileTypeUtils.isImageUrl(bean.answer)){
                            mTvRightSelect.setText("正确答案为" + bean.answer);
                        }
                    }
                }
                mTvYourSelect.setText("您的选择为" +bean.reviseAnswer);

                showAnalysis();

            } else {
                mLineResultSelect.setVisibility(View.GONE);
                mLineAnswerSelect.setVisibility(View.VISIBLE);
                mTvTip.setVisibility(View.VISIBLE);
                mTvSubmit.setVisibility(View.VISIBLE);

                // A new ChoiceAdapter is built each time this branch runs; its third argument is
                // true only for questionType 2.
                ArrayList<OptionObject> options = buildOptions(bean);
                choiceAdapter = new ChoiceAdapter(getActivity(), options, bean.questionType == 2);
                mGridAnswerSelect.setAdapter(choiceAdapter);
                mGridAnswerSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Each tap toggles one option and immediately writes the full current
                        // selection into the presenter's data, so submit sends whatever is
                        // selected at that moment; the first tap enables submit.
                        choiceAdapter.toggle(i);
                        saveSelectedAnswer(choiceAdapter.getOptions());
                        mTvSubmit.setEnabled(true);
                    }
                });

            }

        } else { //拍照题
            mRlImg.setVisibility(View.VISIBLE);
            mTvTip.setText("上传我的作答，点击“提交答案”后，即可查看答案解哦~");
            // A non-empty reviseAnswerImgPath selects the read-only list of submitted images; its
            // adapter is built once and then reused, with only its paths replaced.
            if (!TextUtils.isEmpty(bean.reviseAnswerImgPath)) {
                mRlResultImg.setVisibility(View.VISIBLE);
                mGridAnswerImg.setVisibility(View.GONE);
                mTvSubmit.setVisibility(View.GONE);
                mTvAgainSubmit.setVisibility(View.GONE);
                if (resultImageAdapter == null) {
                    resultImageAdapter = new ImagePathAdapter(getContext(), null);
                    mListResultImg.setAdapter(resultImageAdapter);
                }

                resultImageAdapter.setPaths(bean.reviseAnswerImgPath);


                if (bean.reviseIsRight == 1) { //正确
                    mIvState.setVisibility(View.VISIBLE);
                    mIvState.setBackgroundResource(R.mipmap.answer_right);
                    mLineAnswerCorrect.setVisibility(View.GONE);
                    mTvTip.setVisibility(View.GONE);
                } else if (bean.reviseIsRight == 0) {  //0错误
                    mIvState.setVisibility(View.VISIBLE);
                    mIvState.setBackgroundResource(R.mipmap.answer_err);

                    mLineAnswerCorrect.setVisibility(View.GONE);
                    mTvTip.setVisibility(View.GONE);
                }  else if (bean.reviseIsRight == 2) {
                    mTvAgainSubmit.setVisibility(View.VISIBLE);
                    mIvState.setVisibility(View.GONE);
                    mTvTip.setVisibility(View.VISIBLE);
                }

                showAnalysis();
            } else {
                mGridAnswerImg.setVisibility(View.VISIBLE);
                mRlResultImg.setVisibility(View.GONE);
                mTvSubmit.setVisibility(View.VISIBLE);
                mTvTip.setVisibility(View.VISIBLE);

                // The picking adapter and its listeners are created on the first pass only; later
                // calls leave the grid with its existing adapter and paths.
                if (imageAdapter == null) {
                    imageAdapter = new ImagePickAdapter(getActivity(), null,
                            new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Whenever the adapter fires this listener, reviseAnswerImgPath is
                            // rebuilt from its current paths joined by commas; paths a.jpg and
                            // b.jpg give a.jpg,b.jpg.
                            presenter.questionInfo.getData().reviseAnswerImgPath = StringUtils.listToString(imageAdapter.paths, ",");
                        }
                    });
                    mGridAnswerImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            //点击的是『+』或者拍照按钮
                            if (TextUtils.isEmpty(imageAdapter.getPath(i))) {
                                openCamera();

                                // Only this copy of the grid listener logs the camera click; the
                                // copy built in onClick opens the camera without logging.
                                LogSystemUtils.getInstance(getContext()).i(LogEventEnum.Click,
                                        ((BaseActivity)getActivity()).getPageInfo(), "拍照上传按钮", logParams, "D14-05");
                            } else {  //显示大图
                                showBigImage(false, imageAdapter.getPath(i));
                            }
                        }
                    });

                    mGridAnswerImg.setAdapter(imageAdapter);
                }
            }
        }


    }

    /**
     * Options are letters from A upward, made with (char)(i + 65): an optionCount of 3 gives A, B
     * and C, and a count of 0 or less falls back to A through D. questionType 3 instead gets two
     * labelled options whose values are A and B, and that value is what saveSelectedAnswer stores.
     */
    private ArrayList<OptionObject> buildOptions(ResponseQuestionInfoBody.DataBean bean) {
        ArrayList<OptionObject> options = new ArrayList<>();
        if (bean.questionType != 3) {
            if (bean.optionCount > 0) {
                for (int i = 0; i < bean.optionCount; i++) {
                    String opStr = "" + (char) (i + 65);
                    OptionObject optionObject = new OptionObject(opStr, opStr);
                    options.add(optionObject);
                }
            } else {
                OptionObject optionA = new OptionObject("A", "A");
                OptionObject optionB = new OptionObject("B", "B");
                OptionObject optionC = new OptionObject("C", "C");
                OptionObject optionD = new OptionObject("D", "D");

                options.add(optionA);
                options.add(optionB);
                options.add(optionC);
                options.add(optionD);
            }
        } else { //判断题
            OptionObject optionA = new OptionObject("对", "A");
            OptionObject optionB = new OptionObject("错", "B");
            options.add(optionA);
            options.add(optionB);
        }
        return options;
    }

    /**
     * 展示大图
     */
    private void showBigImage(boolean showDelete, final String imagePath) {
        // closeCallback removes imagePath from the picking adapter, rebuilds reviseAnswerImgPath
        // from the paths that remain, and confirms with a toast.
        ShowBigImageDialog dialog = new ShowBigImageDialog();
        dialog.setShowDeleteButton(showDelete);
        dialog.closeCallback = new BaseCallback() {
            @Override
            public void callback(Object object) {
                imageAdapter.removePath(imagePath);
                presenter.questionInfo.getData().reviseAnswerImgPath =
                        StringUtils.listToString(imageAdapter.paths, ",");

                ToastUtils2.show(getContext(), "删除成功");
            }
        };
        // An existing local file is decoded to a bitmap from its resolved path. Otherwise, or if
        // any step throws, the dialog is handed the path to load by itself.
        try {
            if (ImageUtils.isLocalImageExists(imagePath)) {
                dialog.setBitmap(ImageUtils.getBitmapByPath(ImageUtils.getFilePathByUrl(imagePath)));
            } else {
                dialog.setImagePath(imagePath);
            }
        } catch (Exception e) {
            dialog.setImagePath(imagePath);
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        dialog.show(fragmentManager, "ShowBigImageDialog");
    }

    /*--------------权限处理----------------*/

    /**
     * 打开摄像头
     */
    @AfterPermissionGranted(210)
    private void openCamera() {
        // If the camera permission is missing, the request uses code 210, so EasyPermissions calls
        // this method again through the annotation once it is granted. A second check must also
        // pass before MyCameraActivity starts with request code 0, which onActivityResult matches.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest
                .permission.CAMERA)) {
            if (ImageUrlHelper.checkCameraPermission(getActivity())) {
                startActivityForResult(new Intent(getContext(), MyCameraActivity.class), 0);
            }
        } else {
            EasyPermissions.requestPermissions(getActivity(), getActivity().getString(R.string
                            .rationale_camera),
                    210, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK is acted on, so a cancelled capture adds no path.
        switch (requestCode) {
            case 0: {
                if (Activity.RESULT_OK == resultCode) {
                    // For this one device model the message is posted after a delay; every other
                    // model sends it at once. In both cases the work is done by
                    // orientationHandler.
                    if ("EML-AL00".equals(DeviceUtils2.getModel())) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                orientationHandler.sendEmptyMessage(0);
                            }
                        }, 1000);    //延迟1秒
                    } else {
                        orientationHandler.sendEmptyMessage(0);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs after a successful capture. It forces portrait, derives the saved image's path from the
     * question id, appends that path to the picking adapter, clears isUpdate and rebuilds
     * reviseAnswerImgPath, which keeps the grid and the presenter's data in step. It reads
     * imageAdapter and presenter.questionInfo, so the picking grid must already be set up.
     */
    Handler orientationHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            String path = ImageUrlHelper.getSaveImagePath(getActivity(), presenter.questionInfo
                    .getData().questionId, true);

            imageAdapter.addPath(path);

            presenter.questionInfo.getData().isUpdate = false;
            presenter.questionInfo.getData().reviseAnswerImgPath =
                    StringUtils.listToString(imageAdapter.paths, ",");

            // Submit is only ever enabled here, once at least one path exists; this code never
            // disables it.
            if (presenter.questionInfo.getData().reviseAnswerImgPath.length() > 0) {
                mTvSubmit.setEnabled(true);
            }
        }

    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_video: {
                // Video id, homework id and day number all come from the loaded question, so this
                // button depends on showQuestionInfo having received data.
                SubjectVideoActivity.start(getContext(), "D14", presenter.questionInfo.getData().videoId,
                        presenter.questionInfo.getData().holidayworkId, presenter.questionInfo.getData().dayNum);

                LogSystemUtils.getInstance(getContext()).i(LogEventEnum.Click,
                        ((BaseActivity)getActivity()).getPageInfo(), "专题视频（试题）按钮", logParams, "D14-02");
                break;
            }
            case R.id.tv_again_summit: {
                // Switches from the read-only result list back to the picking grid, seeded with
                // the previously submitted paths so the student edits them instead of starting
                // over.
                mRlResultImg.setVisibility(View.GONE);
                mGridAnswerImg.setVisibility(View.VISIBLE);

                mTvSubmit.setVisibility(View.VISIBLE);
                mTvSubmit.setEnabled(true);
                mTvAgainSubmit.setVisibility(View.GONE);

                // This is the same lazy setup as in showQuestion's picking branch. It is needed
                // because a question opened in its result state never creates imageAdapter there.
                if (imageAdapter == null) {
                    imageAdapter = new ImagePickAdapter(getActivity(), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.questionInfo.getData().reviseAnswerImgPath = StringUtils.listToString(imageAdapter.paths, ",");
                        }
                    });
                    mGridAnswerImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            //点击的是『+』或者拍照按钮
                            if (TextUtils.isEmpty(imageAdapter.getPath(i))) {
                                openCamera();
                            } else {  //显示大图
                                showBigImage(false, imageAdapter.getPath(i));
                            }
                        }
                    });

                    mGridAnswerImg.setAdapter(imageAdapter);
                }
                imageAdapter.setPaths(presenter.questionInfo.getData().reviseAnswerImgPath);

                LogSystemUtils.getInstance(getContext()).i(LogEventEnum.Click,
                        ((BaseActivity)getActivity()).getPageInfo(), "重新提交按钮", logParams, "D14-08");
                break;
            }
            case R.id.tv_submit: {
                // Every submit sends pageIndex along with subjectCode, which lazyLoad derived from
                // month.
                presenter.submitAnswer(pageIndex, subjectCode);

                LogSystemUtils.getInstance(getContext()).i(LogEventEnum.Click,
                        ((BaseActivity)getActivity()).getPageInfo(), "提交答案按钮", logParams, "D14-01");
                break;
            }
            case R.id.tv_answer_correct_right: {

                // For self-marking, reviseIsRight is set to 1 here or 0 below on the presenter's
                // data before submitAnswer runs, so the student's own verdict is already stored
                // when the submit starts.
                presenter.questionInfo.getData().reviseIsRight = 1;

                presenter.submitAnswer(pageIndex, subjectCode);

                LogSystemUtils.getInstance(getContext()).i(LogEventEnum.Click,
                        ((BaseActivity)getActivity()).getPageInfo(), "我答对了按钮", logParams, "D14-06");
                break;
            }
            case R.id.tv_answer_correct_error: {
                presenter.questionInfo.getData().reviseIsRight = 0;

                presenter.submitAnswer(pageIndex, subjectCode);

                LogSystemUtils.getInstance(getContext()).i(LogEventEnum.Click,
                        ((BaseActivity)getActivity()).getPageInfo(), "我答错了按钮", logParams, "D14-07");
                break;
            }
            default:
                break;
        }
    }

    /**
     * The analysis block is always made visible. State 2 keeps the tip visible and shows no video;
     * any other state hides the tip and shows the video row only for a positive videoId. Knowledge
     * tags are removed before being added again, so repeated calls do not duplicate them, and a
     * null or empty list leaves the knowledge row as it was.
     */
    public void showAnalysis() {
        mLineAnalysis.setVisibility(View.VISIBLE);
        if (presenter.questionInfo.getData().reviseIsRight == 2) {
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            mTvTip.setVisibility(View.GONE);
            if (presenter.questionInfo.getData().videoId > 0) {  //该作业中有视频
                mLineVideo.setVisibility(View.VISIBLE);
            }
        }

        if (presenter.questionInfo.getData().knowledgeInfos != null &&
                presenter.questionInfo.getData().knowledgeInfos.size() > 0) {
            mLineKnowledge.setVisibility(View.VISIBLE);

            mFlKnowledge.removeAllViews();
            for (KnowledgeInfo info : presenter.questionInfo.getData().knowledgeInfos) {
                mFlKnowledge.addView(createKnowledgeTag(info.jkKnowledgeName));
            }

        }
    }

    /**
     * Collects the values of the selected options, sorts them and joins them with no separator, so
     * tapping C and then A stores AC regardless of tap order.
     */
    private void saveSelectedAnswer(ArrayList<OptionObject> options) {
        ArrayList<String> selected = new ArrayList<>();
        if (options != null) {
            for (OptionObject option : options) {
                if (option.isSelect) {
                    selected.add(option.optionValues);
                }
            }
        }
        Collections.sort(selected);
        presenter.questionInfo.getData().reviseAnswer = StringUtils.listToString(selected, "");
    }

    private int subjectCode = 34;
    /**
     * Passed unchanged to every submitAnswer call from onClick.
     */
    private int pageIndex = 1;

    /**
     * The question number is refreshed on every call, but each file view is configured only on its
     * first call through isInitialized and setInit. Reloading data therefore leaves the question
     * and analysis content already shown, and their click handlers keep the bean they first
     * captured.
     */
    private void showQuestionContent(final ResponseQuestionInfoBody.DataBean bean) {

        mTvNum.setText("" + bean.questionNo);

        if (!mMvQuestion.isInitialized()) {
            mMvQuestion.setInit(true);
            mMvQuestion.setType(2);
            mMvQuestion.setCollapsible(true);

            mMvQuestion.setFileContent(bean.contentImgPath);
            mMvQuestion.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showBigImage(false, bean.contentImgPath);
                }
            });
        }

        if (!mMFAnalysis.isInitialized()) {
            mMFAnalysis.setInit(true);
            mMFAnalysis.setType(2);
            mMFAnalysis.setCollapsible(true);
            mMFAnalysis.setContentType(102);
            mMFAnalysis.setFileContent(bean.jkAnalysisImgPath);

            mMFAnalysis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBigImage(false, bean.jkAnalysisImgPath);
                }
            });
        }
    }

    /**
     * Inflated with the flow layout as parent for its layout params but not attached; showAnalysis
     * adds the tag itself.
     */
    private TextView createKnowledgeTag(String content) {
        TextView tv = (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.item_notebook_detail_tag, mFlKnowledge, false);
        tv.setText(content);
        return tv;
    }
}
