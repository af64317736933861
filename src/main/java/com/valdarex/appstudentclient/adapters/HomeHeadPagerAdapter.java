/*
 * Supplies the two pages of the home header pager and fills them with achievement data. newView
 * inflates each page, keeps its root view in a field and wires its click handlers.
 * setAllAchievement later writes the wrong-question count, saved-time breakdown, weak-item count,
 * increase rate, dial animations and up to three medals into whichever pages exist, and recyleRes
 * drops their images. The click handlers and setAllAchievement share the count fields, so dialogs
 * open only once data has arrived. mContext is cast to Activity, and to HomeActivity when a dialog
 * opens, so the adapter must be built with such an activity.
 */
package com.valdarex.appstudentclient.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.AppContext;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.appstudentclient.activitys.HonorRollActivity;
import com.valdarex.appstudentclient.activitys.fragments.DialogElevateWeak;
import com.valdarex.appstudentclient.activitys.fragments.DialogKillQuestion;
import com.valdarex.appstudentclient.beans.Achievement;
import com.valdarex.appstudentclient.beans.AllAchievement;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.common.Config;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.Utils;

import java.util.List;

/**
 * desc : 首页执行view初始化逻辑
 */
public class HomeHeadPagerAdapter extends AbstractViewPagerAdapter {

    /**
     * Duration in milliseconds of every frame added to the dial AnimationDrawable. A grade-4 dial
     * has five frames, which plays for 800 ms.
     */
    private static final int ANIM_TIME = 160;//动画执行时间
    /**
     * Root views of pages 0 and 1. They stay null until newView inflates that position, and
     * setAllAchievement skips a page whose field is still null.
     */
    private View achievement1;//成就界面1
    private View achievement2;//成就界面2


    private ImageView headBg;
    private ImageView mHomeLeftAnimation;//大圆盘左侧动画
    private ImageView mHomeRightAnimation;//大圆盘右侧动画
    private ImageView achievementLoading;
    private LinearLayout mKillQuestionLayout;//消灭错题区域点击跳转
    private LinearLayout mElevateWeakLayout;//提升薄弱项区域点击跳转

    private TextView haveModalInfo;//更多荣誉

    /**
     * These arrays are obtained lazily on the first grade change and then reused for every later
     * animation build.
     */
    private TypedArray leftAnimDrawables;//大圆盘左侧图片数组集合
    private TypedArray leftValueDrawables;//大圆盘左侧文本图片数组集合

    private TypedArray rightAnimDrawables;//大圆盘右侧图片数组集合
    private TypedArray rightValueDrawables;//大圆盘右侧文本图片数组集合
    /**
     * Both start at 0. Grades from getSaveTimeGrade, and from getLevateGrade for rates of 0 or
     * more, are at least 1, so the first data load always builds the animations.
     */
    private int oldSaveTimeGrade;//上一次的节省时间等级
    private int oldElevateGrade;//上一次的提升等级

    /**
     * -1 means no data yet. The click listeners open their dialogs only when the value is 0 or
     * more.
     */
    private int killWrongNum = -1;//消灭错题数量
    private int weakIncreaseNum = -1;//提升薄弱项数量

    private Context mContext;//上下文对象
    private LayoutInflater layoutInflater;//加载layout对象

    /**
     * 构造方法
     *
     * @param context
     */
    public HomeHeadPagerAdapter(Context context) {
        // Passes 2 to the base adapter, matching the two positions that newView handles.
        super(2);
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(mContext);
    }


    /**
     * view的创建和初始化
     *
     * @param position
     * @return
     */
    @Override
    public View newView(int position) {
        View view = null;
        // Each position inflates its own layout and stores the root before initialising, because
        // the init methods look views up through the field. Any other position returns null.
        if (position == 0) {
            view = layoutInflater.inflate(R.layout.activity_home_content_achievement1, null, false);
            achievement1 = view;
            initAchievement1();
        } else if (position == 1) {
            view = layoutInflater.inflate(R.layout.activity_home_content_achievement2, null, false);
            achievement2 = view;
            initAchievement2();
        }
        return view;
    }

    /**
     * R.layout.activity_home_content_achievement1初始化
     */
    private void initAchievement1() {
        mHomeLeftAnimation = (ImageView) achievement1.findViewById(R.id.homeLeftAnimation);
        mHomeRightAnimation = (ImageView) achievement1.findViewById(R.id.homeRightAnimation);
        achievementLoading = (ImageView) achievement1.findViewById(R.id.achievementLoading);
        mKillQuestionLayout = (LinearLayout) achievement1.findViewById(R.id.layout_kill_question);
        mElevateWeakLayout = (LinearLayout) achievement1.findViewById(R.id.layout_elevate_weak);
        headBg = (ImageView) achievement1.findViewById(R.id.head_bg);
        // Resources are set before the listeners. The loading spinner starts rotating here and
        // keeps going until setAllAchievement clears it.
        initA1Res();
        setA1Listener();
    }

    /**
     * 初始化资源
     */
    private void initA1Res() {
        headBg.setImageResource(R.mipmap.home_head_bg);
        achievementLoading.setImageResource(R.mipmap.achievement_loading);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        achievementLoading.startAnimation(animation);
    }

    /**
     * 做监听设置
     */
    private void setA1Listener() {
        mKillQuestionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Utils.isFastDoubleClick filters rapid repeat taps, so one burst of clicks opens
                // at most one dialog.
                if (!Utils.isFastDoubleClick()) {
                    LogSystemUtils.i(new LogMsg("首页-大圆盘", "点击消灭错题区域"));
                    // Until setAllAchievement has run with page 0 inflated, killWrongNum is still
                    // -1, so the tap is logged but no dialog opens. The dialog receives the count
                    // under the key KillQuestionNum.
                    if (killWrongNum >= 0) {
                        DialogKillQuestion dialog = new DialogKillQuestion();
                        Bundle bundle = new Bundle();
                        bundle.putInt("KillQuestionNum", killWrongNum);
                        dialog.setArguments(bundle);
                        dialog.show(((HomeActivity) mContext).getFragmentManager(), "DialogKillQuestion");
                    }

                }
            }
        });

        mElevateWeakLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isFastDoubleClick()) {
                    LogSystemUtils.i(new LogMsg("首页-大圆盘", "点击提升薄弱项区域"));
                    // Same guard as the kill-question area. The dialog gets weakIncreaseNum under
                    // the key WeakIncreaseNum.
                    if (weakIncreaseNum >= 0) {
                        DialogElevateWeak dialog = new DialogElevateWeak();
                        Bundle bundle = new Bundle();
                        bundle.putInt("WeakIncreaseNum", weakIncreaseNum);
                        dialog.setArguments(bundle);
                        dialog.show(((HomeActivity) mContext).getFragmentManager(), "DialogElevateWeak");
                    }

                }
            }
        });
    }

    /**
     * R.layout.activity_home_content_achievement2初始化
     */
    private void initAchievement2() {
        haveModalInfo = (TextView) achievement2.findViewById(R.id.haveModalInfo);
        haveModalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isFastDoubleClick()) {
                    LogSystemUtils.i(new LogMsg("首页-勋章馆", "点击查看更多荣誉"));
                    // Opens the honour roll screen. The context must be an Activity for this cast
                    // to succeed.
                    BaseController.jump2Activity((Activity) mContext, HonorRollActivity.class, false);
                }
            }
        });
    }

    /**
     * 设置大圆盘动画资源
     */
    private void setAnimationResource(int saveTimeGrade, int elevateGrade) {

        // Skips rebuilding when neither grade changed since the last call, so repeated loads with
        // the same data do not restart the dial animations. A change on either side rebuilds both
        // sides.
        if (oldSaveTimeGrade != saveTimeGrade || oldElevateGrade != elevateGrade) {
            //记录数据变化
            oldSaveTimeGrade = saveTimeGrade;
            oldElevateGrade = elevateGrade;

            //设置大圆盘左侧
            if (leftAnimDrawables == null) {
                leftAnimDrawables = mContext.getResources().obtainTypedArray(R.array.home_left_anim_drawables);
            }

            if (leftValueDrawables == null) {
                leftValueDrawables = mContext.getResources().obtainTypedArray(R.array.home_left_value_drawables);
            }
            // The left half of the dial shows the saved-time grade derived from the wrong-question
            // count.
            setAnim(saveTimeGrade, leftAnimDrawables, leftValueDrawables, mHomeLeftAnimation);

            //设置大圆盘右侧
            if (rightAnimDrawables == null) {
                rightAnimDrawables = mContext.getResources().obtainTypedArray(R.array.home_right_anim_drawables);
            }

            if (rightValueDrawables == null) {
                rightValueDrawables = mContext.getResources().obtainTypedArray(R.array.home_right_value_drawables);
            }
            // The right half shows the grade derived from the increase-rate percentage.
            setAnim(elevateGrade, rightAnimDrawables, rightValueDrawables, mHomeRightAnimation);
        }
    }

    /**
     * 大圆盘设置动画逻辑
     */
    private void setAnim(int grade, TypedArray animDrawables, TypedArray valueDrawables, ImageView imageView) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // One-shot, so the sequence stops on its last frame, which is the value image for the
        // grade.
        animationDrawable.setOneShot(true);
        // Adds grade/2 + 1 sweep frames from index 0. For grade 5 that is frames 0, 1 and 2, and
        // for grade 11 it is frames 0 through 5.
        for (int i = 0; i < grade / 2 + 1; i++) {
            animationDrawable.addFrame(animDrawables.getDrawable(i), ANIM_TIME);
        }
        // For even grades only, valueDrawables[grade] is inserted before the final frame. Grade 4
        // therefore ends with value[4] and then value[3], while grade 5 ends with value[4] alone.
        // Grade 11 reads value index 10, so the value arrays need at least 11 entries and the
        // sweep arrays at least 6.
        if (grade % 2 == 0) {
            animationDrawable.addFrame(valueDrawables.getDrawable(grade), ANIM_TIME);
        }
        animationDrawable.addFrame(valueDrawables.getDrawable(grade - 1), ANIM_TIME);
        imageView.setImageDrawable(animationDrawable);
        // The new drawable replaces whatever the ImageView showed before, and it starts playing at
        // once.
        animationDrawable.start();
    }

    /**
     * 消灭错题总数
     */
    private void setKillQuestionCount(int killQuestionCount,View view) {
        ((TextView) view.findViewById(R.id.achievement_killQuestionCount)).setText(killQuestionCount + "");
        // The saved-time breakdown is derived from the same count that was just written to the
        // text view.
        setSaveTimeViewContent(killQuestionCount,view);
    }

    /**
     * 节省时间级别
     *
     * @param killQuestionCount
     * @return
     */
    private int getSaveTimeGrade(int killQuestionCount) {
        // Maps the wrong-question count to grades 1 to 11: below 3 gives 1, 3–10 gives 2, 11–50
        // gives 3, 51–70 gives 4, 71–90 gives 5, 91–100 gives 6, 101–110 gives 7, 111–120 gives 8,
        // 121–200 gives 9, 201–300 gives 10, and 301 or more gives 11. For example, 75 gives 5.
        return killQuestionCount < 301 ? (
                killQuestionCount >= 201 ? 10 : (
                        killQuestionCount >= 121 ? 9 : (
                                killQuestionCount >= 111 ? 8 : (
                                        killQuestionCount >= 101 ? 7 : (
                                                killQuestionCount >= 91 ? 6 : (
                                                        killQuestionCount >= 71 ? 5 : (
                                                                killQuestionCount >= 51 ? 4 : (
                                                                        killQuestionCount >= 11 ? 3 : (
                                                                                killQuestionCount >= 3 ? 2 : 1
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                )
        ) : 11;
    }

    /**
     * 获取levate等级
     *
     * @param elevateNum 提升薄弱项
     * @return 提升程度
     */
    private int getLevateGrade(int elevateNum) {
        // Integer-divides the percentage by 9 and adds 1, except that a quotient of exactly 11
        // returns 11. A rate of 45 gives 5 + 1 = 6, 98 gives 11, and 100 gives 11.
        return elevateNum / 9 != 11 ? elevateNum / 9 + 1 : 11;
    }

    /**
     * 设置差异化视图
     */
    private void setSaveTimeViewContent(int killQuestionCount,View view) {
        // Zero questions shows just "0" minutes. Otherwise each question counts as 5 minutes and
        // is split into 720-minute days, then hours, then minutes.
        if (killQuestionCount == 0) {
            view.findViewById(R.id.achievement_minute).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.minute)).setText("0");
        } else {
            // Example: 200 questions gives 1000 minutes, which is 1 day with 280 left, then 4
            // hours with 40 left, so 1 day 4 hours 40 minutes.
            int saveTime = killQuestionCount * 5;
            //一天=12小时=720分钟
            int num = saveTime / (12 * 60);
            // A unit is shown only when its part is nonzero. Each shown unit reduces saveTime to
            // the remainder for the next, smaller unit.
            if (num > 0) {
                view.findViewById(R.id.achievement_day).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.day)).setText("" + num);
                saveTime = saveTime % (12 * 60);
            }
            //一小时=60分钟
            num = saveTime / (60);
            if (num > 0) {
                view.findViewById(R.id.achievement_hour).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.hour)).setText("" + num);
                saveTime = saveTime % 60;
            }

            // Reached with fewer than 60 minutes left. Exact multiples of an hour, such as 12
            // questions giving 60 minutes, leave the minute row untouched.
            if (saveTime > 0) {
                view.findViewById(R.id.achievement_minute).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.minute)).setText("" + saveTime);
            }
        }
    }

    /**
     * 设置成就的数据
     *
     * @param allAchievement
     */
    public void setAllAchievement(AllAchievement allAchievement) {
        // A null argument changes nothing, and the spinner keeps running. Data that arrives before
        // a page is inflated is not kept, so that page shows only its initial layout until this
        // method is called again.
        if (allAchievement != null) {
            //隐藏圆盘加载动画
            if (achievementLoading != null){
                // The rotation is stopped and the image dropped, not just hidden, so the spinner
                // bitmap is not held while the view is gone.
                achievementLoading.clearAnimation();
                achievementLoading.setVisibility(View.GONE);
                achievementLoading.setImageResource(0);
            }
            //设置数据
            if (achievement1 != null) {
                //消灭错题区域
                int killQuestionCount = Integer.parseInt(allAchievement.getsReviseTask().getWrongNum());
                // The wrong count parsed just above is stored here, which lets the kill-question
                // listener open its dialog. Integer.parseInt throws NumberFormatException if the
                // text is not a valid integer.
                killWrongNum = killQuestionCount;
                // The increase rate is then turned into a whole percentage with Math.rint, which
                // rounds halves to even (0.125 becomes 12.5 and then 12). That percentage, not the
                // increase count, sets the right-hand dial grade.
                setKillQuestionCount(killQuestionCount,achievement1);
                //提升薄弱项区域
                weakIncreaseNum = allAchievement.getIncreaseNum();
                ((TextView) achievement1.findViewById(R.id.achievement_elevateWeakNum)).setText(weakIncreaseNum + "");
                //提升程度
                int rate = (int) Math.rint(allAchievement.getIncreaseRate() * 100);
                ((TextView) achievement1.findViewById(R.id.elevateCount)).setText(rate + "%");
                //设置动画
                setAnimationResource(getSaveTimeGrade(killQuestionCount),getLevateGrade(rate));
            }
            if (achievement2 != null) {
                List<Achievement> alist = allAchievement.getAchieveList();
                // A null or empty list leaves the medal views in whatever state they were in
                // before.
                if (alist != null && alist.size() > 0) {
                    achievement2.findViewById(R.id.no_medal_tv).setVisibility(View.GONE);
                    achievement2.findViewById(R.id.medalLayout).setVisibility(View.VISIBLE);
                    achievement2.findViewById(R.id.medal1Layout).setVisibility(View.VISIBLE);
                    achievement2.findViewById(R.id.medal2Layout).setVisibility(View.VISIBLE);
                    achievement2.findViewById(R.id.medal3Layout).setVisibility(View.VISIBLE);
                    // All three slots are shown first and the extra ones are then hidden, so one
                    // or two medals hide the unused slots. Three or more medals keep all three.
                    if (alist.size() == 2) {
                        achievement2.findViewById(R.id.medal3Layout).setVisibility(View.GONE);
                    } else if (alist.size() == 1) {
                        achievement2.findViewById(R.id.medal2Layout).setVisibility(View.GONE);
                        achievement2.findViewById(R.id.medal3Layout).setVisibility(View.GONE);
                    }

                    //设置图片
                    AppContext appContext = AppContext.getInstance((Activity) mContext);
                    // The shared Volley ImageLoader from AppContext fetches the icons, and
                    // AppContext.getInstance is given the context cast to Activity.
                    ImageLoader imageLoader = appContext.getImageLoader();
                    // Only the first three medals are drawn, each into its own fixed slot.
                    for (int i = 0; i < alist.size() && i < 3; i++) {
                        ImageLoader.ImageListener listener;
                        switch (i) {
                            case 0:
                                listener = ImageLoader.getImageListener((ImageView) achievement2.findViewById(R.id.ivMedal1),
                                        R.mipmap.default_medal, R.mipmap.default_medal);
                                // The icon URL is the image-server string resource followed by the
                                // medal's icon path. default_medal is shown while the request
                                // loads and again if it fails.
                                imageLoader.get(appContext.getString(Config.getImgServer()) + alist.get(i).getIcon(), listener);
                                ((TextView) achievement2.findViewById(R.id.tvMedal1Count)).setText(alist.get(i).getAchieveNum() + "");
                                break;
                            case 1:
                                listener = ImageLoader.getImageListener((ImageView) achievement2.findViewById(R.id.ivMedal2),
                                        R.mipmap.default_medal, R.mipmap.default_medal);
                                imageLoader.get(appContext.getString(Config.getImgServer()) + alist.get(i).getIcon(), listener);
                                ((TextView) achievement2.findViewById(R.id.tvMedal2Count)).setText(alist.get(i).getAchieveNum() + "");
                                break;
                            case 2:
                                listener = ImageLoader.getImageListener((ImageView) achievement2.findViewById(R.id.ivMedal3),
                                        R.mipmap.default_medal, R.mipmap.default_medal);
                                imageLoader.get(appContext.getString(Config.getImgServer()) + alist.get(i).getIcon(), listener);
                                ((TextView) achievement2.findViewById(R.id.tvMedal3Count)).setText(alist.get(i).getAchieveNum() +
                                        "");
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 回收资源
     */
    public void recyleRes(){
        // Releases the dial animations, background and medal link background; each view is
        // null-checked because its page may never have been inflated. The views stay attached, so
        // a later setAllAchievement with changed grades can draw into them again.
        if (mHomeLeftAnimation !=null){
            mHomeLeftAnimation.setImageDrawable(null);
        }

        if (mHomeRightAnimation != null){
            mHomeRightAnimation.setImageDrawable(null);
        }
        if (headBg != null){
            headBg.setImageResource(0);
        }
        if (haveModalInfo != null){
            haveModalInfo.setBackgroundResource(0);
        }
    }
}
