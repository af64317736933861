/*
 * Builds the paged question list behind a detail screen and tracks which questions the user has
 * checked. filterAndFetchData rebuilds everything: it may resync tags from the database, merges
 * exams and tags into items, drops groups with no questions, and splits items into pages by
 * missing-question count. It then fetches the first page's uncached questions and builds a fresh
 * adapter in finishInitData. Later pages arrive through loadingMore, triggered by scrolling,
 * collapsing or a short list. Each successful fetch advances pageIndex and marks that page's
 * groups downloaded.
 */
package com.valdarex.appstudentclient.modules.common.controllers;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.ListGroupItem;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.Tag;
import com.valdarex.appstudentclient.beans.database.helper.ExamHelper;
import com.valdarex.appstudentclient.beans.database.helper.QuestionTagHelper;
import com.valdarex.appstudentclient.modules.base.BaseController;
import com.valdarex.appstudentclient.modules.common.activity.DetailListActivity;
import com.valdarex.appstudentclient.modules.common.adapter.DetailListAdapter;
import com.valdarex.appstudentclient.modules.common.dialog.BaseDialogMoreColor;
import com.valdarex.appstudentclient.net.FamilyApi;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.net.HttpUtilsExt;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.SchemeRouting;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.net.HttpUtils;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Drives the detail list for a DetailListActivity: merges its exams and tags into items,
 * splits them into pages, fetches missing questions per page, and tracks checked question ids. All
 * state lives on the activity's fields, so every method here reads and writes them directly.
 */
public class DetailListController {
    private static final String TAG = "DetailListController";
    /**
     * Activity whose public fields hold items, pages, fetch sets, checked sets, flags and views;
     * every method here reads or mutates them.
     */
    private DetailListActivity mActivity;
    /**
     * Target number of not-yet-stored questions per page. A page closes as soon as its running
     * count reaches this value, so one large group can push a page well past 20.
     */
    private final int PageSize = 20;

    public DetailListController(DetailListActivity activity) {
        this.mActivity = activity;
    }

    //取出分页数据
    public void filterAndFetchData() {
        //取消所有请求
        HttpUtils.getInstance(mActivity).getRequestQueue().cancelAll(mActivity);

        //显示返回按钮
        if (mActivity.backIcon.getVisibility() != View.VISIBLE)
            mActivity.backIcon.setVisibility(View.VISIBLE);

        //加载Loading
        mActivity.showLoading();

        //判断是否需要 从数据库中重新从新加载一遍最新数据
        if (!mActivity.finishInitialData) {
            // Runs only while finishInitialData is true; finishInitData resets it to false, so the
            // database resync happens once until the activity sets the flag again.
            syncDataWithDB();
        }

        //合并源数据
        initListData();

        //判断是查看未下载 还是展开已下载
        //如果查看已下载 则不用请求网络
        for (int i = mActivity.items.size() - 1; i >= 0; i--) {
            ListGroupItem groupItem = (ListGroupItem) mActivity.items.get(i);
            // Downloaded groups take their questions straight from the local store. If none are
            // found there, the group is dropped rather than shown empty.
            if (groupItem.getDownloadStatus() != null && groupItem.getDownloadStatus() == 1) {
                List<Question> questions = QuestionTagHelper.getInstance(mActivity)
                        .queryQuestionsByQuestionIds(groupItem.getExamQuestionIds(), groupItem.getJkQuestionIds());
                groupItem.setQuestionList(questions);
                if (groupItem.getQuestionList() == null || groupItem.getQuestionList().size() <= 0) {
                    mActivity.items.remove(i);
                }
            } else {
                //没有题目id的组直接删除
                if (TextUtils.isEmpty(groupItem.getJkQuestionIds()) && TextUtils.isEmpty(groupItem.getExamQuestionIds())) {
                    // A group with neither id string has nothing to fetch or show.
                    mActivity.items.remove(i);
                }
            }
        }

        //分页数据
        if (mActivity.items != null && mActivity.items.size() > 0) {
            // dataPaging resets pageIndex to 0, so the page taken below is always the first one.
            dataPaging();
            //解析当前页需要的文件
            ArrayList<Object> page = mActivity.itemGroups.get(mActivity.pageIndex);
            // Fills fetchQuestionIds and fetchJKQuestionIds with the page's ids that are not yet
            // stored locally.
            initFetchIds(page);
            initRenderSourceData(page);
        } else {
            // Reached when both sources were empty or every group was removed above.
            mActivity.showNoData();
        }
    }


    //查询远程题目
    private void initRenderSourceData(final ArrayList<Object> pageData) {
        // With ids to fetch, the network success handler advances pageIndex and flags the groups,
        // and this callback then saves and renders. With none, nothing goes over the network, so
        // this method advances pageIndex itself.
        if ((mActivity.fetchQuestionIds != null && mActivity.fetchQuestionIds.size() > 0) ||
                mActivity.fetchJKQuestionIds != null && mActivity.fetchJKQuestionIds.size() > 0) {
            //使用包装类，请求数据
            getQuestionsFromNet(mActivity.subjectBaseId, mActivity.fetchQuestionIds,
                    mActivity.fetchJKQuestionIds, pageData, new BaseCallback() {
                        @Override
                        public void callback(Object object) {
                            List<Question> questions = (List<Question>) object;
                            // Questions are stored before finishInitData runs, so they are in the
                            // local store once the adapter is built for the page.
                            QuestionTagHelper.getInstance(mActivity).saveQuestions(questions);
                            finishInitData(pageData);
                        }
                    });
        } else {
            mActivity.pageIndex++;
            finishInitData(pageData);
        }
    }

    //下载完成后更新GroupItem 表示已下载完成
    private void updateGroupAfterDownload(ArrayList<Object> pageData){
        //更新Group的标记
        for (int i = 0; i < pageData.size(); i++) {
            // Every group on the page is flagged, including groups whose questions were all stored
            // already.
            ListGroupItem groupItem = (ListGroupItem) pageData.get(i);
            // The flag is persisted so that the next filterAndFetchData loads these groups from
            // the database instead of the network.
            groupItem.setDownloadStatus(1);
            // 更新数据库
            if (groupItem instanceof Exam) {
                // Exams are saved through ExamHelper and tags through QuestionTagHelper; any other
                // ListGroupItem is flagged in memory only.
                ExamHelper.getInstance(mActivity).updateExam((Exam) groupItem);
            } else if (groupItem instanceof Tag) {
                QuestionTagHelper.getInstance(mActivity).updateTag((Tag) groupItem);
            }
        }
    }

    /**
     * Replaces the adapter with one holding just this page, and resets the edit controls and the
     * selection.
     */
    private void finishInitData(ArrayList<Object> pageData) {
        mActivity.showList();

        // Any selection from the previous list is discarded on every rebuild.
        clearCheckedIds();

        //编辑按钮的显示
        if (mActivity.multipleModeText.getVisibility() == View.GONE) {
            // The edit toggle appears only outside practiceMode.
            mActivity.multipleModeText.setVisibility(mActivity.practiceMode ? View.GONE : View.VISIBLE);
        }
        //取消按钮的隐藏
        if (mActivity.cancelText.getVisibility() == View.VISIBLE) {
            mActivity.cancelText.setVisibility(View.GONE);
        }

        mActivity.adapter = new DetailListAdapter(mActivity, pageData,
                mActivity.fromNotebook, mActivity.practiceMode);
        mActivity.adapter.setSearchCallback(getHeaderClickListener());
        mActivity.adapter.setItemListener(onItemClickListener(mActivity.adapter));
        mActivity.recyclerView.setAdapter(mActivity.adapter);
        // Makes the next filterAndFetchData skip syncDataWithDB unless the activity sets the flag
        // back to true.
        mActivity.finishInitialData = false;

        // A short list may not scroll, and without scrolling the scroll listener never asks for
        // the next page, so more pages are pulled silently here.
        if (mActivity.adapter.getItemCount() <= DetailListActivity.itemsPerScreen) {
            loadingMore(true);
        }
    }

    /**
     * Builds items from the activity's exams and tags without touching those source lists.
     */
    private void initListData() {
        // A null or empty source leaves items as this cleared list. The branches below replace
        // it with a new list rather than filling it in place.
        if (mActivity.items.size() > 0)
            mActivity.items.clear();

        //冲从笔记本中过来的, 不做任何过滤，直接延用
        if (mActivity.fromNotebook) {
            // Notebook mode shows only one kind, tags or exams, chosen by tagMode.
            if (mActivity.tagMode) {
                if (mActivity.tags != null && mActivity.tags.size() > 0)
                    mActivity.items = new ArrayList<>(mActivity.tags);
            } else {
                if (mActivity.exams != null && mActivity.exams.size() > 0)
                    mActivity.items = new ArrayList<>(mActivity.exams);
            }

        } else {
            //合并考试和标签一起展示
            if (mActivity.exams != null && mActivity.exams.size() > 0) {
                // Copying keeps removals in filterAndFetchData off the activity's exams list.
                // Exams come first and tags are appended, so 2 exams and 3 tags give 5 items with
                // exams at positions 0 and 1.
                mActivity.items = new ArrayList<>(mActivity.exams);
                if (mActivity.tags != null && mActivity.tags.size() > 0)
                    mActivity.items.addAll(mActivity.tags);
            } else if (mActivity.tags != null && mActivity.tags.size() > 0) {
                mActivity.items = new ArrayList<>(mActivity.tags);
            }
        }
    }


    /**
     * Groups items into pages by counting only questions still to be fetched. Example: exam A with
     * 12 questions not downloaded, then tag B with questionNum 15 and 5 stored (10 missing), then
     * downloaded exam C (0). A gives 12 < 20; B raises the count to 22 ≥ 20, closing page [A, B];
     * C is last and forms page [C].
     */
    private void dataPaging() {
        if (mActivity.itemGroups == null) {
            mActivity.itemGroups = new ArrayList<>();
        } else {
            mActivity.itemGroups.clear();
        }

        // A page list is created lazily when the first item after a closed page arrives.
        ArrayList<Object> temList = null;
        int temPage = 0;
        for (int i = 0; i < mActivity.items.size(); i++) {
            if (temList == null) {
                temList = new ArrayList<>();
            }

            Object obj = mActivity.items.get(i);
            if (obj instanceof Exam) {
                //只统计未下载的题目数
                if (((Exam) obj).getDownloadStatus() == null || ((Exam) obj).getDownloadStatus() != 1) {
                    // Exams add their full questionCount and do not check the local store.
                    temPage += ((Exam) obj).getQuestionCount();
                }
            } else if (obj instanceof Tag) {
                // Tags count only the questions missing locally, questionNum minus the stored
                // ones, floored at 0. A null lookup counts the full questionNum.
                List<Question> questions = QuestionTagHelper.getInstance(mActivity)
                        .queryQuestionsByQuestionIds(((Tag) obj).getExamQuestionIds(), ((Tag) obj).getJkQuestionIds());
                if (questions != null) {
                    int temCount = ((Tag) obj).getQuestionNum() - questions.size();
                    temPage += temCount > 0 ? temCount : 0;
                } else {
                    temPage += ((Tag) obj).getQuestionNum();
                }
            }
            temList.add(obj);

            //页内总数达到20题
            if (temPage >= PageSize || i == mActivity.items.size() - 1) {
                mActivity.itemGroups.add(temList);
                temList = null;
                temPage = 0;
            }
        }
        // Paging always restarts from the first page.
        mActivity.pageIndex = 0;
    }


    //解析当前页需要从网络请求的题目数组
    public void initFetchIds(ArrayList<Object> page) {
        // An empty or null page returns before clearing, so the fetch sets keep whatever they
        // held.
        if (page == null || page.size() == 0) return;
        // Clearing first means only this page's missing ids are requested.
        clearFetchIds();
        for (int i = 0; i < page.size(); i++) {
            ListGroupItem groupItem = (ListGroupItem) page.get(i);
            if (groupItem.getDownloadStatus() == null || groupItem.getDownloadStatus() != 1) {
                if (!TextUtils.isEmpty(groupItem.getJkQuestionIds())) {
                    // Ids are comma-separated numbers; Long.valueOf throws NumberFormatException
                    // on any part that is not a number. The true flag looks up jk questions, and
                    // the false flag further down looks up exam questions.
                    String[] tmp = groupItem.getJkQuestionIds().split(",");
                    for (int j = 0; j < tmp.length; j++) {
                        // Only ids absent locally are queued, and the set drops repeats across
                        // groups. Example: "5,7,9" with 7 stored queues 5 and 9.
                        if (QuestionTagHelper.getInstance(mActivity).queryQuestionById(Long.valueOf(tmp[j]), true) == null) {
                            mActivity.fetchJKQuestionIds.add(Long.valueOf(tmp[j]));
                        }
                    }
                }

                if (!TextUtils.isEmpty(groupItem.getExamQuestionIds())) {
                    String[] tmp = groupItem.getExamQuestionIds().split(",");
                    for (int j = 0; j < tmp.length; j++) {
                        if (QuestionTagHelper.getInstance(mActivity).queryQuestionById(Long.valueOf(tmp[j]), false) == null) {
                            mActivity.fetchQuestionIds.add(Long.valueOf(tmp[j]));
                        }
                    }
                }
            }
        }
    }


    /**
     * Creates each fetch set on first use and empties it on later calls.
     */
    public void clearFetchIds() {
        if (mActivity.fetchQuestionIds == null) {
            mActivity.fetchQuestionIds = new HashSet<>();
        } else {
            mActivity.fetchQuestionIds.clear();
        }
        if (mActivity.fetchJKQuestionIds == null) {
            mActivity.fetchJKQuestionIds = new HashSet<>();
        } else {
            mActivity.fetchJKQuestionIds.clear();
        }
    }

    //网络请求, 加载详细题目
    public void getQuestionsFromNet(int subjectBaseId, Set<Long> examQuestionIds,
                                    Set<Long> jkQuestionIds, final ArrayList<Object> pageData,
                                    final BaseCallback callback) {
        // Each id set becomes one comma-joined string for the request.
        String fetchExamIds = StringUtils.setToString(examQuestionIds, ",");
        String fetchJKIds = StringUtils.setToString(jkQuestionIds, ",");

        // Practice mode sends only the jk ids together with the plan id; exam ids are not sent on
        // that path.
        if (mActivity.practiceMode) {
            FamilyApi.getInstance().requestGetQuestionContentList(fetchJKIds,
                    3, mActivity.subjectPlan.getPlanId(), mActivity, null,
                    null, new HttpCallBack() {

                        @Override
                        public void requestSuccess(Object object) {
                            // pageIndex moves on only after success, even when the response is
                            // empty. A failure leaves it in place, so the next loadingMore asks
                            // for the same page again.
                            mActivity.pageIndex++;
                            updateGroupAfterDownload(pageData);
                            List<Question> questions = (ArrayList<Question>) object;
                            if (questions != null && questions.size() > 0) {
                                mActivity.showList();
                                if (callback != null)
                                    callback.callback(questions);
                            } else {
                                mActivity.isLoading = false;
                                if (callback != null)
                                    callback.callback(questions);
                                loadingMore(true);
                            }
                        }

                        @Override
                        public void requestFailure(int code) {
                            // The callback is not invoked on failure, so the page is neither saved
                            // nor shown; only the loading state and footer are reset.
                            mActivity.isLoading = false;
                            if (mActivity.adapter != null)
                                mActivity.adapter.setLoadingVisible(false);
                        }
                    });
        } else {
            // The returned request tag is kept in mAllRequest so cancleAllRequest can cancel it.
            Object requestTag = FamilyApi.getInstance().requestGetQuestionDetailList(subjectBaseId,
                    null, fetchExamIds, fetchJKIds, 1, false,
                    mActivity, null, null, new HttpCallBack() {

                        @Override
                        public void requestSuccess(Object object) {
                            mActivity.pageIndex++;
                            updateGroupAfterDownload(pageData);
                            List<Question> questions = (ArrayList<Question>) object;
                            if (questions != null && questions.size() > 0) {
                                mActivity.showList();
                                if (callback != null)
                                    callback.callback(questions);
                            } else {
                                mActivity.isLoading = false;
                                if (callback != null)
                                    callback.callback(questions);
                                loadingMore(true);
                            }
                        }

                        @Override
                        public void requestFailure(int code) {
                            mActivity.isLoading = false;
                            if (mActivity.adapter != null)
                                mActivity.adapter.setLoadingVisible(false);
                        }
                    });
            mAllRequest.add(requestTag);
        }
    }

    /**
     * Cancels every recorded request tag, then empties the list so tags are not cancelled twice.
     */
    public void cancleAllRequest() {
        for (Object requestTag : mAllRequest) {
            HttpUtilsExt.cancleRequest(requestTag);
        }
        mAllRequest.clear();
    }

    /**
     * Tags of detail-list requests sent by getQuestionsFromNet.
     */
    public ArrayList<Object> mAllRequest = new ArrayList<>();

    public BaseCallback getHeaderClickListener() {
        return new BaseCallback() {
            @Override
            public void callback(Object object) {
                Bundle bundle = new Bundle();
                // The current page name travels to the search screen through LocalData as
                // front_page.
                bundle.putString("front_page", mActivity.getPageInfo().getCurPage());
                LocalData.getInstance(mActivity).setBundle(bundle);
                //跳转到搜索页面
                SchemeRouting.jump2SearchActivity(mActivity,
                        mActivity.notebookId, mActivity.subjectBaseId, false);
            }
        };
    }

    public DetailListAdapter.ItemActionListener onItemClickListener(final DetailListAdapter adapter) {
        return new DetailListAdapter.ItemActionListener() {
            @Override
            public void onGroupClick(int groupPosition, Object groupObj) {
                // The group's expand flag decides whether a tap collapses or expands it.
                if (((ListGroupItem) groupObj).isExpand()) {
                    adapter.collapseGroup(groupPosition);
                    //收起后条目数量不足时，自动加载更多
                    if (!mActivity.isLoading && adapter.getItemCount() < DetailListActivity.itemsPerScreen) {
                        loadingMore(true);
                    }
                } else {
                    // Expanding passes the current checked sets along with the group position.
                    adapter.expandGroup(groupPosition, mActivity.examQuestionIds, mActivity.jkQuestionIds);
                }
            }

            @Override
            public void onCheckClick(int groupPosition, Object groupObj) {
                ListGroupItem groupItem = (ListGroupItem) groupObj;
                // The group's checked flag chooses between checking all of its questions and
                // unchecking all of them.
                boolean groupChecked = groupItem.isChecked();
                List<Question> questions = groupItem.getQuestionList();
                Set<Long> changedExamIds = new HashSet<>();
                Set<Long> changedJKIds = new HashSet<>();
                if (!groupChecked) {
                    for (Question question : questions) {
                        // Both counts are re-read on every pass because the sets grow inside the
                        // loop. Example: with 45 checked and a group of 10 new questions, 5 are
                        // added, then the sixth pass sees 50, shows the toast and stops.
                        int examIdCheckedCount = mActivity.examQuestionIds == null ? 0 : mActivity.examQuestionIds.size();
                        int jkIdsCheckedCount = mActivity.jkQuestionIds == null ? 0 : mActivity.jkQuestionIds.size();

                        if (examIdCheckedCount + jkIdsCheckedCount >= 50) {
                            showDownloadCountBeyond50();
                            break;
                        } else {
                            // Exam type 31 marks jk questions, which go into jkQuestionIds. Every
                            // other type goes to examQuestionIds.
                            if (question.getExamType() == Constants.JK_QUESTION_SOURCE_TYPE) {
                                mActivity.jkQuestionIds.add(question.getId());
                                changedJKIds.add(question.getId());
                            } else if (question.getExamType() != Constants.JK_QUESTION_SOURCE_TYPE) {
                                mActivity.examQuestionIds.add(question.getId());
                                changedExamIds.add(question.getId());
                            }
                        }
                    }
                } else {
                    // Unchecking removes every question of the group and records each id as
                    // changed, whether or not it was checked.
                    for (Question question : questions) {
                        if (question.getExamType() == Constants.JK_QUESTION_SOURCE_TYPE) {
                            mActivity.jkQuestionIds.remove(question.getId());
                            changedJKIds.add(question.getId());
                        } else {
                            mActivity.examQuestionIds.remove(question.getId());
                            changedExamIds.add(question.getId());
                        }
                    }
                }

                // updateCheckedState returns the adapter positions affected by the changed ids.
                // Only those rows are redrawn.
                List<Integer> updateItems = adapter.updateCheckedState(mActivity.examQuestionIds, mActivity.jkQuestionIds, changedExamIds, changedJKIds);
                LogUtils.print(updateItems);
                for (Integer position : updateItems) {
                    adapter.notifyItemChanged(position);
                }
                mActivity.updateSelectedCount();
            }

            @Override
            public void onChildClick(int groupPosition, Object obj, int childPosition, Question childObj) {
                if (adapter.getCheckMode() == 0) {
                    //非编辑模式
                    ArrayList<Question> questions = getQuestionsFromGroup(obj);
                    if (questions != null && questions.size() > 0) {
                        int index = 0;
                        for (int i = 0; i < questions.size(); i++) {
                            if (questions.get(i).getId().equals(childObj.getId())) {
                                index = i;
                                break;
                            }
                        }

                        // Practice mode casts the group to Exam and puts the group's jk ids and
                        // questionCount on subjectPlan, which travels in the bundle.
                        if (mActivity.practiceMode) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("taskType", Constants.TASK_TYPE_KILL_WEAK);
                            bundle.putBoolean("needRefresh", false);
                            bundle.putBoolean("isFromKillQuestion", true);
                            bundle.putInt("subjectBaseId", mActivity.subjectBaseId);
                            Log.d("弱项练点击位置",childPosition + " - " + groupPosition);
                            bundle.putInt("frontPageIndex", childPosition - groupPosition);
                            bundle.putString("front_page", mActivity.getPageInfo().getCurPage());
                            //准备数据
                            Exam exam = (Exam) obj;
                            mActivity.subjectPlan.setQuestionIds(exam.getJkQuestionIds());
                            mActivity.subjectPlan.setTotalCount(exam.getQuestionCount());

                            bundle.putSerializable("subjectPlan", mActivity.subjectPlan);
                            LocalData.getInstance(mActivity).setBundle(bundle);
                            SchemeRouting.routingEnterActivity(mActivity,
                                    R.string.scheme, R.string.host_exam, R.string.path_revise);
                        } else {
                            // Review mode passes the whole group list and the tapped index.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("questions", questions);
                            bundle.putInt("index", index);
                            bundle.putInt("subjectBaseId", mActivity.subjectBaseId);
                            bundle.putLong("notebookId", mActivity.notebookId);

                            bundle.putString("front_page", mActivity.getPageInfo().getCurPage());
                            mActivity.getHelper().setBundle(bundle);
                            SchemeRouting.routingEnterActivity(mActivity, R.string.scheme,
                                    R.string.host_exam, R.string.path_review);
                        }
                        // If the group has no stored questions, the tap does nothing.
                        return;
                    }
                } else {
                    // Edit mode toggles one id. A checked id is removed; an unchecked one is added
                    // unless 50 ids are already checked.
                    int examIdCheckedCount = mActivity.examQuestionIds == null ? 0 : mActivity.examQuestionIds.size();
                    int jkIdsCheckedCount = mActivity.jkQuestionIds == null ? 0 : mActivity.jkQuestionIds.size();
                    Set<Long> changedExamIds = new HashSet<>();
                    Set<Long> changedJKIds = new HashSet<>();

                    if (childObj.getExamType() == Constants.JK_QUESTION_SOURCE_TYPE) {
                        if (mActivity.jkQuestionIds.contains(childObj.getId())) {
                            mActivity.jkQuestionIds.remove(childObj.getId());
                        } else if (examIdCheckedCount + jkIdsCheckedCount >= 50) {
                            showDownloadCountBeyond50();
                        } else {
                            mActivity.jkQuestionIds.add(childObj.getId());
                        }
                        // The id is recorded as changed even when the cap blocked the add, so its
                        // row is redrawn in its unchanged state.
                        changedJKIds.add(childObj.getId());
                    } else {
                        if (mActivity.examQuestionIds.contains(childObj.getId())) {
                            mActivity.examQuestionIds.remove(childObj.getId());
                        } else if (examIdCheckedCount + jkIdsCheckedCount >= 50) {
                            showDownloadCountBeyond50();
                        } else {
                            mActivity.examQuestionIds.add(childObj.getId());
                        }
                        changedExamIds.add(childObj.getId());
                    }

                    List<Integer> updateItems = adapter.updateCheckedState(mActivity.examQuestionIds, mActivity.jkQuestionIds, changedExamIds, changedJKIds);
                    for (Integer position : updateItems) {
                        adapter.notifyItemChanged(position);
                    }
                    mActivity.updateSelectedCount();
                }
            }
        };
    }


    /**
     * Empty id strings are passed as null. The cast assumes the helper returns an ArrayList.
     */
    private ArrayList<Question> getQuestionsFromGroup(Object obj) {
        String examQuestionIds = null, jkQuestionIds = null;
        ListGroupItem groupItem = (ListGroupItem) obj;
        if (!TextUtils.isEmpty(groupItem.getExamQuestionIds())) {
            examQuestionIds = groupItem.getExamQuestionIds();
        }
        if (!TextUtils.isEmpty(groupItem.getJkQuestionIds())) {
            jkQuestionIds = groupItem.getJkQuestionIds();
        }
        return (ArrayList<Question>) QuestionTagHelper.getInstance(mActivity)
                .queryQuestionsByQuestionIds(examQuestionIds, jkQuestionIds);
    }


    public RecyclerView.OnScrollListener getRVOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Fires when the last item is visible. Example: 25 items with last visible
                // position 24 gives 25 <= 25, so the next page loads with the footer shown.
                if (!mActivity.isLoading && totalItemCount <= (lastVisibleItem + 1)) {
                    //滑到底部时加载下一页
                    loadingMore(false);
                }
            }
        };
    }


    /**
     * The method is synchronized, and the isLoading flag keeps only one page request in
     * flight. The request's callbacks clear the flag, on failure too, so a later scroll can load again.
     */
    public synchronized void loadingMore(final boolean isSilence) {
        // Three outcomes: request the page at pageIndex, hide the footer when no pages remain, or
        // show the empty state when no pages remain and no adapter exists yet.
        if (!mActivity.isLoading) {
            if (mActivity.pageIndex < mActivity.itemGroups.size()) {
                mActivity.isLoading = true;
                if (!isSilence && mActivity.adapter != null)
                    mActivity.adapter.setLoadingVisible(true);
                // initFetchIds then fills the fetch sets from this page alone.
                final ArrayList<Object> pageData = mActivity.itemGroups.get(mActivity.pageIndex);

                //在初始化选定的页内，筛选网络请求的试题ID
                initFetchIds(pageData);

                //使用包装类，请求数据
                getQuestionsFromNet(mActivity.subjectBaseId, mActivity.fetchQuestionIds,
                        mActivity.fetchJKQuestionIds, pageData, new BaseCallback() {
                            @Override
                            public void callback(Object object) {
                                List<Question> questions = (List<Question>) object;
                                QuestionTagHelper.getInstance(mActivity).saveQuestions(questions);
                                // With no adapter yet, this page becomes the first one shown;
                                // otherwise its groups are appended together with the current
                                // checked sets.
                                if (mActivity.adapter == null)
                                    finishInitData(pageData);
                                else {
                                    if (!isSilence) {
                                        mActivity.adapter.setLoadingVisible(false);
                                    }
                                    mActivity.adapter.addGroups(pageData,
                                            mActivity.examQuestionIds, mActivity.jkQuestionIds);
                                }

                                // isLoading is cleared before the length check, or the nested call
                                // would return at once.
                                mActivity.isLoading = false;

                                // This repeats silently until the list holds more than
                                // itemsPerScreen items or pageIndex reaches the page count.
                                if (mActivity.adapter.getItemCount() <= DetailListActivity.itemsPerScreen) {
                                    loadingMore(true);
                                }
                            }
                        });
            } else if (mActivity.adapter != null) {
                mActivity.adapter.setLoadingVisible(false);
            } else {
                mActivity.showNoData();
            }
        }
    }

    /**
     * Sets that are null stay null; only non-empty sets are cleared.
     */
    public void clearCheckedIds() {
        //清空已选集合
        if (mActivity.examQuestionIds != null && mActivity.examQuestionIds.size() > 0)
            mActivity.examQuestionIds.clear();
        if (mActivity.jkQuestionIds != null && mActivity.jkQuestionIds.size() > 0)
            mActivity.jkQuestionIds.clear();
    }


    //是否需要显示过期
    @Deprecated
    private boolean shouldShowExpire(boolean objExpire) {
        // Returns true only when objExpire is true. With subjectBaseId 1 and a member flag other
        // than 0, the dialog shows when the flag is not 1. Otherwise a toast shows. objExpire
        // false returns false and shows nothing.
        boolean result = false;
        if (objExpire) {
            MemberInfo memberInfo = LocalData.getInstance(mActivity).getMemberInfo();
            if (1 == mActivity.subjectBaseId && memberInfo.getMemberFlag() != 0) {
                if (1 != memberInfo.getMemberFlag()) {
                    // The dialog is skipped for a finishing activity, but the result stays true.
                    if (mActivity != null && !mActivity.isFinishing()) {
                        showDateExpireDialog();
                    }
                    result = true;
                }
            } else {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.downloadExpire), Toast.LENGTH_SHORT).show();
                result = true;
            }
        }
        return result;
    }

    @Deprecated
    private void showDateExpireDialog() {
        // The left button only dismisses; the right one opens the promotion screen and then
        // dismisses.
        final BaseDialogMoreColor baseDialogMoreColor = new BaseDialogMoreColor();
        baseDialogMoreColor.setTitleRes(R.string.notice);
        baseDialogMoreColor.setContentRes(R.string.date_expire_content1);
        baseDialogMoreColor.setSubContentRes(R.string.date_expire_content2);
        baseDialogMoreColor.setSubContentColorRes(R.color.home_head_right_text_color);
        baseDialogMoreColor.setLeftButton(R.string.do_not_open, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialogMoreColor.dismiss();
            }
        });
        baseDialogMoreColor.setRightButton(R.string.opened_now, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseController.jump2KingPromoteActivity(mActivity);
                baseDialogMoreColor.dismiss();
            }
        });
        baseDialogMoreColor.show(mActivity.getSupportFragmentManager(), "");
    }


    /**
     * In notebook mode, tags are replaced by every tag stored locally. Otherwise each existing tag
     * has its question ids refreshed in place, and a null tags list is left as is.
     */
    private void syncDataWithDB() {
        if (mActivity.fromNotebook) {
            //如果是笔记本类型, 直接查询所有的tag
            mActivity.tags = QuestionTagHelper.getInstance(mActivity).queryAllTags();
        } else {
            //否则刷新已有tag的试题ID
            if (mActivity.tags != null) {
                for (Tag tag : mActivity.tags) {
                    QuestionTagHelper.getInstance(mActivity).refreshQuestionIdsByTag(tag);
                }
            }
        }
    }

    /**
     * Shown whenever a check would push the combined checked count past 50.
     */
    private void showDownloadCountBeyond50() {
        ToastUtils.ShowToastMessage(mActivity, mActivity.getResources().getString(R.string.download_beyond_50));
    }

}
