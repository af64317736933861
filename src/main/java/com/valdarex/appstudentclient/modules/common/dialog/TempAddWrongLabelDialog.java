/*
 * Edits the "wrong cause" tags of one question (添加错因) in a full-screen dialog, then uploads them
 * if they changed. bindViews fills two FlowLayouts: the question's suggested tags, each with a
 * trailing " +", and the question's current tags, each with a remove icon. selectedTags holds the
 * working set, and initialTags is a copy taken right after loading. Tags enter selectedTags only
 * through addTag, from a suggested chip, the Add button or the keyboard Done action, and leave it
 * only when a "my tag" chip is clicked. Finished or back calls submitTags, which dismisses if
 * nothing changed and otherwise goes through uploadTags and sendTagUpdate.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.wrong.activity.NoteBookDetailActivity;
import com.valdarex.appstudentclient.modules.wrong.helper.KeyboardHeightHelper;
import com.valdarex.appstudentclient.modules.wrong.helper.OnTagsChangedListener;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.views.FlowLayout;
import com.valdarex.appstudentclient.views.KeyPreImeEditText;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.utils.JsonUtils;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 添加错因
 */

public class TempAddWrongLabelDialog extends DialogFragment implements View.OnClickListener {

    private KeyPreImeEditText tagInput;
    private FlowLayout myTagsLayout;
    private FlowLayout recommendTagsLayout;
    private LinearLayout inputLayout;
    private TextView addButton;
    private TextView addTagButton;
    private ScrollView myTagsScroll;
    private ScrollView recommendTagsScroll;
    LayoutInflater inflater;
    private Question question;
    /**
     * Copy of selectedTags taken once in bindViews after the existing tags are loaded; submitTags
     * compares against it to decide whether anything needs uploading.
     */
    private Set<String> initialTags; //初始错因标签

    /**
     * Hides the soft keyboard and the input row but leaves tagInput itself visible; also refreshes
     * inputMethodManager, so the Done and Add handlers' null check passes afterwards.
     */
    private void hideKeyboard() {
        // 隐藏软键盘
        inputMethodManager = (InputMethodManager) tagInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(tagInput.getWindowToken(), 0);
        inputLayout.setVisibility(View.GONE);
    }

    /**
     * Must be called before the dialog is shown, because bindViews reads the question's suggested
     * tags and tag names while the view is being created.
     */
    public void setQuestion(Question question) {
        this.question = question;
    }

    /**
     * Passed through unchanged to ApiClient2.updateQuestionTags; defaults to 0 if setSourceType is
     * never called.
     */
    private int sourceType;
    private OnTagsChangedListener tagsChangedListener;
    private NoteBookDetailActivity activity;

    /**
     * Stays null until showTagInput or hideKeyboard runs, which is why the Done and Add handlers
     * check it before hiding the keyboard.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Sent as the "iid" parameter of every click log event in this dialog.
     */
    private long recordId;
    private PageInfo pageInfo;
    /**
     * Enforced by addTag and by addTagClickListener, but not while loading the question's existing
     * tags, so more than five can be present at the start.
     */
    private final int maxTags = 5; // 最大错因标签数
    private Set<String> selectedTags = new HashSet<>(); // 保存选中的错因标签

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host activity to be a BaseActivity; the page info is attached to every log
        // event.
        pageInfo = ((BaseActivity) getActivity()).getPageInfo();
        // Full-screen translucent theme without a title bar, so the layout draws its own
        // background and buttons.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setWindowAnimations(R.style.dialogWindowAnim);  //添加动画
        View view = inflater.inflate(R.layout.dialog_add_wrong_label_temp, container);
        // The host must be a NoteBookDetailActivity; this reference is later the context for the
        // progress dialog and the upload call.
        activity = (NoteBookDetailActivity) getActivity();
        // Views are bound before the watcher is added because setupInputWatcher dereferences
        // tagInput.
        bindViews(view);
        setupInputWatcher(); // 监听输入的文字内容
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void setupInputWatcher() {
        tagInput
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String content = editable.toString();
                        // Length as measured by Utils.getStringlength, not necessarily
                        // String.length().
                        int len = Utils.getStringlength(content);
                        if (len > 16) {
                            ToastUtils2.show(getContext(), "字数太多啦！歪！同学！这不是写作文。。。");
                            content = Utils.getLimitString(content, 16);
                            // setText runs this watcher again with the shortened text, so the
                            // toast and truncation only repeat if the shortened text still
                            // measures over 16.
                            tagInput.setText(content);
                            // setText puts the cursor at the start, so it is moved back to the end
                            // of the text.
                            tagInput.setSelection(content.length()); //光标跟随
                        }
                    }
                });
    }

    /**
     * Wires every listener and builds the initial chips; it reads question and getDialog(), so it
     * only works from onCreateView after setQuestion.
     */
    private void bindViews(View view) {
        inflater = LayoutInflater.from(getContext());
        myTagsLayout = (FlowLayout) view.findViewById(R.id.fl_myTags);
        recommendTagsLayout = (FlowLayout) view.findViewById(R.id.fl_recommendTags);
        inputLayout = (LinearLayout) view.findViewById(R.id.ll_input);
        addButton = (TextView) view.findViewById(R.id.tv_add);
        myTagsScroll = (ScrollView) view.findViewById(R.id.sv_myTags);
        recommendTagsScroll = (ScrollView) view.findViewById(R.id.sv_recommendTags);
        tagInput = (KeyPreImeEditText) view.findViewById(R.id.et_myTag);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_finished).setOnClickListener(this);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back is consumed on both key-down and key-up, but submitTags runs only on
                    // key-up, so one press submits once and never dismisses the dialog unsaved.
                    if (event.getAction() == KeyEvent.ACTION_UP) submitTags();
                    return true;
                }
                return false;
            }
        });
        // Runs when tagInput reports a back press while the keyboard is open, closing only the
        // input row and not the dialog.
        tagInput.setKeyBackEvent(new BaseCallback() {
            @Override
            public void callback(Object obj) {//输入框回弹
                tagInput.setVisibility(View.GONE);
                inputLayout.setVisibility(View.GONE);
            }
        });
        tagInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (!hasFocus) {
                    // Losing focus, for example when the input row is hidden, also closes the
                    // keyboard.
                    hideKeyboard();
                }
            }
        });
        tagInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Done behaves like the Add button, but logs a different event.
                    case EditorInfo.IME_ACTION_DONE:
                        addTag(tagInput.getText().toString().trim());
                        inputLayout.setVisibility(View.GONE);
                        tagInput.setVisibility(View.GONE);
                        if (null != inputMethodManager && inputMethodManager.isActive()) {
                            inputMethodManager.hideSoftInputFromWindow(tagInput.getWindowToken(), 0);
                        }
                        HashMap<String, String> itemDoneParams = new HashMap<>();
                        itemDoneParams.put("iid", "" + recordId);
                        LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, pageInfo, "自定义错因标签模块-完成按钮",
                                itemDoneParams, "D11-d6-02");
                        return true;
                    default:
                        return false;
                }
            }
        });
        // “添加”按钮事件
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                HashMap<String, String> itemAddParams = new HashMap<>();
                itemAddParams.put("iid", "" + recordId);
                LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, pageInfo, "添加按钮",
                        itemAddParams, "D11-d6-03");

                // addTag trims nothing itself, so the text is trimmed here; blank input is ignored
                // by addTag.
                addTag(tagInput.getText().toString().trim());
                inputLayout.setVisibility(View.GONE);
                tagInput.setVisibility(View.GONE);
                if (null != inputMethodManager && inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(tagInput.getWindowToken(), 0);
                }
            }
        });
        // 添加已存在的推荐标签
        if (question.getSuggestTags() != null) {
            // Suggested tags never enter selectedTags directly; clicking one calls addTag, so the
            // limit and duplicate rules still apply.
            for (String tag : question.getSuggestTags()) {
                if (!TextUtils.isEmpty(tag)) {
                    recommendTagsLayout.addView(createTagView(tag, 1, recommendTagsLayout));
                }
            }
        }
        // 添加“添加自定义错因”按钮
        addTagButton = (TextView) inflater.inflate(R.layout.tv_add_my_tag, recommendTagsLayout, false);
        // The "add custom" button is added after the suggestions so it stays last in the
        // recommended list.
        recommendTagsLayout.addView(addTagButton);
        addTagButton.setOnClickListener(addTagClickListener);

        // 添加白衣服
        TextView textView1 = (TextView) inflater.inflate(R.layout.tv_my_tag_white, myTagsLayout, false);
        // A plain placeholder view goes first in the "my tags" layout before any tag chips.
        myTagsLayout.addView(textView1);
        // 添加“我的错因”
        if (!TextUtils.isEmpty(question.getTagNames())) {
            // Duplicates and empty pieces are dropped: "a,,b,a" gives two chips, a and b, because
            // selectedTags.add returns false for the second a.
            String[] strings = question.getTagNames().split(",");
            for (int i = 0; i < strings.length; i++) {
                if (!TextUtils.isEmpty(strings[i]) && selectedTags.add(strings[i])) {
                    myTagsLayout.addView(createTagView(strings[i], 2, myTagsLayout));
                }
            }
        }
        // Taken only after the loop, so the copy matches exactly what was loaded.
        initialTags = new HashSet<>(selectedTags); // 初始化初始错因标签

        // Posted so scrolling happens after the newly added chips are laid out; scrolling
        // immediately would use the old content height.
        handler.post(new Runnable() {
            @Override
            public void run() {
                myTagsScroll.fullScroll(ScrollView.FOCUS_DOWN);
                recommendTagsScroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        // Must come after addTagButton is inflated above, since the method colours that button.
        updateAddButtonState();
        setupTouchDismiss(view);
        // 隐藏输入框软键盘
        KeyboardHeightHelper.register(getActivity(), new KeyboardHeightHelper.KeyboardListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {

            }

            @Override
            public void onKeyboardHide(int hiddenHeight) {
                // The input row also closes when the keyboard goes away by other means, such as
                // the system hiding it.
                hideKeyboard();
            }
        });
    }

    /**
     * Any touch on the root view hides the input row.
     */
    private void setupTouchDismiss(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputLayout.setVisibility(View.GONE);
                // Returning false leaves the touch unconsumed, so child views and scrolling still
                // get it.
                return false;
            }
        });
    }

    //添加标签
    private void addTag(String tag) {
        // Checks run in order: empty, emoji, limit, then duplicate. With five tags selected, even
        // a duplicate gets the limit message.
        if (TextUtils.isEmpty(tag))
            return;
        if (Utils.containsEmoji(tag)) { //过滤特殊表情
            ToastUtils2.show(getActivity(), "不能输入特殊符号");
            return;
        }
        if (selectedTags.size() >= maxTags) {
            ToastUtils2.show(getActivity(), "还点！？加太多就不好玩了！");
        } else if (selectedTags.add(tag)) {
            myTagsLayout.addView(createTagView(tag, 2, myTagsLayout));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    myTagsScroll.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
            // Refreshes the Add button colour, which turns grey once the fifth tag is added.
            updateAddButtonState();
        } else {
            ToastUtils2.show(getActivity(), "错因不可重复");
        }
    }

    //根据错因个数决定添加按钮样式
    private void updateAddButtonState() {
        // Only the colour changes here; clicks are actually blocked by addTagClickListener's size
        // check.
        if (selectedTags.size() >= maxTags) {
            addTagButton.setTextColor(getResources().getColor(R.color.color_686868));
        } else {
            addTagButton.setTextColor(Color.WHITE);
        }
    }

    /**
     * 创建错因视图
     *
     * @param tag   标签文字
     * @param type  创建类型：1:创建推荐标签，2：创建我的标签;
     */
    private View createTagView(final String tag, int type, ViewGroup group) {
        // Both chip kinds use the same layout and differ only in text, styling and click action.
        final LinearLayout tagView = (LinearLayout) inflater.inflate(R.layout.wrong_label, group, false);
        TextView tagName = (TextView) tagView.findViewById(R.id.tv_tagName);
        // Type 1 chips add their tag when clicked and stay in the recommended list; every other
        // type is treated as a removable "my tag".
        if (1 == type) {
            tagName.setText(tag + " +");
            tagName.setTextColor(getResources().getColor(R.color.main_color));
            tagName.setBackground(getResources().getDrawable(R.drawable.btn_border_green_radius_999));
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    HashMap<String, String> itemTagParams = new HashMap<>();
                    itemTagParams.put("iid", "" + recordId);
                    LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, pageInfo, "错因（＋）",
                            itemTagParams, "D11-d5-03");

                    addTag(tag);
                    hideKeyboard();
                }
            });
        } else {
            tagName.setText(tag + " ");
            // The remove icon needs explicit bounds because setCompoundDrawables does not measure
            // the drawable itself.
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_remove_tag);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tagName.setCompoundDrawables(null, null, drawable, null);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The log entry and view removal happen only if the tag was actually selected,
                    // so a repeated click on a chip already being removed has no effect.
                    if (selectedTags.remove(tag)) {
                        HashMap<String, String> itemTagParams = new HashMap<>();
                        itemTagParams.put("iid", "" + recordId);
                        LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, pageInfo, "错因（-）",
                                itemTagParams, "D11-d5-04");

                        myTagsLayout.removeView(tagView);
                        updateAddButtonState();
                    }
                    hideKeyboard();
                }
            });
        }
        return tagView;
    }

    /**
     * 添加自定义错因标签点击事件
     */
    private View.OnClickListener addTagClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // At the limit the click does nothing and gives no message; the grey colour is the
            // only hint.
            if (selectedTags == null || selectedTags.size() < maxTags) {
                showTagInput();
            }
        }
    };

    /**
     * Created when the dialog object is constructed, so it posts to that thread's Looper; it is
     * used only to delay the scroll calls.
     */
    private Handler handler = new Handler();

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Fast repeated clicks are ignored, so Finished cannot start two uploads.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            HashMap<String, String> itemCancelParams = new HashMap<>();
            itemCancelParams.put("iid", "" + recordId);
            LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, pageInfo, "取消按钮",
                    itemCancelParams, "D11-d5-05");

            // Cancel closes without saving, even if tags were changed.
            dismiss();

        } else if (i == R.id.tv_finished) {
            HashMap<String, String> itemFinishedParams = new HashMap<>();
            itemFinishedParams.put("iid", "" + recordId);
            LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, pageInfo, "添加错因标签模块-完成按钮",
                    itemFinishedParams, "D11-d5-06");
            submitTags();

        }
    }


    /**
     * Clears the previous text each time, so an unsubmitted entry is lost when the row is
     * reopened.
     */
    private void showTagInput() {
        HashMap<String, String> itemParams = new HashMap<>();
        itemParams.put("iid", "" + recordId);
        LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, pageInfo, "自定义错因按钮",
                itemParams, "D11-d6-01");
        inputLayout.setVisibility(View.VISIBLE);
        tagInput.setVisibility(View.VISIBLE);
        tagInput.requestFocus();
        tagInput.setText("");
        inputMethodManager = (InputMethodManager) tagInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may ignore; the focus request above is what lets
        // the keyboard attach to tagInput.
        inputMethodManager.showSoftInput(tagInput, InputMethodManager.SHOW_IMPLICIT);
    }


    private void submitTags() {
        // Equal size plus every selected tag appearing in initialTags means the sets are equal.
        // For example, initial {a,b} and selected {a,c} have the same size, but c is missing, so
        // an upload follows.
        boolean unchanged = selectedTags.size() == initialTags.size(); // 检查是否一致
        if (unchanged) {
            Iterator<String> iterator = selectedTags.iterator();
            while (iterator.hasNext()) {
                if (!initialTags.contains(iterator.next())) {
                    unchanged = false;
                    break;
                }
            }
        }

        if (unchanged) {
            dismiss(); // 关闭弹窗
        } else {
            // The tags are joined with commas in HashSet iteration order, so the original order is
            // not kept; question is changed before the upload succeeds.
            question.setTagNames(StringUtils.setToString(selectedTags, ",")); // 保存标签
            uploadTags(question);
        }
    }

    /**
     * 上传编辑的数据
     */
    public void uploadTags(Question question) {

        TagUploadBean tagBean = new TagUploadBean();
        tagBean.setExamId(question.getExamId());

        // The question id goes into one of two different fields depending on whether the exam type
        // equals the JK source-type constant.
        if (Constants.JK_QUESTION_SOURCE_TYPE == question.getExamType()) {
            tagBean.setJkQuestionId(question.getId());
        } else {
            tagBean.setExamQuestionId(question.getId());
        }
        tagBean.setTagNames(question.getTagNames());
        // The progress dialog is handed down so the success path, and ApiClient2, which also
        // receives it, can close it.
        Dialog dialog = ProgressDialog.show(activity, "", "上传数据...");
        sendTagUpdate(question, tagBean, dialog);
    }

    /**
     * 上传标签
     */
    public void sendTagUpdate(final Question question, final TagUploadBean tagBean, final Dialog dialog) {
        // reviseId identifies the earlier edit record, and the body is the TagUploadBean as JSON.
        // Only onSuccess is overridden here.
        ApiClient2.getInstance().updateQuestionTags(question.getReviseId(), JsonUtils.toJson(tagBean),
                question.getExamType(), sourceType, activity, null, dialog, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        DialogUtils.dismiss(dialog);
                        ToastUtils2.show(activity, "编辑成功");
                        // The new reviseId is stored and the listener notified only when the
                        // response has data; the dialog still closes either way.
                        if (data != null) {
                            MaintQuestionResult result = (MaintQuestionResult) data;
                            //赋值用于再次修改
                            question.setReviseId(result.getId());
                            // The listener receives the comma-joined string that was uploaded, not
                            // the result's contents.
                            if (null != tagsChangedListener)
                                tagsChangedListener.onTagsChanged(tagBean.getTagNames());
                        }
                        dismiss();
                    }
                });
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTagsChangedListener(OnTagsChangedListener tagsChangedListener) {
        this.tagsChangedListener = tagsChangedListener;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

}
