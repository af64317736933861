/*
 * Shows a two-page dialog of beginner tasks: task 1 on page 0, and task 2 on page 1, which leads
 * to the PK screen. Each task is locked, unlocked or finished. The host sets both task states
 * before the view is built; onCreateView then binds the views, builds the pager adapter from those
 * states, attaches listeners, and styles the start button from them. Pressing start picks the task
 * by page and by NoviceGuideConfigs.isExperience, adds a NoviceGuideCommon overlay to the host's
 * homeDrawerLayout and dismisses this dialog. The overlay's callback then opens the exam or PK
 * screen, and the casts require the host to be a HomeActivity.
 */
package com.valdarex.appstudentclient.activitys.NoviceGuide;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.appstudentclient.modules.account.activity.LoginActivity;
import com.valdarex.appstudentclient.modules.exam.activity.ReviseExamActivity;
import com.valdarex.appstudentclient.activitys.fragments.BaseDialogFragment;
import com.valdarex.appstudentclient.adapters.AbstractViewPagerAdapter;
import com.valdarex.appstudentclient.adapters.HomeItemExamsListAdapter;
import com.valdarex.appstudentclient.adapters.HomeItemWeakListAdapter;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.HomeItemExams;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.SubjectKnowledges;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.appstudentclient.common.NoviceGuideConfigs;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;

public class NoviceGuideFragment extends BaseDialogFragment {

    @Bind(R.id.delete)
    ImageView mDelete;

    @Bind(R.id.novice_guide_icon)
    ImageView mTitleIcon;

    @Bind(R.id.title_down)
    TextView mTitle;

    @Bind(R.id.current_star_lvl)
    ImageView mTitleStarLvl;

    @Bind(R.id.guider_pager)
    ViewPager mViewPager;

    @Bind(R.id.location_img)
    ImageView mViewPagerLocation;

    @Bind(R.id.start_task)
    TextView mStartTask;

    /**
     * These are the task states used for both mGuideTask1State and mGuideTask2State; a new dialog
     * starts with task 1 unlocked and task 2 locked.
     */
    public static final int GUIDE_TASK_LOCK = 0;
    public static final int GUIDE_TASK_UNLOCK = 1;
    public static final int GUIDE_TASK_FINISH = 2;

    NoviceGuideAdapter mNoviceGuideAdapter;

    private int mGuideTask1State = GUIDE_TASK_UNLOCK;
    private int mGuideTask2State = GUIDE_TASK_LOCK;

    /**
     * Judge the Experience Count State not allow to cancel dialog
     * @param inflater layout inflater
     * @param container layout container
     * @param savedInstanceState savedInstanceState
     * @return The root layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In experience mode the dialog cannot be cancelled by back or an outside touch; the close
        // icon sends the user to LoginActivity instead, as set up in setListener.
        if (NoviceGuideConfigs.isExperience) {
            setCancelable(false);
        }
        View view = inflater.inflate(R.layout.fragment_novice_guide, container);
        // Binding must come first, because initData, setListener and refreshView all use the bound
        // fields, and they read the task states as they stood before this call.
        ButterKnife.bind(this, view);
        //init the novice guide viewPager
        initData();
        //set all listener
        setListener();
        // refresh view page
        refreshView();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resource id 0 sets no drawable, so the images and the button background are dropped when
        // the fragment is destroyed.
        mDelete.setImageResource(0);
        mTitleIcon.setImageResource(0);
        mTitleStarLvl.setImageResource(0);
        mViewPagerLocation.setImageResource(0);
        mStartTask.setBackgroundResource(0);
    }

    public int getmGuideTask2State() {
        return mGuideTask2State;
    }

    public void setmGuideTask2State(int mGuideTask2State) {
        this.mGuideTask2State = mGuideTask2State;
    }

    public int getmGuideTask1State() {
        return mGuideTask1State;
    }

    public void setmGuideTask1State(int mGuideTask1State) {
        this.mGuideTask1State = mGuideTask1State;
    }

    /**
     * Like the single setters, this only stores the two states and never touches the views. It
     * must run before the dialog's view is created to take effect, and the adapter keeps the task
     * 2 state it was built with.
     */
    public void setGuideTaskState(int mGuideTask1State, int mGuideTask2State) {
        this.mGuideTask1State = mGuideTask1State;
        this.mGuideTask2State = mGuideTask2State;
    }

    private void initData() {
        // Task 2's state is copied into the adapter here, which fixes whether page 1 shows the
        // locked or unlocked picture for this dialog's life.
        mNoviceGuideAdapter = new NoviceGuideAdapter(getActivity(), mGuideTask1State, mGuideTask2State);
        mViewPager.setAdapter(mNoviceGuideAdapter);
    }

    private void setListener() {
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Experience accounts cannot simply close the guide; the close icon takes them to
                // the login screen.
                if(NoviceGuideConfigs.isExperience){
                    BaseController.jump2Activity(getActivity(), LoginActivity.class, true);
                }else{
                    dismiss();
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is task 1, and any other index, meaning page 1 of the two, gets the task
                // 2 styling.
                if (position == 0) {
                    showRemoveTopicStyple();
                } else {
                    showPKStyle();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mStartTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current page and the account type together choose the task. A button
                // disabled by refreshTask1Page or refreshTask2Page, for a locked or finished task,
                // does nothing.
                if (mStartTask.isEnabled()) {
                    if (mViewPager.getCurrentItem() == 0) {
                        if (NoviceGuideConfigs.isExperience) {
                            startTask1ForExperience();
                        } else {
                            startTask1();
                        }
                    } else {
                      if (NoviceGuideConfigs.isExperience) {
                        startTask2ForExperience();
                      } else {
                        startTask2();
                      }
                    }
                }
            }
        });
    }

  private void startTask1ForExperience(){
    LogSystemUtils.i(new LogMsg("新手任务", "体验账号，开始新手任务一 消灭错题"));

    // Experience accounts skip the server request, so the overlay is shown at once with its exit
    // control visible.
    final NoviceGuideCommon fragment = new NoviceGuideCommon();
    fragment.setmImgId(R.mipmap.novice_guide_task_clear);
    fragment.setExitVisibility(View.VISIBLE);
    fragment.setCallback(new CallBackInterface() {
      @Override
      public void callBack(Object object) {
        // The host is reached through the overlay fragment, since this dialog is dismissed once
        // the overlay is added. Only an exam found by getRookieExam opens ReviseExamActivity;
        // otherwise a toast is shown.
        Exam exam = getRookieExam(((HomeActivity) fragment.getActivity()).homeItemExamsListAdapter);
        if (exam != null) {
          Bundle bundle = new Bundle();
          bundle.putSerializable("exam", exam);
          BaseController.jump2Activity(fragment.getActivity(), ReviseExamActivity.class, bundle, true);
        } else {
          ToastUtils.ShowToastMessage(fragment.getActivity(), "没有银八老师发来的订正任务");
        }
      }
    });
    // The overlay goes into the host's homeDrawerLayout container through the platform fragment
    // manager, and then this dialog is closed.
    getActivity().getFragmentManager().beginTransaction().add(R.id.homeDrawerLayout, fragment).commit();
    dismiss();
  }

  private void startTask1() {
        LogSystemUtils.i(new LogMsg("新手任务", "真实账号，开启新手任务一 消灭错题"));

        final HomeActivity activity = ((HomeActivity)getActivity());
        // The flag is set before the requests so that NoviceGuidePKActivity blocks the back key
        // while the guide runs; nothing here clears it.
        NoviceGuideConfigs.isNoviceGuide = true;
        activity.mController.getAllAchieves();
        // The overlay is built only when the controller answers, and unlike the experience path it
        // does not make the exit control visible.
        activity.mController.getReviseTaskForRookie(new CallBackInterface() {
          @Override
          public void callBack(Object object) {
            final NoviceGuideCommon fragment = new NoviceGuideCommon();
            fragment.setmImgId(R.mipmap.novice_guide_task_clear);
            fragment.setCallback(new CallBackInterface() {
              @Override
              public void callBack(Object object) {
                Exam exam = getRookieExam(((HomeActivity)fragment.getActivity()).homeItemExamsListAdapter);
                if (exam != null) {
                  Bundle bundle = new Bundle();
                  bundle.putSerializable("exam", exam);
                  BaseController.jump2Activity(fragment.getActivity(), ReviseExamActivity.class, bundle, true);
                } else {
                  ToastUtils.ShowToastMessage(fragment.getActivity(), "没有银八老师发来的订正任务");
                }
              }
            });
            // The answer arrives later, by which time this dialog may no longer be attached;
            // getActivity is then null and no overlay is added.
            if (getActivity() == null) {
              return;
            }
            getActivity().getFragmentManager().beginTransaction().add(R.id.homeDrawerLayout, fragment).commit();
            dismiss();
          }
        });

    }

  /**
   * Returns the first exam whose teacher name equals the fixed name, scanning groups in order and
   * each group's exams in order. For example, with two groups where only exam 0 of group 1
   * matches, group 0 is scanned fully and then that exam is returned. A null adapter, no groups or
   * no match all give null.
   */
  private Exam getRookieExam(HomeItemExamsListAdapter homeItemExamsListAdapter) {
    if (homeItemExamsListAdapter != null && homeItemExamsListAdapter.getGroupCount() > 0)
      for (int i = 0; i < homeItemExamsListAdapter.getGroupCount(); i++) {
        HomeItemExams homeItemExams = (HomeItemExams) homeItemExamsListAdapter.getGroup(i);
        for (int j = 0; j < homeItemExams.getExams().size(); j++) {
          if ("银八".equals(((Exam)homeItemExamsListAdapter.getChild(i, j)).getTeacherName()))
            return homeItemExams.getExams().get(j);
        }
      }
    return null;
  }
/**
 * 体验账号，pk页面
 */
  private void startTask2ForExperience(){
    LogSystemUtils.i(new LogMsg("新手任务", "体验账号，开启新手任务二 PK竞技场"));
    HomeActivity activity = (HomeActivity)getActivity();
    // Unlike task 1, the experience path of task 2 also calls the host's showTextElevate before
    // showing the overlay.
    activity.showTextElevate();
    final NoviceGuideCommon fragment = new NoviceGuideCommon();
    fragment.setmImgId(R.mipmap.novice_guide_task_pk);
    fragment.setExitVisibility(View.VISIBLE);
    fragment.setCallback(new CallBackInterface() {
      @Override
      public void callBack(Object object) {
        Weak weak = getRookieWeak(((HomeActivity)fragment.getActivity()).homeItemWeakListAdapter);
        if (weak != null) {
          Bundle bundle = new Bundle();
          bundle.putSerializable("weak", weak);
          // The matched weak point travels as the "weak" extra, which NoviceGuidePKActivity reads
          // back.
          BaseController.jump2Activity(fragment.getActivity(), NoviceGuidePKActivity.class, bundle, true);
        } else {
          ToastUtils.ShowToastMessage(fragment.getActivity(), "没有三角函数对应的知识点薄弱项");
        }
      }
    });
    getActivity().getFragmentManager().beginTransaction().add(R.id.homeDrawerLayout, fragment).commit();
    dismiss();
  }

  private void startTask2() {
        LogSystemUtils.i(new LogMsg("新手任务", "真实账号，开启新手任务二 PK竞技场"));

        HomeActivity activity = ((HomeActivity)getActivity());
        // This sets the same flag as startTask1, but it requests only the rookie weak points and
        // does not call getAllAchieves.
        NoviceGuideConfigs.isNoviceGuide = true;
        activity.mController.getWeaksForRookie(new CallBackInterface() {
          @Override
          public void callBack(Object object) {
            final NoviceGuideCommon fragment = new NoviceGuideCommon();
            fragment.setmImgId(R.mipmap.novice_guide_task_pk);
            fragment.setCallback(new CallBackInterface() {
              @Override
              public void callBack(Object object) {
                Weak weak = getRookieWeak(((HomeActivity)fragment.getActivity()).homeItemWeakListAdapter);
                if (weak != null) {
                  Bundle bundle = new Bundle();
                  bundle.putSerializable("weak", weak);
                  BaseController.jump2Activity(fragment.getActivity(), NoviceGuidePKActivity.class, bundle, true);
                } else {
                  ToastUtils.ShowToastMessage(fragment.getActivity(), "没有三角函数对应的知识点薄弱项");
                }
              }
            });
            if (getActivity() == null) {
              return;
            }
            getActivity().getFragmentManager().beginTransaction().add(R.id.homeDrawerLayout, fragment).commit();
            dismiss();
          }
        });
    }

  /**
   * Only groups whose subject base id is 1 are searched, and within them the first knowledge item
   * with the fixed name is returned. Null comes back for a null or empty adapter, no such subject,
   * or no such item.
   */
  private Weak getRookieWeak(HomeItemWeakListAdapter homeItemWeakListAdapter) {
    if (homeItemWeakListAdapter != null && homeItemWeakListAdapter.getGroupCount() > 0) {
      for (int i = 0; i < homeItemWeakListAdapter.getGroupCount(); i++) {
        SubjectKnowledges subjectKnowledges = (SubjectKnowledges) homeItemWeakListAdapter.getGroup(i);
        if (1 == subjectKnowledges.getSubjectBaseId()) {
          for (int j = 0; j < subjectKnowledges.getCkwList().size(); j++) {
            if ("三角函数".equals(subjectKnowledges.getCkwList().get(j).getKnowledgeName()))
              return subjectKnowledges.getCkwList().get(j);
          }
        }
      }
    }
    return null;
  }

  private void refreshView() {
        // Both pages' button rules run, but the last call decides the result. With task 1 finished
        // and task 2 unlocked, the pager moves to page 1 and the button ends enabled with the
        // start text. In every other case, such as task 1 unlocked and task 2 locked, the button
        // follows task 1 and is enabled unless task 1 is finished.
        refreshTask2Page();
        refreshTask1Page();

      if (mGuideTask1State == GUIDE_TASK_FINISH && mGuideTask2State == GUIDE_TASK_UNLOCK) {
          mViewPager.setCurrentItem(1);
          refreshTask2Page();
        } else {
            refreshTask1Page();
        }
    }

    private void refreshTask1Page() {
        // Task 1 has two looks: finished disables the button and turns its text white, and any
        // other state enables it.
        if (mGuideTask1State == GUIDE_TASK_FINISH) {
            mStartTask.setEnabled(false);
            mStartTask.setText(getResources().getString(R.string.finished));
            mStartTask.setTextColor(getResources().getColor(R.color.white));
        } else {
            mStartTask.setEnabled(true);
            mStartTask.setText(getResources().getString(R.string.start_task_now));
            mStartTask.setTextColor(getResources().getColor(R.color.login_background));
        }
    }

    private void refreshTask2Page() {
        // Task 2 has three looks, and a value outside the three constants leaves the button as it
        // was.
        if (mGuideTask2State == GUIDE_TASK_LOCK) {
            mStartTask.setEnabled(false);
            mStartTask.setText(getResources().getString(R.string.wait_for_open));
            mStartTask.setTextColor(getResources().getColor(R.color.white));
        } else if (mGuideTask2State == GUIDE_TASK_UNLOCK) {
            mStartTask.setEnabled(true);
            mStartTask.setText(getResources().getString(R.string.start_task_now));
            mStartTask.setTextColor(getResources().getColor(R.color.login_background));
        } else if (mGuideTask2State == GUIDE_TASK_FINISH) {
            mStartTask.setEnabled(false);
            mStartTask.setText(getResources().getString(R.string.finished));
            mStartTask.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void showRemoveTopicStyple() {
        // This styles the header for task 1 and then the button, keyed on the task 1 state.
        mTitleIcon.setImageResource(R.mipmap.novice_guide_icon_1);
        mTitle.setText(getResources().getString(R.string.novice_guide_title_1_down));
        mTitleStarLvl.setImageResource(R.mipmap.novice_guide_star_lvl_1);
        mViewPagerLocation.setImageResource(R.mipmap.novice_guide_step_1);
        refreshTask1Page();
    }

    private void showPKStyle() {
        mTitleIcon.setImageResource(R.mipmap.novice_guide_icon_2);
        mTitle.setText(getResources().getString(R.string.novice_guide_title_2_down));
        mTitleStarLvl.setImageResource(R.mipmap.novice_guide_star_lvl_2);
        mViewPagerLocation.setImageResource(R.mipmap.novice_guide_step_2);
        refreshTask2Page();
    }

    /**
     * a novice guide view adapter
     */
    private static class NoviceGuideAdapter extends AbstractViewPagerAdapter {
        private Context mContext;
        private LayoutInflater layoutInflater;
        /**
         * initView reassigns these for every page built, so they point at the most recently
         * inflated page.
         */
        ImageView mContentImg;
        TextView mContentTxt;
        private int mTask2State;

        public NoviceGuideAdapter(Context context, int task1State, int task2State) {
            // Fixes the pager at two pages and keeps only the task 2 state.
            super(2);
            this.mContext = context;
            this.layoutInflater = LayoutInflater.from(mContext);
            this.mTask2State = task2State;
        }

        @Override
        public View newView(int position) {
            // Each call inflates a new view without a parent, so every page gets its own views.
            View itemView = layoutInflater.inflate(R.layout.fragment_novice_guide_step, null, false);
            initView(itemView);
            if (position == 0) {
                mContentImg.setImageResource(R.mipmap.novice_guide_content_img_1_unlock);
                mContentTxt.setText(mContext.getResources().getString(R.string.novice_guide_content_1));
            } else if (position == 1) {
                // Only a locked task 2 gets the locked picture; unlocked and finished both show
                // the unlocked one.
                if (mTask2State == GUIDE_TASK_LOCK) {
                    mContentImg.setImageResource(R.mipmap.novice_guide_content_img_2_lock);
                } else {
                    mContentImg.setImageResource(R.mipmap.novice_guide_content_img_2_unlock);
                }
                mContentTxt.setText(mContext.getResources().getString(R.string.novice_guide_content_2));
            }
            return itemView;
        }

        private void initView(View itemView) {
            mContentImg = (ImageView) itemView.findViewById(R.id.content_img);
            mContentTxt = (TextView) itemView.findViewById(R.id.content_txt);
        }
    }
}
