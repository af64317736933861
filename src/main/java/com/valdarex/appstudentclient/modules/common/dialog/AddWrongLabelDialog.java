/*
 * Shows a full-screen dialog, hosted by ReviewActivity, for editing the error-cause tags of a
 * Question. initViews fills the recommended flow from the question's suggested tags followed by an
 * add button, and fills the user's flow from its comma-separated tagNames, recording them in
 * selectedTags and copying them into originalTags. Tags are added from a recommendation or from
 * typed text through addTag, which rejects emoji and duplicates and caps the set at five; clicking
 * one of the user's tags removes it. Confirming or pressing back runs submitTags, which closes at
 * once when nothing changed, and otherwise writes the joined tags to the question and uploads them
 * before telling ReviewActivity. setQuestion must be called before the view is created.
 */
package com.valdarex.appstudentclient.modules.common.dialog;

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
import android.support.v4.app.FragmentManager;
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
import com.valdarex.appstudentclient.beans.MaintQuestionResult;
import com.valdarex.appstudentclient.beans.PageInfo;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.TagUploadBean;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.exam.activity.ReviewActivity;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.views.FlowLayout;
import com.valdarex.appstudentclient.views.KeyPreImeEditText;
import com.valdarex.baselibrary2.utils.JsonUtils;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashSet;
import java.util.Set;

public class AddWrongLabelDialog extends DialogFragment implements View.OnClickListener {
    private View.OnClickListener addTagClickListener;
    private FlowLayout myTagsLayout;
    private FlowLayout recommendTagsLayout;
    private PageInfo pageInfo;
    private ScrollView myTagsScroll;
    private ScrollView recommendTagsScroll;
    private KeyPreImeEditText tagEditText;
    private TextView addTagView;
    private InputMethodManager inputMethodManager;
    /**
     * Upper bound on selectedTags checked by addTag, the add button and updateAddButton.
     */
    private final int maxTags = 5;
    private Question question;
    /**
     * A HashSet, so the comma-joined string built on submit does not follow the order the tags
     * were shown or added in.
     */
    private Set<String> selectedTags = new HashSet<String>();
    /**
     * Snapshot of the tags shown on open, used by submitTags to detect whether anything changed.
     */
    private Set<String> originalTags;
    /**
     * Used to post scroll calls until after the flow layouts have laid out newly added tags.
     */
    private Handler handler = new Handler();
    /**
     * Receives the progress dialog, the toasts, the network call and the update notification.
     */
    private ReviewActivity reviewActivity;
    LayoutInflater inflater;
    private int sourceType;
    private int subjectBaseId;

    public void setQuestion(Question question) {
        this.question = question;
    }

    /**
     * The add button opens the input box only while fewer than maxTags tags are selected; at the
     * limit the click does nothing.
     */
    public AddWrongLabelDialog() {
        addTagClickListener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (selectedTags == null || selectedTags.size() < maxTags) {
                    showTagInput();
                }
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity or this cast throws.
        pageInfo = ((BaseActivity) getActivity()).getPageInfo();
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        View view = inflater.inflate(R.layout.dialog_add_wrong_label, container);
        // The host must be a ReviewActivity; this cast throws otherwise.
        reviewActivity = (ReviewActivity) getActivity();
        initViews(view);
        setupTextLimit();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView so the guide is shown once the host activity has
        // been created.
        showNoviceGuide();
    }

    /**
     * 设置文本长度限制
     */
    private void setupTextLimit() {
        // Caps the typed tag at 30 units as counted by Utils.getStringlength. When the text goes
        // over, it is cut with Utils.getLimitString, written back, and the cursor is moved to the
        // end; writing it back calls this watcher again with the cut text.
        tagEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                int stringlength = Utils.getStringlength(string);
                int textMaxNum = 30;
                if (stringlength > textMaxNum) {
                    string = Utils.getLimitString(string, textMaxNum);
                    tagEditText.setText(string);
                    tagEditText.setSelection(string.length());
                }
            }
        });
    }

    private void showNoviceGuide() {
        // The guide shows only if no fragment tagged "NoviceEditTag" is already present and the
        // session flag is true; its callback sets the flag to false so it is not shown again.
        if (getFragmentManager().findFragmentByTag("NoviceEditTag") == null
                && SessionManager.getInstance(getActivity()).getBoolean("NoviceGuideEditTag")) {
            final NoviceGuideFragment noviceGuideFragment = new NoviceGuideFragment();
            noviceGuideFragment.setImageRes(R.mipmap.navigator_guide_add_error_cause);
            noviceGuideFragment.setCallback(new BaseCallback() {
                @Override
                public void callback(Object data) {
                    SessionManager.getInstance(getContext()).putBoolean("NoviceGuideEditTag", false);
                    noviceGuideFragment.dismiss();
                }
            });
            FragmentManager fragmentManager = getFragmentManager();
            noviceGuideFragment.show(fragmentManager, "NoviceEditTag");
            // When VdsAgent reports a match, the same fragment, manager and tag are also passed to
            // VdsAgent.showDialogFragment.
            if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/NoviceGuideFragment",
                    "show", "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                    "android/support/v4/app/DialogFragment")) {
                VdsAgent.showDialogFragment((DialogFragment) noviceGuideFragment, fragmentManager, "NoviceEditTag");
            }
        }
    }

    private void initViews(View root) {
        inflater = LayoutInflater.from(getContext());
        myTagsLayout = (FlowLayout) root.findViewById(R.id.fl_myTags);
        recommendTagsLayout = (FlowLayout) root.findViewById(R.id.fl_recommendTags);
        myTagsScroll = (ScrollView) root.findViewById(R.id.sv_myTags);
        recommendTagsScroll = (ScrollView) root.findViewById(R.id.sv_recommendTags);
        tagEditText = (KeyPreImeEditText) root.findViewById(R.id.et_myTag);
        root.findViewById(R.id.tv_cancel).setOnClickListener(this);//点击取消
        root.findViewById(R.id.tv_finished).setOnClickListener(this);//点击确定
        // Back is always consumed so the dialog is never cancelled directly. submitTags runs only
        // on ACTION_UP, so one press submits once rather than on both down and up.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean consumed = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK://返回
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            submitTags();
                        }
                        consumed = true;
                        break;
                }
                return consumed;
            }
        });
        // A back key while typing only hides the input box; the typed text is not added.
        tagEditText.setKeyBackEvent(new BaseCallback() {
            @Override
            public void callback(Object data) {
                tagEditText.setVisibility(View.GONE);
            }
        });
        tagEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean consumed = false;
                switch (actionId) {
                    // Done trims the text and passes it to addTag, which ignores an empty string,
                    // then hides the input box and the keyboard.
                    case EditorInfo.IME_ACTION_DONE:
                        //用于处理修改新增标签逻辑
                        String tag = tagEditText.getText().toString().trim();
                        addTag(tag);
                        tagEditText.setVisibility(View.GONE);
                        // inputMethodManager is only assigned in showTagInput, so it is null until
                        // the input box has been opened once.
                        if (inputMethodManager != null && inputMethodManager.isActive()) {
                            inputMethodManager.hideSoftInputFromWindow(tagEditText.getWindowToken(), 0);
                        }
                        consumed = true;
                        break;
                }
                return consumed;
            }
        });
        //初始化推荐标签
        for (String recommendTag : question.getSuggestTags()) {
            if (!TextUtils.isEmpty(recommendTag)) {
                recommendTagsLayout.addView(createTagView(recommendTag, 1, recommendTagsLayout));
            }
        }
        addTagView = (TextView) inflater.inflate(R.layout.tv_add_my_tag, recommendTagsLayout, false);
        recommendTagsLayout.addView(addTagView);
        addTagView.setOnClickListener(addTagClickListener);
        //初始化白色错因
        TextView textView = (TextView) inflater.inflate(R.layout.tv_my_tag_white, myTagsLayout, false);
        myTagsLayout.addView(textView);
        //回显错因
        if (!TextUtils.isEmpty(question.getTagNames())) {
            String[] tagNames = question.getTagNames().split(",");
            for (int i = 0; i < tagNames.length; i++) {
                // selectedTags.add returns false for a repeated name, so "a,b,a" shows two tags.
                // This loop does not check maxTags, so every distinct stored tag is shown.
                if (!TextUtils.isEmpty(tagNames[i]) && selectedTags.add(tagNames[i])) {
                    myTagsLayout.addView(createTagView(tagNames[i], 2, myTagsLayout));
                }
            }
        }

        // Taken after the stored tags have been loaded, so an untouched dialog compares equal on
        // submit.
        originalTags = new HashSet<String>(selectedTags);
        handler.post(new Runnable() {
            @Override
            public void run() {
                myTagsScroll.fullScroll(ScrollView.FOCUS_DOWN);
                recommendTagsScroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        updateAddButton();
    }

    /**
     * Checks run in this order: empty is ignored silently, then emoji, then the limit, then
     * duplicates. With five tags already selected, any tag, even a duplicate, gets the limit
     * toast.
     */
    private void addTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            if (Utils.containsEmoji(tag)) {
                ToastUtils2.show(getActivity(), "不能输入特殊符号");
            } else if (selectedTags.size() >= maxTags) {
                ToastUtils2.show(getActivity(), "还点！？加太多就不好玩了！");
            } else if (selectedTags.add(tag)) {
                myTagsLayout.addView(createTagView(tag, 2, myTagsLayout));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        myTagsScroll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                updateAddButton();
            } else {
                ToastUtils2.show(getActivity(), "错因不可重复");
            }
        }
    }

    /**
     * Greys the add button at the limit and shows it white below it; every add or remove calls
     * this to keep the colour in step with selectedTags.
     */
    private void updateAddButton() {
        if (selectedTags.size() >= maxTags) {
            addTagView.setTextColor(getResources().getColor(R.color.color_686868));
        } else {
            addTagView.setTextColor(Color.WHITE);
        }
    }

    /**
     * Type 1 builds a recommended tag labelled with " +" whose click tries addTag. Any other type
     * builds one of the user's tags with a remove icon, and its click removes it from both the set
     * and myTagsLayout.
     */
    private View createTagView(final String tagName, int type, ViewGroup parent) {
        final LinearLayout view = (LinearLayout) inflater.inflate(R.layout.wrong_label, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_tagName);
        if (1 == type) {//推荐
            textView.setText(tagName + " +");
            textView.setTextColor(getResources().getColor(R.color.main_color));
            textView.setBackground(getResources().getDrawable(R.drawable.btn_border_green_radius_999));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if ("C10".equals(pageInfo.getCurPage()) || !"C14".equals(pageInfo.getCurPage())) {
                    }
                    addTag(tagName);
                }
            });
        } else {//自己编辑的或者默认的
            textView.setText(tagName + " ");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_remove_tag);
            // setCompoundDrawables uses the drawable's own bounds, so they are set from its
            // intrinsic minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The view is removed only when the name was in the set, keeping the layout
                    // and selectedTags in step.
                    if (selectedTags.remove(tagName)) {
                        if ("C10".equals(pageInfo.getCurPage()) || !"C14".equals(pageInfo.getCurPage())) {
                        }
                        myTagsLayout.removeView(view);
                        updateAddButton();
                    }
                }
            });
        }
        return view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A second tap in quick succession is dropped, so cancel or confirm runs only once.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if ("C10".equals(pageInfo.getCurPage()) || !"C14".equals(pageInfo.getCurPage())) {
            }
            //点击取消
            dismiss();
        } else if (id == R.id.tv_finished) {
            if ("C10".equals(pageInfo.getCurPage()) || !"C14".equals(pageInfo.getCurPage())) {
            }
            //点击确定
            submitTags();
        }
    }

    private void showTagInput() {
        if ("C10".equals(pageInfo.getCurPage()) || !"C14".equals(pageInfo.getCurPage())) {
        }
        tagEditText.setVisibility(View.VISIBLE);
        tagEditText.requestFocus();
        tagEditText.setText("");
        inputMethodManager = (InputMethodManager) tagEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void submitTags() {
        // The sets are equal when the sizes match and every selected tag is in the original.
        // Original {a,b} with selected {a,c} has equal sizes but c is missing, so it uploads;
        // removing a and adding it again compares equal and only dismisses.
        boolean isEquals = false;
        if (selectedTags.size() == originalTags.size()) {
            isEquals = true;
            for (String tag : selectedTags) {
                if (!originalTags.contains(tag)) {
                    isEquals = false;
                    break;
                }
            }
        }
        if (isEquals) {
            dismiss();
        } else {
            // The question's tagNames is overwritten before the upload, so it holds the new tags.
            question.setTagNames(StringUtils.setToString(selectedTags, ","));
            uploadTags(question);
        }
    }

    public void uploadTags(Question question) {
        TagUploadBean reviseModel = new TagUploadBean();
        reviseModel.setExamId(question.getExamId());
        // Questions whose exam type equals Constants.JK_QUESTION_SOURCE_TYPE send their id as the
        // jk question id; all others send it as the exam question id.
        if (Constants.JK_QUESTION_SOURCE_TYPE == question.getExamType()) {
            reviseModel.setJkQuestionId(question.getId());
        } else {
            reviseModel.setExamQuestionId(question.getId());
        }
        reviseModel.setTagNames(question.getTagNames());
        // The progress dialog is passed on to the request and closed in onSuccess.
        Dialog dialog = ProgressDialog.show(reviewActivity, "", "上传数据...");
        sendTagUpload(question, reviseModel, dialog);
    }

    public void sendTagUpload(final Question question, TagUploadBean reviseModel, final Dialog dialog) {
        // Sends the question's revise id, the JSON body, its exam type and sourceType. Only
        // onSuccess is overridden here.
        ApiClient2.getInstance().request(question.getReviseId(),
                JsonUtils.toJson(reviseModel),
                question.getExamType(), sourceType, reviewActivity, null, dialog, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        DialogUtils.dismiss(dialog);
                        ToastUtils2.show(reviewActivity, "编辑成功");
                        if (obj != null) {
                            MaintQuestionResult result = (MaintQuestionResult) obj;
                            // The returned id is stored as the question's revise id before
                            // ReviewActivity is told, so later requests use it.
                            question.setReviseId(result.getId());
                            reviewActivity.onQuestionUpdated(question);
                        }
                        // The dialog closes after success even when no result object came back.
                        dismiss();
                    }
                });
    }

    /**
     * Passed to the tag upload request; stays 0 if this is never called.
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSubjectBaseId(int subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }
}
