/*
 * Shows a student's knowledge-point scores as pages of five in a ViewPager, and shows the
 * knowledge-point tags of six group levels in a flow layout. initViews shows the student's name
 * and asks the presenter for data, which comes back through returnKnowLedgePingt. That callback
 * scales each rate to an integer from 0 to 120, splits the scores into pages with one indicator
 * bar per page, and shows the level-1 tags. It also saves groupMap, which onClick later reads to
 * switch levels when a tab is tapped. A failed or empty response shows the no-data layouts
 * instead.
 */
package com.valdarex.appstudentclient.modules.homework.activity;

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
import com.valdarex.appstudentclient.modules.homework.adapter.MyKnowLegePonintAdapter;
import com.valdarex.appstudentclient.modules.homework.contract.KnowLedgePointContract;
import com.valdarex.appstudentclient.modules.homework.presenter.KnowLedgePointPresenter;
import com.valdarex.appstudentclient.utils.LocalData;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.liaoinstan.springview.utils.DensityUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KnowledgePointActivity extends BaseRxActivity<KnowLedgePointPresenter> implements KnowLedgePointContract.View {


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
    /**
     * Not bound by ButterKnife; it is looked up in initViews and must be set before the response
     * callback or any tab click uses it.
     */
    private TagFlowLayout flow_layout;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_point;
    }

    @Override
    protected void initViews() {
        // Fetched by hand because the field has no @Bind annotation.
        flow_layout= (TagFlowLayout) findViewById(R.id.flow_layout);
        //显示姓名
        if (LocalData.getInstance(this).getStudent()!=null) {
            // The nickname wins over the real name; if both are empty, or there is no stored
            // student, the label keeps the layout's own text.
            if (LocalData.getInstance(this).getStudent().getNickname() != null && !TextUtils.isEmpty(LocalData.getInstance(this).getStudent().getNickname())) {
                student_name.setText(LocalData.getInstance(KnowledgePointActivity.this).getStudent().getNickname());
            } else if (LocalData.getInstance(this).getStudent().getRealName() != null && !TextUtils.isEmpty(LocalData.getInstance(this).getStudent().getRealName())) {
                student_name.setText(LocalData.getInstance(KnowledgePointActivity.this).getStudent().getRealName());
            }
        }
        // The result comes back asynchronously through returnKnowLedgePingt.
        presenter.getKnowLedgePointData();

    }

    @Override
    public void returnKnowLedgePingt(KnowLedgePointBean knowLedgePointBean) {
        // Lets only the first indicator bar created start highlighted.
        boolean isFirst=true;
        // Page index as a string, such as "0", "1", "2", mapped to the up to five scores on that
        // page.
        HashMap<String,ArrayList<KnowLedgePointBean.DataBean.RageScoresBean>> pageMap=new HashMap<>();
        int code = knowLedgePointBean.getCode();

        // Only code 0 counts as success; any other code falls to the final branch, which shows
        // both no-data layouts.
        if (code == 0) {
            if (knowLedgePointBean.getData() != null) {
               if (knowLedgePointBean.getData().getRageScores()!=null&&knowLedgePointBean.getData().getRageScores().size()>0){
                    int PageKey=0;
                    //对rate和clzssRate进行转化
                    for (int i = 0; i <knowLedgePointBean.getData().getRageScores().size() ; i++) {
                        KnowLedgePointBean.DataBean.RageScoresBean rageScoresBean = knowLedgePointBean.getData().getRageScores().get(i);
                        float rate = rageScoresBean.getRate();
                        float clzssRate = rageScoresBean.getClzssRate();
                        // The rate is rewritten in place as rate*120 truncated toward zero, e.g.
                        // 0.37 gives 44.4, stored as 44; 0 and 1 map straight to 0 and 120. The
                        // bean keeps the scaled values after this.
                        if (rate==0.0f){
                            rageScoresBean.setRate(0);
                        }else if (rate==1.0f){
                            rageScoresBean.setRate(120);
                        }else {
                          float rate1=rate*120;
                            int i1 = (int) rate1;
                            rageScoresBean.setRate(i1);

                        }
                        // The class rate is scaled the same way, e.g. 0.5 becomes 60.
                        if (clzssRate==0.0f){
                            rageScoresBean.setClzssRate(0);
                        }else if (clzssRate==1.0f){
                            rageScoresBean.setClzssRate(120);
                        }else {
                            float rate2=clzssRate*120;
                            int clzssRate1 = (int) rate2;
                            rageScoresBean.setClzssRate(clzssRate1);

                        }
                    }

                   //对list集合进行分页处理
                   if  (knowLedgePointBean.getData().getRageScores().size()>5){
                       //需要分多页
                       ArrayList<KnowLedgePointBean.DataBean.RageScoresBean> currentGroup= new ArrayList<>();
                       // Example with 12 scores: items 0–4 fill page "0"; item 5 finds the group
                       // full, so page "0" is stored and item 5 opens page "1". Item 10 does the
                       // same for page "2", and item 11, the last, closes it. The result is pages
                       // of 5, 5 and 2.
                       for (int i = 0; i <knowLedgePointBean.getData().getRageScores().size() ; i++) {
                           if (currentGroup.size()<5){
                               // The last item stores a partly filled group; otherwise the
                               // trailing page would never be put in the map.
                               if (i==knowLedgePointBean.getData().getRageScores().size()-1){
                                   currentGroup.add(knowLedgePointBean.getData().getRageScores().get(i));
                                   pageMap.put(PageKey+"",currentGroup);

                                   currentGroup=new ArrayList<>();
                               }else {
                                   currentGroup.add(knowLedgePointBean.getData().getRageScores().get(i));

                               }

                           }else {


                               // A full group is stored only when the sixth item arrives; that
                               // item then starts the next page and the page key moves on.
                               pageMap.put(PageKey+"",currentGroup);

                               currentGroup=new ArrayList<>();
                               currentGroup.add(knowLedgePointBean.getData().getRageScores().get(i));

                               PageKey=PageKey+1;

                               // If the item that opened a new page is also the last one, that
                               // one-item page has to be stored here, e.g. with 6 scores page "1"
                               // holds only item 5.
                               if (i==knowLedgePointBean.getData().getRageScores().size()-1){
                                   pageMap.put(PageKey+"",currentGroup);
                               }

                           }

                       }




                   }else {
                       //不用分页
                       ArrayList<KnowLedgePointBean.DataBean.RageScoresBean> allScores= new ArrayList<>();

                       // Five or fewer scores make a single page, "0".
                       for (int i = 0; i <knowLedgePointBean.getData().getRageScores().size() ; i++) {
                           allScores.add(knowLedgePointBean.getData().getRageScores().get(i));
                       }
                       pageMap.put(PageKey+"",allScores);
                   }



                   //动态的去添加小圆点
                   int size = pageMap.size();
                   // Indicator bars are added only when there is more than one page. Each map
                   // entry adds one bar, so only the count of entries matters, not the HashMap's
                   // iteration order.
                   if(size!=1) {
                       Set<Map.Entry<String, ArrayList<KnowLedgePointBean.DataBean.RageScoresBean>>> Set = pageMap.entrySet();
                       for (Iterator<Map.Entry<String, ArrayList<KnowLedgePointBean.DataBean.RageScoresBean>>> it = Set.iterator(); it.hasNext(); ) {
                           Map.Entry<String, ArrayList<KnowLedgePointBean.DataBean.RageScoresBean>> entry = it.next();

                           TextView textView = new TextView(KnowledgePointActivity.this);
                           // Each bar is 10dp wide and 2dp tall, with a 5dp left margin between
                           // bars.
                           LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(DensityUtil.dp2px(10), DensityUtil.dp2px(2));
                           layoutParams11.leftMargin = DensityUtil.dp2px(5);
                           textView.setLayoutParams(layoutParams11);
                           if (isFirst) {
                               textView.setBackgroundResource(R.color.color_00C552);
                               isFirst=false;
                           }else {
                               textView.setBackgroundResource(R.color.color_CBCCC6);
                           }
                           know_ledge_ll.addView(textView);
                       }
                   }
                   MyKnowLegePonintAdapter myKnowLegePonintAdapter = new MyKnowLegePonintAdapter(KnowledgePointActivity.this, pageMap);
                   my_viewpager.setAdapter(myKnowLegePonintAdapter);

                   // Bar i stands for page i; selecting a page turns its bar green and every other
                   // bar grey. With a single page there are no bars, so the loop does nothing.
                   my_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                       @Override
                       public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                       }

                       @Override
                       public void onPageSelected(int position) {

                           for (int i = 0; i < know_ledge_ll.getChildCount(); i++) {
                               if (i == position) {
                                   TextView textView = (TextView) know_ledge_ll.getChildAt(i);
                                   textView.setBackgroundResource(R.color.color_00C552);
                               } else {
                                   TextView textView = (TextView) know_ledge_ll.getChildAt(i);
                                   textView.setBackgroundResource(R.color.color_CBCCC6);
                               }
                           }

                       }

                       @Override
                       public void onPageScrollStateChanged(int state) {

                       }
                   });

               }else {
                   //说明一个圆形没有
                   kn_no_data_layout.setVisibility(View.VISIBLE);
                   // Scores null or empty: the score area and name row give way to the first
                   // no-data layout.
                   student_name_ll.setVisibility(View.GONE);
                   my_viewpager.setVisibility(View.GONE);
                   know_ledge_ll.setVisibility(View.GONE);
               }
                //默认一级分组被选中
                flow_tv_one.setTextColor(Color.rgb(255, 255, 255));
                // Level 1 is highlighted by default in every branch, matching the level-1 tags
                // shown below.
                flow_tv_one.setBackgroundResource(R.color.color_00C552);

                if (knowLedgePointBean.getData().getGroupMap()!=null) {
                    // Kept for onClick. It stays null when the response has no data or failed, and
                    // onClick checks for that.
                    groupMap = knowLedgePointBean.getData().getGroupMap();
                    if (groupMap.getLv1()!=null&&groupMap.getLv1().size()>0){
                        //有数据
                        setFlowLayoutData(groupMap.getLv1());
                    }else {
                        //没有数据
                        flow_layout.setVisibility(View.GONE);
                        // With no level-1 tags, the second no-data layout replaces the flow
                        // layout.
                        kn_no_data_two_layout.setVisibility(View.VISIBLE);
                    }

                }else {
                    flow_layout.setVisibility(View.GONE);
                    kn_no_data_two_layout.setVisibility(View.VISIBLE);

                }


            }else {
                // No data at all: everything is hidden and both no-data layouts are shown, the
                // same as for a non-zero code below.
                flow_tv_one.setTextColor(Color.rgb(255, 255, 255));
                flow_tv_one.setBackgroundResource(R.color.color_00C552);
                student_name_ll.setVisibility(View.GONE);
                my_viewpager.setVisibility(View.GONE);
                know_ledge_ll.setVisibility(View.GONE);
                kn_no_data_layout.setVisibility(View.VISIBLE);
                flow_layout.setVisibility(View.GONE);
                kn_no_data_two_layout.setVisibility(View.VISIBLE);
            }

        }else {
            flow_tv_one.setTextColor(Color.rgb(255, 255, 255));
            flow_tv_one.setBackgroundResource(R.color.color_00C552);
            student_name_ll.setVisibility(View.GONE);
            my_viewpager.setVisibility(View.GONE);
            know_ledge_ll.setVisibility(View.GONE);
            kn_no_data_layout.setVisibility(View.VISIBLE);
            flow_layout.setVisibility(View.GONE);
            kn_no_data_two_layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Each level tab shows its own tag list, or the second no-data layout when groupMap is null or
     * that level is empty. It then passes the tapped tab as the first argument to setTvColor. A
     * tap before the response arrives finds groupMap null.
     */
    @OnClick({R.id.flow_tv_five, R.id.flow_tv_six, R.id.flow_tv_one, R.id.flow_tv_two, R.id.flow_tv_three, R.id.flow_tv_foure ,R.id.icon_back})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO analytics agent before it is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.flow_tv_one:
                if (groupMap!=null&&groupMap.getLv1() != null&&groupMap.getLv1().size()>0) {
                    //应该有集合返回
                    setFlowLayoutData(groupMap.getLv1());
                }else {
                     hidebutton();

                }
                //设置颜色,以及更换集合
                setTvColor(flow_tv_one, flow_tv_two, flow_tv_three, flow_tv_foure, flow_tv_five, flow_tv_six);
                break;
            case R.id.flow_tv_two:
                if (groupMap!=null&&groupMap.getLv2() != null&&groupMap.getLv2().size()>0) {
                    //应该有集合返回
                    setFlowLayoutData(groupMap.getLv2());
                } else {
                    hidebutton();
                }

                //设置颜色
                setTvColor(flow_tv_two, flow_tv_one, flow_tv_three, flow_tv_foure, flow_tv_five, flow_tv_six);
                break;
            case R.id.flow_tv_three:
                if (groupMap!=null&&groupMap.getLv3() != null&&groupMap.getLv3().size()>0){
                    //应该有集合返回
                    setFlowLayoutData(groupMap.getLv3());
                }else {
                    hidebutton();

                }

                //设置颜色
                setTvColor(flow_tv_three, flow_tv_two, flow_tv_one, flow_tv_foure, flow_tv_five, flow_tv_six);
                break;
            case R.id.flow_tv_foure:
                if (groupMap!=null&&groupMap.getLv4() != null&&groupMap.getLv4().size()>0){
                    //应该有集合返回
                    setFlowLayoutData(groupMap.getLv4());
                }else {
                    hidebutton();

                }

                //设置颜色
                setTvColor(flow_tv_foure, flow_tv_two, flow_tv_three, flow_tv_one, flow_tv_five, flow_tv_six);

                break;
            case R.id.flow_tv_five:
                if (groupMap!=null&&groupMap.getLv5() != null&&groupMap.getLv5().size()>0){
                    //应该有集合返回
                    setFlowLayoutData(groupMap.getLv5());
                }else {
                    hidebutton();
                }


                //设置颜色
                setTvColor(flow_tv_five, flow_tv_two, flow_tv_three, flow_tv_foure, flow_tv_one, flow_tv_six);

                break;
            case R.id.flow_tv_six:
                if (groupMap!=null&&groupMap.getLv6() != null&&groupMap.getLv6().size()>0){
                    //应该有集合返回
                    setFlowLayoutData(groupMap.getLv6());
                }else {
                    hidebutton();

                }

                //设置颜色
                setTvColor(flow_tv_six, flow_tv_two, flow_tv_three, flow_tv_foure, flow_tv_five, flow_tv_one);
                break;
            case R.id.icon_back:
                finish();
                break;
            default:
                break;
        }
    }

    //重新设置颜色
    public void setTvColor(TextView one, TextView tow, TextView three, TextView foure, TextView five, TextView six) {
        // The first argument becomes the selected tab, white text on green. The other five get
        // dark text on white, so their order does not matter.
        one.setTextColor(Color.rgb(255, 255, 255));
        one.setBackgroundResource(R.color.color_00C552);
        tow.setTextColor(Color.rgb(34, 34, 34));
        tow.setBackgroundResource(R.color.text_color_white);
        three.setTextColor(Color.rgb(34, 34, 34));
        three.setBackgroundResource(R.color.text_color_white);
        foure.setTextColor(Color.rgb(34, 34, 34));
        foure.setBackgroundResource(R.color.text_color_white);
        five.setTextColor(Color.rgb(34, 34, 34));
        five.setBackgroundResource(R.color.text_color_white);
        six.setTextColor(Color.rgb(34, 34, 34));
        six.setBackgroundResource(R.color.text_color_white);

    }

    //设置流式布局的数据
    public void setFlowLayoutData(List<String> lv) {
        // A new TagAdapter is built on each call, replacing the previous level's tags. The item
        // layout's root must be a TextView, or the cast in getView fails.
        flow_layout.setVisibility(View.VISIBLE);
        kn_no_data_two_layout.setVisibility(View.GONE);
        flow_layout.setAdapter(new TagAdapter<String>(lv) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) View.inflate(KnowledgePointActivity.this, R.layout.know_ledge_flow_layout_item, null);
                tv.setText(s);
                return tv;
            }
        });

    }


    /**
     * Set only by returnKnowLedgePingt and read by onClick to switch levels.
     */
    private KnowLedgePointBean.DataBean.GroupMapBean groupMap;

    /**
     * Undoes setFlowLayoutData's visibility swap when a level has no tags.
     */
    public void hidebutton(){
        flow_layout.setVisibility(View.GONE);
        kn_no_data_two_layout.setVisibility(View.VISIBLE);
    }

}
