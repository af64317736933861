/*
 * Screen where a student attaches error-cause labels, a remark text and remark photos to a
 * question passed in the intent. onCreate binds the views, reads the question, and builds a
 * WrongLabelController that owns the label and photo lists. It then wires listeners that forward
 * to that controller and replays the question's stored tags, remark and photo URLs into the
 * layouts. Text watchers cap label and remark length, and typing a label asks the controller for
 * suggestions. Saved instance state carries labels, photo paths and remark across recreation, and
 * a novice-guide flag blocks clicks and the back key.
 */
package com.valdarex.appstudentclient.activitys;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.NoviceGuide.DialogStartPK;
import com.valdarex.appstudentclient.activitys.NoviceGuide.NoviceGuideCommon;
import com.valdarex.appstudentclient.activitys.fragments.WrongLabelDialog;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.common.NoviceGuideConfigs;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.controllers.WrongLabelController;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.baselibrary2.utils.image.ImageUtils;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.CustomFlowLayout;
import com.valdarex.appstudentclient.views.FlowLayout;
import com.valdarex.appstudentclient.views.ListViewForScrollView;
import com.valdarex.appstudentclient.views.RemarkImageView;
import com.valdarex.appstudentclient.modules.account.activity.MyCameraActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/***
 * 错误标签
 */
public class WrongLabelActivity extends BaseActivity {

    /**
     * Assigned by the binder's bind call during onCreate and set back to null by unbind, so these
     * fields are null before ButterKnife.bind runs.
     */
    @Bind(R.id.rootView)
    public RelativeLayout mRootLayout;
    @Bind(R.id.scrollview_wronglabel)
    public ScrollView mScrollView;
    @Bind(R.id.et_my_label)
    public EditText mMyLabelInput;
    @Bind(R.id.et_my_remark)
    public EditText mMyRemarkInput;
    @Bind(R.id.my_label_flowlayout)
    public CustomFlowLayout mMyLabelLayout;
    @Bind(R.id.my_remark_flowlayout)
    public CustomFlowLayout mMyRemarkLayout;
    @Bind(R.id.img_add_tag)
    public ImageView mLabelAddImg;
    @Bind(R.id.tv_add_tag)
    public TextView mLabelAddTxt;
    @Bind(R.id.layout_add_label)
    public LinearLayout mLabelAddLayout;
    @Bind(R.id.suggest_label_group)
    public FlowLayout mSuggestLayout;
    @Bind(R.id.label_associate)
    public ListViewForScrollView mLabelAssociate;

    /**
     * Page name passed to the MobclickAgent page start and end calls in onResume and onPause.
     */
    private final String mPageName = "WrongLabelActivity";
    /**
     * Created in initData. This activity reads and replaces its mLabelList and mRemarkList fields
     * directly.
     */
    public WrongLabelController mController;
    /**
     * Read from the "question" intent extra. onResume, refreshView, onActivityResult and the label
     * watcher all dereference it, so the extra has to be present.
     */
    public Question mQuestion;
    /**
     * 超过此高度时，软键盘弹出，留给试题显示的高度变小
     */
    public int mLabelScrollY;

    /**
     * Chooses how addRemarkImageView loads a photo: FLAG_LOCAL passes the path to setPhotoUrl, and
     * FLAG_NET passes it to setUrl.
     */
    private static final int FLAG_LOCAL = 0;
    private static final int FLAG_NET = 1;
    /**
     * Character caps used by the two afterTextChanged handlers. For example, pasting 30 characters
     * into the label box leaves only the first 25.
     */
    private static final int REMARK_MAX_KEN = 500;
    private static final int LABEL_MAX_LEN = 25;

    // 数据保存,错误标签
    private static final String LABEL_LIST = "labelList";
    // 数据保存,备注图片路径
    private static final String IMG_PATH_LIST = "imgPathList";
    // 数据保存,备注文字
    private static final String REMARK = "remark";

    // 请求码
    // 0- 获取备注图片
    private static final int REQUEST_CODE_GET_IMG = 0;
    /**
     * Set in initData and later passed to NoviceGuideConfigs.setNewbieTask from the guide
     * callback.
     */
    private AppContext mAppContext;
    /**
     * Limits the novice guide to once per activity instance; onPostResume clears it the first time
     * it shows the guide.
     */
    private boolean refreshNoviceGuide = true;


    /**
     * Orientation and requestWindowFeature come before super.onCreate and setContentView, because
     * a window feature must be requested before content is added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 强制为横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // 隐藏title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_label);
        modeName = "错因标签";
        // Binding has to follow setContentView so the ids resolve, and it has to precede
        // setListener and refreshView, which use the bound views.
        ButterKnife.bind(this);
        // initData creates mController, which setListener needs for its listeners and refreshView
        // needs for addLabel.
        initData();
        setListener();
        refreshView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        Student student = LocalData.getStudent();
        // Requests suggested labels on every resume, using the question id and the stored
        // student's school and grade. This call needs LocalData.getStudent to return a student.
        mController.getSuggestLabel(mQuestion.getQuestionId(), student.getSchoolId(), student.getGradeId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    private void initData() {
        PushAgent.getInstance(this).onAppStart();
        mAppContext = AppContext.getInstance(this);
        // If the extra is missing, mQuestion is null and the later dereferences fail.
        mQuestion = (Question) getIntent().getSerializableExtra("question");
        mController = new WrongLabelController(WrongLabelActivity.this);
    }

    private void setListener() {
        // 软键盘监听
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(mController.getKeyboardListener());
        // The image, the text and their container share one add-label listener, so a tap anywhere
        // in the add area behaves the same way.
        mLabelAddImg.setOnClickListener(mController.getAddLabelListener());
        mLabelAddTxt.setOnClickListener(mController.getAddLabelListener());
        mLabelAddLayout.setOnClickListener(mController.getAddLabelListener());
        mMyLabelInput.setOnKeyListener(mController.getLabelOnKeyListener());
        mMyLabelInput.addTextChangedListener(mWatcher);
        // A tap on the label flow layout moves focus to the hidden-looking label input and opens
        // the keyboard for it.
        mMyLabelLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMyLabelInput.requestFocus();
                        showKeyboard();
                    }
                }
        );
        // Only the Done action submits the trimmed label and returns true to consume the event.
        // Every other action returns false so the default handling still runs.
        mMyLabelInput.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean rb = false;
                        switch (actionId) {
                            case EditorInfo.IME_ACTION_DONE:
                                LogSystemUtils.i(new LogMsg(modeName, "添加标签"));
                                mController.addLabel(mMyLabelInput.getText().toString().trim());
                                rb = true;
                                break;
                            default:
                                rb = false;
                        }
                        return rb;
                    }
                });

        // 限制备注个数
        mMyRemarkInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            // Calling setText here fires this watcher again. The second pass sees exactly 500
            // characters and does nothing, so the loop ends after one extra call. For example, 503
            // characters keep the first 500.
            public void afterTextChanged(Editable s) {
                String str = mMyRemarkInput.getText().toString();
                int len = str.length();
                if (len > REMARK_MAX_KEN) {
                    str = str.substring(0, REMARK_MAX_KEN);
                    mMyRemarkInput.setText(str);
                    // 光标放到末尾
                    mMyRemarkInput.setSelection(REMARK_MAX_KEN);
                    ToastUtils.ShowToastMessage(WrongLabelActivity.this, "备注不能超过500个汉字哦~");
                }
            }
        });
    }

    /**
     * Tags and image URLs are stored as comma-separated strings. For example, "a,b" yields two
     * addLabel calls, and an empty or missing value is skipped by StringUtils.isEmpty.
     */
    private void refreshView() {
        // 回显所有标签
        if (!StringUtils.isEmpty(mQuestion.getTagNames())) {
            String[] labels = mQuestion.getTagNames().split(",");
            for (int i = 0; i < labels.length; i++) {
                mController.addLabel(labels[i]);
            }
        }

        // 回显备注
        if (!StringUtils.isEmpty(mQuestion.getMaintRemark())) {
            mMyRemarkInput.setText(mQuestion.getMaintRemark());
            // Places the cursor after the replayed remark text.
            mMyRemarkInput.setSelection(mQuestion.getMaintRemark().length());
        }

        // 回显备注图片
        if (!StringUtils.isEmpty(mQuestion.getMaintRemarkImg())) {
            // 分割备注图片路径
            String[] imgUrls = mQuestion.getMaintRemarkImg().split(",");
            for (int i = 0; i < imgUrls.length; i++) {
                // Stored image URLs are always added as network photos.
                addRemarkImageView(imgUrls[i], FLAG_NET);
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // 新手引导
        if (NoviceGuideConfigs.isNoviceGuide && refreshNoviceGuide) {
            refreshNoviceGuide = false;
            showNoviceGuide();
        }
    }

    /**
     * Puts the guide fragment into the rootView container. Its next callback records newbie step 1
     * unless experience mode is on, shows DialogStartPK through the guide's fragment manager, and
     * then removes the guide in a separate transaction.
     */
    private void showNoviceGuide() {
        final NoviceGuideCommon guide = new NoviceGuideCommon();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        guide.setBtnText("下一步");
        guide.setNextVisibility(View.VISIBLE);
        guide.setmImgId(R.mipmap.novice_guide_add_label);
        guide.setNextCallback(new CallBackInterface() {

            @Override
            public void callBack(Object object) {
                if (!NoviceGuideConfigs.isExperience) {
                    NoviceGuideConfigs.setNewbieTask(mAppContext, NoviceGuideConfigs.NEWBIE_STEP_1);
                }
                DialogStartPK fragment = new DialogStartPK();
                fragment.show(guide.getFragmentManager(), "DialogStartPK");
                getFragmentManager().beginTransaction().remove(guide).commit();
            }
        });
        fragmentTransaction.replace(R.id.rootView, guide);
        fragmentTransaction.commit();
    }


    /**
     * 点击事件
     *
     * @param view
     */
    public void activityClickEvent(View view) {
        // A fast double click, or any click while the novice guide is active, returns before any
        // action or log entry.
        if (Utils.isFastDoubleClick() || NoviceGuideConfigs.isNoviceGuide) {
            return;
        }
        // Resetting actionName means only the branches that set it get logged. The camera branch
        // sets it only when permission is granted.
        actionName = "";
        switch (view.getId()) {
            case R.id.wrong_label_giveup: // 放弃
                actionName = "点击放弃";
                finish();
                break;
            case R.id.layout_complete_add: // 完成添加
                actionName = "点击完成添加";
                mController.commit(mQuestion);
                break;
            case R.id.click_me_get_more:// 点我 马上找到它！获取该错题学科的知识点树
                hideKeyboard(view);
                actionName = "点击 点我 马上找到它！获取该错题学科的知识点树";
                WrongLabelDialog wrongLabelDialog = new WrongLabelDialog();
                LocalData.getStudent().getSchoolId();
                wrongLabelDialog.show(getFragmentManager(), "WrongLabelDialog");
                break;
            case R.id.wrong_label_camera:// 相机
                // The remark list can still be null if no photo has been added, so it is created
                // here before it is counted.
                if (null == mController.mRemarkList) {
                    mController.mRemarkList = new ArrayList<RemarkImageView>();
                }
                // With three photos already present, a toast appears and the early return also
                // skips the click log.
                if (mController.mRemarkList.size() >= 3) {
                    ToastUtils.ShowToastMessage(WrongLabelActivity.this, "备注最多只能添加三张图片哦~");
                    return;
                }
                // The camera opens only when checkCameraPermission returns true. Otherwise
                // actionName stays empty and nothing is logged.
                if (BaseController.checkCameraPermission(this)) {// 相机权限
                    actionName = "点击相机，获取备注的图片";
                    Intent intent = new Intent(WrongLabelActivity.this, MyCameraActivity.class);
                    // The result comes back through onActivityResult under REQUEST_CODE_GET_IMG.
                    startActivityForResult(intent, REQUEST_CODE_GET_IMG);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
        }
        // 记录点击事件
        if (!StringUtils.isEmpty(actionName)) {
            LogSystemUtils.i(new LogMsg(modeName, actionName));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled camera adds no photo.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GET_IMG: // 备注图片
                    // 添加图片
                    // 获取存储路径
                    String imagePath = BaseController.getSaveImagePath(WrongLabelActivity.this
                            , mQuestion.getQuestionId(), false);
                    addRemarkImageView(imagePath, FLAG_LOCAL);
                    break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 计算软键盘弹出/收回的阀值
        mController.calcScrollY();
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the soft keyboard for the label input with no extra flags.
        imm.showSoftInput(mMyLabelInput, 0);
    }

    /**
     * 添加备注图片
     */
    private void addRemarkImageView(String filePath, int flag) {
        final RemarkImageView imageView = new RemarkImageView(this);
        if (FLAG_LOCAL == flag) {
            // 本地照片
            imageView.setPhotoUrl(filePath);
        } else if (FLAG_NET == flag) {
            // 网络照片
            imageView.setUrl(filePath);
        }

        if (null == mController.mRemarkList) {
            mController.mRemarkList = new ArrayList<RemarkImageView>();
        }
        // Adding the view to the controller's list is what the three-photo check and
        // onSaveInstanceState count and read.
        mController.mRemarkList.add(imageView);
        imageView.setOnClickRemarkImageView(mController.getOnClickRemarkImageView(imageView));
        // Deleting a photo undoes everything addRemarkImageView did. It removes the view from the
        // layout and the list, recycles its bitmap, and deletes the file at
        // Constants.FILE_SAVEPATH plus the view's file path.
        imageView.setOnDeleteRemarkImageView(new RemarkImageView.OnDeleteRemarkImageView() {
            @Override
            public void onDeleteRemarkImageView() {
                // 移除图片
                mMyRemarkLayout.removeView(imageView);
                mController.mRemarkList.remove(imageView);
                //释放掉图片
                recycleBitmapFromImageView(imageView.mPhoto);
                // 删除本地图片
                ImageUtils.deleteLocalImage(Constants.FILE_SAVEPATH + imageView.getFilePath());
            }
        });
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Inserts before the last two children, so those two always stay at the end. For example,
        // two children give index 0 and three give index 1. The layout must already hold at least
        // two children, or the index is negative.
        mMyRemarkLayout.addView(imageView, mMyRemarkLayout.getChildCount() - 2, lp);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Labels are saved only when at least one exists. Restore treats a missing key as no
        // labels.
        if (null != mController.mLabelList && mController.mLabelList.size() > 0) {
            outState.putSerializable(LABEL_LIST, mController.mLabelList);
        }
        // The image path list is always saved, even when empty. Restore skips an empty list.
        List<String> imgPaths = new ArrayList<>();
        if (null != mController.mRemarkList && mController.mRemarkList.size() > 0) {
            for (RemarkImageView imageview : mController.mRemarkList) {
                imgPaths.add(imageview.getFilePath());
            }
        }
        outState.putSerializable(IMG_PATH_LIST, (java.io.Serializable) imgPaths);
        // The remark is stored trimmed and only when it is not blank. Restore reads it back with
        // getString.
        if (!StringUtils.isEmpty(mMyRemarkInput.getText().toString().trim())) {
            outState.putSerializable(REMARK, mMyRemarkInput.getText().toString().trim());
        }
        // The superclass saves its own state after these entries have been added.
        super.onSaveInstanceState(outState);
    }

    /**
     * 释放图片
     */
    private void recycleBitmapFromImageView(ImageView imageView) {

        // The drawable has to be a BitmapDrawable for this cast to succeed. Recycling is skipped
        // when the bitmap is null or already recycled.
        BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
        Bitmap bt = bd.getBitmap();
        if (bt != null && !bt.isRecycled()) {
            bt.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        List<String> labels = (List<String>) savedInstanceState.getSerializable(LABEL_LIST);
        List<String> imgPaths = (List<String>) savedInstanceState.getSerializable(IMG_PATH_LIST);
        String remark = savedInstanceState.getString(REMARK);
        // 回显标签
        if (null != labels && labels.size() > 0) {
            // Clears the label list and removes every label view except the last two children
            // before replaying, so labels already added by refreshView in onCreate are not
            // duplicated. For example, five children become two after removeViews(0, 3).
            mController.mLabelList.clear();
            if (mMyLabelLayout.getChildCount() > 2) {
                mMyLabelLayout.removeViews(0, mMyLabelLayout.getChildCount() - 2);
            }
            for (String label : labels) {
                mController.addLabel(label);
            }
        }
        // 回显图片
        if (null != imgPaths && imgPaths.size() > 0) {
            // Photos are cleared the same way, and every restored path is re-added as FLAG_NET,
            // including photos that were taken with the camera.
            if (null != mController.mRemarkList) {
                mController.mRemarkList.clear();
            }
            if (mMyRemarkLayout.getChildCount() > 2) {
                mMyRemarkLayout.removeViews(0, mMyRemarkLayout.getChildCount() - 2);
            }
            for (String imgPath : imgPaths) {
                addRemarkImageView(imgPath, FLAG_NET);
            }
        }

        // 回显备注文本
        if (!StringUtils.isEmpty(remark)) {
            // The remark text is restored without moving the cursor, unlike refreshView.
            mMyRemarkInput.setText(remark);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty input hides the suggestion list. Any other text asks the controller for labels
            // matching that text under the question's exam id.
            if (s.toString().equals("")) {
                mLabelAssociate.setVisibility(View.GONE);
            } else {
                mController.showAssociateLabel(mQuestion.getExamId(), s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = mMyLabelInput.getText().toString();
            int len = str.length();
            // Same trimming as the remark watcher, with a 25-character cap. The second watcher
            // pass sees exactly 25 characters and stops.
            if (len > LABEL_MAX_LEN) {
                str = str.substring(0, LABEL_MAX_LEN);
                mMyLabelInput.setText(str);
                // 光标放到末尾
                mMyLabelInput.setSelection(LABEL_MAX_LEN);
                ToastUtils.ShowToastMessage(WrongLabelActivity.this, "错因标签不能超过25个汉字哦~");
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while the novice guide is active. Otherwise the default
        // handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (NoviceGuideConfigs.isNoviceGuide) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-in-left and slide-out-right exit animation reverses the transition used when
        // the camera screen opens.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
