/*
 * Shows the subjects held by AppDataManager as tiles; the list is read once in the constructor.
 * Each tile shows a colour icon for an open subject (subjectOpenFlag 1) or a grey icon otherwise,
 * the subject name, and a marker when there is a new exam. Clicking an open tile passes the
 * subject base id to the callback given to setClickListener.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.utils.AppDataManager;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.callback.ResultCallback;

import java.util.List;

public class SubjectItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Subject> subjects;
    private ResultCallback clickListener;
    private Context context;
    /**
     * Both arrays are indexed by subjectBaseId minus one and are kept for the adapter's whole
     * life.
     */
    private TypedArray subjectImages, greyImages;

    public SubjectItemAdapter(Context context){
        this.context = context;
        subjectImages = this.context.getResources().obtainTypedArray(R.array.ic_subjectImages);
        greyImages = this.context.getResources().obtainTypedArray(R.array.ic_subjectGreyImages);
        // The list is read once here, and getItemCount and binding both use this reference.
        subjects = AppDataManager.getInstance(this.context).getSubjects();
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_subject_change, parent, false);
        return new SubjectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SubjectViewHolder)holder).bind(subjects.get(position));
    }

    /**
     * The callback may be null or set later. Clicks check it at click time, so a click before it
     * is set does nothing.
     */
    public void setClickListener(ResultCallback callback){
        clickListener = callback;
    }

    protected final class SubjectViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private ImageView subjectImage;
        private TextView subjectName;
        private ImageView newTag;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.subject_container);
            subjectImage = (ImageView)itemView.findViewById(R.id.subject_img);
            subjectName = (TextView)itemView.findViewById(R.id.subject_name);
            newTag = (ImageView)itemView.findViewById(R.id.is_has_new);
        }

        public void bind(final Subject subject){

            // The listener is set before setClickable because Android's setOnClickListener makes a
            // view clickable again. A closed subject's setClickable(false) must therefore come
            // after it.
            container.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if(ClickUtils.isFastClick()) return;

                    if(clickListener != null){
                        clickListener.callBack(subject.getSubjectBaseId());
                    }
                }
            });

            Drawable drawable = null;
            // Subject id 3 uses drawable index 2. If reading that index fails, the tile falls back
            // to the first drawable of the same array.
            if(subject.getSubjectOpenFlag() == 1) {
                container.setClickable(true);
                try {
                    drawable = subjectImages.getDrawable(subject.getSubjectBaseId() - 1);
                } catch (Exception ex) {
                    drawable = subjectImages.getDrawable(0);
                }
            }else{
                container.setClickable(false);
                try {
                    drawable = greyImages.getDrawable(subject.getSubjectBaseId() - 1);
                } catch (Exception ex) {
                    drawable = greyImages.getDrawable(0);
                }
            }

            subjectImage.setImageDrawable(drawable);
            subjectName.setText(subject.getSubjectBaseName());
            if(subject.isHasNewExam()){
                newTag.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE hides the marker but still reserves its space in the layout.
                newTag.setVisibility(View.INVISIBLE);
            }

        }
    }
}
