/*
 * Shows the state of one opened subject: a task/knowledge segmented switch over a pager, a subject
 * picker popup under the title, loading and empty layouts, and a one-time novice guide. On create
 * it binds views, hands segment changes to SubjectStateController and picks the first subject
 * whose open flag is 1. It then either asks the controller to load that subject's data or shows
 * the empty layout when no subject is open. The loading, empty and title methods are public, as
 * are subjectId, the radios and the pager, so code outside this class can drive the screen.
 * Picking a different subject in the popup updates the title, clears the pager's views and reloads
 * through the controller.
 */
package com.valdarex.appstudentclient.activitys;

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
import com.valdarex.appstudentclient.router.SchemeRouter;
import com.valdarex.appstudentclient.activitys.dialog.NoviceGuideFragment;
import com.valdarex.appstudentclient.activitys.dialog.SubjectPickerPopup;
import com.valdarex.appstudentclient.controller.SubjectStateController;
import com.valdarex.appstudentclient.beans.ReportExam;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.appstudentclient.utils.EventLogger;
import com.valdarex.appstudentclient.views.ScrollableViewPager;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.callback.ResultCallback;
import com.valdarex.loglibrary.LogConfig;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubjectStateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Arguments for setShadowVisible; any other value leaves the shadow as it is.
     */
    private static final int STATE_SHOWN = -1;
    private static final int STATE_HIDDEN = 1;

    public ArrayList<Weak> weakList;
    public ArrayList<ReportExam> reportExams;

    private RelativeLayout emptyLayout;

    private View overShadow;
    private ImageView arrowIcon;
    private ImageView iconBack;
    private RelativeLayout titleChangeSubject;
    private TextView titleChange;
    private SegmentedGroup segmentedGroup;

    private LinearLayout loadingLayout;
    private ImageView loadingAnim;
    private AnimationDrawable loadingDrawable;

    private SubjectStateController controller;

    public RadioButton taskRadio;
    public RadioButton knowledgeRadio;
    public ScrollableViewPager pager;

    /**
     * -1 means no subject has been chosen yet; initSubject and the picker callback replace it with
     * a subject base id.
     */
    public int subjectId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_state);
        setPageName("学科状态页");
        initController();
        initViews();
        bindListeners();
        initSubject();
        trackPageView();
    }

    private void trackPageView() {
        EventLogger.getInstance(this).logEvent(LogConfig.EventType.PageView, "学科状态页", "查看_学科状态页", null);
    }

    private void initController() {
        // The controller gets this activity and must exist before bindListeners, which takes the
        // segment listener from it.
        controller = new SubjectStateController(this);
        setFrontPage(getStringParam("front_page"));
    }

    private void initViews() {
        iconBack = (ImageView) findViewById(R.id.icon_back);
        titleChangeSubject = (RelativeLayout) findViewById(R.id.title_change_subject);
        titleChange = (TextView) findViewById(R.id.title_change);
        segmentedGroup = (SegmentedGroup) findViewById(R.id.segmented);
        taskRadio = (RadioButton) findViewById(R.id.segement_task);
        knowledgeRadio = (RadioButton) findViewById(R.id.segment_knowledge);
        pager = (ScrollableViewPager) findViewById(R.id.segment_view_pager);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        loadingAnim = (ImageView) findViewById(R.id.loadingAnim);
        overShadow = findViewById(R.id.over_shadow);
        arrowIcon = (ImageView) findViewById(R.id.iv_subject_arrow);

        // The task segment starts checked before any subject data is loaded.
        taskRadio.setChecked(true);
        pager.setScrollble(false);
    }

    private void bindListeners() {
        iconBack.setOnClickListener(this);
        titleChangeSubject.setOnClickListener(this);
        // Segment changes go to the controller's listener rather than to this activity's onClick.
        segmentedGroup.setOnCheckedChangeListener(controller.getCheckedChangeListener());
        findViewById(R.id.iv_viewAchieve).setOnClickListener(this);
    }

    private void initSubject() {
        // The subjectId < 0 test keeps only the first opened subject. For open flags 0, 1, 1 on
        // ids 3, 5, 7, subjectId becomes 5. The loop still walks the whole list.
        for (Subject subject : getDataManager().getSubjects()) {
            if (subjectId < 0 && subject.getSubjectOpenFlag() == 1) {
                subjectId = subject.getSubjectBaseId();
            }
        }

        // updateTitle runs even when no subject is open, so the name lookup then receives -1.
        updateTitle(subjectId);
        if (subjectId < 0) {
            showEmpty();
        } else {
            controller.loadSubjectData(subjectId);
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.icon_back:
                goBack();
                break;
            case R.id.title_change_subject:
                showSubjectPicker();
                break;
            //查看战绩
            case R.id.iv_viewAchieve:
                // The click is logged before routing to the standings page, and this page's name
                // goes along as "front_page".
                EventLogger.getInstance(this).logEvent(LogConfig.EventType.Click, "学科状态页", "点击_看战绩", null);
                Map<String, String> params = new HashMap<>();
                params.put("front_page", getPageName());
                SchemeRouter.open(this, R.string.scheme, R.string.host_subject_state, R.string.path_standings, params);
                break;
            default:
                break;
        }
    }

    private void showSubjectPicker() {
        // A new popup is created on every tap. The shadow and up arrow are set now and reset only
        // in the dismiss listener, so any way the popup closes restores them.
        final SubjectPickerPopup popup = new SubjectPickerPopup(this);
        setShadowVisible(STATE_SHOWN);
        arrowIcon.setImageResource(R.mipmap.subject_arrow_up);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setShadowVisible(STATE_HIDDEN);
                arrowIcon.setImageResource(R.mipmap.subject_arrow_down);
            }
        });
        popup.show(titleChangeSubject, new ResultCallback() {
            @Override
            public void callBack(Object result) {
                // The result is cast to Integer, so the popup must deliver an Integer. Choosing
                // the current subject again skips the reload and only dismisses. A different id
                // updates the title, clears the pager's child views and reloads for that id.
                if (subjectId != ((Integer) result).intValue()) {
                    subjectId = (Integer) result;
                    updateTitle(subjectId);
                    pager.removeAllViews();
                    controller.loadSubjectData(subjectId);
                }
                popup.dismiss();
            }
        });
    }

    private void setShadowVisible(int shownState) {
        switch (shownState) {
            case STATE_SHOWN:
                overShadow.setVisibility(View.VISIBLE);
                break;
            case STATE_HIDDEN:
                overShadow.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Runs after every resume, so the guide check repeats each time the screen returns. The stored
     * flag and the fragment tag stop it from showing twice.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        showNoviceGuide();
    }

    /**
     * Hides the empty layout first so the two are not shown together. A fresh AnimationDrawable is
     * taken from the image on each call and started.
     */
    public void showLoading () {
        hideEmpty();
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnim.setImageResource(R.drawable.loading_grey_anim);
        loadingDrawable = (AnimationDrawable) loadingAnim.getDrawable();
        loadingDrawable.start();
    }

    public void hideLoading () {
        // The visibility check makes a repeated call do nothing. Otherwise the animation is
        // stopped, the reference is dropped and the image is cleared with resource 0.
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
            if (loadingDrawable != null) {
                loadingDrawable.stop();
                loadingDrawable = null;
            }
            loadingAnim.setImageResource(0);
        }
    }

    public void updateTitle(int subjectId) {
        // The int id is widened to long for the name lookup.
        titleChange.setText(getDataManager().getSubjectName((long) subjectId));
    }

    public void showEmpty() {
        // Mirrors showLoading: whichever of loading and empty is shown through these methods hides
        // the other.
        hideLoading();
        if (emptyLayout.getVisibility() != View.VISIBLE) emptyLayout.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        if (emptyLayout.getVisibility() == View.VISIBLE) emptyLayout.setVisibility(View.GONE);
    }

    public void showNoviceGuide() {
        // Shows only if no fragment with this tag is attached and the stored flag is still true.
        // The callback dismisses the guide and stores false, so later resumes skip it.
        if (getSupportFragmentManager().findFragmentByTag("NavigatorSubjectState") == null
                && getDataManager().getBoolean("NoviceGuideSubjectState")) {
            final NoviceGuideFragment guide = new NoviceGuideFragment();
            guide.setImageRes(R.mipmap.navigator_guide_subject_state);
            guide.setCallback(new ResultCallback() {
                @Override
                public void callBack(Object result) {
                    guide.dismiss();
                    getDataManager().putBoolean("NoviceGuideSubjectState", false);
                }
            });
            guide.show(getSupportFragmentManager(), "NavigatorSubjectState");
        }
    }
}
