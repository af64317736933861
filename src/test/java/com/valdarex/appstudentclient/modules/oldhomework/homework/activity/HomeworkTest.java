/*
 * Tests of the summer and winter homework screens against a stub server. Before each test, signIn
 * starts the server, resets it and points the app at it, stores a token for ACCOUNT in the shared
 * SessionManager and waits until the user info has loaded. waitFor drives the asynchronous loading
 * by polling a condition and running the main looper between checks. row forces a layout, so
 * RecyclerView rows exist before they are read. The first test runs one chain in order: books,
 * question list, the bundle handed to the answer screen, an upload through HomeworkPresenter, the
 * answer keys, the report, and the knowledge points. The keys and the report read what the upload
 * stored, so it must finish first. The second test checks that a winter question list stays
 * tappable after a reload without data.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.UploadAnswerBean;
import com.valdarex.appstudentclient.model.homework.HomeWorkItem;
import com.valdarex.appstudentclient.model.winterhomework.HomeworkQuestionListResponseBody;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.oldhomework.homework.presenter.HomeworkPresenter;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.activity.WinterHomeWorkActivity;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.activity.WinterHomeworkQuestionListActivity;
import com.valdarex.appstudentclient.modules.recommend.activity.AnswerActivity;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Callable;

/**
 * Summer homework: the books, a homework's questions handed to the answer screen, the
 * answers uploaded as that screen does, the report and the knowledge points.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {
    static final String ACCOUNT = "20240001";
    StubServer server;
    SessionManager session;

    @Before
    public void signIn() throws Exception {
        // Reset before every test, so uploads from an earlier test do not change the counts
        // checked here.
        server = StubServer.start().reset().pointApp();
        session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        // Stores a server token for ACCOUNT in the session; the user info then loads in the
        // background.
        session.setAccessToken(RuntimeEnvironment.getApplication(), server.tokenFor(ACCOUNT), null);
        waitFor(() -> session.getUserInfo() != null);
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // A ten-second deadline, checked once per pass; fail stops the test with an
        // AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // The condition is checked before idling, so screen callbacks from the finished
            // background work run on the next pass.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives background threads time to answer before the next check.
            Thread.sleep(10);
        }
        // One more idle after success runs any work posted by the callback that made the condition
        // true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView list, int position) {
        // Nothing lays out these views on its own, so rows only get view holders after an explicit
        // measure: 720 pixels wide and up to 4000 tall.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 4000);
        // Returns null for a position that was not laid out, for example one beyond the 4000
        // pixels, and the call on itemView then fails.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Searches the whole window, so views outside the content frame are found too.
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void summerHomeworkFromTheListToTheReport() throws Exception {
        final HomeworkActivity books = Robolectric.buildActivity(HomeworkActivity.class).setup().get();
        final RecyclerView bookList = books.findViewById(R.id.rv_homework_list);
        waitFor(() -> bookList.getAdapter().getItemCount() == 2); // the advert head and one book
        View book = row(bookList, 1);
        assertEquals("暑假作业·数学", text(book, R.id.tv_title));
        // The book row holds its own RecyclerView, which needs its own layout pass before its
        // first homework row can be read.
        View first = row((RecyclerView) book.findViewById(R.id.rv_content), 0);
        assertEquals("第1天 方程复习", text(first, R.id.tv_question_name));
        assertEquals("开始作答", text(first, R.id.tv_go));

        first.findViewById(R.id.rv_homework_detail).performClick(); // the homework's questions
        // Built from the intent the detail click started; reading that intent also removes it, so
        // the later wait sees only the next one.
        HomeworkQuestionListActivity detail = Robolectric.buildActivity(HomeworkQuestionListActivity.class, shadowOf(books).getNextStartedActivity()).setup().get();
        final RecyclerView questionRows = detail.findViewById(R.id.rv_homework_question);
        waitFor(() -> questionRows.getAdapter().getItemCount() == 4); // the head and three questions
        assertEquals("第1天 方程复习", text(row(questionRows, 0), R.id.tv_name));

        first.findViewById(R.id.tv_go).performClick(); // loads the questions, then opens the answer screen
        final Intent[] revise = new Intent[1];
        // The array lets the lambda store the intent it reads; waiting is needed because the
        // questions load before the answer screen is started.
        waitFor(() -> (revise[0] = shadowOf(books).getNextStartedActivity()) != null);
        assertEquals("fcstudent://module_exam/revise", revise[0].getDataString());
        Robolectric.buildActivity(BaseActivity.class).setup(); // the next screen opens; the session hands it the bundle
        Bundle handed = session.getBundle();
        ArrayList<Question> questions = (ArrayList<Question>) handed.getSerializable("questions");
        HomeWorkItem item = (HomeWorkItem) handed.getSerializable("homework");
        // The bundle holds all three questions; the report counts below rely on there being three.
        assertEquals(3, questions.size());

        // the answer screen uploads through HomeworkPresenter: one right choice, the rest left
        HashSet<UploadAnswerBean> answers = new HashSet<>();
        UploadAnswerBean choice = new UploadAnswerBean();
        choice.setQuestionId(90001);
        choice.setReviseAnswer("B");
        // One question answered with B and marked right; the other two have no entry, so the
        // report expects 1 right and 2 unanswered.
        choice.setReviseIsRight(1);
        answers.add(choice);
        HomeworkPresenter upload = new HomeworkPresenter();
        // The presenter is built outside any screen, so it is given a context by hand.
        upload.mContext = books;
        final boolean[] sent = new boolean[1];
        upload.upload(2, answers, item, questions, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                sent[0] = true;
            }
        });
        // sent is set only by onSuccess, so a failed upload ends the test with a timeout.
        waitFor(() -> sent[0]);
        // The server keeps this upload under the account and the homework id taken from the
        // bundle.
        JsonObject stored = server.store().homeworkUpload(ACCOUNT, item.homeworkId);
        assertTrue(stored.get("submitted").getAsBoolean());

        // the server's link to the summer homework answers lists the handed-in homework's questions with their keys
        SchemeRouter.open(books, "fcstudent://module_account/summer_homework");
        Intent link = shadowOf(books).getNextStartedActivity();
        // The scheme link resolves to the summer homework answers screen, not to the screen that
        // opened it.
        assertEquals(MySummerHomeWorkActivity.class.getName(), Kit.target(link));
        final MySummerHomeWorkActivity keys = Robolectric.buildActivity(MySummerHomeWorkActivity.class, link).setup().get();
        final ExpandableListView answerList = keys.findViewById(R.id.eListView);
        waitFor(() -> answerList.getExpandableListAdapter() != null);
        // Only the expanded group creates child rows, and they get views only after the layout
        // below.
        answerList.expandGroup(0);
        answerList.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        answerList.layout(0, 0, 720, 4000);
        // Four children: the three question groups plus the one answer row under the first.
        assertEquals(4, answerList.getChildCount()); // three questions, the first opened
        assertEquals("第1题", ((TextView) answerList.getChildAt(0)).getText().toString());
        assertEquals("答案：B", ((TextView) answerList.getChildAt(1)).getText().toString());
        assertEquals("第3题", ((TextView) answerList.getChildAt(3)).getText().toString());
        TextView search = keys.findViewById(R.id.et_search); // a question number longer than an int finds nothing
        search.setText("12345678901");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("没有搜索到相关题目哦~", ShadowToast.getTextOfLatestToast());

        // The report screen finds the homework under the key homeworkItem.
        Bundle report = new Bundle();
        report.putSerializable("homeworkItem", item);
        AnswerResultActivity.start(books, report);
        final AnswerResultActivity result = Robolectric.buildActivity(AnswerResultActivity.class, shadowOf(books).getNextStartedActivity()).setup().get();
        // The count is empty until the report has loaded, so a non-empty count means it has
        // loaded.
        waitFor(() -> text(result, R.id.tv_right_count).length() > 0);
        assertEquals("1", text(result, R.id.tv_right_count));
        // Two of the three questions had no uploaded answer.
        assertEquals("2", text(result, R.id.tv_no_answer_count));

        // the knowledge points open from the winter homework page
        final WinterHomeWorkActivity winter = Robolectric.buildActivity(WinterHomeWorkActivity.class).setup().get();
        final RecyclerView winterBooks = winter.findViewById(R.id.rv_homework_list);
        // The same wait as for the summer list: two adapter items mean the list has loaded.
        waitFor(() -> winterBooks.getAdapter().getItemCount() == 2);
        row(winterBooks, 1).findViewById(R.id.tv_knowledge_analyze).performClick();
        final KnowledgePointActivity knowledge = Robolectric.buildActivity(KnowledgePointActivity.class,
                shadowOf(winter).getNextStartedActivity()).setup().get();
        final ViewPager pages = knowledge.findViewById(R.id.my_viewpager);
        // The pager is ready only once it has an adapter and at least one page view to read the
        // chart from.
        waitFor(() -> pages.getAdapter() != null && pages.getChildCount() > 0);
        assertEquals("小明", text(knowledge, R.id.student_name));
        BarChart chart = pages.getChildAt(0).findViewById(R.id.bar_chart);
        // The first entry of the first data set must have a bar above zero.
        assertTrue(((BarDataSet) chart.getData().getDataSetByIndex(0)).getValues().get(0).getY() > 0); // my rate on the first point
    }

    /** A winter homework reload without data keeps the shown questions tappable. */
    @Test
    public void winterQuestionsStayAfterAReloadWithoutData() throws Exception {
        final WinterHomeWorkActivity winter = Robolectric.buildActivity(WinterHomeWorkActivity.class).setup().get();
        final RecyclerView books = winter.findViewById(R.id.rv_homework_list);
        waitFor(() -> books.getAdapter().getItemCount() == 2);
        row(books, 1).findViewById(R.id.rv_homework_detail).performClick();
        WinterHomeworkQuestionListActivity screen = Robolectric.buildActivity(WinterHomeworkQuestionListActivity.class,
                shadowOf(winter).getNextStartedActivity()).setup().get();
        final RecyclerView questions = screen.findViewById(R.id.rv_homework_question);
        // More than one item means at least one question row was added after the head.
        waitFor(() -> questions.getAdapter().getItemCount() > 1); // the head and the questions
        // A reply with code 0 and no question list, passed straight to the screen as a reload.
        screen.showQuestions(new Gson().fromJson("{\"code\":0}", HomeworkQuestionListResponseBody.class)); // the reload
        // Row 1 is the first question; clicking it must still open the answer screen after the
        // empty reload.
        row(questions, 1).performClick();
        assertEquals(AnswerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
