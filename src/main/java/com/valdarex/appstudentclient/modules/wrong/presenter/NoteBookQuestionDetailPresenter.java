/*
 * Adds no members, so all its behavior comes from NoteBookQuestionDetailContract.Presenter.
 */
package com.valdarex.appstudentclient.modules.wrong.presenter;

import com.valdarex.appstudentclient.modules.wrong.contract.NoteBookQuestionDetailContract;

public class NoteBookQuestionDetailPresenter extends NoteBookQuestionDetailContract.Presenter {
}
