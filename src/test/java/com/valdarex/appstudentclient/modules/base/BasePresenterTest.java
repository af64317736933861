/*
 * Signs student 20240001 in on the stub server and attaches a collection presenter to a bare
 * activity. The attached view only records a shown question. The test then cancels the collection
 * of a question id the server refuses. The refusal must reach the user as the server's message in
 * a toast, and showQuestion must never be called.
 */
package com.valdarex.appstudentclient.modules.base;

import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.wrong.contract.CollectionFContract;
import com.valdarex.appstudentclient.modules.wrong.presenter.CollectionFPresenter;
import com.valdarex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BasePresenterTest {

    /** A refusal of the server (an error code) reaches the callback as a failure with the server's message, not as success. */
    @Test
    public void serverRefusalIsNoSuccess() throws Exception {
        StubServer server = Kit.server();
        Kit.signIn(server, "20240001");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array, because the anonymous view can only write through an effectively final
        // local.
        final QuestionBean[] dropped = new QuestionBean[1];
        CollectionFPresenter presenter = new CollectionFPresenter();
        presenter.attachView(activity, new CollectionFContract.CollectionFView() {
            public void showQuestion(QuestionBean question) { dropped[0] = question; }
            public void showLoading() { }
            public void hideLoading() { }
            public void showToast(String msg) { }
            public void showToast(int resId) { }
        });
        QuestionBean missing = new QuestionBean();
        missing.setQuestionId(999999);
        presenter.cancelCollection(missing);
        // The answer comes back on another thread, so the test waits for the toast with the
        // server's message before checking the view.
        Kit.until(() -> "试题不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dropped[0]);
    }
}
