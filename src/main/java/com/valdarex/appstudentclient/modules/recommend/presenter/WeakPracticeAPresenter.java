/*
 * Loads weak-point practice questions for one knowledge point and hands them to the view.
 */
package com.valdarex.appstudentclient.modules.recommend.presenter;

import android.support.v7.app.AppCompatActivity;

import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.modules.recommend.contract.WeakPracticeAContract;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.utils.ResultCallback;

import java.util.ArrayList;

public class WeakPracticeAPresenter extends WeakPracticeAContract.Presenter {
   public void loadWeakPractice(String knowledgeId, Long weakId) {
      // The context must be an AppCompatActivity for this cast; the call passes the type value 3
      // and two nulls along with the ids.
      ApiClient2.getInstance().loadQuestions(knowledgeId, 3, weakId, (AppCompatActivity) mContext, null, null, new ResultCallback<ArrayList<Question>>() {
         @Override
         public void onSuccess(ArrayList<Question> questions) {
            mView.onWeakPracticeLoaded(questions);
         }

         // Failure is ignored, so the view gets no callback when loading fails.
         @Override
         public void onFailure(int code) {
         }
      });
   }
}
