/*
 * Pairs an abstract presenter, typed to SearchView, whose searchPapers takes a subject base id and
 * a name, with a view that gets matching PaperInfoBean results or a no-result state.
 */
package com.valdarex.appstudentclient.modules.wrong.contract;

import com.valdarex.appstudentclient.model.wrong.PaperInfoBean;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseView;

import java.util.List;

public interface NoteBookSearchAContract {
    abstract class Presenter extends BasePresenter<SearchView> {
        public abstract void searchPapers(int subjectBaseId, String name);
    }
    interface SearchView extends BaseView {
        void showSearchResults(List<PaperInfoBean> papers);

        void showNoResult();
    }
}
