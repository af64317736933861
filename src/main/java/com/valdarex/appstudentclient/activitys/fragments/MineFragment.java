/*
 * Shows the signed-in student's profile page with links to profile info, messages, about, logout
 * and, for one school only, a summer homework page. The root view is built once and reused on
 * later onCreateView calls; the student is read from AppDataManager and the views are bound only
 * on that first build. Each call detaches the cached view from any old parent, rebinds the click
 * handlers and fetches notifications from the server. onResume refreshes the name, avatar and
 * unread dot from local data, and every link stores a Bundle in AppDataManager before routing
 * through SchemeRouter.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.router.SchemeRouter;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.util.DateUtil;
import com.valdarex.appstudentclient.beans.NotificationMsg;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.beans.database.helper.NotificationEntityHelper;
import com.valdarex.appstudentclient.net.NotificationRequester;
import com.valdarex.appstudentclient.manager.AppDataManager;
import com.valdarex.baselibrary.util.ClickUtils;
import com.valdarex.baselibrary.util.ImageLoader;
import com.valdarex.baselibrary.util.Logger;
import com.valdarex.baselibrary.net.RequestCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MineFragment extends Fragment implements View.OnClickListener {

    private static final String MINE_TITLE = "我的";

    private ImageView infoButton;

    private TextView logoutButton;

    /**
     * Unread dot, shown when the local unread count for the student is above zero; both onResume
     * and refreshNotifications set it.
     */
    protected ImageView redPoint;

    private View rootView;

    private ImageView headImage;

    private TextView nickNameView;

    private TextView jikeNumView;

    private TextView schoolNameView;

    private TextView gradeNameView;

    private TextView summerHomeworkView;

    /**
     * Loaded from AppDataManager only when the root view is first built, so later changes there
     * show up in onResume only through this same object.
     */
    public Student student;

    /**
     * Only a student whose school id equals this value sees the summer homework entry.
     */
    private static final long SUMMER_HOMEWORK_SCHOOL_ID = 65L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and the student data are built once and reused when the fragment's view is
        // recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
            loadStudent();
            bindViews(rootView);
            showStudentInfo();
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，
        // 要不然会发生这个rootview已经有parent的错误
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A cached view still attached to its previous parent cannot be added to a new one, so it
        // is removed first.
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Click handlers and the notification request run on every onCreateView, including the
        // reuse case.
        bindClickListeners(rootView);
        refreshNotifications();
        return rootView;
    }

    private void loadStudent() {
        student = AppDataManager.getInstance(getContext()).getStudent();
    }


    private void bindViews(View view) {
        infoButton = (ImageView) view.findViewById(R.id.iv_info);
        headImage = (ImageView) view.findViewById(R.id.headImg);
        logoutButton = (TextView) view.findViewById(R.id.tv_loginOut);
        redPoint = (ImageView) view.findViewById(R.id.iv_red_point);
        nickNameView = (TextView) view.findViewById(R.id.tv_nickName);
        jikeNumView = (TextView) view.findViewById(R.id.tv_jikeNum);
        schoolNameView = (TextView) view.findViewById(R.id.tv_school_name);
        gradeNameView = (TextView) view.findViewById(R.id.tv_grade_name);
        summerHomeworkView = (TextView) view.findViewById(R.id.tv_summer_homework);
        // Students of other schools get the entry and its divider hidden, and only the visible
        // entry gets a click listener.
        if (SUMMER_HOMEWORK_SCHOOL_ID != student.getSchoolId()){
            view.findViewById(R.id.tv_line).setVisibility(View.GONE);
            summerHomeworkView.setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.tv_line).setVisibility(View.VISIBLE);
            summerHomeworkView.setVisibility(View.VISIBLE);
            summerHomeworkView.setOnClickListener(this);
        }
    }

    private void showStudentInfo() {
        // Shows the student's number after a fixed label, then the school, and the grade and class
        // names joined with no separator.
        jikeNumView.setText("青苗号：" + student.getJikeNum());
        schoolNameView.setText(student.getSchoolName());
        String gradeName = student.getGradeName() + student.getClassName();
        gradeNameView.setText(gradeName);
    }

    private void bindClickListeners(View view) {
        infoButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        view.findViewById(R.id.tv_myMsg).setOnClickListener(this);
        view.findViewById(R.id.tv_about).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Falls back to the real name when the nickname is empty or null.
        if (TextUtils.isEmpty(student.getNickname())) {
            nickNameView.setText(student.getName());
        } else {
            nickNameView.setText(student.getNickname());
        }
        ImageLoader.loadImage(getActivity(), headImage,
                DateUtil.buildImageUrl(getActivity(), student.getHeadImg()),
                R.mipmap.default_head, R.mipmap.default_head);

        Logger.log("MineFragment,刷新通知");
        // The unread count comes from the local store for the id of the student AppDataManager
        // holds now, not from the cached field.
        int count = NotificationEntityHelper.getInstance(getContext()).getUnReadNotificationCount(
                AppDataManager.getInstance(getContext()).getStudent().getId());
        if (count > 0) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils reports as fast double clicks are ignored; each branch stores a
        // Bundle with the current page name before routing, so the target can tell where it was
        // opened from.
        if (!ClickUtils.isFastDoubleClick()) {
            int id = view.getId();
            if (id == R.id.iv_info) {
                Bundle bundle = new Bundle();
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                }
                AppDataManager.getInstance(getContext()).setBundle(bundle);
                SchemeRouter.navigate(getActivity(), R.string.scheme, R.string.host_account, R.string.path_my_info);
            } else if (id == R.id.headImg) {
                Bundle bundle = new Bundle();
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                }
                AppDataManager.getInstance(getContext()).setBundle(bundle);
                SchemeRouter.navigate(getActivity(), R.string.scheme, R.string.host_account, R.string.path_my_info);
            } else if (id == R.id.tv_myMsg) {
                Bundle bundle = new Bundle();
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                }
                AppDataManager.getInstance(getContext()).setBundle(bundle);
                SchemeRouter.navigate(getActivity(), R.string.scheme, R.string.host_notification,
                        R.string.path_notification_list);
            } else if (id == R.id.tv_about) {
                Bundle bundle = new Bundle();
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                }
                AppDataManager.getInstance(getContext()).setBundle(bundle);
                SchemeRouter.navigate(getActivity(), R.string.scheme, R.string.host_account, R.string.path_about_jk);
            } else if (id == R.id.tv_summer_homework) {
                Bundle bundle = new Bundle();
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                }
                AppDataManager.getInstance(getContext()).setBundle(bundle);
                SchemeRouter.navigate(getActivity(), R.string.scheme, R.string.host_account, R.string.path_summer_homework);
            } else if (id == R.id.tv_loginOut) {
                // Logs out first, then routes to the login page and finishes the host activity, so
                // back does not return to this page.
                AppDataManager.getInstance(getContext()).logout();
                Bundle bundle = new Bundle();
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                }
                AppDataManager.getInstance(getContext()).setBundle(bundle);
                SchemeRouter.navigateWithExtra(getActivity(), R.string.scheme, R.string.host_account,
                        R.string.path_login, null);
                getActivity().finish();
            }

        }
    }

    /**
     * Asks the server for notifications and stores each one not yet in the local store as unread,
     * giving a missing creation time the current time.
     */
    public void refreshNotifications() {
        NotificationRequester.getInstance().requestNotifications((BaseActivity) getActivity(), null, new RequestCallback() {

            @Override
            public void requestSuccess(Object result) {
                if (result != null) {
                    List<NotificationMsg> msgs = (ArrayList<NotificationMsg>) result;

                    if (msgs != null || msgs.size() > 0) {
                        boolean isRefresh = false;
                        for (NotificationMsg message : msgs) {
                            NotificationMsg notificationMsg = NotificationEntityHelper.getInstance(
                                    getContext()).getNotificationsById(message);
                            // Messages already in the local store are left untouched, so their
                            // read state is kept.
                            if (notificationMsg != null) {
                                // 不保存
                            } else {
                                message.setIsRead(false);
                                if (message.getCreateTime() == null) {
                                    message.setCreateTime(new Date());
                                }
                                NotificationEntityHelper.getInstance(getContext())
                                        .addNotification(message);
                                isRefresh = true;
                            }
                        }

                        // The dot is recomputed only when at least one new message was stored;
                        // otherwise it keeps the state set by onResume.
                        if (isRefresh) {
                            int count = NotificationEntityHelper.getInstance(getContext())
                                    .getUnReadNotificationCount(
                                            AppDataManager.getInstance(getContext()).getStudent().getId());
                            if (count > 0) {
                                redPoint.setVisibility(View.VISIBLE);
                            } else {
                                redPoint.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            }
        }, null);
    }

}
