/*
 * Shows one question of a wrong-answer notebook as a page of a ViewPager: the student's original
 * answer, knowledge-point tags with a practice banner, answer analyses, the student's own category
 * tags, and an area for re-answering the question. The constructor inflates the layout, and
 * setData binds every child view and fills each section from the QuestionDetailObject. The revise
 * area keeps its draft answer (chosen letters or photo paths) in the fragment presenter's
 * reviseAnswerBean, and submission goes through presenter.submitRevise. A photo is added through
 * openCamera, then the fragment's activity result passed to handleActivityResult, then the
 * handler, then addReviseImage. Each click is logged through LogSystemUtils with itemId sent as
 * "iid".
 */
package com.valdarex.appstudentclient.views;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.PageInfo;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.model.wrong.AnalysisObject;
import com.valdarex.appstudentclient.model.wrong.KnowledgeInfo;
import com.valdarex.appstudentclient.model.wrong.OptionObject;
import com.valdarex.appstudentclient.model.wrong.QuestionDetailObject;
import com.valdarex.appstudentclient.modules.account.activity.MyCameraActivity;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.common.dialog.ShowBigImageDialog;
import com.valdarex.appstudentclient.modules.common.dialog.TempAddWrongLabelDialog;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.recommend.activity.RecommendActivity;
import com.valdarex.appstudentclient.modules.recommend.adapter.AnalysisAdapter;
import com.valdarex.appstudentclient.modules.wrong.activity.NoteBookDetailActivity;
import com.valdarex.appstudentclient.modules.wrong.adapter.ChoiceAdapter;
import com.valdarex.appstudentclient.modules.wrong.adapter.ImagePathAdapter;
import com.valdarex.appstudentclient.modules.wrong.adapter.ImagePickAdapter;
import com.valdarex.appstudentclient.modules.wrong.fragment.NoteBookDetailFragment;
import com.valdarex.appstudentclient.modules.wrong.helper.OnTagsChangedListener;
import com.valdarex.appstudentclient.modules.wrong.presenter.NoteBookDetailPresenter;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.DeviceUtils2;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.utils.ScreenUtils;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.valdarex.baselibrary2.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own click listener: onClick handles the add-tag button, the edit-tag chip, submit,
 * reset, and the two self-grading buttons.
 */
public class NoteBookViewpagerItemView extends LinearLayout implements View.OnClickListener {
    /**
     * Built by setQuestion, which showWrongTags calls; stays null until showWrongTags gets a
     * non-null object, and showTagDialog checks for that.
     */
    private Question question;
    private Context context;
    /**
     * The data setData renders; setQuestionDetailObject swaps it but redraws nothing.
     */
    private QuestionDetailObject questionObject;
    //试题分析
    private NoScrollListView analysisList;//展开分析列表
    private TextView tvAnalysisMore;//点击查看更多按钮
    private TextView tvExchange;//换一换按钮
    private LinearLayout analysisNoResultLayout;//无解析布局
    private TextView analysisNoResultText;//无解析提示类容
    private TextView tvAnalysisTitle;//标题
    //类题拓展
    private TextView knowledgeText;//知识点标题
    private FlowLayout tagsLayout;//知识点列表
    private ImageView recommendImage;//推荐
    //原始作答
    private TextView originalAnswerText;//原始作答选择题
    private NoScrollListView originalAnswerList;//原始作答图片
    //异常布局
    private LinearLayout noDataLayout;//数据为空布局
    private TextView noDataDetail;//数据为空提示文字
    private ImageView emptyImage;//空状态图片
    //试题分类
    private LinearLayout noTagLayout;//无分类布局
    private TextView tvAddTag;//去添加分类按钮
    private FlowLayout wrongTagsLayout;//有分类布局
    private TextView editTagView;//点击编辑分类按钮和添加分类
    private PageInfo pageInfo;
    private NoteBookDetailFragment fragment;
    private MyViewPager viewPager;
    private View rootView;
    private TextView statusText;//批改状态
    private LoadingDialog loadingDialog;
    /**
     * Sent as "iid" in every click log and passed as the record id to the image picker adapter and
     * the tag dialog.
     */
    private long itemId;
    //订正结果
    private LinearLayout llAnswerSelect;
    private GridView gvSelect;
    private TextView tvResultSelect;
    private GridView gvAnswerImg;
    private NoScrollListView lvResultImg;
    private TextView tvSubmit;
    private TextView tvResetRevise;

    //纠错结果
    private LinearLayout llAnswerCorrect;
    private TextView tvAnswerCorrectRight;
    private TextView tvAnswerCorrectError;
    private ImageView ivReviseResult;

    /**
     * Flipped on each tap of the more button; it picks both that button's label and its arrow
     * icon.
     */
    private boolean expanded = false;//展开试题分析布局标志
    /**
     * Starts as an empty object so updateSubmitButtons and refreshReviseView can read
     * reviseIsRight before showReviseArea runs; showReviseArea replaces it with the passed object only
     * when that object is non-null.
     */
    private QuestionDetailObject questionDetail = new QuestionDetailObject();
    /**
     * Created once, on the first render of an unrevised image question; its paths list is what
     * gets joined into the draft reviseAnswerImg.
     */
    private ImagePickAdapter reviseAdapter;
    /**
     * Created once, on the first render of a revised image question, and shown read-only in
     * lvResultImg.
     */
    private ImagePathAdapter resultAdapter;

    /**
     * Fields are assigned before inflation because setData reads fragment, pageInfo and itemId,
     * both in click handlers and directly.
     */
    public NoteBookViewpagerItemView(Context context, @Nullable AttributeSet attrs, QuestionDetailObject object, PageInfo pageInfo, NoteBookDetailFragment fragment, MyViewPager viewPager, int position, LoadingDialog loadingDialog, long itemId) {
        super(context, attrs);
        this.context = context;
        this.questionObject = object;

        this.pageInfo = pageInfo;
        this.fragment = fragment;
        this.viewPager = viewPager;
        this.loadingDialog = loadingDialog;
        this.itemId = itemId;
        // Inflated with no parent, so the root is only attached by the addView call at the end of
        // the constructor.
        rootView = View.inflate(this.context, R.layout.note_book_detail_viewpager_layout, null);
        setData(rootView);
        // Registers the inflated root, not this wrapper, with the pager under this page's
        // position.
        viewPager.setObjectForPosition(rootView, position);
        this.addView(rootView);
    }

    /**
     * 传入界面要用的数据
     * @param needData
     */
    public void setQuestionDetailObject(QuestionDetailObject needData){
        // Replacing the data does not redraw; setData must run again for the new object to show.
        this.questionObject = needData;
    }

    /**
     * Returns the inflated root, which is the view registered with the pager, not this
     * LinearLayout.
     */
    public View getView() {
        return rootView;
    }

    /**
     * Binds every child view and fills all sections from questionObject. A null questionObject
     * shows the empty answer and empty analysis states, and showWrongTags and showReviseArea then do
     * nothing.
     */
    public void setData(View view) {
        originalAnswerList = (NoScrollListView) view.findViewById(R.id.sv_original_answer);
        originalAnswerText = (TextView) view.findViewById(R.id.tv_original_answer);
        tagsLayout = (FlowLayout) view.findViewById(R.id.fl_tags);
        knowledgeText = (TextView) view.findViewById(R.id.tv_knowledge);
        recommendImage = (ImageView) view.findViewById(R.id.iv_recommend);
        int widthForLayout = ScreenUtils.getGoalWidth(100, context);
        // The banner height is a fixed fraction of the goal width, truncated to int: a width of
        // 650 gives 650 × 0.22461538… = 146.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (widthForLayout * 0.2246153846153846));
        params.topMargin = SizeUtils.dp2px(17f);
        recommendImage.setLayoutParams(params);
        // Logs the tap, then opens RecommendActivity with 1 and the fragment's current page.
        recommendImage.setOnClickListener(new View.OnClickListener() {//同类练习按钮
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                map.put("iid", "" + itemId);
                LogSystemUtils.getInstance(context).info(LogEventEnum.Click, pageInfo, "查看同类练习按钮", map, "D11-d2-02");
                RecommendActivity.start(context, 1, fragment.getCurPage());
            }
        });

        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data);
        // Both empty layouts contain a view with the id no_data_detail, so each lookup is scoped
        // to its own layout to get the right one.
        noDataDetail = (TextView) noDataLayout.findViewById(R.id.no_data_detail);
        emptyImage = (ImageView) noDataLayout.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.ic_empty_3);

        analysisNoResultLayout = (LinearLayout) view.findViewById(R.id.ll_analysis_no_result);
        analysisNoResultText = (TextView) analysisNoResultLayout.findViewById(R.id.no_data_detail);
        tvAnalysisTitle = (TextView) view.findViewById(R.id.tv_analysis_title);
        tvExchange = (TextView) view.findViewById(R.id.tv_exchange);
        tvAnalysisMore = (TextView) view.findViewById(R.id.tv_analysis_more);
        analysisList = (NoScrollListView) view.findViewById(R.id.lv_analysis);
        tvAnalysisMore.setOnClickListener(new OnClickListener() {//查看更多按钮
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("iid", "" + itemId);
                LogSystemUtils.getInstance(context).info(LogEventEnum.Click, pageInfo, "更多解析按钮", map, "D11-d3-02");
                // The label and icon change even when no adapter is set; only the adapter call is
                // skipped.
                expanded = !expanded;
                AnalysisAdapter adapter = (AnalysisAdapter) analysisList.getAdapter();
                // The adapter is null until refreshAnalysis sets one, for example when there is no
                // analysis.
                if (adapter != null) {
                    adapter.isShowAll(expanded);
                }
                tvAnalysisMore.setText(expanded ? "收起解析" : "更多解析");
                // setCompoundDrawables draws only within a drawable's bounds, which
                // getExpandDrawable sets.
                tvAnalysisMore.setCompoundDrawables(getExpandDrawable(expanded), null, null, null);
            }
        });
        tvExchange.setOnClickListener(new OnClickListener() {//换一换按钮,一个学霸解析显示换一换
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("iid", "" + itemId);
                LogSystemUtils.getInstance(context).info(LogEventEnum.Click, pageInfo, "换一换按钮", map, "D11-d3-01");
                // refreshAnalysis shows this button only when the first analysis is titled "学霸解析",
                // which also means an adapter is already set.
                AnalysisAdapter adapter = (AnalysisAdapter) analysisList.getAdapter();
                adapter.exchange();
            }
        });

        noTagLayout = (LinearLayout) view.findViewById(R.id.ll_no_tag);
        tvAddTag = (TextView) view.findViewById(R.id.tv_add_tag);
        tvAddTag.setOnClickListener(this);
        wrongTagsLayout = (FlowLayout) view.findViewById(R.id.fl_wrong_tags);
        statusText = (TextView) view.findViewById(R.id.tv_status);
        //作答布局
        llAnswerSelect = (LinearLayout) view.findViewById(R.id.ll_answer_select);
        gvSelect = (GridView) view.findViewById(R.id.gv_select);
        tvResultSelect = (TextView) view.findViewById(R.id.tv_result_select);
        gvAnswerImg = (GridView) view.findViewById(R.id.gv_answer_img);
        lvResultImg = (NoScrollListView) view.findViewById(R.id.lv_result_img);
        // Opens a read-only preview of the tapped image from the revised answer.
        lvResultImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDeletableImageDialog(false, resultAdapter.getPath(position));
            }
        });
        tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        tvResetRevise = (TextView) view.findViewById(R.id.tv_reset_revise);
        tvSubmit.setOnClickListener(this);
        tvResetRevise.setOnClickListener(this);
        //纠错
        llAnswerCorrect = (LinearLayout) view.findViewById(R.id.ll_answer_correct);
        tvAnswerCorrectRight = (TextView) view.findViewById(R.id.tv_answer_correct_right);
        tvAnswerCorrectError = (TextView) view.findViewById(R.id.tv_answer_correct_error);
        ivReviseResult = (ImageView) view.findViewById(R.id.iv_revise_result);
        tvAnswerCorrectRight.setOnClickListener(this);
        tvAnswerCorrectError.setOnClickListener(this);

        if (questionObject != null) {
            noDataLayout.setVisibility(View.GONE);
            // Objective question types show the answer text; every other type shows a list of
            // answer images.
            if (ImageUrlHelper.isObjectiveQuestion(questionObject.questionType)) {
                if (!TextUtils.isEmpty(questionObject.studentAnswer)) {
                    originalAnswerText.setVisibility(View.VISIBLE);
                    originalAnswerText.setText("你的答案为:" + questionObject.studentAnswer);
                } else {
                    showMissingAnswer();
                }
            } else {
                // Treats an empty string and the literal strings "NULL" and "null" as no image.
                if (!TextUtils.isEmpty(questionObject.studentAnswerImgPath) && !"NULL".equals(questionObject.studentAnswerImgPath) && !"null".equals(questionObject.studentAnswerImgPath)) {
                    originalAnswerList.setVisibility(View.VISIBLE);
                    // The paths come as one comma-separated string: "a.jpg,b.jpg" gives two rows.
                    // The fixed-size list from Arrays.asList is copied into an ArrayList that the
                    // click listener reads by position.
                    List<String> list = Arrays.asList(questionObject.studentAnswerImgPath.split(","));
                    final ArrayList<String> strList = new ArrayList<>(list);
                    originalAnswerList.setAdapter(new ImagePathAdapter(this.context, strList));
                    originalAnswerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Opens the preview only while the host activity is resumed; the cast
                            // assumes the fragment's activity is a NoteBookDetailActivity.
                            if (((NoteBookDetailActivity) fragment.getActivity()).isResumed()) {
                                showImageDialog(false, strList.get(position));
                            }
                        }
                    });
                } else {
                    showMissingAnswer();
                }
            }

            if (questionObject != null && questionObject.knowledgeInfos != null && !questionObject.knowledgeInfos.isEmpty()) {
                tagsLayout.setVisibility(View.VISIBLE);
                knowledgeText.setVisibility(View.VISIBLE);
                // The practice banner appears only when the fragment's subject base id is 1, and
                // only when the question has knowledge points.
                recommendImage.setVisibility(fragment.getSubjectBaseId() == 1 ? VISIBLE : GONE);
                // Clears old tags so that running setData again does not duplicate them.
                tagsLayout.removeAllViews();
                for (KnowledgeInfo info : questionObject.knowledgeInfos) {
                    //考试类型31使用jk知识点名称
                    if(Constants.JK_QUESTION_SOURCE_TYPE == questionObject.examType){
                        tagsLayout.addView(createKnowledgeTag(info.jkKnowledgeName));
                    }
                    else {
                        tagsLayout.addView(createKnowledgeTag(info.schoolKnowledgeName));
                    }
                }
            } else {
                tagsLayout.setVisibility(View.GONE);
                knowledgeText.setVisibility(View.GONE);
                recommendImage.setVisibility(GONE);
            }

            // Analyses come from the fragment's presenter, not from questionObject.
            refreshAnalysis();
        } else {
            showMissingAnswer();
            showNoAnalysis();
        }
        showWrongTags(this.questionObject);
        showReviseArea(this.questionObject);
    }

    /**
     * The object stored here is the same one onClick later changes through reviseIsRight, and
     * reloadRevise passes it back in to redraw.
     */
    private void showReviseArea(QuestionDetailObject object) {
        if (object != null) {
            this.questionDetail = object;
            if (ImageUrlHelper.isObjectiveQuestion(object.questionType)) {
                // Objective types answer by picking letters; the rest answer with photos.
                setupChoiceView();
            } else {
                //图片作答
                refreshReviseView();
            }
            updateSubmitButtons();
        }
    }

    /**
     * A null reviseIsRight shows the editable photo grid; any other value shows the submitted
     * images and the grading result.
     */
    private void refreshReviseView() {
        if (questionDetail.reviseIsRight == null) {//未订正
            gvAnswerImg.setVisibility(View.VISIBLE);
            lvResultImg.setVisibility(View.GONE);
            ivReviseResult.setVisibility(View.GONE);
            // The adapter and its item listener are attached once; later calls only reset the
            // paths.
            if (reviseAdapter == null) {
                reviseAdapter = new ImagePickAdapter(fragment.getContext(), null, reviseImageClickListener);
                reviseAdapter.setRecordId(itemId);
                gvAnswerImg.setOnItemClickListener(new GridView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Tapping an item whose path is empty logs the tap and opens the camera;
                        // tapping an item with a path opens a preview that allows deletion.
                        if (TextUtils.isEmpty(reviseAdapter.getPath(position))) {
                            // The fragment's context is cast to NoteBookDetailActivity to read its
                            // page info for the log.
                            NoteBookDetailActivity activity = (NoteBookDetailActivity) fragment.getContext();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("iid", "" + itemId);
                            LogSystemUtils.getInstance(activity).info(LogEventEnum.Click, activity.getPageInfo(), "拍照上传按钮", map, "D11-d7-06");
                            openCamera();
                        } else {
                            showDeletableImageDialog(true, reviseAdapter.getPath(position));
                        }
                    }
                });
                gvAnswerImg.setAdapter(reviseAdapter);
            }

            // The draft in reviseAnswerBean wins; the current question's saved reviseAnswerImgPath
            // is used only when the draft is empty. With an empty draft and a saved "x.jpg", the
            // grid shows x.jpg.
            String path = ((NoteBookDetailPresenter) fragment.presenter).reviseAnswerBean.getReviseAnswerImg();
            if (TextUtils.isEmpty(path)) {
                if ((fragment.presenter.getCurrentQuestion() != null) && !TextUtils.isEmpty(fragment.presenter.getCurrentQuestion().reviseAnswerImgPath)) {
                    path = fragment.presenter.getCurrentQuestion().reviseAnswerImgPath;
                }
            }

            reviseAdapter.setPaths(path);
            statusText.setText("未订正");
            statusText.setVisibility(View.VISIBLE);
        } else {
            statusText.setVisibility(View.GONE);
            gvAnswerImg.setVisibility(View.GONE);
            llAnswerCorrect.setVisibility(View.GONE);
            lvResultImg.setVisibility(View.VISIBLE);
            ivReviseResult.setVisibility(View.VISIBLE);
            // 1 shows the right icon and 0 the wrong icon. 2 hides the icon, shows the
            // self-grading buttons and sets the status to "未批改". Any other value leaves the icon
            // visible with its old background.
            if (questionDetail.reviseIsRight == 1) {
                ivReviseResult.setBackgroundResource(R.mipmap.icon_objective_right);
                ivReviseResult.setVisibility(View.VISIBLE);
            } else if (questionDetail.reviseIsRight == 0) {
                ivReviseResult.setBackgroundResource(R.mipmap.icon_objective_error);
                ivReviseResult.setVisibility(View.VISIBLE);
            } else if (questionDetail.reviseIsRight == 2) {
                llAnswerCorrect.setVisibility(View.VISIBLE);
                ivReviseResult.setVisibility(View.GONE);
                statusText.setText("未批改");
                statusText.setVisibility(View.VISIBLE);
            }
            // Created lazily so the adapter is attached to lvResultImg once.
            if (resultAdapter == null) {
                resultAdapter = new ImagePathAdapter(fragment.getContext(), null);
                lvResultImg.setAdapter(resultAdapter);
            }
            // Same order as the editable grid: non-empty draft images first, else the current
            // question's saved path.
            if (((NoteBookDetailPresenter) fragment.presenter).reviseAnswerBean != null && (((NoteBookDetailPresenter) fragment.presenter).reviseAnswerBean.getReviseAnswerImg() != null) && !TextUtils.isEmpty(((NoteBookDetailPresenter) fragment.presenter).reviseAnswerBean.getReviseAnswerImg())) {
                String answer = ((NoteBookDetailPresenter) fragment.presenter).reviseAnswerBean.getReviseAnswerImg();
                resultAdapter.setPaths(answer);
            } else {
                String answer = fragment.presenter.getCurrentQuestion().reviseAnswerImgPath;
                resultAdapter.setPaths(answer);
            }
        }
    }

    /**
     * EasyPermissions calls this method again once request 210 is granted; this code matches the
     * requestPermissions call below.
     */
    @AfterPermissionGranted(210)
    private void openCamera() {
        // The camera starts only when both the EasyPermissions check and
        // ImageUrlHelper.checkCameraPermission pass; request code 0 is the one
        // handleActivityResult handles.
        if (EasyPermissions.hasPermissions(fragment.getContext(), Manifest.permission.CAMERA)) {
            if (ImageUrlHelper.checkCameraPermission(fragment.getActivity())) {
                Intent intent = new Intent(fragment.getContext(), MyCameraActivity.class);
                fragment.startActivityForResult(intent, 0);
            }
        } else {
            EasyPermissions.requestPermissions(fragment, fragment.getContext().getString(R.string.rationale_camera), 210, Manifest.permission.CAMERA);
        }
    }

    /**
     * Must be passed the fragment's activity result. Only request code 0 is handled, and
     * resultCode and data are not read: the image is picked up from the path
     * ImageUrlHelper.getSaveImagePath returns.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // For one device model the handling waits 1000 ms; every other model sends the
                // message right away.
                if ("EML-AL00".equals(DeviceUtils2.getModel())) {
                    //该机型延迟1秒再处理
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    handler.sendEmptyMessage(0);
                                }
                            },
                            1000);
                } else {
                    handler.sendEmptyMessage(0);
                }
                break;
            default:
        }
    }

    /**
     * A Handler built with no arguments runs on the looper of the thread that creates this view.
     * Each message, whatever its content, adds the saved photo and logs the upload.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The path comes from the fragment's current id, so it follows whatever question is
            // current at handling time.
            String path = ImageUrlHelper.getSaveImagePath(fragment.getActivity(), fragment.getCurrentId(), true);
            addReviseImage(path);
            HashMap<String, String> map = new HashMap<>();
            map.put("iid", "" + itemId);
            LogSystemUtils.getInstance(fragment.getContext()).info(LogEventEnum.Click, pageInfo, "确定上传照片按钮", map, "D11-d4-02");
        }
    };

    /**
     * Relies on reviseAdapter from refreshReviseView, which is also where the camera flow starts.
     * An empty path is ignored, so nothing is added if no photo was saved.
     */
    private void addReviseImage(String path) {
        if (!TextUtils.isEmpty(path)) {
            reviseAdapter.addPath(path);
            ((NoteBookDetailPresenter) fragment.presenter).reviseAnswerBean.setReviseAnswerImg(StringUtils.listToString(reviseAdapter.paths, ","));
            updateSubmitButtons();
        }
    }

    private void setupChoiceView() {
        // A null reviseIsRight, or 2, shows the editable option grid. 1 or 0 shows the result
        // text. Any other value changes nothing here.
        if ((questionDetail.reviseIsRight == null) || (questionDetail.reviseIsRight == 2)) {//未订正或没有批改
            llAnswerSelect.setVisibility(View.VISIBLE);
            tvResultSelect.setVisibility(View.GONE);
            // A new adapter is built on each call; QUESTION_TYPE_MULTIPLE allows several options
            // to be selected at once.
            ChoiceAdapter choiceAdapter = new ChoiceAdapter(fragment.getContext(), buildOptions(questionDetail), questionDetail.questionType == Constants.QUESTION_TYPE_MULTIPLE);
            gvSelect.setAdapter(choiceAdapter);
            // Restores an earlier draft selection so the grid matches reviseAnswerBean after a
            // redraw.
            if (!TextUtils.isEmpty(((NoteBookDetailPresenter) fragment.presenter).reviseAnswerBean.getReviseAnswer())) {
                String select = ((NoteBookDetailPresenter) fragment.presenter).reviseAnswerBean.getReviseAnswer();
                // Turns a saved answer into option indexes by each letter, skipping commas: "AC"
                // or "A,C" becomes {0, 2}.
                char[] selectList = select.replace(",", "").toCharArray();
                char letter;
                int[] selects = new int[selectList.length];
                for (int i = 0; i < selectList.length; i++) {
                    letter = selectList[i];
                    selects[i] = letter - 'A';
                }
                choiceAdapter.setSelected(selects);
            }

            gvSelect.setOnItemClickListener(new GridView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each tap toggles one option and then saves the whole selection again as the
                    // draft.
                    choiceAdapter.toggle(position);
                    setSelectAnswer(choiceAdapter.getOptions());
                }
            });

            statusText.setText("未订正");
            // Clears any result icon the other branch set on the status view.
            statusText.setBackgroundResource(android.R.color.transparent);
        } else {
            llAnswerSelect.setVisibility(View.GONE);
            tvResultSelect.setVisibility(View.VISIBLE);
            if (questionDetail.reviseIsRight == 1) {//订正正确
                SpannableString ss = new SpannableString("订正正确,你选择" + questionDetail.reviseAnswer);
                // Only the chosen answer is green: for reviseAnswer "B" the text is "订正正确,你选择B"
                // and the span covers characters 8 to 9.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#65D175")), "订正正确,你选择".length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvResultSelect.setText(ss);
                // The text is cleared because the result is shown by the icon set as background.
                statusText.setText("");
                statusText.setBackgroundResource(R.mipmap.icon_objective_right);
            } else if (questionDetail.reviseIsRight == 0) {//答错了
                SpannableString ss = new SpannableString("正确答案为" + questionDetail.answer + "\n你选择" + questionDetail.reviseAnswer);
                // With answer "A" and reviseAnswer "C", the text is "正确答案为A\n你选择C". The correct
                // answer gets green over 5 to 6, and the chosen one gets red from 10 to the end,
                // 11.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#65D175")), "正确答案为".length(), "正确答案为".length() + questionDetail.answer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#F76260")), ("正确答案为" + questionDetail.answer + "\n你选择").length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvResultSelect.setText(ss);
                statusText.setText("");
                statusText.setBackgroundResource(R.mipmap.icon_objective_error);
            }
        }
    }

    /**
     * Builds one option per letter from 'A': an optionCount of 4 gives A, B, C, D, each with the
     * same label and value, and 0 gives an empty list.
     */
    private ArrayList<OptionObject> buildOptions(QuestionDetailObject question) {
        ArrayList<OptionObject> options = new ArrayList<>();
        if (question.questionType != Constants.QUESTION_TYPE_TRUEORFLASE) {
            for (int i = 0; i < question.optionCount; i++) {
                char opt = (char) ('A' + i);
                options.add(new OptionObject(opt + "", opt + ""));
            }
        } else {//判断题的特殊处理
            // True/false options show 对 and 错 but keep the values A and B, so the saved answer
            // stays in letters that setupChoiceView maps back to 0 and 1.
            options.add(new OptionObject("对", "A"));
            options.add(new OptionObject("错", "B"));
        }
        return options;
    }

    /**
     * Selecting C and then A stores "AC": values are sorted and joined with no separator. A null
     * list stores the join of an empty list.
     */
    private void setSelectAnswer(ArrayList<OptionObject> answerList) {
        ArrayList<String> optionValues = new ArrayList<>();
        if (null != answerList) {
            for (OptionObject option : answerList) {
                if (option.isSelect)
                    optionValues.add(option.optionValues);
            }
        }
        // Sorting keeps the stored answer the same whatever order the options were tapped in.
        Collections.sort(optionValues);
        ((NoteBookDetailPresenter) fragment.presenter).reviseAnswerBean.setReviseAnswer(StringUtils.listToString(optionValues, ""));
        updateSubmitButtons();
    }

    /**
     * Given to ImagePickAdapter; each call syncs the draft image string from the adapter's paths
     * and refreshes the buttons.
     */
    private View.OnClickListener reviseImageClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            ((NoteBookDetailPresenter) fragment.presenter).reviseAnswerBean.setReviseAnswerImg(StringUtils.listToString(reviseAdapter.paths, ","));
            updateSubmitButtons();
        }
    };

    /**
     * The submit button shows only while unrevised. It is enabled only when the draft holds
     * letters (objective types) or image paths (other types).
     */
    private void updateSubmitButtons() {
        if (questionDetail.reviseIsRight == null) {//订正前
            tvSubmit.setVisibility(View.VISIBLE);
            tvResetRevise.setVisibility(View.GONE);
            boolean enable;
            if(ImageUrlHelper.isObjectiveQuestion(questionDetail.questionType)) {
                enable = !TextUtils.isEmpty(((NoteBookDetailPresenter) fragment.presenter).reviseAnswerBean.getReviseAnswer());
            } else {
                enable = !TextUtils.isEmpty(((NoteBookDetailPresenter) fragment.presenter).reviseAnswerBean.getReviseAnswerImg());
            }
            tvSubmit.setEnabled(enable);
        } else {
            // States 2 and 1 hide both buttons; any other non-null value, such as 0, shows only
            // the reset button.
            if (questionDetail.reviseIsRight == 2) {
                tvSubmit.setVisibility(View.GONE);
                tvResetRevise.setVisibility(View.GONE);
            } else if (questionDetail.reviseIsRight == 1) {
                tvSubmit.setVisibility(View.GONE);
                tvResetRevise.setVisibility(View.GONE);
            } else {
                tvSubmit.setVisibility(View.GONE);
                tvResetRevise.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a new adapter from the presenter on each call. The more button shows only when there
     * are several analyses, and the first analysis supplies the title.
     */
    private void refreshAnalysis() {
        if (fragment.presenter.hasAnyAnalysis()) {
            analysisNoResultLayout.setVisibility(View.GONE);
            analysisList.setVisibility(View.VISIBLE);
            tvAnalysisMore.setVisibility(fragment.presenter.hasMultipleAnalyses() ? View.VISIBLE : View.GONE);
            ArrayList<AnalysisObject> analysisObjectArrayList = ((NoteBookDetailPresenter) fragment.presenter).buildAnalysisObjects();
            final AnalysisAdapter analysisAdapter = new AnalysisAdapter(fragment.getActivity(), analysisObjectArrayList, fragment.presenter.getDmQuestSourceId());
            analysisList.setAdapter(analysisAdapter);
            analysisAdapter.notifyDataSetChanged();
            if (analysisObjectArrayList != null && analysisObjectArrayList.size() > 0) {
                AnalysisObject analysisObject = analysisObjectArrayList.get(0);
                // Only a first analysis titled "学霸解析" gets the exchange button.
                tvExchange.setVisibility("学霸解析".equals(analysisObject.analysisTitle) ? View.VISIBLE : View.GONE);//学霸解析有换一换按钮
                tvAnalysisTitle.setText(analysisObject.analysisTitle);
            }
        } else {
            showNoAnalysis();
        }
    }

    /**
     * Bounds are set to the drawable's minimum size because setCompoundDrawables uses them as
     * given.
     */
    private Drawable getExpandDrawable(boolean expanded) {
        final int iconId = expanded
                ? R.mipmap.icon_arrow_collapse
                : R.mipmap.icon_arrow_expand;
        Drawable drawable = context.getResources().getDrawable(iconId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Also used when the whole detail object is null.
     */
    private void showMissingAnswer() {
        originalAnswerList.setVisibility(View.GONE);
        originalAnswerText.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataDetail.setText("哇！原始作答被外星人带走了！");
    }

    private void showImageDialog(boolean showDelete, String imagePath) {
        ShowBigImageDialog showBigImageDialog = new ShowBigImageDialog();
        showBigImageDialog.setShowDeleteButton(showDelete);
        showBigImageDialog.setImagePath(imagePath);
        // Passes the same image for both placeholder arguments.
        showBigImageDialog.setPlaceholders(R.mipmap.image_question_result, R.mipmap.image_question_result);
        FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
        showBigImageDialog.show(manager, "ShowBigImageDialog");
    }

    private TextView createKnowledgeTag(String tag) {
        // Inflating against tagsLayout without attaching gives the view layout params from that
        // parent; the caller adds it.
        TextView textView = (TextView) LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_notebook_detail_tag, tagsLayout, false);
        textView.setText(tag);
        return textView;
    }

    private void showNoAnalysis() {
        // Resets the title, because refreshAnalysis may have set it to an analysis title.
        tvAnalysisTitle.setText("解析");
        analysisNoResultLayout.setVisibility(View.VISIBLE);
        analysisNoResultText.setText("暂无解析");
        analysisList.setVisibility(View.GONE);
        tvAnalysisMore.setVisibility(View.GONE);
        tvExchange.setVisibility(View.GONE);
    }


    /**
     * Copies the fields the tag dialog needs into a new Question; examId is always 0 here.
     */
    public void setQuestion(QuestionDetailObject questionDetail) {
        question = new Question();
        question.setId(questionDetail.questionId);
        question.setAnswer(questionDetail.answer);
        question.setTagNames(questionDetail.tagNames);
        question.setReviseId(questionDetail.reviseId);
        question.setExamType(questionDetail.examType);
        question.setExamId(0L);
    }

    /**
     * Rebuilds the chips and adds the edit chip at the end: "a,b" gives a, b, +编辑分类. Java's split
     * drops trailing empty strings, so "a," gives one chip, while ",a" gives an empty chip first.
     */
    public void setTags(String tags) {
        wrongTagsLayout.removeAllViews();
        String[] tagList = tags.split(",");
        for (int i = 0; i < tagList.length; i++) {
            TextView tagView = createWrongTag(tags.split(",")[i]);
            wrongTagsLayout.addView(tagView);
        }
        wrongTagsLayout.addView(getEditTagView());
    }

    private TextView createWrongTag(String tag) {
        TextView textView = (TextView) LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_notebook_detail_tag_wrong, wrongTagsLayout, false);
        textView.setText(tag);
        // Only an empty chip gets a listener, which asks the presenter for suggested tags.
        if (TextUtils.isEmpty(tag)) {
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NoteBookDetailPresenter) fragment.presenter).loadSuggestTag(fragment.subjectBaseId);
                }

            });
        }
        return textView;
    }

    private TextView getEditTagView() {
        // A new chip is built on each call and kept in editTagView; its clicks go to this view's
        // onClick.
        editTagView = (TextView) LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_notebook_detail_tag_wrong, wrongTagsLayout, false);
        editTagView.setBackgroundResource(R.drawable.bg_grey_radius_45_border_green);
        editTagView.setText("+编辑分类");
        editTagView.setTextColor(fragment.getContext().getResources().getColor(R.color.label_text_color));
        editTagView.setOnClickListener(this);
        return editTagView;
    }

    public void setSuggestTags(String suggestTags) {
        ArrayList<String> tags = new ArrayList<>();
        // A null or empty string leaves the list empty.
        if (!TextUtils.isEmpty(suggestTags)) {
            String[] tagsTemp = suggestTags.split(",");
            for (String tag : tagsTemp) {
                tags.add(tag);
            }
        }
        // Needs setQuestion (by way of showWrongTags) to have run first; until then question is null.
        question.setSuggestTags(tags);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_tag://添加分类
            {
                HashMap<String, String> map = new HashMap<>();
                map.put("iid", "" + itemId);
                LogSystemUtils.getInstance(fragment.getContext()).info(LogEventEnum.Click, pageInfo, "添加自定义标签按钮", map, "D11-d5-01");
            }
            // Both the add and edit paths end by asking the presenter for suggested tags for the
            // fragment's subject.
            fragment.presenter.loadSuggestTag(fragment.subjectBaseId);
            break;
            case R.id.tv_tag://编辑分类
            {
                HashMap<String, String> map = new HashMap<>();
                map.put("iid", "" + itemId);
                LogSystemUtils.getInstance(fragment.getContext()).info(LogEventEnum.Click, pageInfo, "编辑分类按钮", map, "D11-d5-02");
            }
            fragment.presenter.loadSuggestTag(fragment.subjectBaseId);
            break;
            case R.id.tv_reset_revise:
                // Reset clears the local result and redraws the revise area as editable from the
                // same object.
                questionDetail.reviseIsRight = null;
                updateSubmitButtons();
                reloadRevise();
                break;
            case R.id.tv_submit: {
                // The loading dialog is shown before the presenter submits the draft.
                loadingDialog.show();
                HashMap<String, String> map = new HashMap<>();
                map.put("iid", "" + itemId);
                LogSystemUtils.getInstance(fragment.getContext()).info(LogEventEnum.Click, pageInfo, "提交答案按钮", map, "D11-d4-01");
                fragment.presenter.submitRevise();
            }
            break;
            case R.id.tv_answer_correct_error:
                // Self-grading as wrong sets both the local result and the draft to 0, which
                // brings up the reset button. showReviseResult then submits, and refreshReviseView
                // redraws in the graded state.
                questionDetail.reviseIsRight = 0;
                ((NoteBookDetailPresenter) fragment.presenter).reviseAnswerBean.setReviseIsRight(0);
                updateSubmitButtons();
                showReviseResult(false);
                refreshReviseView();
                break;
            case R.id.tv_answer_correct_right:
                // Same flow as the wrong case but with 1, which hides both buttons.
                questionDetail.reviseIsRight = 1;
                ((NoteBookDetailPresenter) fragment.presenter).reviseAnswerBean.setReviseIsRight(1);
                updateSubmitButtons();
                showReviseResult(true);
                refreshReviseView();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until showWrongTags has built the question. When tags are saved, the presenter's
     * current question is updated and the tag row is redrawn.
     */
    public void showTagDialog() {
        if (null != question) {
            TempAddWrongLabelDialog dialog = new TempAddWrongLabelDialog();
            dialog.setQuestion(question);
            dialog.setRecordId(itemId);
            dialog.setTagsChangedListener(new OnTagsChangedListener() {
                @Override
                public void onTagsChanged(String tags) {
                    ((NoteBookDetailPresenter) fragment.presenter).getCurrentQuestion().tagNames = tags;
                    showWrongTags(((NoteBookDetailPresenter) fragment.presenter).getCurrentQuestion());
                }
            });
            // The dialog's source type is the fragment's subject base id.
            dialog.setSourceType(fragment.getSubjectBaseId());
            FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
            dialog.show(manager, "");
        }
    }

    public void showWrongTags(QuestionDetailObject question) {
        // Chips are cleared even when the question is null, and in that case no layout visibility
        // changes.
        wrongTagsLayout.removeAllViews();
        if (question != null) {
            // Rebuilds question first, so the tag dialog and setSuggestTags use the newest tag
            // names.
            setQuestion(question);
            if (question.tagNames != null && !question.tagNames.isEmpty()) {
                noTagLayout.setVisibility(View.GONE);
                wrongTagsLayout.setVisibility(View.VISIBLE);
                setTags(question.tagNames);
            } else {
                noTagLayout.setVisibility(View.VISIBLE);
                wrongTagsLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Also used for the read-only result list, with showDelete false. The close callback removes
     * the image from the editable grid, writes the joined paths back into the draft and refreshes
     * the buttons.
     */
    private void showDeletableImageDialog(boolean showDelete, final String imagePath) {
        ShowBigImageDialog showBigImageDialog = new ShowBigImageDialog();
        showBigImageDialog.setShowDeleteButton(showDelete);
        showBigImageDialog.closeCallback = new BaseCallback() {
            @Override
            public void callback(Object object) {
                reviseAdapter.removePath(imagePath);
                ((NoteBookDetailPresenter) fragment.presenter).reviseAnswerBean.setReviseAnswerImg(StringUtils.listToString(reviseAdapter.paths, ","));
                ToastUtils2.show(fragment.getContext(), "删除成功");
                updateSubmitButtons();
            }
        };

        try {
            // A local file is decoded into a bitmap; any other path, or any exception while
            // checking or decoding, falls back to loading by path.
            if (ImageUtils.isLocalImageExists(imagePath)) {
                showBigImageDialog.setBitmap(ImageUtils.getBitmapByPath(ImageUtils.getFilePathByUrl(imagePath)));
            } else {
                showBigImageDialog.setImagePath(imagePath);
            }
        } catch (Exception e) {
            showBigImageDialog.setImagePath(imagePath);
        }
        FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
        showBigImageDialog.show(manager, "ShowBigImageDialog");
    }

    /**
     * Redraws the revise area from the current questionDetail, including its reviseIsRight.
     */
    public void reloadRevise() {
        showReviseArea(questionDetail);
    }

    //是否订正正确
    private void showReviseResult(boolean right) {
        llAnswerCorrect.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        ivReviseResult.setVisibility(View.VISIBLE);
        ivReviseResult.setBackgroundResource(right ? R.mipmap.icon_objective_right : R.mipmap.icon_objective_error);
        // Submits through the presenter after the result icon is shown; the caller then redraws
        // the revise area.
        fragment.presenter.submitRevise();
    }
}
