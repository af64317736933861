/*
 * Shows exam entries in a list, one row per ExamOrTagResult, with a shortened name, a question
 * count and a formatted date. The adapter reads the choice mode of the owning IndexableListView on
 * every row. In multiple-choice mode a check box appears and is ticked when the list has that
 * position checked or when the exam id is in the preselected set. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.ExamOrTagResult;
import com.valdarex.appstudentclient.views.IndexableListView.IndexableListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 错题本按考试分类的adapter
 */
public class NotebookExamAdapter extends BaseAdapter {

	static class ViewHolder {
		CheckBox examCheckBox;
		TextView examName;
		TextView topicCount;
		TextView updateTime;
	}

	/**
	 * Exam ids to show as ticked whatever the list's own checked state is; may be null. It can
	 * only add ticks, never clear them.
	 */
	private Set<Long> mChoosenIds;
	private List<ExamOrTagResult> mExamList;
	private IndexableListView mListView;
	private LayoutInflater inflater;

	public NotebookExamAdapter(Context context, IndexableListView listview,
			List<ExamOrTagResult> data, Set<Long> hasChoosenIds) {
		mListView = listview;
		mExamList = data;
		mChoosenIds = hasChoosenIds;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mExamList.size();
	}

	@Override
	public Object getItem(int position) {
		return mExamList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(
					R.layout.item_wrong_topic_book_detail_exam, viewGroup,
					false);
			holder = new ViewHolder();
			holder.examCheckBox = (CheckBox) view
					.findViewById(R.id.examCheckBox);
			holder.examName = (TextView) view.findViewById(R.id.exam_name);
			holder.topicCount = (TextView) view.findViewById(R.id.topic_count);
			holder.updateTime = (TextView) view.findViewById(R.id.updatetime);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		ExamOrTagResult exam = mExamList.get(position);

		if (isMultipleMode()) {
			holder.examCheckBox.setVisibility(View.VISIBLE);
		} else {
			holder.examCheckBox.setVisibility(View.GONE);
		}

		holder.examName.setText(parseExamName(exam.getExamName()));
		holder.topicCount.setText(String.valueOf(exam.getQuestionNum()));
		// 有更新时间时显示更新时间，否则显示创建时间
		if (exam.getUpdateTime() != null) {
			holder.updateTime.setText(parseTime(exam.getUpdateTime()));
		} else if (exam.getCreateTime() != null) {
			holder.updateTime.setText(parseTime(exam.getCreateTime()));
		}

		if (isMultipleMode()) {
			holder.examCheckBox.setVisibility(View.VISIBLE);
			// The list's checked state is applied first and the preselected ids second, so an id
			// in mChoosenIds stays ticked even if its position is unchecked.
			if (mListView.isItemChecked(position)) {
				holder.examCheckBox.setChecked(true);
			} else {
				holder.examCheckBox.setChecked(false);
			}
			if (mChoosenIds != null && mChoosenIds.size() > 0
					&& mChoosenIds.contains(exam.getExamId())) {
				holder.examCheckBox.setChecked(true);
			}
		} else {
			holder.examCheckBox.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * 判断listview是否多选模式
	 */
	public boolean isMultipleMode() {
		return (mListView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE);
	}

	private String parseTime(Date time) {
		// Formats the date as a four-digit year, a two-digit month and a two-digit day, each
		// followed by its Chinese unit character; a new formatter is built on every call.
		SimpleDateFormat parse = new SimpleDateFormat("yyyy年MM月dd日");
		return parse.format(time);
	}

	/**
	 * 考试名称如果大于20个字符，就只截取后20个字符
	 */
	private String parseExamName(String examName) {
		// For a 25-character name, substring(5) keeps the last 20 characters, and with the leading
		// dots the result is 23 characters long. examName must be non-null.
		int len = examName.length();
		if (len > 20) {
			return "..." + examName.substring(len - 20);
		} else {
			return examName;
		}
	}

}
