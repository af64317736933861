/*
 * Drives the wrong-question notebook detail screen for its activity. It loads a notebook's
 * questions grouped by exam and by tag, stores both lists on the activity, and picks which
 * grouping to display. All state lives on the activity passed in, so the controller reads and
 * changes its flags, adapters, chosen-id sets and list view directly. A list click either records
 * a selection in multiple mode or opens a question list screen. The count helpers feed the title,
 * and the two batch actions send question ids to the server, then update the local cart count or
 * remove the selected rows.
 */
package com.valdarex.appstudentclient.controllers;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.valdarex.appstudentclient.activitys.QuestionListActivity;
import com.valdarex.appstudentclient.activitys.WrongTopicBookDetailActivity;
import com.valdarex.appstudentclient.adapters.NotebookExamAdapter;
import com.valdarex.appstudentclient.adapters.NotebookTagAdapter;
import com.valdarex.appstudentclient.api.DownloadCartApi;
import com.valdarex.appstudentclient.api.NoteBookApi;
import com.valdarex.appstudentclient.beans.ClassifiedNoteBookQuestions;
import com.valdarex.appstudentclient.beans.ExamOrTagResult;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.LogUtils;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.views.IndexableListView.IndexableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WrongTopicBookDetailController {

	/**
	 * Owning activity whose public fields and views every method here reads or writes.
	 */
	private WrongTopicBookDetailActivity mActivity;

	public WrongTopicBookDetailController(WrongTopicBookDetailActivity activity) {
		mActivity = activity;
	}

	public void getClassifiedNoteBookQuestions(Long notebookId, Integer subjectBaseId) {
		// Both groupings arrive in one request; the failure callback is empty, so the activity's
		// previous lists and display stay as they were.
		NoteBookApi.getClassifiedNoteBookQuestions(notebookId, subjectBaseId, mActivity, null, null,
				new HttpRequestCallBackInterface() {

					@Override
					public void requestSuccess(Object object) {
						ClassifiedNoteBookQuestions bean = (ClassifiedNoteBookQuestions) object;
						mActivity.mExamResult = bean.getExams();
						// Tags are sorted before being stored, comparing case-insensitively a
						// pinyin section key of each name after every character other than '#',
						// digits, ASCII letters and CJK ideographs becomes '#'; for example "A-1"
						// is turned into "A#1" before its key is computed.
						Collections.sort(bean.getTags(), new Comparator<ExamOrTagResult>() {
							@Override
							public int compare(ExamOrTagResult lhs, ExamOrTagResult rhs) {
								String a = StringUtils.getPinyinForSection(lhs.getTagName().replaceAll("[^#0-9a-zA-Z\\u4e00-\\u9fa5]", "#"));
								String b = StringUtils.getPinyinForSection(rhs.getTagName().replaceAll("[^#0-9a-zA-Z\\u4e00-\\u9fa5]", "#"));
								return a.compareToIgnoreCase(b);
							}
						});
						mActivity.mTagResult = bean.getTags();
						// A grouping that already has chosen items stays on screen, so a reload
						// keeps the ongoing selection; otherwise mShowFlag decides, and any value
						// other than FLAG_TAG falls back to exams.
						if (mActivity.mCurrentFlag == mActivity.FLAG_EXAM && mActivity.mExamChoosenIds != null && mActivity.mExamChoosenIds.size() > 0) {
							mActivity.showExamResult();
						} else if (mActivity.mCurrentFlag == mActivity.FLAG_TAG && mActivity.mTagChoosenIds != null
								&& mActivity.mTagChoosenIds.size() > 0) {
							mActivity.showTagResult();
						} else {
							if (mActivity.mShowFlag == mActivity.FLAG_TAG) {
								mActivity.showTagResult();
							} else {
								mActivity.showExamResult();
							}
						}
					}

					@Override
					public void requestFailure() {
					}

				});

	}

	public AdapterView.OnItemClickListener getOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Branches on the grouping currently listed; a flag matching neither does nothing.
				if (mActivity.mCurrentFlag == mActivity.FLAG_EXAM) {
					mActivity.mExamAdapter.notifyDataSetChanged();
					if (mActivity.mExamAdapter.isMultipleMode()) {
						// In multiple mode the click hands the exam id to the activity's selection
						// and refreshes the chosen count instead of opening a screen.
						mActivity.setExamChoosenIds(((ExamOrTagResult) mActivity.mExamAdapter.getItem(position)).getExamId());
						mActivity.updateTitleChoosenCount();
					} else {
						LogSystemUtils.i(new LogMsg(mActivity.modeName, "查看试卷下的错题列表"));

						ExamOrTagResult exam = (ExamOrTagResult) mActivity.mExamAdapter.getItem(position);
						Bundle bundle = new Bundle();
						// Concatenating with "" turns a null id string or name into the text
						// "null" rather than a null extra.
						bundle.putString("examQuestionIdsStr", exam.getExamQuestionIds() + "");
						bundle.putString("titleName", exam.getExamName() + "");
						bundle.putInt("allQuestionNum", exam.getQuestionNum());
						bundle.putLong("subjectBaseId", mActivity.mNoteBook.getSubjectBaseId());
						BaseController.jump2Activity(mActivity, QuestionListActivity.class, bundle, false);
					}
					mActivity.mExamAdapter.notifyDataSetChanged();
				} else if (mActivity.mCurrentFlag == mActivity.FLAG_TAG) {
					mActivity.mTagAdapter.notifyDataSetChanged();
					if (mActivity.mTagAdapter.isMultipleMode()) {
						// Tags are selected by their name, where exams use their exam id.
						mActivity.setTagChoosenIds(((ExamOrTagResult) mActivity.mTagAdapter.getItem(position)).getTagName());
						mActivity.updateTitleChoosenCount();
					} else {
						LogSystemUtils.i(new LogMsg(mActivity.modeName, "查看标签下的错题列表"));

						ExamOrTagResult tag = (ExamOrTagResult) mActivity.mTagAdapter.getItem(position);
						Bundle bundle = new Bundle();
						bundle.putString("examQuestionIdsStr", tag.getExamQuestionIds() + "");
						bundle.putString("titleName", tag.getTagName() + "");
						bundle.putInt("allQuestionNum", tag.getQuestionNum());
						bundle.putLong("subjectBaseId", mActivity.mNoteBook.getSubjectBaseId());
						BaseController.jump2Activity(mActivity, QuestionListActivity.class, bundle, false);
					}
				}
			}
		};
	}

	/**
	 * 统计当前页面总题数
	 */
	public int getTopicCount(BaseAdapter adapter) {
		int count = 0;
		// Exams give the sum of each row's question count, tags the number of rows; two exams with
		// 3 and 5 questions give 8, two tags give 2, and any other adapter gives 0.
		if (adapter instanceof NotebookExamAdapter) {
			for (int i = 0; i < adapter.getCount(); i++) {
				ExamOrTagResult bean = (ExamOrTagResult) adapter.getItem(i);
				count += bean.getQuestionNum();
			}
		} else if (adapter instanceof NotebookTagAdapter) {
			count = adapter.getCount();
		}
		return count;
	}

	/**
	 * 统计选中的总题数
	 */
	public int getChooseTopicCount(BaseAdapter adapter, IndexableListView listview) {
		int count = 0;
		if (adapter instanceof NotebookExamAdapter) {
			// The checked array can hold false entries for unchecked rows, so only true values
			// count; its keys are adapter positions.
			SparseBooleanArray sp = listview.getCheckedItemPositions();
			for (int i = 0; i < sp.size(); i++) {
				if (sp.valueAt(i)) {
					ExamOrTagResult bean = (ExamOrTagResult) adapter.getItem(sp.keyAt(i));
					count += bean.getQuestionNum();
				}
			}
		} else if (adapter instanceof NotebookTagAdapter) {
			SparseBooleanArray sp = listview.getCheckedItemPositions();
			for (int i = 0; i < sp.size(); i++) {
				if (sp.valueAt(i)) {
					count++;
				}
			}
		}
		return count;
	}

	public void addMultiErrorQuestionToPrintCart(long subjectBaseId, String examQuestionIdsStr, String examIdsStr) {
		// The dialog is also passed to the API call; this failure callback does not dismiss it.
		final ProgressDialog dialog = ProgressDialog.show(mActivity, "", "加入到下载车");
		DownloadCartApi.addMultiErrorQuestionToPrintCart(subjectBaseId, examQuestionIdsStr, examIdsStr, mActivity, null, dialog,
				new HttpRequestCallBackInterface() {
					@Override
					public void requestSuccess(Object object) {
						// The response text is parsed as the number of questions added, so a
						// response of "4" adds 4 to the subject's stored count before the toast; a
						// non-numeric response throws NumberFormatException.
						setDownloadCartQuestionCount(Integer.parseInt(object.toString()));
						dialog.dismiss();
						ToastUtils.ShowToastMessage(mActivity, "加入成功");

						// The cart button only animates, with the stored total, when something was
						// added; with 0 the stored count is rewritten unchanged.
						if (Integer.parseInt(object.toString()) > 0) {
							mActivity.mGoSendBtn.refreshCartCountAnim(LocalData.getDownloadCartQuestionCount(subjectBaseId));
						}
					}

					@Override
					public void requestFailure() {

					}
				});
	}

	/**
	 * 更新下载车中某科目的试题数量
	 */
	public void setDownloadCartQuestionCount(int count) {
		// Adds a delta instead of setting a total: the subject is read from local storage, its
		// question count raised by count, and written back; the subject comes from the activity's
		// notebook, not from the id given to the cart call.
		Subject baseSubject = LocalData.getBaseSubjectById(mActivity.mNoteBook.getSubjectBaseId());
		baseSubject.setQuestionCount(baseSubject.getQuestionCount() + count);
		LocalData.setBaseSubjectCount(baseSubject);
	}

	/**
	 * 添加到小黑屋
	 */
	public void addQuestionsToBlackHouse(String examQuestionIdsStr, final ArrayList<ExamOrTagResult> mChoosenItemsList,
			final int currentFlag) {
		LogUtils.print("examQuestionIdsStr : " + examQuestionIdsStr);
		final ProgressDialog dialog = ProgressDialog.show(mActivity, "", "加入到小黑屋");
		NoteBookApi.addQuestionsToBlackHouse(null, examQuestionIdsStr, mActivity, null, dialog, new HttpRequestCallBackInterface() {
			@Override
			public void requestSuccess(Object object) {
				dialog.dismiss();
				// Choices are cleared before rows are removed, since the checked positions would
				// otherwise point at shifted rows.
				mActivity.mDataListView.clearChoices();
				ToastUtils.ShowToastMessage(mActivity, "加入小黑屋成功");

				// Uses the flag captured when the request was made, so the list the items were
				// chosen from is the one edited; remove matches items through their equals.
				if (currentFlag == mActivity.FLAG_EXAM) {
					for (ExamOrTagResult exam : mChoosenItemsList) {
						mActivity.mExamResult.remove(exam);
					}
					mActivity.mExamAdapter.notifyDataSetChanged();
					// With the last row gone nothing is left to show, so the activity's back
					// handling runs and the title updates are skipped.
					if (mActivity.mExamAdapter.getCount() == 0) {
						mActivity.backEvent();
						return;
					}
				} else {
					for (ExamOrTagResult exam : mChoosenItemsList) {
						mActivity.mTagResult.remove(exam);
					}
					mActivity.mTagAdapter.notifyDataSetChanged();
					if (mActivity.mTagAdapter.getCount() == 0) {
						mActivity.backEvent();
						return;
					}
				}

				// After a partial removal both title counts are recomputed from the shortened
				// lists.
				mActivity.updateTitleTopicSum();
				mActivity.updateTitleChoosenCount();
			}

			@Override
			public void requestFailure() {

			}
		});
	}

}
