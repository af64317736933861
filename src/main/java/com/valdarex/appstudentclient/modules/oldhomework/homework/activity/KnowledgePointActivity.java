/*
 * Shows a student's knowledge-point scores, paged five per page in a ViewPager with indicator
 * bars, and six tabs of key-point tags. initViews fills in the student name and asks the presenter
 * to load the data. The result arrives in onKnowLedgePointLoaded, which scales the rates, builds
 * the pages and bars, and stores groupMap. Tab clicks in onClick read lv1–lv6 from groupMap, pass
 * them to showTags or showEmptyTags, and then repaint the tabs through selectTab. groupMap is the
 * only state shared between loading and clicking.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.KnowLedgePointBean;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.oldhomework.homework.adapter.MyKnowLegePonintAdapter;
import com.valdarex.appstudentclient.modules.oldhomework.homework.contract.KnowLedgePointContract;
import com.valdarex.appstudentclient.modules.oldhomework.homework.presenter.KnowLedgePointPresenter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.liaoinstan.springview.utils.DensityUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 过期作业知识点
 */

public class KnowledgePointActivity extends BaseRxActivity<KnowLedgePointPresenter> implements KnowLedgePointContract.KnowLedgePointView {
    @Bind(R.id.student_name)
    TextView student_name;
    @Bind(R.id.my_viewpager)
    ViewPager my_viewpager;
    @Bind(R.id.know_ledge_ll)
    LinearLayout know_ledge_ll;
    @Bind(R.id.flow_tv_one)
    TextView flow_tv_one;
    @Bind(R.id.flow_tv_two)
    TextView flow_tv_two;
    @Bind(R.id.flow_tv_three)
    TextView flow_tv_three;
    @Bind(R.id.flow_tv_foure)
    TextView flow_tv_foure;
    @Bind(R.id.flow_tv_five)
    TextView flow_tv_five;
    @Bind(R.id.flow_tv_six)
    TextView flow_tv_six;
    @Bind(R.id.kn_no_data_layout)
    RelativeLayout kn_no_data_layout;
    @Bind(R.id.kn_no_data_two_layout)
    RelativeLayout kn_no_data_two_layout;
    @Bind(R.id.student_name_ll)
    LinearLayout student_name_ll;
    private TagFlowLayout flowLayout;
    /**
     * groupMap stays null until a load with code 0 brings a non-null group map. The tab handlers
     * check for null, so a tab tapped before or without data shows the empty tag layout.
     */
    private KnowLedgePointBean.DataBean.GroupMapBean groupMap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_point;
    }

    @Override
    protected void initViews() {
        flowLayout = findViewById(R.id.flow_layout);
        // The nickname wins over the real name. If there is no user, or both names are empty,
        // student_name keeps whatever text the layout gives it.
        if (SessionManager.getInstance(this).getUser() != null) {
            if (SessionManager.getInstance(this).getUser().getNickname() != null && !TextUtils.isEmpty(SessionManager.getInstance(this).getUser().getNickname())) {
                student_name.setText(SessionManager.getInstance(this).getUser().getNickname());
            } else if (SessionManager.getInstance(this).getUser().getRealName() != null && !TextUtils.isEmpty(SessionManager.getInstance(this).getUser().getRealName())) {
                student_name.setText(SessionManager.getInstance(this).getUser().getRealName());
            }
        }
        presenter.loadKnowledgePoints();
    }

    @Override
    public void onKnowLedgePointLoaded(KnowLedgePointBean knowLedgePointBean) {
        boolean isOne;
        HashMap<String, ArrayList<KnowLedgePointBean.DataBean.RageScoresBean>> map = new HashMap<String, ArrayList<KnowLedgePointBean.DataBean.RageScoresBean>>();
        if (knowLedgePointBean.getCode() == 0) {
            if (knowLedgePointBean.getData() != null) {
                if (knowLedgePointBean.getData().getRageScores() != null && knowLedgePointBean.getData().getRageScores().size() > 0) {
                    //头像下方学生知识点状况
                    for (int k = 0; k < knowLedgePointBean.getData().getRageScores().size(); k++) {
                        KnowLedgePointBean.DataBean.RageScoresBean rageScoresBean = knowLedgePointBean.getData().getRageScores().get(k);
                        // Both rates are rescaled in place to 0–120 and truncated to whole
                        // numbers. For example, 0 stays 0, 1 becomes 120, 0.5 becomes 60 and 0.999
                        // becomes 119.
                        float rateRese = rageScoresBean.getRate();
                        float classRate = rageScoresBean.getClzssRate();
                        if (rateRese == 0) {
                            rageScoresBean.setRate(0);
                        } else {
                            if (rateRese == 1) {
                                rageScoresBean.setRate(120);
                            } else {
                                rageScoresBean.setRate((int) (rateRese * 120));
                            }

                        }
                        if (classRate == 0) {
                            rageScoresBean.setClzssRate(0);
                        } else {
                            if (classRate == 1) {
                                rageScoresBean.setClzssRate(120);
                            } else {
                                rageScoresBean.setClzssRate((int) (classRate * 120));
                            }

                        }
                    }

                    // Each page is keyed by its index as a string. Tracing 12 scores: at i1 = 5
                    // and i1 = 10 the full list is stored under "0" and "1" and a new list starts.
                    // The last item then closes page "2", which holds 2 entries.
                    if (knowLedgePointBean.getData().getRageScores().size() > 5) {
                        //数据量大于5，每5个分为一页
                        ArrayList<KnowLedgePointBean.DataBean.RageScoresBean> lists = new ArrayList<KnowLedgePointBean.DataBean.RageScoresBean>();
                        int j = 0;
                        for (int i1 = 0; i1 < knowLedgePointBean.getData().getRageScores().size(); i1++) {
                            if (lists.size() < 5) {
                                // When the last item lands in a list that still has room, it is
                                // added and the page is stored here. The loop ends after it, so
                                // the full-list branch could never store this page.
                                if (i1 == knowLedgePointBean.getData().getRageScores().size() - 1) {
                                    lists.add(knowLedgePointBean.getData().getRageScores().get(i1));
                                    map.put("" + j, lists);
                                    lists = new ArrayList<KnowLedgePointBean.DataBean.RageScoresBean>();
                                } else {
                                    lists.add(knowLedgePointBean.getData().getRageScores().get(i1));
                                }
                            } else {
                                map.put("" + j, lists);
                                lists = new ArrayList<KnowLedgePointBean.DataBean.RageScoresBean>();
                                lists.add(knowLedgePointBean.getData().getRageScores().get(i1));
                                j++;
                                //最后一条数据单独成页时也要放入
                                if (i1 == knowLedgePointBean.getData().getRageScores().size() - 1) {
                                    map.put("" + j, lists);
                                }
                            }
                        }
                    } else {
                        //数据量不大于5
                        ArrayList<KnowLedgePointBean.DataBean.RageScoresBean> list = new ArrayList<KnowLedgePointBean.DataBean.RageScoresBean>();
                        for (int i2 = 0; i2 < knowLedgePointBean.getData().getRageScores().size(); i2++) {
                            list.add(knowLedgePointBean.getData().getRageScores().get(i2));
                        }
                        // With five or fewer scores, one page keyed "0" holds them all. map.size()
                        // is then 1, so no indicator bars are drawn.
                        map.put("" + 0, list);
                    }

                    // One bar is added per page, with the first added bar green and the rest grey.
                    // HashMap iteration order does not matter because the bars differ only in
                    // color. For example, 12 scores give 3 pages and 3 bars.
                    if (!(map.size() == 1)) {
                        //大于5个数据
                        isOne = true;
                        for (Map.Entry<String, ArrayList<KnowLedgePointBean.DataBean.RageScoresBean>> me : map.entrySet()) {
                            TextView tv = new TextView(KnowledgePointActivity.this);
                            // Each indicator bar is a 10 by 2 view with a 5 left margin, all
                            // passed through DensityUtil.dp2px.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(10), DensityUtil.dp2px(2));
                            params.leftMargin = DensityUtil.dp2px(5);
                            tv.setLayoutParams(params);
                            if (isOne) {
                                tv.setBackgroundResource(R.color.color_00C552);
                                isOne = false;
                            } else {
                                tv.setBackgroundResource(R.color.color_CBCCC6);
                            }
                            know_ledge_ll.addView(tv);
                        }
                    }
                    //显示知识点的监听
                    //将数据适配到adapter里面

                    MyKnowLegePonintAdapter myKnowLegePonintAdapter = new MyKnowLegePonintAdapter(this, map);
                    my_viewpager.setAdapter(myKnowLegePonintAdapter);

                    my_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {
                        }

                        @Override
                        public void onPageSelected(int arg0) {
                            // Bar i turns green only when i equals the selected page index, which
                            // relies on there being exactly one bar per page. With a single page
                            // the container has no children and the loop does nothing.
                            for (int i = 0; i < know_ledge_ll.getChildCount(); i++) {
                                if (i == arg0) {
                                    ((TextView) know_ledge_ll.getChildAt(i))
                                            .setBackgroundResource(R.color.color_00C552);
                                } else {
                                    ((TextView) know_ledge_ll.getChildAt(i))
                                            .setBackgroundResource(R.color.color_CBCCC6);
                                }

                            }

                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0) {


                        }


                    });


                } else {
                    //获取不到知识点数据
                    kn_no_data_layout.setVisibility(View.VISIBLE);
                    // Even without scores, control falls through to the key-point section below,
                    // so the tag tabs still work.
                    student_name_ll.setVisibility(View.GONE);
                    my_viewpager.setVisibility(View.GONE);
                    know_ledge_ll.setVisibility(View.GONE);

                }
                //关键点显示
                flow_tv_one.setTextColor(Color.rgb(255, 255, 255));
                flow_tv_one.setBackgroundResource(R.color.color_00C552);
                if (knowLedgePointBean.getData().getGroupMap() != null) {
                    groupMap = knowLedgePointBean.getData().getGroupMap();

                    // Only lv1 is shown on load; lv2–lv6 are read from groupMap only when their
                    // tabs are tapped.
                    if (groupMap.getLv1() != null && groupMap.getLv1().size() > 0) {
                        showTags(groupMap.getLv1());
                    } else {
                        flowLayout.setVisibility(View.GONE);
                        kn_no_data_two_layout.setVisibility(View.VISIBLE);
                    }
                } else{
                    //没有重点内容
                    flowLayout.setVisibility(View.GONE);
                    kn_no_data_two_layout.setVisibility(View.VISIBLE);
                }

            } else {
                //显示重点内容和知识点数据都获取不到
                flow_tv_one.setTextColor(Color.rgb(255, 255, 255));
                flow_tv_one.setBackgroundResource(R.color.color_00C552);
                student_name_ll.setVisibility(View.GONE);
                my_viewpager.setVisibility(View.GONE);
                know_ledge_ll.setVisibility(View.GONE);
                kn_no_data_layout.setVisibility(View.VISIBLE);
                flowLayout.setVisibility(View.GONE);
                kn_no_data_two_layout.setVisibility(View.VISIBLE);
            }
        } else {
            //显示重点内容和知识点数据都获取不到
            flow_tv_one.setTextColor(Color.rgb(255, 255, 255));
            flow_tv_one.setBackgroundResource(R.color.color_00C552);
            student_name_ll.setVisibility(View.GONE);
            my_viewpager.setVisibility(View.GONE);
            know_ledge_ll.setVisibility(View.GONE);
            kn_no_data_layout.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.GONE);
            kn_no_data_two_layout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.flow_tv_one, R.id.flow_tv_two, R.id.flow_tv_three, R.id.flow_tv_foure, R.id.flow_tv_five, R.id.flow_tv_six, R.id.icon_back})
    @Instrumented
    public void onClick(View v) {
        // Every click is reported to VdsAgent before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.icon_back:
                finish();
                break;
            // Each tab case follows the same pattern. It shows that level's list from groupMap if
            // it is non-empty, otherwise the empty layout, and then calls selectTab with that tab
            // first.
            case R.id.flow_tv_one:
                //显示重点内容
                if (groupMap!=null&&groupMap.getLv1() != null && groupMap.getLv1().size() > 0) {
                    showTags(groupMap.getLv1());
                } else {
                    showEmptyTags();
                }
                selectTab(flow_tv_one, flow_tv_two, flow_tv_three, flow_tv_foure, flow_tv_five, flow_tv_six);
                break;
            case R.id.flow_tv_two:
                //显示重点内容
                if (groupMap!=null&&groupMap.getLv2() != null && groupMap.getLv2().size() > 0) {
                    showTags(groupMap.getLv2());
                } else {
                    showEmptyTags();
                }
                selectTab(flow_tv_two, flow_tv_one, flow_tv_three, flow_tv_foure, flow_tv_five, flow_tv_six);
                break;
            case R.id.flow_tv_three:
                //显示重点内容
                if (groupMap!=null&&groupMap.getLv3() != null && groupMap.getLv3().size() > 0) {
                    showTags(groupMap.getLv3());
                } else {
                    showEmptyTags();
                }
                selectTab(flow_tv_three, flow_tv_two, flow_tv_one, flow_tv_foure, flow_tv_five, flow_tv_six);
                break;
            case R.id.flow_tv_foure:
                //显示重点内容
                if (groupMap!=null&&groupMap.getLv4() != null && groupMap.getLv4().size() > 0) {
                    showTags(groupMap.getLv4());
                } else {
                    showEmptyTags();
                }
                selectTab(flow_tv_foure, flow_tv_two, flow_tv_three, flow_tv_one, flow_tv_five, flow_tv_six);
                break;
            case R.id.flow_tv_five:
                //显示重点内容
                if (groupMap!=null&&groupMap.getLv5() != null && groupMap.getLv5().size() > 0) {
                    showTags(groupMap.getLv5());
                } else {
                    showEmptyTags();
                }
                selectTab(flow_tv_five, flow_tv_two, flow_tv_three, flow_tv_foure, flow_tv_one, flow_tv_six);
                break;
            case R.id.flow_tv_six:
                //显示重点内容
                if (groupMap!=null &&groupMap.getLv6() != null && groupMap.getLv6().size() > 0) {
                    showTags(groupMap.getLv6());
                } else {
                    showEmptyTags();
                }
                selectTab(flow_tv_six, flow_tv_two, flow_tv_three, flow_tv_foure, flow_tv_five, flow_tv_one);
                break;
        }
    }


    /**
     * The first argument is painted as selected, with white text on green. The other five are
     * reset to dark text rgb(34, 34, 34) on white. Their order does not matter, but all six tabs
     * must be passed or one keeps a stale look.
     */
    public void selectTab(TextView selectTv, TextView otherOne, TextView otherTwo, TextView otherThree, TextView otherFoure, TextView otherFive) {
        selectTv.setTextColor(Color.rgb(255, 255, 255));
        selectTv.setBackgroundResource(R.color.color_00C552);
        otherOne.setTextColor(Color.rgb(34, 34, 34));
        otherOne.setBackgroundResource(R.color.text_color_white);
        otherTwo.setTextColor(Color.rgb(34, 34, 34));
        otherTwo.setBackgroundResource(R.color.text_color_white);
        otherThree.setTextColor(Color.rgb(34, 34, 34));
        otherThree.setBackgroundResource(R.color.text_color_white);
        otherFoure.setTextColor(Color.rgb(34, 34, 34));
        otherFoure.setBackgroundResource(R.color.text_color_white);
        otherFive.setTextColor(Color.rgb(34, 34, 34));
        otherFive.setBackgroundResource(R.color.text_color_white);


    }

    //展示重点内容tag
    public void showTags(final List<String> contents) {
        // Each call sets a new TagAdapter, replacing the previous tags. Toggling both views keeps
        // the tag list and the empty layout from showing together.
        flowLayout.setVisibility(View.VISIBLE);
        kn_no_data_two_layout.setVisibility(View.GONE);
        flowLayout.setAdapter(new TagAdapter<String>(contents) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // The item layout's root must be a TextView, or this cast throws. A fresh view is
                // inflated for every tag, with no parent.
                TextView tv = (TextView) View.inflate(KnowledgePointActivity.this,
                        R.layout.know_ledge_flow_layout_item, null);
                tv.setText(s);
                return tv;
            }
        });
    }

    //没有重点内容时显示空布局
    public void showEmptyTags() {
        // The tab handlers call this when the chosen level is null or empty; it reverses the
        // visibility switch in showTags.
        flowLayout.setVisibility(View.GONE);
        kn_no_data_two_layout.setVisibility(View.VISIBLE);
    }
}
