/*
 * Home tab that lists subject note books. The root view is built once per fragment instance and
 * reused across onCreateView calls; it starts in a loading state with an animated spinner. Each
 * onResume logs a tab click and asks the host activity's NoteBookController to load books for the
 * stored student's school, grade and id. The public showNoteBooks hides the spinner and sets a
 * fresh adapter. A button routes to the subject list page through SchemeRouter, tagged with the
 * calling page's name.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.router.SchemeRouter;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.appstudentclient.adapters.SubjectNoteBooksAdapter;
import com.valdarex.appstudentclient.controller.NoteBookController;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.beans.SubjectNoteBooks;
import com.valdarex.appstudentclient.utils.AppDataManager;
import com.valdarex.appstudentclient.utils.EventLogger;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.loglibrary.LogConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页错题本界面
 */
public class ErrorBookFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = ErrorBookFragment.class.getSimpleName();
    protected ListView listView;
    protected LinearLayout loadingLayout;
    protected ImageView loadingImage;
    private String listTitle = "学科错题本列表";
    private AnimationDrawable loadingAnimation;
    private View rootView;
    /**
     * Taken from the host activity in addFooter, which runs on first inflation. onResume depends
     * on it being set by then.
     */
    private NoteBookController noteBookLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reusing the cached rootView means the views, the footer and the listeners are set up
        // only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_error_book, container,
                    false);
            bindViews(rootView);
            addFooter(inflater);
            showLoading();
            bindListeners(rootView);
        }
        // A reused view may still be attached to its previous parent. Detaching it avoids the
        // IllegalStateException thrown when a view that already has a parent is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void addFooter(LayoutInflater inflater) {
        // The cast requires the host to be a HomeActivity.
        noteBookLoader = ((HomeActivity) getActivity()).noteBookController;
        View footerView = inflater.inflate(R.layout.list_footer_view, null);
        // The footer is added before any adapter is set, which older ListView versions require.
        listView.addFooterView(footerView);
    }

    private void bindViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.listview);
        loadingLayout = (LinearLayout) rootView
                .findViewById(R.id.loadingLayout);
        loadingImage = (ImageView) rootView.findViewById(R.id.loadingAnim);
    }

    private void bindListeners(View rootView) {
        rootView.findViewById(R.id.little_black_house).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so each return to this tab logs another click event.
        logBottomTabClick();
        super.onResume();
        Student student = AppDataManager.getInstance(getContext()).getStudent();
        // The ids are widened to long for the controller. This reload runs on every resume, and it
        // does not show the loading view again.
        noteBookLoader.loadSubjectNoteBooks((long) student.getSchoolId(), (long) student.getGradeId(), (long) student.getId());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner and hides the loading view while the tab is not in front.
        hideLoading();
    }

    /**
     * 统计点击底部Tab
     */
    private void logBottomTabClick() {

        // Any NullPointerException raised while logging is printed and swallowed, so logging
        // cannot break onResume.
        try {
            EventLogger.getInstance(getActivity()).logEvent(LogConfig.EventType.Click, "底部tab", "点击_错题本", null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the loading view only if it is still visible, then shows the list and gives it a new
     * adapter over noteBookList. This expects loadingAnimation to be set whenever loadingLayout is
     * visible, which showLoading keeps true.
     */
    public void showNoteBooks(List<SubjectNoteBooks> noteBookList) {
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
            loadingAnimation.stop();
            loadingAnimation = null;
            loadingImage.setImageResource(0);
        }
        if (listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
        }
        SubjectNoteBooksAdapter adapter = new SubjectNoteBooksAdapter(getActivity(),
                noteBookList);
        listView.setAdapter(adapter);
    }

    /**
     * The drawable is set first because the AnimationDrawable is read back from loadingImage. It
     * is started only when no running animation is already held.
     */
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingImage.setImageResource(R.drawable.loading_grey_anim);
        if (loadingAnimation == null || !loadingAnimation.isRunning()) {
            loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
            loadingAnimation.start();
        }
    }

    /**
     * Stopping the animation and then setting resource 0 drops the frames. A repeated call only
     * reapplies GONE.
     */
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
            loadingAnimation = null;
            loadingImage.setImageResource(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.little_black_house) {
            // front_page carries the host page name only when the host is a BaseActivity;
            // otherwise the map is passed empty.
            Map<String, String> scanCodeMap = new HashMap<String, String>();
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                scanCodeMap.put("front_page", ((BaseActivity) getActivity()).getPageName());
            }

            SchemeRouter.navigate(getActivity(), R.string.scheme,
                    R.string.host_notebook, R.string.path_subject_list,
                    scanCodeMap);
        }
    }
}
