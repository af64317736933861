/*
 * Shows tags in an indexed list and groups the rows under the section that StringUtils.getSection
 * returns for each tag name. The constructor builds a map from each section to its first position.
 * getView uses that map to draw a header only on the first row of a section, and the
 * SectionIndexer methods use it to jump from an index label to a row. In multiple-choice mode a
 * check box appears, ticked from the list's checked state or from the preselected tag names.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.ExamOrTagResult;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.views.IndexableListView.IndexableListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 错题本按知识点分类的adapter
 */
public class NotebookTagAdapter extends BaseAdapter implements SectionIndexer {

	static class ViewHolder {
		TextView section;
		CheckBox tagCheckBox;
		TextView tagName;
		TextView topicCount;
		View divider;
	}

	private Set<String> mChoosenIds;
	private IndexableListView mListView;
	private LayoutInflater inflater;
	/**
	 * There are 27 index labels: '#' at index 0, then A to Z at indexes 1 to 26.
	 */
	private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * Maps a section label to the first position whose tag falls in it. It is built only once, so
	 * later changes to mTagList are not reflected.
	 */
	private Map<String, Integer> mSectionMap = null;
	private List<ExamOrTagResult> mTagList;

	public NotebookTagAdapter(Context context, IndexableListView listview,
			List<ExamOrTagResult> data, Set<String> hasChoosenIds) {
		mListView = listview;
		mTagList = data;
		mChoosenIds = hasChoosenIds;
		inflater = LayoutInflater.from(context);
		initSectionMap();
	}

	// 初始化sectionMap，记录每个分组首次出现的位置
	private void initSectionMap() {
		if (mSectionMap == null) {
			mSectionMap = new HashMap<String, Integer>();
		}
		if (mTagList != null && mTagList.size() != 0) {
			for (int i = 0; i < getCount(); i++) {
				ExamOrTagResult tag = (ExamOrTagResult) getItem(i);
				String section = StringUtils.getSection(tag.getTagName());
				if (!mSectionMap.containsKey(section)) {
					mSectionMap.put(section, i);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return mTagList.size();
	}

	@Override
	public Object getItem(int position) {
		return mTagList.get(position);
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
					R.layout.item_wrong_topic_book_detail_tag, viewGroup, false);
			holder = new ViewHolder();
			holder.section = (TextView) view.findViewById(R.id.section);
			holder.tagCheckBox = (CheckBox) view
					.findViewById(R.id.tagCheckBox);
			holder.tagName = (TextView) view.findViewById(R.id.tag_name);
			holder.topicCount = (TextView) view.findViewById(R.id.topic_count);
			holder.divider = (View) view.findViewById(R.id.divider);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		ExamOrTagResult tag = mTagList.get(position);

		if (isMultipleMode()) {
			holder.tagCheckBox.setVisibility(View.VISIBLE);
		} else {
			holder.tagCheckBox.setVisibility(View.GONE);
		}

		// A row is a header row only when it is the first position recorded for its section. The
		// divider is made visible on every header row except the one at position 0.
		if (position == getSectionPosition(StringUtils.getSection(tag
				.getTagName()))) {
			if (position != 0) {
				holder.divider.setVisibility(View.VISIBLE);
			}
			holder.section.setVisibility(View.VISIBLE);
			holder.section
					.setText(StringUtils.getSection(tag.getTagName()));
		} else {
			// INVISIBLE rather than GONE keeps the header's space in non-header rows.
			holder.section.setVisibility(View.INVISIBLE);
		}

		holder.tagName.setText(tag.getTagName());
		holder.topicCount.setText(String.valueOf(tag.getQuestionNum()));

		if (isMultipleMode()) {
			holder.tagCheckBox.setVisibility(View.VISIBLE);
			if (mListView.isItemChecked(position)) {
				holder.tagCheckBox.setChecked(true);
			} else {
				holder.tagCheckBox.setChecked(false);
			}
			// Preselection here is matched by tag name.
			if (mChoosenIds != null && mChoosenIds.size() > 0
					&& mChoosenIds.contains(tag.getTagName())) {
				holder.tagCheckBox.setChecked(true);
			}
		} else {
			holder.tagCheckBox.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * 判断listview是否多选模式
	 */
	public boolean isMultipleMode() {
		return (mListView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE);
	}

	private int getSectionPosition(String section) {
		// An unknown section returns -1, which never equals a row position, so such rows get no
		// header.
		return mSectionMap.containsKey(section) ? mSectionMap.get(section) : -1;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		int position = 0;
		for (int i = sectionIndex; i >= 0; i--) {
			String section = getSections()[i].toString();
			if (mSectionMap.containsKey(section)) {
				position = mSectionMap.get(section);
				break;
			}
		}
		return position;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		String[] sections = new String[mSections.length()];
		for (int i = 0; i < mSections.length(); i++) {
			sections[i] = String.valueOf(mSections.charAt(i));
		}
		return sections;
	}

}
