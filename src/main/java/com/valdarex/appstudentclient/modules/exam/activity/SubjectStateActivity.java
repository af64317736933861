/*
 * Shows the state of one subject, chosen from the subject list kept in the session, using a
 * segmented control above a custom pager. onCreate creates the SubjectStateController before
 * bindListeners takes its segment listener. Then loadSubjects picks a subject and asks the
 * controller for that subject's tab data, or shows the empty panel when no subject qualifies. The
 * title area opens a ChangeSubjectDialog, and picking a different subject there resets the pager
 * and segments and reloads the tab data. currentSubjectId is the state these steps share.
 */
package com.valdarex.appstudentclient.modules.exam.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.SubjectInfo;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.exam.controller.SubjectStateController;
import com.valdarex.appstudentclient.modules.exam.dialog.ChangeSubjectDialog;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.net.FamilyApi;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.views.ScrollableViewPager;
import com.valdarex.baselibrary2.log.entry.StudentLog;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.utils.Utils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectStateActivity extends BaseActivity implements View.OnClickListener {

    public RadioButton taskRadio;
    public RadioButton knowledgeRadio;
    private View overShadow;
    private RelativeLayout changeSubjectLayout;
    /**
     * -1 means no subject is chosen yet. loadSubjects assigns a subject only while this is below
     * zero.
     */
    public int currentSubjectId = -1;
    private TextView titleText;
    private SegmentedGroup segmentedGroup;
    public ScrollableViewPager viewPager;
    private RelativeLayout emptyLayout;
    private AnimationDrawable loadingDrawable;
    private LinearLayout loadingLayout;
    private ImageView loadingAnim;
    private ImageView backIcon;
    private SubjectStateController presenter;
    private ImageView arrowImage;
    private TextView bgText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_state);
        initViews();
        bindViews();
        bindListeners();
        loadSubjects();

    }

    private void initViews() {
        presenter = new SubjectStateController(this);
        // The same page code is sent as front_page when the standings page is opened in onClick.
        setPageName("B26");
    }

    private void bindViews() {
        backIcon = (ImageView) findViewById(R.id.icon_back);
        changeSubjectLayout = (RelativeLayout) findViewById(R.id.title_change_subject);
        titleText = (TextView) findViewById(R.id.title_change);
        segmentedGroup = (SegmentedGroup) findViewById(R.id.segmented);
        taskRadio = (RadioButton) findViewById(R.id.segement_task);
        knowledgeRadio = (RadioButton) findViewById(R.id.segment_knowledge);
        viewPager = (ScrollableViewPager) findViewById(R.id.segment_view_pager);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        loadingAnim = (ImageView) findViewById(R.id.loadingAnim);
        overShadow = findViewById(R.id.over_shadow);
        arrowImage = (ImageView) findViewById(R.id.iv_subject_arrow);
        bgText = (TextView) findViewById(R.id.my_bg_tv);
        // The task segment is checked before bindListeners sets the group's listener, so this
        // first check does not reach the controller.
        taskRadio.setChecked(true);
        viewPager.setScrollble(false);
    }

    private void bindListeners() {
        backIcon.setOnClickListener(this);
        changeSubjectLayout.setOnClickListener(this);
        segmentedGroup.setOnCheckedChangeListener(presenter.getSegChangeListener());
        findViewById(R.id.iv_viewAchieve).setOnClickListener(this);
    }

    private void loadSubjects() {
        // Without a subject list in the session it is fetched first, then this runs again.
        List<SubjectInfo> exeSubjects = getHelper().exeSubjects;
        if (exeSubjects == null) {
            FamilyApi.getInstance().getSubjectOpenInfo(this, getHelper().getUserInfo(), new HttpCallBack() {
                @Override
                public void requestSuccess(Object data) {
                    // A null response is stored as an empty list, so the repeated call takes the
                    // else branch and does not fetch again. With an empty list no subject
                    // qualifies and the empty panel is shown.
                    getHelper().exeSubjects = data == null ? new ArrayList<SubjectInfo>() : (List<SubjectInfo>) data;
                    loadSubjects();
                }
            });
        } else {
            // The first subject with status 1 wins, because the guard fails once currentSubjectId
            // is set. For example, values 5, 6, 7 with statuses 0, 1, 1 give 6. An id that was
            // already set is kept.
            for (SubjectInfo subjectInfo : exeSubjects) {
                if (currentSubjectId < 0 && subjectInfo.status == 1) {
                    currentSubjectId = subjectInfo.examSubjectValue;
                }
            }
            updateSubjectTitle(currentSubjectId);
            // A negative id means no subject with status 1 was found, so the empty panel, which
            // also hides the loading layout, is shown and no tab data is requested.
            if (currentSubjectId < 0) {
                showEmpty();
            } else {
                presenter.showTabData(currentSubjectId);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clicks for which Utils.isFastDoubleClick returns true are ignored. The standings page is
        // opened through SchemeRouter with B26 as front_page.
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.icon_back:
                    onBackPressed();
                    break;
                case R.id.title_change_subject:
                    showSubjectPicker();
                    break;
                case R.id.iv_viewAchieve:
                    Map<String, String> params = new HashMap<>();
                    params.put("front_page", "B26");
                    SchemeRouter.open(SubjectStateActivity.this, R.string.scheme, R.string.host_subject_state, R.string.path_standings, params);
                    break;
                default:
                    break;
            }
        }
    }

    private void showSubjectPicker() {
        // While the popup is open the shadow is shown and the arrow points up. The dismiss
        // listener undoes both, so they are restored however the popup closes, including after a
        // selection.
        final ChangeSubjectDialog popup = new ChangeSubjectDialog(this);
        setOverShadowVisible(-1);
        arrowImage.setImageResource(R.mipmap.subject_arrow_up);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setOverShadowVisible(1);
                arrowImage.setImageResource(R.mipmap.subject_arrow_down);
            }
        });
        popup.showPopupWindow(changeSubjectLayout, new BaseCallback() {
            @Override
            public void callback(Object o) {
                // The callback value is the chosen subject id as an Integer. Choosing the current
                // subject only closes the popup. A different subject is logged, stored, shown in
                // the title, and the pager's views are removed before new tab data is requested.
                if (currentSubjectId != (Integer) o) {
                    Map<String, String> eventProps = new HashMap<String, String>();
                    eventProps.put("subjectid", "" + o);
                    LogSystemUtils.getInstance(SubjectStateActivity.this).info(
                            LogEventEnum.Click, getPageInfo(), "切换学科", null, "B26-01");
                    currentSubjectId = (Integer) o;
                    updateSubjectTitle(currentSubjectId);
                    viewPager.removeAllViews();
                    // For ids 101 and 102 the segmented control is hidden, bgText is shown and the
                    // controller is set to a single segment. Any other id restores the segmented
                    // control.
                    if (currentSubjectId == 101 || currentSubjectId == 102) {
                        bgText.setVisibility(View.VISIBLE);
                        segmentedGroup.setVisibility(View.GONE);
                        presenter.setSingleSegment(true);
                    } else {
                        bgText.setVisibility(View.GONE);
                        segmentedGroup.setVisibility(View.VISIBLE);
                        presenter.setSingleSegment(false);
                    }
                    presenter.showTabData(currentSubjectId);
                }
                popup.dismiss();
            }
        });
    }


    /**
     * -1 显示遮罩，1 隐藏遮罩
     */
    private void setOverShadowVisible(int type) {
        // Values other than -1 and 1 leave the shadow as it is.
        switch (type) {
            case -1:
                overShadow.setVisibility(View.VISIBLE);
                break;
            case 1:
                overShadow.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Does nothing when the loading layout is already GONE. Otherwise the animation is stopped and
     * released, and setImageResource(0) clears the image view.
     */
    public void hideLoading() {
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
            if (loadingDrawable != null) {
                loadingDrawable.stop();
                loadingDrawable = null;
            }
            loadingAnim.setImageResource(0);
        }
    }

    public void updateSubjectTitle(int subjectBaseId) {
        // If the session has no entry for the id, the previous title text stays.
        SubjectInfo subjectInfo = getHelper().getSubjectInfo(subjectBaseId);
        if (subjectInfo != null) {
            titleText.setText(subjectInfo.examSubjectName);
        }
        StudentLog.Content content = new StudentLog.Content();
        content.setSubjectId(String.valueOf(subjectBaseId));
    }

    public void showEmpty() {
        // The loading layout is hidden first so it and the empty panel are not visible together.
        hideLoading();
        if (emptyLayout.getVisibility() != View.VISIBLE) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmpty() {
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.GONE);
        }
    }


}
