/*
 * Full-screen dialog, hosted by ReviewActivity, where the student edits the error-cause tags of
 * one Question. On creation it fills one flow layout with the question's suggested tags plus an
 * add button. It fills another with the tags already on the question, parsed from its
 * comma-separated tag names into selectedTags. Taps on suggestions and text typed into the input
 * go through addCustomTag, and taps on existing tags remove them, with the total capped at five.
 * Finishing compares selectedTags with the snapshot taken at start; only when they differ are the
 * joined tags written back to the question and uploaded through ApiClient, and the activity is
 * refreshed on success.
 */
package com.valdarex.appstudentclient.activitys.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.ReviewActivity;
import com.valdarex.appstudentclient.beans.MaintQuestionResult;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.TagUploadBean;
import com.valdarex.appstudentclient.net.ApiClient;
import com.valdarex.appstudentclient.utils.AppDataManager;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.EventLogger;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.views.FlowLayout;
import com.valdarex.appstudentclient.views.KeyPreImeEditText;
import com.valdarex.baselibrary.callback.RequestCallback;
import com.valdarex.baselibrary.callback.ResultCallback;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.utils.JsonUtils;
import com.valdarex.baselibrary.utils.ResUtils;
import com.valdarex.loglibrary.LogConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * 添加错因弹窗
 */
public class AddWrongLabelDialog extends DialogFragment implements View.OnClickListener {
    /**
     * 添加自定义标签最大长度
     */
    private static final int MAX_LABEL_LENGTH = 30;
    /**
     * Upper bound on selectedTags. It is enforced in addCustomTag and in the add button's
     * listener, and it decides the greyed style in refreshAddButton.
     */
    private final int MAX_TAG_COUNT = 5;
    /**
     * Passed to createTagView. TYPE_SUGGESTED builds a green chip that adds itself on tap;
     * TYPE_CUSTOM builds a chip with a remove icon that deletes itself on tap.
     */
    public static final int TYPE_SUGGESTED = 1;
    public static final int TYPE_CUSTOM = 2;
    private TextView addTagView;
    /**
     * Set only by showTagInput, so it stays null until the input has been opened once.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Hidden until the add button is tapped; the IME done action submits its trimmed text as a new
     * tag.
     */
    private KeyPreImeEditText tagInput;
    private Question question;
    LayoutInflater inflater;
    private FlowLayout recommendTagsLayout, myTagsLayout;
    /**
     * Current tag set. Its add and remove results decide whether chips are added to or removed
     * from myTagsLayout, which keeps the chips and the set in step.
     */
    private Set<String> selectedTags = new HashSet<>();
    /**
     * Copy of selectedTags taken at the end of initViews, compared in finishEditing to decide
     * whether anything changed.
     */
    private Set<String> initialTags;
    /**
     * Used only to post scroll requests so they run after the chips just added are in the layout.
     */
    private Handler handler = new Handler();
    private ScrollView recommendTagsScroll, myTagsScroll;
    /**
     * Host cast in onCreateView. It serves as context for the progress dialog and the success
     * toast, and it is refreshed after a successful upload.
     */
    private ReviewActivity reviewActivity;

    /**
     * Forwarded unchanged to ApiClient.updateTag; the caller sets it before showing the dialog.
     */
    private int sourceType;

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Logs the click under a page name chosen by the host's entryType. It opens the input only
     * while fewer than five tags are selected, so the greyed button does nothing at the limit.
     */
    private View.OnClickListener addTagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getActivity() != null && getActivity() instanceof ReviewActivity) {
                if(((ReviewActivity) getActivity()).entryType == 2){
                    EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "添加错因页面", "点击_自定义错因", null);
                }else {
                    EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "错题详情_添加错因页面", "点击_自定义错因", null);
                }
            }

            if (selectedTags == null || selectedTags.size() < MAX_TAG_COUNT) {
                showTagInput();
            }
        }
    };

    /**
     * 设置打开该dialog的问题，用于获取标签集
     */
    public void setQuestion(Question question) {
        // Must be called before the view is created, since initViews reads the suggested and
        // existing tags from it.
        this.question = question;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the full-screen, translucent, title-less theme applies when the
        // dialog window is built.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        View view = inflater.inflate(R.layout.dialog_add_wrong_label, container);
        // The cast requires a ReviewActivity host and throws ClassCastException for any other
        // activity.
        reviewActivity = (ReviewActivity) getActivity();
        initViews(view);
        // Runs after initViews because tagInput is looked up there.
        addInputWatcher();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showNoviceGuide();
    }

    private void addInputWatcher() {
        tagInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Clips input to MAX_LABEL_LENGTH as measured by ClickUtils.getTextLength. The
                // setText call re-enters this watcher, which then finds the text within the limit;
                // setSelection keeps the caret at the end.
                if (ClickUtils.getTextLength(text) > MAX_LABEL_LENGTH) {
                    text = ClickUtils.subText(text, MAX_LABEL_LENGTH);
                    tagInput.setText(text);
                    tagInput.setSelection(text.length());
                }

            }
        });
    }

    private void showNoviceGuide() {
        // 如果FragmentManager查找不到改TAG，并且满足新手引导的逻辑，则弹出新手引导
        if (getFragmentManager().findFragmentByTag("NoviceEditTag") == null
                && AppDataManager.getInstance(getActivity()).getBoolean("NoviceGuideEditTag")) {
            final NoviceGuideFragment guide = new NoviceGuideFragment();
            guide.setImageRes(R.mipmap.navigator_guide_add_error_cause);
            guide.setCallback(new ResultCallback() {
                @Override
                public void callBack(Object bean) {
                    AppDataManager.getInstance(getContext()).putBoolean("NoviceGuideEditTag", false);
                    guide.dismiss();
                }
            });
            guide.show(getFragmentManager(), "NoviceEditTag");
        }
    }

    private void initViews(View view) {
        inflater = LayoutInflater.from(getContext());
        myTagsLayout = (FlowLayout) view.findViewById(R.id.fl_myTags);
        recommendTagsLayout = (FlowLayout) view.findViewById(R.id.fl_recommendTags);
        myTagsScroll = (ScrollView) view.findViewById(R.id.sv_myTags);
        recommendTagsScroll = (ScrollView) view.findViewById(R.id.sv_recommendTags);
        tagInput = (KeyPreImeEditText) view.findViewById(R.id.et_myTag);
        // 点击取消btn
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // 点击完成btn
        view.findViewById(R.id.tv_finished).setOnClickListener(this);

        // Back is consumed on both key-down and key-up, so the dialog never cancels by itself.
        // finishEditing runs only on ACTION_UP, so one press saves or closes exactly once.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        finishEditing();
                    }
                    return true;
                }
                return false;
            }
        });
        // When the input's back-key callback fires, the input is hidden and its text is not added
        // as a tag.
        tagInput.setKeyBackEvent(new ResultCallback() {
            @Override
            public void callBack(Object data) {
                tagInput.setVisibility(View.GONE);
            }
        });
        tagInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE://点击完成
                        addCustomTag(tagInput.getText().toString().trim());
                        tagInput.setVisibility(View.GONE);
                        // The null check covers the case where the keyboard was never opened
                        // through showTagInput.
                        if (inputMethodManager != null && inputMethodManager.isActive()) {
                            inputMethodManager.hideSoftInputFromWindow(tagInput.getWindowToken(), 0); // 隐藏键盘
                        }
                        return true;
                }
                return false;
            }
        });
        // Blank suggestions are skipped. The add button is appended after them so it stays the
        // last chip.
        for (String tag : question.getSuggestTags()) {
            if (!TextUtils.isEmpty(tag)) {
                recommendTagsLayout.addView(createTagView(tag, TYPE_SUGGESTED, recommendTagsLayout));
            }
        }

        addTagView = (TextView) inflater.inflate(R.layout.tv_add_my_tag, recommendTagsLayout, false);
        recommendTagsLayout.addView(addTagView);
        addTagView.setOnClickListener(addTagClickListener);

        TextView addExtraCustomTagView = (TextView) inflater.inflate(R.layout.tv_my_tag_white, myTagsLayout, false);
        myTagsLayout.addView(addExtraCustomTagView);

        // Example: tag names "a,,b,a" yield the parts a, empty, b and a. The empty part is skipped
        // and the second a is rejected by the set, leaving chips a and b.
        if (!TextUtils.isEmpty(question.getTagNames())) {
            String[] myTags = question.getTagNames().split(",");
            for (int i = 0; i < myTags.length; i++) {
                if (!TextUtils.isEmpty(myTags[i])) {
                    if (selectedTags.add(myTags[i])) {
                        myTagsLayout.addView(createTagView(myTags[i], TYPE_CUSTOM, myTagsLayout));
                    }
                }
            }
        }

        // Taken after existing tags are loaded, so opening and finishing without edits counts as
        // unchanged.
        initialTags = new HashSet<>(selectedTags);
        // Posted so both scroll views reach the bottom after the chips just added have been laid
        // out.
        handler.post(new Runnable() {
            @Override
            public void run() {
                myTagsScroll.fullScroll(ScrollView.FOCUS_DOWN);
                recommendTagsScroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        // Greys the add button at once if the question already holds five or more tags.
        refreshAddButton();
    }

    /**
     * 添加自定义标签
     */
    private void addCustomTag(final String tagName) {
        // tagName arrives trimmed from the input or as-is from a suggestion, and an empty name is
        // ignored silently. Checks run in order: special characters, then the five-tag cap, then
        // duplicates. At five tags, a duplicate therefore gets the cap toast.
        if (!TextUtils.isEmpty(tagName)) {
            if (ClickUtils.containsSpecialChar(tagName)) {
                ToastUtils.showToast(getActivity(), "不能输入特殊符号");
                return;
            }
            if (selectedTags.size() >= MAX_TAG_COUNT) {
                ToastUtils.showToast(getActivity(), "还点！？加太多就不好玩了！");
                return;
            }
            // add returns false when the name is already present, which is the duplicate case.
            if (selectedTags.add(tagName)) {
                myTagsLayout.addView(createTagView(tagName, TYPE_CUSTOM, myTagsLayout));
                handler.post(new Runnable() { // 添加标签后滚动到底部
                    @Override
                    public void run() {
                        myTagsScroll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                refreshAddButton();
            } else {
                ToastUtils.showToast(getActivity(), "错因不可重复");
            }

        }
    }

    /**
     * 根据已添加的标签数量，更改添加按钮的显示样式
     */
    private void refreshAddButton() {
        // Only recolours the button; taps at the limit are blocked in addTagClickListener.
        if (selectedTags.size() >= MAX_TAG_COUNT) {
            addTagView.setTextColor(getResources().getColor(R.color.color_686868));
        } else {
            addTagView.setTextColor(Color.WHITE);
        }
    }

    /**
     * 构造Tag View
     */
    private View createTagView(final String tagName, int type, ViewGroup parent) {
        final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.wrong_label, parent, false);
        TextView tv = (TextView) layout.findViewById(R.id.tv_tagName);
        // Suggested chips stay in the recommend layout after a tap, so tapping one twice hits the
        // duplicate toast in addCustomTag.
        if (TYPE_SUGGESTED == type) {
            tv.setText(tagName + " +");
            tv.setTextColor(getResources().getColor(R.color.main_color));
            tv.setBackground(getResources().getDrawable(R.drawable.btn_border_green_radius_999));
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null && getActivity() instanceof ReviewActivity) {
                        if(((ReviewActivity) getActivity()).entryType == 2){
                            EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "添加错因页面", "点击_错因（+）", null);
                        }else {
                            EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "错题详情_添加错因页面", "点击_错因（+）", null);
                        }
                    }
                    // 点击后添加
                    addCustomTag(tagName);
                }
            });
        } else {
            tv.setText(tagName + " ");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_remove_tag);
            // setCompoundDrawables needs explicit bounds, here the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击后移除
                    if (selectedTags.remove(tagName)) {
                        if (getActivity() != null && getActivity() instanceof ReviewActivity) {
                            if(((ReviewActivity) getActivity()).entryType == 2){
                                EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "添加错因页面", "点击_错因（-）", null);
                            }else {
                                EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "错题详情_添加错因页面", "点击_错因（-）", null);
                            }
                        }
                        // Runs only when the name was in the set. The add button is then
                        // recoloured because a slot freed up.
                        myTagsLayout.removeView(layout);
                        refreshAddButton();
                    }
                }
            });
        }
        return layout;
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps so cancel or finish cannot run twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (getActivity() != null && getActivity() instanceof ReviewActivity) {
                if(((ReviewActivity) getActivity()).entryType == 2){
                    EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "添加错因页面", "点击_取消", null);
                }else {
                    EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "错题详情_添加错因页面", "点击_取消", null);
                }
            }
            // Cancel closes without touching the question or uploading anything.
            dismiss();
        } else if (id == R.id.tv_finished) {
            if (getActivity() != null && getActivity() instanceof ReviewActivity) {
                if(((ReviewActivity) getActivity()).entryType == 2){
                    EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "添加错因页面", "点击_完成", null);
                }else {
                    EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "错题详情_添加错因页面", "点击_完成", null);
                }
            }
            finishEditing();
        }
    }

    private void showTagInput() {
        tagInput.setVisibility(View.VISIBLE);
        tagInput.requestFocus();
        tagInput.setText("");
        inputMethodManager = (InputMethodManager) tagInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 结束编辑，如果标签组变化则提交
     */
    private void finishEditing() {
        //标签集未作修改，则直接结束
        boolean isPick = true;
        // Example: initial {A,B} and selected {A,C} have the same size, but C is missing from
        // initial, so the tags are uploaded. Selected {A} differs in size and is uploaded too.
        // Selected {B,A} matches and simply dismisses.
        if (selectedTags.size() == initialTags.size()) {
            for (String s : selectedTags) {
                if (!initialTags.contains(s)) {
                    isPick = false;
                    break;
                }
            }
        } else {
            isPick = false;
        }

        if (isPick) {
            dismiss();
        } else {
            // The question's tag names are overwritten before the request, joined with commas in
            // the set's iteration order.
            question.setTagNames(ResUtils.join(selectedTags, ","));
            uploadTags(question);
        }
    }

    /**
     * 调用修改问题所属标签的接口
     */
    public void uploadTags(Question arg) {
        TagUploadBean bean = new TagUploadBean();
        bean.setExamId(arg.getExamId());
        // Exam type 31 sends the id as JkQuestionId; every other type sends it as ExamQuestionId.
        if (31 == arg.getExamType()) {
            bean.setJkQuestionId(arg.getId());
        } else {
            bean.setExamQuestionId(arg.getId());
        }
        bean.setTagNames(arg.getTagNames());
        // The progress dialog goes to sendUpload and ApiClient so it can be dismissed when the
        // request completes.
        Dialog dialog = ProgressDialog.show(reviewActivity, "", "上传数据...");
        sendUpload(arg, bean, dialog);
    }

    public void sendUpload(final Question question, TagUploadBean uploadBean, final Dialog dialog) {
        // The request is keyed by the question's reviseId and carries the bean as JSON, together
        // with the exam type and sourceType.
        ApiClient.getInstance().updateTag(question.getReviseId(), JsonUtils.toJson(uploadBean), question.getExamType(), sourceType, reviewActivity, null, dialog, new RequestCallback() {
            @Override
            public void requestSuccess(Object bean) {
                DialogUtils.dismissDialog(dialog);
                ToastUtils.showToast(reviewActivity, "编辑成功");
                // A non-null result supplies the new reviseId, which is stored on the question
                // before ReviewActivity refreshes it. The dialog closes either way.
                if (bean != null) {
                    MaintQuestionResult result = (MaintQuestionResult) bean;
                    question.setReviseId(result.getId());
                    reviewActivity.refreshQuestion(question);
                }
                dismiss();
            }
        });
    }
}
