/*
 * Shows the summary for a finished practice set and links to per-tag question lists and a download
 * screen. The questions and subject id come from fragment arguments. updateSummary counts a
 * question as finished when it has tag names, and shows a count, a percentage and a grade image.
 * showTagList groups distinct question ids by tag name, sorts the groups by size and lets
 * TagAdapter show at most five. A tag tap fetches exams and tags from the server, saves them
 * locally and routes to the hybrid question list. The download button splits the question ids by
 * exam type and routes to the notebook download screen. Every route passes its data through a
 * SessionManager bundle set just before SchemeRouter.open.
 */
package com.valdarex.appstudentclient.modules.exam.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.ExamOrTagResult;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.Tag;
import com.valdarex.appstudentclient.beans.database.helper.ExamHelper;
import com.valdarex.appstudentclient.beans.database.helper.QuestionTagHelper;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保分习题作答结果页面
 */
@Instrumented
public class MaintQuestionResultFragment extends Fragment implements View.OnClickListener {
    private ScrollView scrollView;
    /**
     * Grade image picked in updateSummary from the finished percentage.
     */
    private ImageView resultFlag;         //作答结果标志
    private TextView finishCountText;
    private TextView finishPercentText;
    private TextView unfinishCountText;

    /**
     * Subject id from the arguments; it is copied into every Tag and into every outgoing bundle.
     */
    private int subjectBaseId;
    /**
     * Questions from the arguments; the summary, the tag list and both id joins all iterate this
     * list, so it must be present.
     */
    private ArrayList<Question> questions;

    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View resultView = inflater.inflate(R.layout.fragment_maint_question_result, container, false);

        loadArguments();

        bindViews(resultView);

        setDownloadListener(resultView);

        refreshViews();

        return resultView;
    }

    private void loadArguments() {
        // Unchecked cast; the "questions" argument must hold an ArrayList of Question.
        questions = (ArrayList<Question>) getArguments().getSerializable("questions");
        subjectBaseId = getArguments().getInt("subjectBaseId");
    }

    private void bindViews(View resultView) {
        scrollView = resultView.findViewById(R.id.scrollview_for_rv);
        resultFlag = resultView.findViewById(R.id.iv_answer_result_flag);
        finishCountText = resultView.findViewById(R.id.tv_maint_finish_count);
        finishPercentText = resultView.findViewById(R.id.tv_finish_percent);
        unfinishCountText = resultView.findViewById(R.id.tv_maint_unfinish_count);
        recyclerView = resultView.findViewById(R.id.recyclerView);
    }

    private void setDownloadListener(View resultView) {
        resultView.findViewById(R.id.tv_download).setOnClickListener(this);
    }

    private void refreshViews() {
        // The summary and the tag list both read only the questions field, so their order does not
        // change the result.
        updateSummary();
        showTagList();
    }

    /**
     * Maps each tag name to the distinct question ids carrying it. For example, Q1 tagged "A,B"
     * and Q2 tagged "B" give A:[1] and B:[1,2]. Names are split on commas without trimming, so "B"
     * and " B" form separate groups.
     */
    private void showTagList() {
        Map<String, ArrayList> tagsMap = new HashMap<String, ArrayList>();
        for(Question question : questions) {
            if(!TextUtils.isEmpty(question.getTagNames())) {
                String[] tagNames = question.getTagNames().split(",");
                for(int i = 0; i < tagNames.length; i++) {
                    if(tagsMap.containsKey(tagNames[i])) {
                        ArrayList<Number> ids = tagsMap.get(tagNames[i]);
                        // The contains check keeps an id from counting twice when one question
                        // repeats a tag name.
                        if(!ids.contains(question.getId())) {
                            ids.add(question.getId());
                        }
                        tagsMap.put(tagNames[i], ids);
                    } else {
                        ArrayList<Number> ids = new ArrayList<Number>();
                        ids.add(question.getId());
                        tagsMap.put(tagNames[i], ids);
                    }
                }
            }
        }
        List<Tag> tags = new ArrayList<Tag>();
        for(String tagName: tagsMap.keySet()) {
            Tag tag = new Tag();
            tag.setName(tagName);
            tag.setSubjectBaseId(subjectBaseId);
            // Ids are joined with commas. Re-splitting that string gives the count of distinct
            // ids; for example, [1,2] becomes "1,2", which gives 2.
            tag.setExamQuestionIds(StringUtils.listToString(tagsMap.get(tagName), ","));
            tag.setQuestionNum(StringUtils.listToString(tagsMap.get(tagName), ",").split(",").length);
            tags.add(tag);
        }
        // Sorts by question count, largest first. For example, counts 3, 5 and 1 become 5, 3 and
        // 1. Ties keep the HashMap's iteration order because Collections.sort is stable.
        Collections.sort(tags, new Comparator<Tag>() {
            @Override
            public int compare(Tag o1, Tag o2) {
                return compareByQuestionNum(o1, o2);
            }

            public int compareByQuestionNum(Tag tag1, Tag tag2) {
                return tag2.getQuestionNum() - tag1.getQuestionNum();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new TagAdapter(getContext(), tags));
        // Returns the enclosing scroll view to the top after the list content is set.
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * A question counts as finished when its tag names are non-empty. The percent is rounded with
     * Math.rint. At 85 or more the first image shows, at 60 or more the second, and below 60 the
     * third. For example, 17 of 20 gives 85 and the first image, 12 of 20 gives 60 and the second,
     * and 11 of 20 gives 55 and the third.
     */
    private void updateSummary() {
        int finishQuestionCount = 0;

        for(Question question: questions) {
            if(!TextUtils.isEmpty(question.getTagNames())) finishQuestionCount++;
        }
        int finishPercent = (int)Math.rint((finishQuestionCount*100.0)/questions.size());

        if(finishPercent >= 85) {
            resultFlag.setImageResource(R.mipmap.answer_result_perfect);
        } else if(finishPercent >= 60) {
            resultFlag.setImageResource(R.mipmap.answer_result_steady);
        } else {
            resultFlag.setImageResource(R.mipmap.answer_result_more_efforts);
        }

        finishCountText.setText(String.valueOf(finishQuestionCount));
        finishPercentText.setText(String.valueOf(finishPercent+"%"));
        // Unfinished is the rest of the list, so finished plus unfinished always equals the list
        // size.
        unfinishCountText.setText(String.valueOf(questions.size()-finishQuestionCount));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(Utils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.tv_download:
                downloadExamQuestions();
                break;
        }
    }

    /**
     * Sends the subject id and two comma-separated id lists, split by exam type, to the download
     * screen. "front_page" is added only when the host is a BaseActivity.
     */
    private void downloadExamQuestions() {
        Bundle bundle = new Bundle();
        bundle.putInt("subjectBaseId", subjectBaseId);
        bundle.putString("examQuestionIdsStr", joinExamQuestionIds(questions));
        bundle.putString("jkQuestionIdsStr", joinJkQuestionIds(questions));
        if(getActivity() != null && getActivity() instanceof BaseActivity) {
            bundle.putString("front_page", ((BaseActivity)getActivity()).getPageInfo().getCurPage());
        }
        SessionManager.getInstance(getContext()).setBundle(bundle);
        SchemeRouter.open(getContext(), R.string.scheme, R.string.host_notebook, R.string.path_download);
    }

    /**
     * Joins the ids whose exam type is not JK_QUESTION_SOURCE_TYPE. The trailing comma is removed
     * only when something was appended, so ids 5 and 9 give "5,9" and no match gives an empty
     * string.
     */
    private String joinExamQuestionIds(ArrayList<Question> questions) {
        StringBuilder sb = new StringBuilder();
        for (Question question :questions){
            if (question.getExamType() != Constants.JK_QUESTION_SOURCE_TYPE){
                sb.append(question.getId() + ",");
            }
        }
        if (!TextUtils.isEmpty(sb.toString().trim())){
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * The complement of joinExamQuestionIds: only JK_QUESTION_SOURCE_TYPE ids, joined the same
     * way.
     */
    private String joinJkQuestionIds(ArrayList<Question> questions) {
        StringBuilder sb = new StringBuilder();
        for (Question question :questions){
            if (question.getExamType() == Constants.JK_QUESTION_SOURCE_TYPE){
                sb.append(question.getId() + ",");
            }
        }
        if (!TextUtils.isEmpty(sb.toString().trim())){
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Lists the already-sorted tags but caps the visible rows at maxCount, so only the five
     * largest groups appear.
     */
    private class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int maxCount = 5;
        private Context context;
        private LayoutInflater inflater;
        private List<Tag> tags;

        public TagAdapter(Context context, List<Tag> tags) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.tags = tags;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_knowledge, parent, false);
            return new TagViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            TagViewHolder tagViewHolder = (TagViewHolder)holder;
            tagViewHolder.bind(position, tags.get(position));
        }

        @Override
        public int getItemCount() {
            int dataCnt = 0;
            if(tags != null && tags.size() > 0) {
                // The row count is the smaller of the tag count and 5, and it is 0 for a null or
                // empty list.
                dataCnt = tags.size() > maxCount ? maxCount : tags.size();
            }
            return dataCnt;
        }

        private class TagViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout container;
            private TextView knowledgeNameText;
            private TextView showTimesText;

            public TagViewHolder(View view) {
                super(view);
                container = view.findViewById(R.id.ll_knowledge_container);
                knowledgeNameText = view.findViewById(R.id.tv_knowledge);
                showTimesText = view.findViewById(R.id.tv_show_times);
            }

            public void bind(int position, final Tag tag) {
                // The last visible row, for example index 4 when five or more tags exist, gets the
                // rounded bottom background. Both branches set a background because holders are
                // reused across positions.
                if(position == getItemCount()-1) {              //最后一个条目  带圆角
                    container.setBackgroundResource(R.drawable.btn_bg_white_radius_bottom_10);
                } else {
                    container.setBackgroundResource(R.drawable.btn_bg_white);
                }
                knowledgeNameText.setText(tag.getName());
                showTimesText.setText(tag.getQuestionNum()+"次");
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if(Utils.isFastDoubleClick()) return;
                        //跳转到别处
                        loadTagExams(0l, null, subjectBaseId, true, tag.getName());
                    }
                });
            }

            /**
             * Fetches exams and tags for the subject. It saves both to the local helpers, then
             * builds a bundle holding the first server tag whose name equals tagName, so the list
             * has at most one entry. The bundle also carries the subject, notebook id, show flag
             * and front page before routing. The dialog closes after success handling whether or
             * not a payload came back; failures use ResponseCallback's default.
             */
            public void loadTagExams(Long notebookId, String examQuestionIdsStr, Integer subjectBaseId, final Boolean showFlag, final String tagName) {
                final ProgressDialog dialog = ProgressDialog.show(context, "", "努力加载中...");
                // context came from the fragment's getContext(), so the host activity must be a
                // BaseActivity for this cast.
                ApiClient2.getInstance().getExamsAndTags(notebookId, examQuestionIdsStr, subjectBaseId, (BaseActivity) context, null, dialog, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        if(obj != null) {
                            ExamOrTagResult result = (ExamOrTagResult) obj;
                            //保存错题信息
                            ExamHelper.getInstance(context).saveExams(result.getExams());
                            List <Exam> exams = ExamHelper.getInstance(context).queryAll();
                            //保存错题标签信息
                            QuestionTagHelper.getInstance(context).saveTags(result.getTags());
                            List <Tag> tags = new ArrayList<Tag>();
                            for(Tag tag: result.getTags()){
                                // Every server tag's name must be non-null for this comparison.
                                if(tag.getName().equals(tagName)){
                                    tags.add(tag);
                                    break;
                                }
                            }
                            Bundle bundle = new Bundle();
                            if(tags!=null) {
                                bundle.putSerializable("tags", (ArrayList<Tag>) tags);
                                bundle.putBoolean("from_notebook", false);
                            } else {
                                bundle.putSerializable("tags", (ArrayList<Tag>)result.getTags());
                                bundle.putBoolean("from_notebook", true);
                                bundle.putSerializable("exams", (ArrayList<Exam>) exams);
                            }
                            // subjectBaseId here is the method parameter, which shadows the
                            // fragment field; bind passes the field's value.
                            bundle.putInt("subjectBaseId", subjectBaseId);

                            if(notebookId != null) {
                                bundle.putLong("notebookId", notebookId);
                            }

                            if(showFlag != null) {
                                bundle.putBoolean("showFlag", showFlag);
                            }

                            if(getActivity()!=null && getActivity() instanceof BaseActivity) {
                                bundle.putString("front_page", ((BaseActivity)getActivity()).getPageInfo().getCurPage());
                            }
                            // The bundle is stored in the session before routing, so the question
                            // list screen can read it.
                            SessionManager.getInstance(context).setBundle(bundle);
                            SchemeRouter.open(context, R.string.scheme, R.string.host_notebook, R.string.path_hybrid_question_list);
                        }
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
