/*
 * Drives the word look-up screen against the stub server for a signed-in student. Typing a word
 * and sending the search action starts the result screen, which is built from the recorded intent.
 * A known word lists itself and its meaning, and the hot-words block then shows back on the first
 * screen. An unknown word shows the error state. A blank field, or a day already at 2000
 * characters, only shows a toast.
 */
package com.valdarex.appstudentclient.modules.worldtool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.worldtool.WordToolLookUpWordsEntity;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.net.NetService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WordToolLookUpTest {
    /**
     * The controller is kept so the tests can pause and resume the screen around the result screen
     * and around changes to the saved session.
     */
    private ActivityController<WordToolLookUpWordsActivity> words;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        NetService.init(app);
        Hawk.init(app).build();
        // The sentences' audio: any source plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Kit.signIn(Kit.server(), "20240001");
        words = Robolectric.buildActivity(WordToolLookUpWordsActivity.class).setup();
    }

    private void search(String text) {
        EditText input = words.get().findViewById(R.id.et_look_up);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private ActivityController<WordToolLookUpResultActivity> result() {
        // Pausing mirrors leaving for the result screen. The next started intent is the one the
        // search produced.
        words.pause();
        return Robolectric.buildActivity(WordToolLookUpResultActivity.class, shadowOf(words.get()).getNextStartedActivity()).setup();
    }

    @Test
    public void foundWordShowsItsMeaningAndBecomesAHotWord() {
        // Waits for the server to fill the sentence text on the look-up screen before searching.
        Kit.until(() -> ((TextView) words.get().findViewById(R.id.tv_chinese_sentence)).length() > 0);
        search("apple");
        ActivityController<WordToolLookUpResultActivity> result = result();
        final RecyclerView list = result.get().findViewById(R.id.recycler_view);
        // More than one row is needed: the first holds the queried word and the second its
        // meaning.
        Kit.until(() -> list.getChildCount() > 1);
        assertEquals("apple", ((TextView) list.getChildAt(0).findViewById(R.id.tv_query)).getText().toString());
        assertEquals("n. 苹果", ((TextView) list.getChildAt(1).findViewById(R.id.result_type_2)).getText().toString());

        result.pause();
        // Back on the first screen after a found word, the hot-words block is visible.
        words.resume();
        assertEquals(View.VISIBLE, words.get().findViewById(R.id.line_hot_words).getVisibility());
    }

    @Test
    public void unknownWordShowsTheNotFoundState() {
        search("zzqx");
        final WordToolLookUpResultActivity result = result().get();
        Kit.until(() -> result.findViewById(R.id.line_err).getVisibility() == View.VISIBLE);
        // In the not-found state the list is made invisible, not gone.
        assertEquals(View.INVISIBLE, result.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void emptyFieldAndTheDailyLimitStartNoLookUp() {
        // A field of spaces counts as empty: a toast shows and no result screen is started.
        search("   ");
        assertEquals("输入字段不能为空哦~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(words.get()).getNextStartedActivity());

        WordToolLookUpWordsEntity used = new WordToolLookUpWordsEntity();
        used.hotWords = new ArrayList<>();
        // new char[2000] holds 2000 NUL chars, which become 2000 'a's, so addNum records the whole
        // daily limit as used.
        used.addNum(new String(new char[2000]).replace('\0', 'a'));
        words.pause();
        SessionManager session = SessionManager.getInstance(words.get());
        // Saved under the signed-in student's school id while the screen is paused, so the resume
        // that follows works from this entity.
        session.saveLookUpWordsEntity(used, String.valueOf(session.getStudentInfo().getSchoolStudentId()));
        words.resume();
        search("apple");
        // With 2000 characters already used, even the five letters of apple are refused and
        // nothing starts.
        assertEquals("每天最多翻译2000字，不要贪心哦~~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(words.get()).getNextStartedActivity());
    }
}
