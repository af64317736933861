/*
 * Robolectric tests of the wrong-question notebook, driven against a stub server. Each test signs
 * in, opens the notebook tab of the main screen and then the first subject's list. From there the
 * tests browse the pager pages, run searches, or open a question's detail. The UI steps are
 * checked through what the shared Store recorded for the signed-in account, such as tags,
 * collections and photo revisions. Asynchronous loading is handled by polling with Kit.until
 * instead of fixed waits.
 */
package com.valdarex.appstudentclient.modules.wrong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.exam.Screens;
import com.valdarex.appstudentclient.modules.account.activity.MyCameraActivity;
import com.valdarex.appstudentclient.modules.common.dialog.TempAddWrongLabelDialog;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.appstudentclient.modules.main.fragment.NoteBookFragment;
import com.valdarex.appstudentclient.modules.wrong.adapter.NoteBookDetailAdapter;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.stubserver.Store;
import com.valdarex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NoteBookTest {
    /**
     * The same account is used for sign-in and for every Store lookup, so the server-side checks
     * read exactly what this student's actions wrote.
     */
    private static final String ACCOUNT = "20240001";
    /**
     * Set in openSubject, before each test, from the same server the app talks to.
     */
    private Store store;
    private SuperActivity home;
    private NoteBookListActivity list;

    /** The notebook tab of the main screen, then its first subject (数学). */
    @Before
    public void openSubject() throws Exception {
        // The Store has to be taken from this server before sign-in and screen setup, so that it
        // reflects every request the screens make afterwards.
        StubServer server = Kit.server();
        store = server.store();
        Kit.signIn(server, ACCOUNT);
        home = Robolectric.buildActivity(SuperActivity.class).setup().get();
        // Index 1 of the main pager is the notebook tab, and its fragment has to be shown before
        // its list can be looked up.
        home.mVpContent.setCurrentItem(1);
        // fragment() fails the setup with an AssertionError if the notebook fragment is not among
        // those attached.
        final RecyclerView classify = (RecyclerView) fragment(home.getSupportFragmentManager().getFragments(), NoteBookFragment.class)
                .getView().findViewById(R.id.rcv_content);
        // The three subject rows load asynchronously, so clicking row 0 before they exist would
        // hit a null child.
        Kit.until(() -> classify.getChildCount() == 3);
        classify.getChildAt(0).performClick();
        list = Screens.next(home, NoteBookListActivity.class);
    }

    /**
     * Returns the first fragment that is an instance of type, so subclasses also match; the order
     * of the list decides which one wins if several match.
     */
    static Fragment fragment(java.util.List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError(type + " not shown");
    }

    /** The list of the notebook page at the given tab, once it shows rows. */
    private RecyclerView page(int tab, final int rows) {
        ((ViewPager) list.findViewById(R.id.vp_content)).setCurrentItem(tab);
        // Pulls the list out of the pager's page fragment; getView() is only non-null once the
        // page has been created by the setCurrentItem above.
        final RecyclerView rcv = (RecyclerView) ((android.support.v4.app.FragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.vp_content)).getAdapter())
                .getItem(tab).getView().findViewById(R.id.rcv_content);
        // getChildCount counts laid-out rows, not adapter data, so this waits for exactly rows
        // visible items; a page that settles on a different count keeps polling.
        Kit.until(() -> rcv.getChildCount() == rows);
        return rcv;
    }

    private static String title(RecyclerView rcv, int row) {
        // Only rows whose layout has tv_title work here; other rows would make findViewById return
        // null.
        return ((TextView) rcv.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }

    /** The subject's wrong questions by paper (first paper opened), by knowledge point, and all of them. */
    @Test
    public void browseBySubjectPaperAndKnowledge() {
        assertEquals("数学", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("未订正", ((TextView) list.findViewById(R.id.cb_select)).getText().toString()); // the filter the lists start on
        // Tab 0 lists by paper and tab 2 by knowledge point; each is expected to lay out 4 rows.
        RecyclerView byPaper = page(0, 4);
        assertEquals("数学期中考试", title(byPaper, 0));
        RecyclerView byKnowledge = page(2, 4);
        assertEquals("三角形全等", title(byKnowledge, 0));
        assertEquals("一元一次方程", title(byKnowledge, 3));
        byKnowledge.getChildAt(3).findViewById(R.id.lin_content).performClick();
        // After the last knowledge row is clicked, the check uses the adapter's data size of 5
        // rather than the child count, because laid-out rows need not match the loaded items.
        Kit.until(() -> ((BaseQuickAdapter) byKnowledge.getAdapter()).getData().size() == 5);
    }

    /** A search finds the paper, the keyword is kept in this subject's history only, and a miss shows the empty state. */
    @Test
    public void searchKeepsHistoryPerSubject() throws Exception {
        list.findViewById(R.id.iv_search).performClick();
        NoteBookSearchActivity search = Screens.next(list, NoteBookSearchActivity.class);
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText("方程");
        // The search is fired through the editor action, as the keyboard's search key would,
        // rather than by clicking a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rcv = (RecyclerView) search.findViewById(R.id.rcv_content);
        Kit.until(() -> rcv.getChildCount() == 1 && rcv.getChildAt(0).findViewById(R.id.tv_content) != null);
        assertEquals("数学期中考试", ((TextView) rcv.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        box.setText("没有这道题");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both a hit and the empty state give one row; the missing tv_content is what marks this
        // row as the empty state.
        Kit.until(() -> rcv.getChildCount() == 1 && rcv.getChildAt(0).findViewById(R.id.tv_content) == null);
        assertTrue(texts(rcv).contains("暂无搜索结果"));

        box.setText("");
        // Clearing the box switches the list to history, and the first history row holds the most
        // recent keyword, the missed search.
        Kit.until(() -> rcv.getChildCount() == 2);
        assertEquals("没有这道题", ((TextView) rcv.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // A fresh search screen, started with a different extra value, has no history header,
        // which shows that the keywords above were kept per subject.
        NoteBookSearchActivity other = Robolectric.buildActivity(NoteBookSearchActivity.class,
                new android.content.Intent().putExtra("a", 3)).setup().get();
        assertEquals(View.GONE, other.findViewById(R.id.fm_history_header).getVisibility());
    }

    /**
     * Walks the view tree depth first and joins every TextView's text with a trailing '|'. For
     * example, a group holding views "a" and "b" gives "a|b|". Callers use contains on the result.
     */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** Tag a wrong question's cause, collect and uncollect it, and re-answer the next one by photo. */
    @Test
    public void studyOneWrongQuestion() throws Exception {
        // Row 1 of the by-paper page opens the detail screen on that question.
        page(0, 4).getChildAt(1).performClick();
        final NoteBookDetailActivity detail = Screens.next(list, NoteBookDetailActivity.class);
        final ViewPager pager = (ViewPager) detail.findViewById(R.id.vp_notebook);
        // tv_right, the collect toggle, only turns visible once the question has loaded, so clicks
        // before that would be lost.
        Kit.until(() -> detail.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE);

        current(pager).findViewById(R.id.tv_add_tag).performClick();
        Kit.until(() -> detail.getSupportFragmentManager().findFragmentByTag("") instanceof TempAddWrongLabelDialog);
        View dialog = detail.getSupportFragmentManager().findFragmentByTag("").getView();
        ((ViewGroup) dialog.findViewById(R.id.fl_recommendTags)).getChildAt(0).performClick();
        dialog.findViewById(R.id.tv_finished).performClick();
        // Waits for the server to store exactly one tag, then for the page to show that same tag
        // text.
        Kit.until(() -> store.tags(ACCOUNT, 90002).size() == 1);
        Kit.until(() -> texts(current(pager).findViewById(R.id.fl_wrong_tags)).contains(store.tags(ACCOUNT, 90002).get(0)));

        detail.findViewById(R.id.tv_right).performClick();
        Kit.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store.isCollected(ACCOUNT, 90002));
        // A second click on the same control undoes the collection, and the toast changes to
        // match.
        detail.findViewById(R.id.tv_right).performClick();
        Kit.until(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(store.isCollected(ACCOUNT, 90002));

        detail.findViewById(R.id.tv_next_page).performClick();
        // The next page's fragment and its answer grid appear asynchronously; current() returns
        // null until the view exists.
        Kit.until(() -> current(pager) != null && current(pager).findViewById(R.id.gv_answer_img) != null
                && ((GridView) current(pager).findViewById(R.id.gv_answer_img)).getAdapter() != null);
        // Set once, before the first photo, so both reviseByPhoto calls below run with camera
        // permission and mounted storage.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String photo = reviseByPhoto(detail, pager);
        assertEquals(1, store.revision(ACCOUNT, 90003).get("subjectBaseId").getAsInt()); // the subject opened (数学)

        // the student marks the photo answer wrong: the photo stays; then revises it again and marks it right
        Kit.click(current(pager).findViewById(R.id.tv_answer_correct_error));
        // Marking wrong sets reviseIsRight to 0; submitting earlier set it to 2 and marking right
        // sets it to 1.
        Kit.until(() -> store.revision(ACCOUNT, 90003).get("reviseIsRight").getAsInt() == 0);
        assertEquals(photo, store.revision(ACCOUNT, 90003).get("reviseAnswerImg").getAsString());
        Kit.until(() -> current(pager).findViewById(R.id.tv_reset_revise).getVisibility() == View.VISIBLE);
        // Resetting is only clicked once it is visible; the photo taken afterwards replaces the
        // stored one, which the final assertion checks.
        Kit.click(current(pager).findViewById(R.id.tv_reset_revise));
        photo = reviseByPhoto(detail, pager);
        Kit.click(current(pager).findViewById(R.id.tv_answer_correct_right));
        Kit.until(() -> store.revision(ACCOUNT, 90003).get("reviseIsRight").getAsInt() == 1);
        assertEquals(photo, store.revision(ACCOUNT, 90003).get("reviseAnswerImg").getAsString());
    }

    /** Takes a photo answer for the open question and hands it in; waits until the page asks for a verdict. */
    private String reviseByPhoto(NoteBookDetailActivity detail, ViewPager pager) throws Exception {
        GridView photos = (GridView) current(pager).findViewById(R.id.gv_answer_img);
        final int cells = photos.getAdapter().getCount();
        // The position and id passed are both the last index; with only the add cell, cells is 1
        // and the click goes to position 0.
        photos.performItemClick(null, cells - 1, cells - 1); // the last cell adds a photo
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MyCameraActivity.class.getName(), camera.getComponent().getClassName());
        // The result Intent is empty, so the 8×8 bitmap is placed in cropBitmap before the result
        // is delivered.
        LocalData.getInstance(detail).cropBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // One more cell in the grid means the photo was added next to the add cell.
        Kit.until(() -> photos.getAdapter().getCount() == cells + 1);
        Kit.click(current(pager).findViewById(R.id.tv_submit));
        // The revision may not exist yet, hence the null check before reading reviseIsRight.
        Kit.until(() -> store.revision(ACCOUNT, 90003) != null && store.revision(ACCOUNT, 90003).get("reviseIsRight").getAsInt() == 2);
        String photo = store.revision(ACCOUNT, 90003).get("reviseAnswerImg").getAsString();
        assertTrue(photo, photo.startsWith("/img/")); // the uploaded photo, not the phone's path
        // Waits until every shown dialog is closed and the verdict row is visible, so the caller
        // can click right or wrong straight away.
        Kit.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing)
                && current(pager).findViewById(R.id.ll_answer_correct).getVisibility() == View.VISIBLE);
        return photo;
    }

    /** The shown page of the question now open in the notebook detail. */
    private static View current(ViewPager pager) {
        Fragment page = ((NoteBookDetailAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // Returns null while the page fragment has no view yet; callers that wait for the page
        // check for null first.
        return page.getView() == null ? null : page.getView().findViewById(R.id.note_book_detail_vp);
    }
}
