/*
 * Shows one tab of recommended chapters, with a header that holds hot knowledge tags and a
 * teaching material selector. On the first lazy load it asks the presenter for init info for its
 * tab type. The answer arrives in onRecommendInitInfoLoaded, which builds either a two-level
 * chapter and section list or a flat chapter list for one shared adapter. The teaching materials
 * fill a two-column picker whose selection requests the init info again with the chosen ids.
 * Clicking a hot tag opens the question list for that knowledge point and logs the click.
 */
package com.valdarex.appstudentclient.modules.recommend.fragment;

import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.recommend.GetRecommendInitInfoBody;
import com.valdarex.appstudentclient.model.recommend.RecommendListEntity;
import com.valdarex.appstudentclient.model.recommend.RecommendQuestionBean;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.common.activity.QuestionListDetailActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.recommend.adapter.RecommendRcvAdapter;
import com.valdarex.appstudentclient.modules.recommend.contract.RecommendFContract;
import com.valdarex.appstudentclient.modules.recommend.presenter.RecommendFPresenter;
import com.valdarex.appstudentclient.views.HotFlowLayout;
import com.valdarex.appstudentclient.views.LinearLayoutManagerPlus;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendChildFragment extends BaseRxFragment<RecommendFPresenter> implements View.OnClickListener, RecommendFContract.RecommendView {

    /**
     * Fields are package-private so the generated ViewBinder in this package can assign and clear
     * them.
     */
    @Bind(R.id.rcv_content)
    RecyclerView mRcvContent;
    @Bind(R.id.lin_empty)
    LinearLayout mLinEmpty;
    @Bind(R.id.tv_line_one)
    TextView mTvLineOne;
    @Bind(R.id.tv_line_two)
    TextView mTvLineTwo;
    /**
     * Becomes true once a response with a chapter list arrives, and lazyLoad stops requesting
     * after that; an empty or failed response leaves it false, so the next lazy load tries again.
     */
    private boolean loaded;
    /**
     * Created on the first successful load and reused afterwards; later loads only replace its
     * data.
     */
    private RecommendRcvAdapter adapter;
    /**
     * Rebuilt from scratch on every load rather than appended to.
     */
    private List<MultiItemEntity> entities;
    /**
     * Read from the arguments in lazyLoad and passed on to the adapter, to every reload and to the
     * question list screen.
     */
    private int tabType;

    /**
     * Stores sid under "a" and the tab type under "b"; lazyLoad reads the tab type back from "b".
     */
    public static RecommendChildFragment newInstance(String sid, int tabType) {
        Bundle bundle = new Bundle();
        bundle.putString("a", sid);
        bundle.putInt("b", tabType);
        RecommendChildFragment fragment = new RecommendChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_list;
    }

    /**
     * The header is inflated on its own and only attached when the adapter is first created; its
     * select row opens the material picker through onClick.
     */
    @Override
    protected void initViews() {
        mTvLineOne.setText("空空如也~");
        mTvLineTwo.setVisibility(View.GONE);
        headView = View.inflate(getContext(), R.layout.head_recommend_list_view, null);
        hotFlowLayout = (HotFlowLayout) headView.findViewById(R.id.hot);
        tvNoHot = (TextView) headView.findViewById(R.id.tv_no_hot);
        lineHot = (LinearLayout) headView.findViewById(R.id.line_hot);
        tvSelect = (TextView) headView.findViewById(R.id.tv_select);
        lineSelect = (LinearLayout) headView.findViewById(R.id.line_select);
        lineSelect.setOnClickListener(this);
    }

    private TextView tvSelect;
    private LinearLayout lineSelect;
    private View headView;
    private LinearLayout lineHot;
    private HotFlowLayout hotFlowLayout;
    private TextView tvNoHot;
    /**
     * Built once by showTeachingMaterials; until then a click on the select row does nothing.
     */
    private OptionsPickerView pickerView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_select:
                // the picker only exists once teaching materials have been loaded
                if (pickerView != null) {
                    pickerView.show();
                }
                break;
        }

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (!loaded) {
            tabType = getArguments().getInt("b");
            // Null material ids ask for the default selection; a picker choice later calls the
            // same method with real ids.
            presenter.loadInitInfo(tabType + "", null, null);
        }
    }

    @Override
    public void onRecommendInitInfoLoaded(GetRecommendInitInfoBody body) {
        // Without a chapter list the empty view replaces the list, and loaded stays false.
        if (body == null || body.getData() == null || body.getData().getChapterList() == null) {
            mLinEmpty.setVisibility(View.VISIBLE);
            mRcvContent.setVisibility(View.GONE);
            return;
        }
        loaded = true;
        mLinEmpty.setVisibility(View.GONE);
        mRcvContent.setVisibility(View.VISIBLE);
        // Type 1 turns each chapter into a group whose sub-items are its sections, with the
        // section name set through setJie and its id as a string. For example, two chapters with 3
        // and 1 sections give two groups holding 3 and 1 items.
        if (body.getData().getType() == 1) {
            entities = new ArrayList<>();
            for (int i = 0; i < body.getData().getChapterList().size(); i++) {
                GetRecommendInitInfoBody.DataBean.ChapterListBean chapterListBeanX = body.getData().getChapterList().get(i);
                RecommendListEntity listEntity = new RecommendListEntity();
                listEntity.setName(chapterListBeanX.getChapterName());
                List<RecommendQuestionBean> recommendQuestionBeans = new ArrayList<>();
                for (int j = 0; j < chapterListBeanX.getChild().size(); j++) {
                    RecommendQuestionBean recommendQuestionBean = new RecommendQuestionBean();
                    recommendQuestionBean.setJie(chapterListBeanX.getChild().get(j).getChapterName());
                    recommendQuestionBean.setId(chapterListBeanX.getChild().get(j).getId() + "");
                    recommendQuestionBeans.add(recommendQuestionBean);
                }
                listEntity.setSubItems(recommendQuestionBeans);
                entities.add(listEntity);
            }
            // The adapter's mode (1 here, 2 in the flat branch) is fixed when the adapter is first
            // created; later loads only swap the data.
            if (adapter == null) {
                adapter = new RecommendRcvAdapter(entities, getContext(), tabType, 1);
                adapter.setHeaderView(headView);
                mRcvContent.setLayoutManager(new LinearLayoutManagerPlus(getContext(), OrientationHelper.VERTICAL, false));
                mRcvContent.setAdapter(adapter);
            } else {
                adapter.setNewData(entities);
                adapter.notifyDataSetChanged();
            }
            // Only the two-level list shows hot knowledge; the flat branch passes null, which
            // hides the hot area.
            showHotKnowledge(body);
        } else if (body.getData().getType() == 2) {
            entities = new ArrayList<>();
            for (int i = 0; i < body.getData().getChapterList().size(); i++) {
                GetRecommendInitInfoBody.DataBean.ChapterListBean chapterListBeanX = body.getData().getChapterList().get(i);
                RecommendListEntity listEntity = new RecommendListEntity();
                listEntity.setName(chapterListBeanX.getChapterName());
                listEntity.setId(chapterListBeanX.getId() + "");
                entities.add(listEntity);
            }
            if (adapter == null) {
                adapter = new RecommendRcvAdapter(entities, getContext(), tabType, 2);
                adapter.setHeaderView(headView);
                mRcvContent.setLayoutManager(new LinearLayoutManagerPlus(getContext(), OrientationHelper.VERTICAL, false));
                mRcvContent.setAdapter(adapter);
            } else {
                adapter.setNewData(entities);
                adapter.notifyDataSetChanged();
            }
            showHotKnowledge(null);
        }
        // With no teaching materials the selector text is disabled and the picker keeps any
        // options it already had.
        if (body == null || body.getData() == null || body.getData().getTeachingMaterialList() == null
                || body.getData().getTeachingMaterialList().size() <= 0) {
            tvSelect.setEnabled(false);
        } else {
            tvSelect.setEnabled(true);
            showTeachingMaterials(body);
        }
    }

    /**
     * Builds parallel option lists: one entry per version, with a child list at the same index.
     * The last checked child sets the preselection and the label. For example, versions A (a1, a2)
     * and B (b1) with a2 checked give options [A, B], lists [[a1, a2], [b1]], selection (0, 1) and
     * the label "A · a2". With nothing checked the picker starts at (0, 0).
     */
    private void showTeachingMaterials(GetRecommendInitInfoBody body) {
        ArrayList<String> options = new ArrayList<>();
        List<List<String>> lists = new ArrayList<>();
        int checkP = 0;
        int checkC = 0;
        for (int i = 0; i < body.getData().getTeachingMaterialList().size(); i++) {
            options.add(body.getData().getTeachingMaterialList().get(i).getVersionName());
            List<String> childs = new ArrayList<>();
            for (int j = 0; j < body.getData().getTeachingMaterialList().get(i).getChild().size(); j++) {
                childs.add(body.getData().getTeachingMaterialList().get(i).getChild().get(j).getVersionName());
                if (body.getData().getTeachingMaterialList().get(i).getChild().get(j).isIsCheck()) {
                    tvSelect.setText(body.getData().getTeachingMaterialList().get(i).getVersionName() + " · " + body.getData().getTeachingMaterialList().get(i).getChild().get(j).getVersionName());
                    checkP = i;
                    checkC = j;
                }
            }
            lists.add(childs);
        }
        if (pickerView == null) {
            // p1 indexes the version and p2 its child, whose ids drive the reload; p3 is not used
            // because the picker has only two columns.
            pickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int p1, int p2, int p3, View v) {
                    presenter.loadInitInfo(tabType + "",
                            body.getData().getTeachingMaterialList().get(p1).getId() + "",
                            body.getData().getTeachingMaterialList().get(p1).getChild().get(p2).getId() + "");
                    tvSelect.setText(body.getData().getTeachingMaterialList().get(p1).getVersionName() + " · " + body.getData().getTeachingMaterialList().get(p1).getChild().get(p2).getVersionName());
                }
            }).build();
        }
        // The options and preselection are refreshed on every call, even when the picker already
        // exists.
        pickerView.setPicker(options, lists);
        pickerView.setSelectOptions(checkP, checkC);

    }

    /**
     * Both the tag layout and the hot title row are hidden when there is no hot list. Otherwise
     * old tags are cleared first, so repeated loads do not stack tags.
     */
    private void showHotKnowledge(GetRecommendInitInfoBody body) {
        if (body == null || body.getData() == null || body.getData().getHotChapterKnowledgeList() == null
                || body.getData().getHotChapterKnowledgeList().size() <= 0) {
            hotFlowLayout.setVisibility(View.GONE);
            lineHot.setVisibility(View.GONE);
        } else {
            hotFlowLayout.clearTags();
            ArrayList<String> knowledgeNames = new ArrayList<>();
            for (int i = 0; i < body.getData().getHotChapterKnowledgeList().size(); i++) {
                knowledgeNames.add(body.getData().getHotChapterKnowledgeList().get(i).getKnowledgeName());
            }
            if (knowledgeNames.size() > 0) {
                hotFlowLayout.setVisibility(View.VISIBLE);
                lineHot.setVisibility(View.VISIBLE);
                hotFlowLayout.setTags(knowledgeNames, 101);
                hotFlowLayout.setOnTagClickListener(new HotFlowLayout.OnTagClickListener() {
                    @Override
                    public void onTagClick(String name) {
                        // Tags are matched by name and the loop does not stop at the first match,
                        // so two entries with the same name each open the list screen and log a
                        // click.
                        for (GetRecommendInitInfoBody.DataBean.HotChapterKnowledgeListBean hotChapterKnowledgeListBean : body.getData().getHotChapterKnowledgeList()) {
                            if (name.equals(hotChapterKnowledgeListBean.getKnowledgeName())) {
                                QuestionListDetailActivity.start(getContext(), getCurPage(), hotChapterKnowledgeListBean.getKnowledgeId(), tabType, hotChapterKnowledgeListBean.getKnowledgeName());
                                Map stringObjectMap = new HashMap<>();
                                // The knowledge id is logged as a string under "thkcode" together
                                // with the click event and page info.
                                stringObjectMap.put("thkcode", hotChapterKnowledgeListBean.getKnowledgeId() + "");
                                LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "优选-推荐知识点列表栏中知识点", stringObjectMap, "B21-b1-07");
                            }
                        }
                    }
                });
            }
        }
    }
}
