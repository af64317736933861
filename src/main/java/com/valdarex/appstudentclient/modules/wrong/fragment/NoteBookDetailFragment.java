/*
 * Displays a question detail in a fragment and lets the user move between related questions. The
 * host supplies ids through the setters, initViews turns them into one loadNoteBookDetail request,
 * and showQuestionDetail renders a QuestionDetailObject. The first non-null detail builds a
 * horizontal number strip and a pager with one page per question; later details only rebind the
 * current page. Page changes from swiping or tapping a number are held back by a confirm dialog
 * while presenter.isReviseAnswerUnchanged() is false. Ids, page info and the presenter's current
 * question and pending answer are written to the saved state and read back when the fragment is
 * recreated.
 */
package com.valdarex.appstudentclient.modules.wrong.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.PageInfo;
import com.valdarex.appstudentclient.beans.UploadAnswerBean;
import com.valdarex.appstudentclient.model.wrong.QuestionDetailObject;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.common.dialog.BaseDialogMoreColor;
import com.valdarex.appstudentclient.modules.wrong.activity.NoteBookDetailActivity;
import com.valdarex.appstudentclient.modules.wrong.activity.NoteBookQuestionDetailActivity;
import com.valdarex.appstudentclient.modules.wrong.adapter.NoteBookDetailRelevanceTopicAdapter;
import com.valdarex.appstudentclient.modules.wrong.adapter.NoteBookDetailRelevarTopicVpAdapter;
import com.valdarex.appstudentclient.modules.wrong.contract.NoteBookDetailContract;
import com.valdarex.appstudentclient.modules.wrong.presenter.NoteBookDetailPresenter;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.views.LoadingDialog;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.valdarex.appstudentclient.views.MyViewPager;
import com.valdarex.appstudentclient.views.NoteBookViewpagerItemView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Needed because of the non-default constructor taking PageInfo and a question source id; those values are
 * saved with the instance state and restored in onCreate when the system recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class NoteBookDetailFragment extends BaseRxFragment<NoteBookDetailPresenter> implements NoteBookDetailContract.NoteBookDetailView{

    /**
     * Passed to mv_question and to every page view; onCreate restores it only when the saved value
     * is a PageInfo.
     */
    private PageInfo pageInfo;
    /**
     * Forwarded unchanged as the fourth argument of the loadNoteBookDetail call in initViews.
     */
    private int dmQuestSourceId;
    /**
     * Created in initViews and shared with every page view; showQuestionDetail dismisses it on
     * each call, even when the detail is null.
     */
    private LoadingDialog loadingDialog;
    /**
     * False until showQuestionDetail first builds the strip and pager; once true, later calls only
     * rebind the current page through viewPagerAdapter. It is not written to the saved state.
     */
    private boolean isrefresh_layout=false;
    @Bind(R.id.iv_has_revise)
    ImageView iv_has_revise;

    @Bind(R.id.mv_question)
    MultiFormatsFileView mv_question;

    @Bind(R.id.note_book_detail_num_rl)
    RecyclerView note_book_detail_num_rl;

    @Bind(R.id.note_book_detail_vp)
    MyViewPager note_book_detail_vp;

    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.tv_relation_number)
    TextView tv_relation_number;


    /**
     * Shown as the number label, e.g. 3 is displayed as NO.3.
     */
    private int questionNumber;
    /**
     * Zero means unset: initViews sends an empty string instead of "0" and getCurrentId skips it.
     * In single-question mode it is the question id when sourceType is 2.
     */
    public  long sourceId;
    /**
     * Same zero-means-unset rule as sourceId; in single-question mode it is the question id for
     * any sourceType other than 2.
     */
    public  long bookId;
    /**
     * Value 2 changes both the argument order of the load request in initViews and which of
     * sourceId or bookId is the single-question id.
     */
    private int sourceType;//册来源类型
    public int subjectBaseId;
    /**
     * Comma-separated question ids; any comma switches initViews and showQuestionDetail to
     * multi-question mode, so "7" is single mode but "7," is multi mode with one id.
     */
    private String questionIdsText;
    private String  []questionIdArray ;
    /**
     * Parsed from questionIdsText with empty entries skipped; index i is the id of page i, so it
     * needs at least as many entries as the presenter's question list.
     */
    private ArrayList<Integer> questionIds;
    /**
     * One label per presenter question, in list order, shown in the number strip.
     */
    private ArrayList<String> questionNos;
    private NoteBookDetailRelevanceTopicAdapter    numberAdapter;
    private LinearLayoutManager  numberLayoutManager;
    /**
     * One page view per question, built once and handed to viewPagerAdapter.
     */
    private ArrayList<NoteBookViewpagerItemView>  pageViews;
    private NoteBookDetailRelevarTopicVpAdapter  viewPagerAdapter;
    @Bind(R.id.rl_question_num)
    RelativeLayout rl_question_num;

    // page-swipe tracking state
    private float lastOffset = -1;
    /**
     * Page the pager rested on at the last idle state; onPageScrolled compares it with the
     * reported position to tell a backward swipe from a forward one. lastOffset above holds the
     * previous offset and starts at -1, so the first callback never counts as a slide.
     */
    private int lastPage;
    /**
     * Page to snap back to when a swipe is stopped for confirmation; applied once scrolling goes
     * idle.
     */
    private int pendingPage;
    /**
     * Last page passed to onPageSelected; copied into lastPage on idle and used as the target of
     * bindQuestionDetail rebinds.
     */
    private int currentPage;
    /**
     * Cleared when a swipe opens the confirm dialog so the same drag cannot open it again; set
     * back to true on every idle state.
     */
    private boolean scrollAllowed = true;

    /**
     * Leaves pageInfo null and dmQuestSourceId 0 until onCreate reads them back from a saved
     * bundle.
     */
    public NoteBookDetailFragment()
    {}
    public  NoteBookDetailFragment(PageInfo pageInfo,int dmQuestSourceId)
    {
        this.pageInfo=pageInfo;
        this.dmQuestSourceId=dmQuestSourceId;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_notebook_detail_item_layout;
    }

    /**
     * Builds string forms of the ids and issues one loadNoteBookDetail request, also passing
     * dmQuestSourceId and the fragment's current user-visible hint. It only reads the fields, so
     * the setters must have run before it.
     */
    @Override
    protected void initViews()
    {
        loadingDialog = DialogUtils.createLoadingDialog(getActivity());
        loadingDialog.setLoadingText("正在提交答案...");
        String sourceIdString="";
        String bookIdString="";
        // A zero id is sent as an empty string, never as "0".
        if (sourceId!=0) {
              sourceIdString = sourceId + "";
        }
        if (bookId!=0) {
             bookIdString = bookId + "";
        }
        // A comma means several question ids. With sourceType 2 the id list takes the source id
        // argument; otherwise it takes the book id argument. Example: sourceId 15, bookId 0, ids
        // "3,4" gives ("3,4", "") for type 2 and ("15", "3,4") for any other type.
        if (questionIdsText!=null&&!questionIdsText.isEmpty()&&questionIdsText.contains(","))
        {
            if (sourceType==2)
            {
                presenter.loadNoteBookDetail(subjectBaseId, questionIdsText,bookIdString,dmQuestSourceId,this.getUserVisibleHint());

            }else {

                presenter.loadNoteBookDetail(subjectBaseId, sourceIdString,questionIdsText,dmQuestSourceId,this.getUserVisibleHint());
            }

        }else {
            // No id list, or a single id: both id strings are sent as built above.
            presenter.loadNoteBookDetail(subjectBaseId, sourceIdString,bookIdString,dmQuestSourceId,this.getUserVisibleHint());
        }

    }

    /**
     * The setters only store values; initViews and showQuestionDetail read them later, and
     * onSaveInstanceState keeps them across recreation.
     */
    public void setQuestionNumber(int number)
    {
        this.questionNumber=number;
    }
    public void setSourceId(long  sourceId)
    {
        this.sourceId=sourceId;
    }
    public void setSourceType(int sourceType)
    {
        this.sourceType=sourceType;
    }
    public void setBookId(long  bookId)
    {
        this.bookId=bookId;
    }
    public void setSubjectBaseId(int subjectBaseId)
    {
        this.subjectBaseId=subjectBaseId;
    }

    public void setQuestionIds(String  questionIds)
    {
        questionIdsText=questionIds;
    }

    /**
     * Returns the source id if set, otherwise the book id, otherwise 0.
     */
    public long getCurrentId() {
        if (sourceId !=0){
            return sourceId;
        }else if (bookId!=0){
            return bookId;
        }
        return 0;
    }

    public int getQuestionNumber()
    {
        return this.questionNumber;
    }
    public int getSubjectBaseId(){return subjectBaseId;}

    /**
     * Set by the host to ask lazyLoad to redraw the presenter's current question.
     */
    private boolean needsReload=false;
    public void setNeedsReload(boolean needsReload){ this.needsReload=needsReload;}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Each key matches one written in onSaveInstanceState; subjectBaseId is stored under
        // "noteBookQuestionPosition" and dmQuestSourceId under "noteBookItemIndex", so any rename
        // must change both sides.
        if(null!=savedInstanceState)
        {
            Serializable savedPageInfo=savedInstanceState.getSerializable("noteBookPageInfo");
            // instanceof also rejects null, so a missing entry leaves pageInfo unchanged.
            if (savedPageInfo instanceof PageInfo) {
                pageInfo=(PageInfo) savedPageInfo;
            }
            // Missing keys read back as 0, or null for the id string.
            dmQuestSourceId=savedInstanceState.getInt("noteBookItemIndex");
            questionNumber=savedInstanceState.getInt("noteBookQuestionNumber");
            sourceId=savedInstanceState.getLong("noteBookSourceId");
            bookId=savedInstanceState.getLong("noteBookBookId");
            sourceType=savedInstanceState.getInt("noteBookSourceType");
            subjectBaseId=savedInstanceState.getInt("noteBookQuestionPosition");
            questionIdsText=savedInstanceState.getString("noteBookQuestionIds");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        // Restores the presenter's current question and pending revised answer before the super
        // call, so they are in place ahead of anything that call triggers; a missing entry casts
        // to null.
        if(null!=savedInstanceState)
        {
            presenter.setCurrentQuestion((QuestionDetailObject) savedInstanceState.getSerializable(
                    "noteBookDetail"));
            presenter.reviseAnswerBean= (UploadAnswerBean) savedInstanceState.getSerializable(
                    "noteBookDetailAnswer");
        }
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Both values come from the presenter; onViewCreated reads them back under the same keys.
        outState.putSerializable("noteBookDetail", presenter.getCurrentQuestion());
        outState.putSerializable("noteBookDetailAnswer",presenter.reviseAnswerBean);
        // Skipped when pageInfo is null or not Serializable, in which case onCreate leaves it
        // unset.
        if (pageInfo instanceof Serializable) {
            outState.putSerializable("noteBookPageInfo", pageInfo);
        }
        outState.putInt("noteBookItemIndex", dmQuestSourceId);
        outState.putInt("noteBookQuestionNumber", questionNumber);
        outState.putLong("noteBookSourceId", sourceId);
        outState.putLong("noteBookBookId", bookId);
        outState.putInt("noteBookSourceType", sourceType);
        outState.putInt("noteBookQuestionPosition", subjectBaseId);
        outState.putString("noteBookQuestionIds", questionIdsText);
    }

    @Override
    public void setCollected(boolean collected)
    {
    }
    @Override
    protected void lazyLoad()
    {
        super.lazyLoad();
        // The flag is cleared only after a redraw, so with no presenter or no current question the
        // next lazyLoad tries again.
        if(needsReload)
        {
            if (presenter!=null &&presenter.getCurrentQuestion()!=null)
            {
                showQuestionDetail(presenter.getCurrentQuestion());
                needsReload=false;
            }

        }
    }
      @Override
    public void showQuestionDetail(QuestionDetailObject questionDetail)
      {

          // Dismissed first so that a null detail still closes the dialog.
          loadingDialog.dismiss();
          if (questionDetail!=null)
          {
              // With no context the fragment is not attached, and nothing is drawn.
              if(getContext()==null)return;
              mv_question.setType(1);
              mv_question.setPageInfo(pageInfo);
              mv_question.setCollapsible(true);
              // The HTML path wins over the image path; with both empty, setFileContent is not
              // called.
              if(!TextUtils.isEmpty(questionDetail.contentHtmlPath)){
                  mv_question.setFileContent(questionDetail.contentHtmlPath);
              }else if(!TextUtils.isEmpty(questionDetail.contentImgPath)){
                  mv_question.setFileContent(questionDetail.contentImgPath);
              }
              // A tap opens whatever content mv_question holds at that moment; the cast needs the
              // context to be a BaseRxActivity.
              mv_question.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      NoteBookQuestionDetailActivity.launch(mv_question.getFileContent(),(BaseRxActivity) getContext());
                  }
              });


              // The related-question label shows only for relatedType 1 with a non-empty
              // questionNo, and only in single-question mode, since multi mode lists the numbers
              // in the strip.
              if(!TextUtils.isEmpty(questionDetail.questionNo)&&questionDetail.relatedType==1){
                  if (questionIdsText!=null&&!questionIdsText.isEmpty()&&questionIdsText.contains(","))
                  {
                      tv_relation_number.setVisibility(View.GONE);
                  }else
                  {
                      tv_relation_number.setVisibility(View.VISIBLE);
                      tv_relation_number.setText("关联小题："+questionDetail.questionNo);
                  }

              }else{
                  tv_relation_number.setVisibility(View.GONE);
              }
             // Visible when reviseIsRight is set to any value other than 2; null hides it.
             iv_has_revise.setVisibility(questionDetail.reviseIsRight!=null&&questionDetail.reviseIsRight!=2?View.VISIBLE:View.GONE);

              tv_number.setText("NO."+getQuestionNumber());
              // The first non-null detail builds the strip and pager; the flag is set at the end
              // of this block.
              if (!isrefresh_layout)
              {
                  pageViews=new ArrayList<>();
                  if (questionIdsText!=null&&!questionIdsText.isEmpty()&&questionIdsText.contains(","))
                  {
                      // Empty entries are skipped, e.g. "12,,34" gives [12, 34]; any other
                      // non-numeric entry makes Integer.parseInt throw NumberFormatException.
                      questionIdArray = questionIdsText.split(",");
                      questionIds=  new ArrayList<>();
                      for (int i=0;i<questionIdArray.length;i++)
                      {
                          if (questionIdArray[i]!=null&&!questionIdArray[i].isEmpty()){
                              int id= Integer.parseInt(questionIdArray[i]);
                              questionIds.add(id);
                          }
                      }
                      // The first id is attached to mv_question; onPageSelected replaces it with
                      // the selected page's id.
                      mv_question.setId_Id(questionIds.get(0));
                      note_book_detail_num_rl.setVisibility(View.VISIBLE);
                      // Labels follow the presenter's question list, not the parsed ids, so the
                      // two lists must line up by index.
                      ArrayList<QuestionDetailObject> list=    presenter.getQuestionList();
                      questionNos= new ArrayList<>();
                      for (int i=0;i<list.size();i++)
                      {
                          String questionNo=list.get(i).questionNo;
                          questionNos.add(questionNo);
                      }
                      numberAdapter = new NoteBookDetailRelevanceTopicAdapter(getContext(), questionNos);
                      note_book_detail_num_rl.setAdapter(numberAdapter);
                      numberLayoutManager =   new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                      note_book_detail_num_rl.setLayoutManager(numberLayoutManager);
                      // Tapping a number switches pages directly only while the revised answer is
                      // unchanged; otherwise confirmBack asks first and switches only if the user
                      // picks the left button.
                      numberAdapter.setListener(new NoteBookDetailRelevanceTopicAdapter.OnTopicClickListener() {
                          @Override
                          public void onTopicClick(int position,int totalWidth) {
                              if (presenter.isReviseAnswerUnchanged())
                              {
                                  WindowManager manager=  getActivity().getWindowManager();
                                  DisplayMetrics outMetrics = new DisplayMetrics();
                                  manager.getDefaultDisplay().getMetrics(outMetrics);
                                  int width1 = outMetrics.widthPixels;
                                  // When the strip is wider than the screen, the tapped number is
                                  // scrolled to half the screen width minus 200 px from the start,
                                  // e.g. a 1080 px screen gives 340; a narrower strip instead
                                  // resets the adapter's total width to 0.
                                  int offset=width1/2;
                                  if (totalWidth>width1)
                                  {
                                      numberLayoutManager.scrollToPositionWithOffset(position, offset-200);
                                      numberLayoutManager.setStackFromEnd(true);
                                  }else {
                                      numberAdapter.setTotalWidth(0);
                                  }
                                  note_book_detail_vp.setCurrentItem(position);
                              }else
                              confirmBack(position);

                          }
                      });
                      for (int i=0;i<questionNos.size();i++)
                      {
                          // Only page 0 is built with the detail being shown; the others start
                          // with a null detail, and each page gets its own id from questionIds.
                          final NoteBookViewpagerItemView itemView=i==0?new NoteBookViewpagerItemView(getContext(), null, questionDetail,
                                   pageInfo, NoteBookDetailFragment.this, note_book_detail_vp,i, loadingDialog,questionIds.get(i)):
                                  new NoteBookViewpagerItemView(getContext(), null, null,
                                          pageInfo, NoteBookDetailFragment.this, note_book_detail_vp,i, loadingDialog,questionIds.get(i));
                          pageViews.add(itemView);
                      }
                  }else {
                      note_book_detail_num_rl.setVisibility(View.GONE);
                     // Single mode hides the strip and builds one page; sourceType 2 uses sourceId
                     // as the question id, any other type uses bookId.
                     final long   questionId=sourceType==2?sourceId:bookId;
                      mv_question.setId_Id(questionId);
                      final NoteBookViewpagerItemView itemView=
                              new NoteBookViewpagerItemView(getContext(), null, questionDetail,
                                      pageInfo, NoteBookDetailFragment.this, note_book_detail_vp,0, loadingDialog,questionId);
                      pageViews.add(itemView);
                  }
                 viewPagerAdapter =  new NoteBookDetailRelevarTopicVpAdapter(pageViews);
                  note_book_detail_vp.setAdapter(viewPagerAdapter);
                  note_book_detail_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                      @Override
                      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                          final boolean isRightSlide1 = lastOffset > positionOffset;//向右滑动
                          if (scrollAllowed){
                              if (positionOffset != 0) {
                                  // Backward swipe: coming from lastPage = position + 1 and past
                                  // 60% of the way (offset below 0.4) with a changed answer,
                                  // scrolling is blocked, the page being left becomes pendingPage
                                  // and confirmBack offers position. Example on page 2: position 1
                                  // with the offset falling from 0.5 to 0.35 triggers it with
                                  // pendingPage 2.
                                  if (isRightSlide1 && lastOffset > 0 && lastPage == position + 1) {
                                      if (positionOffset < 0.4f){
                                          if (!presenter.isReviseAnswerUnchanged()) {
                                              scrollAllowed = false;
                                              pendingPage = position + 1;
                                              confirmBack(position);
                                          }
                                      }
                                  } else if (lastOffset < positionOffset && lastOffset > 0 && lastPage ==
                                          position && positionOffset > 0.6f) {
                                      // Forward swipe from lastPage = position past offset 0.6
                                      // with a changed answer: the current page becomes
                                      // pendingPage and confirmBack offers position + 1. Example
                                      // on page 1: the offset rising from 0.5 to 0.65 triggers it.
                                      if (!presenter.isReviseAnswerUnchanged()) {
                                          scrollAllowed = false;
                                          pendingPage = position;
                                          confirmBack(position + 1);
                                      }
                                  }
                              }
                          }
                          // Recorded on every callback, blocked or not, so the next callback can
                          // compare direction.
                          lastOffset = positionOffset;
                      }

                      @Override
                      public void onPageSelected(int position) {
                          // Syncs the pager, the adapter, currentPage and the mv_question id with
                          // the new page, then scrolls the strip the same way a tap does and
                          // highlights the selected number.
                          note_book_detail_vp.updateCurrentPage(position);
                          viewPagerAdapter.setCurrentPosition(position);
                          currentPage = position;
                          mv_question.setId_Id(questionIds.get(position));
                          WindowManager manager=  getActivity().getWindowManager();
                          DisplayMetrics outMetrics = new DisplayMetrics();
                          manager.getDefaultDisplay().getMetrics(outMetrics);
                          int width1 = outMetrics.widthPixels;
                          int   offset=width1/2;
                          int   totalWidth=numberAdapter.getTotalWidth();
                          if (totalWidth>width1)
                          {
                              numberLayoutManager.scrollToPositionWithOffset(position, offset-200);
                              numberLayoutManager.setStackFromEnd(true);
                          }else {
                              numberAdapter.setTotalWidth(0);
                          }
                          numberAdapter.setSelectedPosition(position);
                          numberAdapter.notifyDataSetChanged();
                          // With no pending change, the presenter's current question is written
                          // back into the list: every entry with the same currentNum is removed
                          // and the current one is inserted at index currentNum, so currentNum
                          // must be a valid list index. Example: with three questions and
                          // currentNum 1, the order is kept and entry 1 is replaced.
                          if (presenter.isReviseAnswerUnchanged()){
                              final  QuestionDetailObject updatedQuestion= presenter.getCurrentQuestion();
                              ArrayList<QuestionDetailObject>  list=presenter.getQuestionList();
                              ArrayList<QuestionDetailObject>   tempList=new ArrayList<>();
                              for (QuestionDetailObject detailObject:list)
                              {
                                  if (detailObject.currentNum==updatedQuestion.currentNum)
                                  {
                                      tempList.add(detailObject);
                                  }

                              }
                              list.removeAll(tempList);
                              tempList.clear();
                              list.add(updatedQuestion.currentNum,updatedQuestion);
                              presenter.setQuestionList(list);
                              // The newly selected question becomes current and is drawn again;
                              // because isrefresh_layout is true, showQuestionDetail only binds it
                              // to currentPage, already set to position above.
                              presenter.         setCurrentQuestion(presenter.getQuestionList().get(position));
                              showQuestionDetail(presenter.getQuestionList().get(position));
                          }

                      }

                      @Override
                      public void onPageScrollStateChanged(int state) {
                          switch (state) {
                              // When idle, a blocked swipe snaps back to the pending page,
                              // and scrolling is re-enabled.
                              case ViewPager.SCROLL_STATE_IDLE:
                                  if (!scrollAllowed) {
                                      note_book_detail_vp.setCurrentItem(pendingPage);
                                  }
                                  // Only the idle state updates lastPage, so the swipe checks
                                  // compare against the page the drag started from.
                                  lastPage = currentPage;
                                  scrollAllowed = true;
                                  break;
                              case ViewPager.SCROLL_STATE_DRAGGING:
                                  break;
                              case ViewPager.SCROLL_STATE_SETTLING:
                                  break;
                          }
                      }
                  });
                  //第一个变化位置
                  note_book_detail_vp.updateCurrentPage(0);

                  // Set only here, so the build runs once per instance; a recreated fragment
                  // starts with false and builds again.
                  isrefresh_layout=true;
              }else{
                  // Later details go to the page onPageSelected last recorded, which is page 0
                  // until a page is selected.
                  viewPagerAdapter.bindQuestionDetail(questionDetail,currentPage);
              }

              //更新收藏状态
              if(getActivity() instanceof NoteBookDetailActivity) {
                  NoteBookDetailActivity activity = (NoteBookDetailActivity) getActivity();
                  if (activity!=null){
                      activity.updateCollectionState();
                  }
              }

          }
      }

    /**
     * Asks before leaving a page with a changed revised answer. The left button discards the
     * change by replacing presenter.reviseAnswerBean with a new UploadAnswerBean and then moves
     * the pager to position; the right button only closes the dialog and leaves the pager on its
     * current page.
     */
    public void confirmBack(final int position) {
        final BaseDialogMoreColor dialog = new BaseDialogMoreColor();
        dialog.setTitleRes(R.string.prompt);
        dialog.setContentRes(R.string.notebook_detail_back_tips);
        dialog.setLeftButton(R.string.notebook_detail_back_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                presenter.reviseAnswerBean  = new UploadAnswerBean();
                note_book_detail_vp.setCurrentItem(position);
            }
        });
        dialog.setRightButton(R.string.notebook_detail_back_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
          dialog.show(getActivity().getSupportFragmentManager(), "");
    }

          /**
           * viewPagerAdapter exists only after the first non-null detail has been shown, so this
           * method and showQuestionNo rely on that having happened.
           */
          @Override
      public void onRefresh() {
            viewPagerAdapter.resetCurrentItem();
      }

     /**
      * Hands the question number to the current page as its suggest tags, then finishes that page
      * through the adapter.
      */
     @Override
     public void showQuestionNo(String  questionNo)
     {
         viewPagerAdapter.setCurrentSuggestTags(questionNo);
         viewPagerAdapter.finishCurrentItem();
     }



    /**
     * Forwards to viewPagerAdapter, so it also relies on the pager having been built.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than Activity.RESULT_OK are not passed to the pages.
        if (resultCode==Activity.RESULT_OK)
        {
            viewPagerAdapter.forwardActivityResult(requestCode,resultCode,data);
        }
    }



}
