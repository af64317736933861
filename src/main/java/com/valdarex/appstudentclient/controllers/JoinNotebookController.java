/*
 * Drives adding a set of exam questions to the student's notebooks for one subject.
 * getNotebookList fetches the subject's notebooks into selfNoteBookList and then opens
 * AddToNotebookDialog. addNoteBookCallback stores the chosen ids and opens a name-entry dialog for
 * creating a notebook. Cancelling, or saving an empty name, fetches the list again, which reopens
 * the picker. A valid, unused name creates the notebook, adds its id to mChoosenIds and fetches
 * again. addQuestionsToNoteBooks sends the constructor's exam and question id strings with the
 * given notebook ids.
 */
package com.valdarex.appstudentclient.controllers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.activitys.fragments.AddToNotebookDialog;
import com.valdarex.appstudentclient.activitys.fragments.AlertDialogNoTitleFragment;
import com.valdarex.appstudentclient.api.NoteBookApi;
import com.valdarex.appstudentclient.beans.NoteBook;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入错题本的业务帮助类
 */
public class JoinNotebookController {
	/**
	 * 单例
	 */
	public static JoinNotebookController instance = null;
	/**
	 * Cast to Activity and to BaseActivity in several methods, so the context must be an activity
	 * of BaseActivity type.
	 */
	private Context mContext;
	/**
	 * Also used in isNoteBookExist as an index into R.array.subjectNames.
	 */
	private long mSubjectBaseId;// 科目类型ID

	/**
	 * This and examQuestionIdsStr are kept only to be sent as-is by addQuestionsToNoteBooks.
	 */
	private String examIdsStr;
	private String examQuestionIdsStr;
	/**
	 * Null until the first successful fetch, then replaced by each later fetch; isNoteBookExist
	 * treats null as an empty list.
	 */
	public ArrayList<NoteBook> selfNoteBookList;// 学生自己的错题本列表
	/**
	 * Set by addNoteBookCallback, and each newly created notebook's id is appended to it.
	 */
	public ArrayList<Long> mChoosenIds;// 需要加入错题本的id

	public JoinNotebookController(Context context, long mSubjectBaseId, String examIdsStr, String examQuestionIdsStr) {
		this.mContext = context;
		this.mSubjectBaseId = mSubjectBaseId;
		this.examIdsStr = examIdsStr;
		this.examQuestionIdsStr = examQuestionIdsStr;
		// Every construction overwrites the static instance, so it always refers to the most
		// recently built controller.
		instance = this;
	}

	/**
	 * 获取自己的错题本列表
	 */
	public void getNotebookList() {
		// The same dialog is handed to the API call and is dismissed here on success before the
		// picker opens.
		final ProgressDialog dialog = ProgressDialog.show(mContext, "", "获取错题本数据...");
		NoteBookApi.getNoteBookListBySubjectBaseId(mSubjectBaseId, (BaseActivity) mContext, null, dialog,
				new HttpRequestCallBackInterface() {
					@SuppressWarnings("unchecked")
					@Override
					public void requestSuccess(Object object) {
						// Unchecked cast: the success object is taken to be an ArrayList of
						// NoteBook.
						selfNoteBookList = (ArrayList<NoteBook>) object;
						dialog.dismiss();
						// The picker is opened only after the fetched list has been stored.
						showNotebookListDialog();
					}

					@Override
					public void requestFailure() {
					}
				});
	}

	/**
	 * 显示加入错题本弹出层
	 */
	private void showNotebookListDialog() {
		AddToNotebookDialog dialog = new AddToNotebookDialog();
		dialog.show(((Activity) mContext).getFragmentManager(), "AddToNotebookDialog");
	}

	/**
	 * 返回加入错题本
	 */
	public void addNoteBookCallback(ArrayList<Long> choosenIds) {
		this.mChoosenIds = choosenIds;
		this.showAddDialog();
	}

	/**
	 * 将错题！加入错题本
	 */
	public void addQuestionsToNoteBooks(String noteBookIds) {
		// An empty id string skips the request entirely and gives the user no message.
		if (!StringUtils.isEmpty(noteBookIds)) {

			NoteBookApi.addQuestionsToNoteBook(examIdsStr, examQuestionIdsStr, noteBookIds, (BaseActivity) mContext, "",
					null, new HttpRequestCallBackInterface() {
						@Override
						public void requestSuccess(Object object) {
							ToastUtils.ShowToastMessage(mContext, "加入成功");
						}

						@Override
						public void requestFailure() {
						}
					});
		}
	}

	/**
	 * 显示添加对话框
	 */
	public void showAddDialog() {
		final AlertDialogNoTitleFragment dialog = new AlertDialogNoTitleFragment();
		dialog.setmTitle("添加");
		dialog.setMaxLen(AlertDialogNoTitleFragment.MAX_LEN_4_BOOKNAME);
		dialog.setNavigateInfo("取消", "保存");

		dialog.setOnNegativeListener(new AlertDialogNoTitleFragment.OnNegativeListener() {
			@Override
			public void onNegative() {
				// 取消
				dialog.dismiss();
				// Cancel does not just close the dialog: it fetches the list again, which reopens
				// the picker.
				getNotebookList();
			}
		});

		dialog.setOnPositiveListener(new AlertDialogNoTitleFragment.OnPositiveListener() {
			@Override
			public void onPositive(String value) {
				// An empty name is handled the same way as cancel.
				if (StringUtils.isEmpty(value)) {
					// 输入为空直接关闭对话框就好了
					dialog.dismiss();
					getNotebookList();
				} else {
					if (StringUtils.isInputValid(value)) {
						// The duplicate check uses the list from the last fetch; on a duplicate
						// the dialog stays open so another name can be typed.
						if (isNoteBookExist(selfNoteBookList, value)) {
							ToastUtils.ShowToastMessage(mContext, "该错题本名字已重复，换一个试试？");
						} else {
							NoteBookApi.wrongTopicBookAdd(value, mSubjectBaseId, (BaseActivity) mContext,
									"MyWrongTopicBookActivity", null, new HttpRequestCallBackInterface() {
										@Override
										public void requestSuccess(Object object) {
											NoteBook notebook = (NoteBook) object;
											// mChoosenIds can still be null here if
											// addNoteBookCallback was never called or was given
											// null.
											if (mChoosenIds == null) {
												mChoosenIds = new ArrayList<Long>();
											}
											// The contains check keeps the new id from being added
											// twice.
											if (!mChoosenIds.contains(notebook.getId())) {
												mChoosenIds.add(notebook.getId());
											}
											// The list is fetched again so the reopened picker
											// includes the new notebook, and then the name dialog
											// is closed.
											getNotebookList();
											dialog.dismiss();
										}

										@Override
										public void requestFailure() {
										}
									});
						}
					} else {
						// Invalid characters show a message and leave the dialog open.
						ToastUtils.ShowToastMessage(mContext, mContext.getResources().getString(R.string.include_invalid_char));
					}
				}
			}
		});

		dialog.show(((Activity) mContext).getFragmentManager(), "AlertDialogNoTitleFragment");
	}

	/**
	 * 检测错题本名字是否存在
	 */
	private boolean isNoteBookExist(List<NoteBook> noteBooks, String noteBookName) {
		// Returns true only when a fetched notebook has exactly the same name; the subject's
		// default notebook name is always reported as free.
		boolean isExist = false;
		// 在获取的错题本的列表中 是否存在
		TypedArray subjectNames = mContext.getResources().obtainTypedArray(R.array.subjectNames);
		// The subject id is cast to int and used as an array position; for example, id 2 reads the
		// third entry of subjectNames.
		String subjectName = subjectNames.getString((int) mSubjectBaseId);
		// If that entry were "Math", the name "Math" followed by the suffix would return false
		// here, before the list is checked.
		if (noteBookName.equals(subjectName + "错题本")) {// 默认错题本
			return isExist;
		}

		if (noteBooks != null && noteBooks.size() > 0) {
			for (NoteBook noteBook : noteBooks) {
				// Uses equals, so the match is exact and case-sensitive; the loop stops at the
				// first match.
				if (noteBook.getNotebookName().equals(noteBookName)) {
					isExist = true;
					break;
				}
			}
		}
		return isExist;
	}

}
