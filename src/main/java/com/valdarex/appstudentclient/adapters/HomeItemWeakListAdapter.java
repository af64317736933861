/*
 * Shows one expandable group for each SubjectKnowledges entry, with one child row for each Weak in
 * its ckw list. A group header shows the subject name on a background tinted from
 * R.array.subjectColors, plus a link that opens TrialPromotionActivity for that subject. A child
 * row shows a rounded percentage and a progress bar. Views are reused through holders stored as
 * view tags.
 */
package com.valdarex.appstudentclient.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.TrialPromotionActivity;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.beans.SubjectKnowledges;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.controllers.BaseController;

import java.util.List;

public class HomeItemWeakListAdapter extends BaseExpandableListAdapter {

    public HomeItemWeakListAdapter(Context context, List<SubjectKnowledges> data) {
        mContext = context;
        mData = data;
        inflater = LayoutInflater.from(mContext);
        // Read once here, then indexed in getGroupView by base id minus one.
        subjectColors = mContext.getResources().obtainTypedArray
                (R.array.subjectColors);
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mData.get(groupPosition).getCkwList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).getCkwList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // All groups share id 0; each child uses the knowledge id of its Weak.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        Weak weak = (Weak) getChild(groupPosition, childPosition);
        return weak.getKnowledgeId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView != null) {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_home_weak_subject, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            // The listener is attached once per inflated header and reads the subject index from
            // the link's tag. getGroupView rewrites that tag on every bind, so a recycled header
            // opens the subject it now shows.
            groupViewHolder.moreChallenge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the Integer set below; toString followed by parseInt turns it
                    // back into an int, so tag 2 sets subjectIndex to 2.
                    LocalData.subjectIndex = Integer.parseInt(v.getTag().toString());
                    BaseController.jump2Activity((Activity) mContext,
                            TrialPromotionActivity.class, false);
                }
            });
            convertView.setTag(groupViewHolder);
        }
        // Only the first group hides its divider; every later group shows one.
        if (groupPosition == 0) {
            groupViewHolder.divider.setVisibility(View.GONE);
        } else {
            groupViewHolder.divider.setVisibility(View.VISIBLE);
        }
        // The subject is looked up through LocalData by base id. Its name and base id drive the
        // label, the tint and the link tag.
        Subject subject = LocalData.getBaseSubjectById(mData.get(groupPosition).getSubjectBaseId());
        groupViewHolder.subjectName.setText(subject.getSubjectName());
        // The label's background must be a GradientDrawable for this cast. setColor tints it with
        // the subject's color, and uses 0 when that array entry holds no value.
        GradientDrawable myGrad = (GradientDrawable) groupViewHolder.subjectName
                .getBackground();
        myGrad.setColor(subjectColors.getColor(
                subject.getSubjectBaseId() - 1, 0));
        // Stores the zero-based index, so base id 4 tags the link with 3.
        groupViewHolder.moreChallenge.setTag(subject.getSubjectBaseId() - 1);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Weak weak = (Weak) getChild(groupPosition, childPosition);
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_weak, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.weakName.setText(weak.getKnowledgeName());
        // The rate is scaled to a whole percentage. Math.rint rounds exact halves to the even
        // neighbour, so 0.756 gives 76 and 0.125 gives 12.
        int rate = (int) Math.rint(weak.getCurRate() * 100);
        childViewHolder.masterDegree.setText( rate+ "%");
        // The bar receives the same integer as the text, so the two always show the same value.
        childViewHolder.masterDegreeProgressBar.setProgress(rate);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        @Bind(R.id.item_subjectName)
        TextView subjectName;

        @Bind(R.id.moreChallenge)
        TextView moreChallenge;

        @Bind(R.id.divider)
        View divider;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ChildViewHolder {
        @Bind(R.id.item_weak_weakName)
        TextView weakName;

        @Bind(R.id.item_weak_masterDegree)
        TextView masterDegree;

        @Bind(R.id.item_weak_masterDegreeProgressBar)
        ProgressBar masterDegreeProgressBar;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private Context mContext;
    private List<SubjectKnowledges> mData;
    private TypedArray subjectColors;
    private final LayoutInflater inflater;
}
