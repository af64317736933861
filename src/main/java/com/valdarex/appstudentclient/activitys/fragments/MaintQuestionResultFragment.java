/*
 * Shows a report for a set of questions passed in the fragment arguments: how many of them carry
 * tag names, and the tags ranked by how many questions use each. onCreateView reads the arguments,
 * binds the views and then fills the summary and the tag list, whose rows come from an inner
 * adapter. Tapping a tag row requests exams and tags for the subject, saves them locally and opens
 * a question list for that tag. The download button splits the question ids into two comma lists
 * by exam type and opens a download page. Each navigation hands its data over by storing a Bundle
 * in AppDataManager before calling SchemeRouter.
 */
package com.valdarex.appstudentclient.activitys.fragments;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.router.SchemeRouter;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.ExamOrTagResult;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.Tag;
import com.valdarex.appstudentclient.beans.database.helper.ExamHelper;
import com.valdarex.appstudentclient.beans.database.helper.QuestionTagHelper;
import com.valdarex.appstudentclient.net.ApiClient;
import com.valdarex.appstudentclient.manager.AppDataManager;
import com.valdarex.appstudentclient.manager.EventLogger;
import com.valdarex.appstudentclient.views.ScrollViewForRV;
import com.valdarex.baselibrary.util.ClickUtils;
import com.valdarex.baselibrary.util.ResUtils;
import com.valdarex.baselibrary.net.RequestCallback;
import com.valdarex.loglibrary.LogConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The unchecked suppression covers the casts of Serializable arguments and network results to
 * typed lists, and the raw Comparator used for sorting.
 */
@SuppressWarnings("unchecked")
public class MaintQuestionResultFragment extends Fragment implements View.OnClickListener {
    /**
     * Set once from the arguments in loadArguments; the summary, the tag list and both id strings
     * are all derived from it.
     */
    private ArrayList<Question> questions;
    private int subjectBaseId;

    private RecyclerView tagRecyclerView;
    private ScrollViewForRV scrollView;
    private ImageView resultFlag;
    private TextView maintFinishCount;
    private TextView finishPercent;
    private TextView unfinishCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: showContent reads questions and subjectBaseId and writes into the
        // bound views, so loadArguments and bindViews must run first.
        View rootView = inflater.inflate(R.layout.fragment_maint_question_result, container, false);
        loadArguments();
        bindViews(rootView);
        bindClickListeners(rootView);
        showContent();
        return rootView;
    }

    private void loadArguments() {
        // Both keys are required; a missing "questions" leaves the list null, and the loops in
        // showSummary and showTagList then fail.
        questions = (ArrayList<Question>) getArguments().getSerializable("questions");
        subjectBaseId = getArguments().getInt("subjectBaseId");
    }

    private void bindViews(View rootView) {
        scrollView = (ScrollViewForRV) rootView.findViewById(R.id.scrollview_for_rv);
        resultFlag = (ImageView) rootView.findViewById(R.id.iv_answer_result_flag);
        maintFinishCount = (TextView) rootView.findViewById(R.id.tv_maint_finish_count);
        finishPercent = (TextView) rootView.findViewById(R.id.tv_finish_percent);
        unfinishCount = (TextView) rootView.findViewById(R.id.tv_maint_unfinish_count);
        tagRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
    }

    private void bindClickListeners(View rootView) {
        rootView.findViewById(R.id.tv_download).setOnClickListener(this);
    }

    private void showContent() {
        showSummary();
        showTagList();
    }

    private void showTagList() {
        // Maps each tag name to the distinct ids of the questions tagged with it.
        Map<String, ArrayList<Integer>> stringListMap = new HashMap<>();
        for (Question question : questions) {
            // Tag names are one comma-separated string per question, e.g. "a,b" adds the
            // question's id under both "a" and "b"; questions with no tags are skipped.
            if (!TextUtils.isEmpty(question.getTagNames())) {
                String[] links = question.getTagNames().split(",");
                for (int i = 0; i < links.length; i++) {
                    if (stringListMap.containsKey(links[i])) {
                        ArrayList<Integer> ids = stringListMap.get(links[i]);
                        // Keeps an id from being counted twice when the same tag name repeats in
                        // one question's string, e.g. "a,a".
                        if (!ids.contains(question.getId())) {
                            ids.add(question.getId());
                        }
                        stringListMap.put(links[i], ids);
                    } else {
                        ArrayList<Integer> ids = new ArrayList<>();
                        ids.add(question.getId());
                        stringListMap.put(links[i], ids);
                    }
                }
            }
        }

        //显示
        List<Tag> tags = new ArrayList<>();
        // HashMap keys come out in no fixed order, so the sort below is what gives the list its
        // order.
        for (String key : stringListMap.keySet()) {
            Tag tag = new Tag();
            tag.setName(key);
            tag.setSubjectBaseId(subjectBaseId);
            tag.setExamQuestionIds(ResUtils.join(stringListMap.get(key), ","));

            // Joining the ids and splitting them again yields one element per id, so the question
            // count equals the number of distinct ids, e.g. ids [4, 9, 12] give 3.
            String[] numArray = ResUtils.join(stringListMap.get(key), ",").split(",");
            tag.setQuestionNum(numArray.length);

            tags.add(tag);
        }
        // Sorts by question count, highest first, e.g. counts 2, 5, 3 become 5, 3, 2; tags with
        // equal counts keep their order from the map.
        Collections.sort(tags, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareTags((Tag)o1,(Tag)o2);
            }

            public int compareTags(Tag t1, Tag t2) {
                return t2.getQuestionNum() - t1.getQuestionNum();
            }
        });
        // The list's height is set explicitly to 53dp per tag, computed from the full tag count.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tagRecyclerView.getLayoutParams();
        int itemHeight = ClickUtils.dp2px(getContext(), 53.0F);
        layoutParams.height = itemHeight * tags.size();
        tagRecyclerView.setLayoutParams(layoutParams);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        tagRecyclerView.setLayoutManager(linearLayoutManager);
        TagListAdapter tagListAdapter = new TagListAdapter(getContext(), tags);
        tagRecyclerView.setAdapter(tagListAdapter);
        // Resets the enclosing scroll view to the top once the list has been filled.
        scrollView.smoothScrollTo(0, 0);
    }

    private void showSummary() {
        // A question counts as finished when its tag-name string is not empty.
        int finishNumber = 0;

        for (Question question : questions) {
            if (!TextUtils.isEmpty(question.getTagNames())) {
                finishNumber++;
            }
        }

        // Rounds to the nearest whole percent, e.g. 17 of 20 gives 85. With no questions, 0 *
        // 100.0 / 0 is NaN, which casts to 0.
        int percent = (int) Math.rint(finishNumber * 100.0 / questions.size());
        // Picks the result image by percent: 85 and above, 60 to 84, or below 60; so 17 of 20
        // (85%) shows the top image and 11 of 20 (55%) the lowest.
        if (percent >= 85) {
            resultFlag.setImageResource(R.mipmap.answer_result_perfect);
        } else if (percent >= 60) {
            resultFlag.setImageResource(R.mipmap.answer_result_steady);
        } else {
            resultFlag.setImageResource(R.mipmap.answer_result_more_efforts);
        }

        maintFinishCount.setText(String.valueOf(finishNumber));
        finishPercent.setText(String.valueOf(percent + "%"));
        unfinishCount.setText(String.valueOf(questions.size() - finishNumber));
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as fast double clicks are ignored, so a quick double tap
        // opens the page only once.
        if (!ClickUtils.isFastDoubleClick()) {
            if (v.getId() == R.id.tv_download) {
                try {
                    // A NullPointerException from logging is caught and printed, so the navigation
                    // below still runs.
                    EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "错题整理报告页", "点击_错题整理立即下载", null);
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
                // The download page gets the subject and two id lists: examType 31 questions go in
                // "jkQuestionIdsStr", all others in "examQuestionIdsStr".
                Bundle bundle = new Bundle();
                bundle.putInt("subjectBaseId", subjectBaseId);
                bundle.putString("examQuestionIdsStr", getExamQuestionIds(questions));
                bundle.putString("jkQuestionIdsStr", getJkQuestionIds(questions));
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                }
                // The bundle travels through AppDataManager rather than through the navigate call,
                // so it has to be stored before navigating.
                AppDataManager.getInstance(getContext()).setBundle(bundle);
                SchemeRouter.navigate(getContext(), R.string.scheme, R.string.host_notebook, R.string.path_download);
            }
        }
    }

    /**
     * Builds a comma list of the ids of questions whose examType is not 31, e.g. ids 3 and 7 give
     * "3,7".
     */
    private String getExamQuestionIds(ArrayList<Question> mExams) {
        StringBuilder sb = new StringBuilder();
        for (Question tag : mExams) {
            if (tag.getExamType() != 31) {
                sb.append(tag.getId() + ",");
            }
        }
        // Removes the trailing comma only when something was appended; with no matching question
        // the result is "".
        if (!TextUtils.isEmpty(sb.toString().trim())) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Counterpart of getExamQuestionIds that keeps only questions whose examType is 31, returning
     * "" when none match.
     */
    private String getJkQuestionIds(ArrayList<Question> mExams) {
        StringBuilder sb = new StringBuilder();
        for (Question tag : mExams) {
            if (tag.getExamType() == 31) {
                sb.append(tag.getId() + ",");
            }
        }
        if (!TextUtils.isEmpty(sb.toString().trim())) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    private class TagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private LayoutInflater inflater;
        private List<Tag> tags;

        /**
         * Caps the rows shown; since tags arrive sorted by count, the first five are the most
         * used.
         */
        private final int maxVisibleCount = 5;

        public TagListAdapter(Context context, List<Tag> tags) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.tags = tags;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TagViewHolder(inflater.inflate(R.layout.item_knowledge, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TagViewHolder) holder).bind(position, tags.get(position));
        }

        @Override
        public int getItemCount() {
            // Returns the tag count capped at maxVisibleCount, e.g. 8 tags give 5 rows and 3 tags
            // give 3; a null or empty list gives 0.
            int listSize;
            if (tags != null && tags.size() > 0) {
                listSize = tags.size() > maxVisibleCount ? maxVisibleCount : tags.size();
            } else {
                listSize = 0;
            }
            return listSize;
        }

        private class TagViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout container;
            private TextView showTimesView;
            private TextView knowledgeName;

            public TagViewHolder(View itemView) {
                super(itemView);
                container = (RelativeLayout) itemView.findViewById(R.id.ll_knowledge_container);
                knowledgeName = (TextView) itemView.findViewById(R.id.tv_knowledge);
                showTimesView = (TextView) itemView.findViewById(R.id.tv_show_times);
            }

            public void bind(int position, final Tag tag) {
                // Only the last shown row gets the rounded-bottom background; with 8 tags that is
                // position 4, because getItemCount is capped at 5.
                if (position == (getItemCount() - 1)) {
                    container.setBackgroundResource(R.drawable.btn_bg_white_radius_bottom_10);
                } else {
                    container.setBackgroundResource(R.drawable.btn_bg_white);
                }

                knowledgeName.setText(tag.getName());
                showTimesView.setText(tag.getQuestionNum() + "次");
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtils.isFastDoubleClick()) {
                            // Requests with notebook id 0, no box name, the outer fragment's
                            // subjectBaseId and showFlag true; the tapped tag's name selects the
                            // tag afterwards.
                            loadExams(0L, null, subjectBaseId, true, tag.getName());
                        }
                    }
                });
            }

            public void loadExams(Long notebookId, String boxName, Integer subjectBaseId,
                                  Boolean showFlag, final String tagName) {
                // The dialog is passed to ApiClient as well and is dismissed at the end of
                // requestSuccess.
                final ProgressDialog dialog = ProgressDialog.show(context, "", "努力加载中...");
                ApiClient.getInstance().requestExamsAndTags(notebookId, boxName, subjectBaseId, (BaseActivity) context, null,
                        dialog, new RequestCallback() {
                    @Override
                    public void requestSuccess(Object result) {
                        // A null result skips saving and navigation, but the dialog is still
                        // dismissed below.
                        if (result != null) {
                            ExamOrTagResult examOrTagResult = (ExamOrTagResult) result;
                            // Exams and tags from the response are saved locally first; the exams
                            // passed on are then read back from the local store rather than from
                            // the response.
                            ExamHelper.getInstance(context).saveExams(examOrTagResult.getExams());
                            ArrayList<Exam> exams = (ArrayList<Exam>) ExamHelper.getInstance(context).queryAll();
                            QuestionTagHelper.getInstance(context).saveTags(examOrTagResult.getTags());
                            ArrayList<Tag> tags = new ArrayList<>();
                            // Keeps only the first response tag whose name equals the tapped tag;
                            // later tags with the same name are ignored.
                            for (Tag tag : examOrTagResult.getTags()) {
                                if (tag.getName().equals(tagName)) {
                                    tags.add(tag);
                                    break;
                                }
                            }
                            Bundle bundle = new Bundle();
                            if (tags != null) {
                                bundle.putSerializable("tags", tags);
                                bundle.putBoolean("from_notebook", false);
                            } else {
                                bundle.putSerializable("tags", (ArrayList<Tag>) examOrTagResult.getTags());
                                bundle.putBoolean("from_notebook", true);
                                bundle.putSerializable("exams", exams);
                            }
                            bundle.putInt("subjectBaseId", subjectBaseId);
                            if (notebookId != null) {
                                bundle.putLong("notebookId", notebookId);
                            }
                            if (showFlag != null) {
                                bundle.putBoolean("showFlag", showFlag);
                            }
                            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                                bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                            }
                            // As on the download path, the bundle is stored in AppDataManager
                            // before navigating to the question list.
                            AppDataManager.getInstance(context).setBundle(bundle);
                            SchemeRouter.navigate(context, R.string.scheme, R.string.host_notebook, R.string.path_hybrid_question_list);
                        }
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
