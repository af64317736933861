/*
 * Calls showQuestions straight on the question list screen, with no server involved. Also calls
 * the presenter's filter of answer photo paths as a plain method.
 */
package com.valdarex.appstudentclient.modules.holiday.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.holiday.ResponseQuestionsBody;
import com.valdarex.appstudentclient.modules.holiday.presenter.HolidayWorkAnswerPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules the holiday pages rest on: the day's questions in number order, an empty answer, and which
 * answer photos still need uploading.
 */
@RunWith(RobolectricTestRunner.class)
public class HolidayWorkRulesTest {

    @Test
    public void questionsShowInNumberOrderAndNoneShowsTheEmptyView() {
        // The activity is only created, not started or resumed, since the list is filled by a
        // direct call.
        HolidayWorkQuestionListActivity day = Robolectric.buildActivity(HolidayWorkQuestionListActivity.class).create().get();
        day.showQuestions(null);
        assertEquals(View.VISIBLE, day.findViewById(R.id.ll_empty_root).getVisibility());

        // Gson reads this lenient JSON. The numbers are out of order on purpose: a string sort
        // would give 7.1.10, 7.1.2, 7.1.9, but the screen must sort by the last part numerically.
        ResponseQuestionsBody body = new Gson().fromJson("{code:0,data:[{questionNo:'7.1.10',content:'a.png',status:1},"
                + "{questionNo:'7.1.2',content:'b.png',status:0},{questionNo:'7.1.9',content:'c.html',status:2}]}", ResponseQuestionsBody.class);
        day.showQuestions(body);
        ViewGroup rows = day.findViewById(R.id.line_root);
        // Each state follows its question: 7.1.2 had status 0, 7.1.9 status 2 and 7.1.10 status 1.
        String[] order = {"7.1.2", "7.1.9", "7.1.10"}, state = {"答题错误", "已提交", "答题正确"};
        for (int i = 0; i < 3; i++) {
            assertEquals(order[i], ((TextView) rows.getChildAt(i).findViewById(R.id.tv_num)).getText().toString());
            assertEquals(state[i], ((TextView) rows.getChildAt(i).findViewById(R.id.tv_state)).getText().toString());
        }
    }

    @Test
    public void onlyLocalPhotosAreUploadedAgain() {
        HolidayWorkAnswerPresenter presenter = new HolidayWorkAnswerPresenter();
        // Entries with the server's answer path are dropped and the rest are joined back with
        // commas. A list with nothing local, or null, gives an empty string.
        assertEquals("a.jpg,c.jpg", presenter.removeAnswerImages("a.jpg,http://img/datas/img/answer/b.jpg,c.jpg"));
        assertEquals("", presenter.removeAnswerImages("datas/img/answer/b.jpg"));
        assertEquals("", presenter.removeAnswerImages(null));
    }
}
