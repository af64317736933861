/*
 * Shows a ranked honour list of students, where each row gets a rank badge from its position plus
 * the student's name, grade and correct rate. List order is taken as rank order. The row whose
 * student id equals currentStudentId is highlighted and loads the signed-in user's head image
 * through ImageLoader. Every other row takes a head image from a pool of drawables, picked at
 * random from a resource array in the constructor and indexed by row position.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.HonorInfoDetail;
import com.valdarex.appstudentclient.utils.DateUtil;
import com.valdarex.appstudentclient.manager.AppDataManager;
import com.valdarex.appstudentclient.views.RoundImageView;
import com.valdarex.baselibrary.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 荣誉榜列表适配器
 */
public class HonorBoardItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<HonorInfoDetail> honorList;
    /**
     * Compared with each row's student id to decide which single row is highlighted.
     */
    private long currentStudentId;
    private TypedArray headImageIds;
    /**
     * Filled once in the constructor; entry i is the head image for a non-highlighted row at
     * position i.
     */
    private ArrayList<Drawable> headDrawables = new ArrayList<>();

    public HonorBoardItemAdapter(Context context, long currentStudentId, List<HonorInfoDetail> honorList) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.currentStudentId = currentStudentId;
        this.honorList = honorList;

        headImageIds = context.getResources().obtainTypedArray(R.array.img_head_ids);
        loadHeadDrawables();
    }

    private void loadHeadDrawables() {
        Random random = new Random();
        // Each pass adds at most one drawable, so the loop ends with exactly 31 entries, and rows
        // from position 31 on get no pooled head image.
        while (headDrawables.size() <= 30) {
            if (!headDrawables.contains(headImageIds.getDrawable(random.nextInt(headImageIds.length())))) {
                headDrawables.add(headImageIds.getDrawable(random.nextInt(headImageIds.length())));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HonorViewHolder(inflater.inflate(R.layout.item_honor_board_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HonorViewHolder) holder).bind(position, honorList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return honorList == null ? 0 : honorList.size();
    }

    private class HonorViewHolder extends RecyclerView.ViewHolder {

        private TextView numberText;
        private ImageView numberIcon;
        private RoundImageView headImage;
        private TextView nameText;
        private TextView gradeText;
        private TextView percentText;

        public HonorViewHolder(View view) {
            super(view);

            numberText = view.findViewById(R.id.tv_number);
            numberIcon = view.findViewById(R.id.iv_number);
            headImage = view.findViewById(R.id.iv_head_img);
            nameText = view.findViewById(R.id.tv_name);
            gradeText = view.findViewById(R.id.tv_grade);
            percentText = view.findViewById(R.id.tv_right_percent);
        }

        public void bind(int position, HonorInfoDetail honorDetail) {
            setRankView(position);

            nameText.setText(honorDetail.getStudentName());
            // Only the current student's row uses the real head image from the stored user info;
            // default_head serves as both placeholder and error image.
            if (honorDetail.getStudentId() == currentStudentId) {
                nameText.setTextColor(context.getResources().getColor(R.color.main_color));
                ImageLoader.loadImage(context,
                        headImage,
                        DateUtil.getImageUrl(context, AppDataManager.getInstance(context).getUserInfo().getHeadImg()),
                        R.mipmap.default_head,
                        R.mipmap.default_head);
            } else {
                nameText.setTextColor(Color.parseColor("#4a4a4a"));
                // Positions at or beyond the pool size have their image left as it is, with
                // nothing set here.
                if (headDrawables != null && headDrawables.size() > position) {
                    headImage.setImageDrawable(headDrawables.get(position));
                }
            }


            gradeText.setText(honorDetail.getGradeName());
            // The rate is a fraction scaled to percent and truncated by the cast, so 0.876 shows
            // as 87%.
            percentText.setText("正确率:" + ((int) (honorDetail.getCurrectRate() * 100)) + "%");
        }

        /**
         * Positions 0 to 2 show medal icons and hide the number, and from position 3 the number is
         * shown as position + 1, so position 3 reads 4. Every branch sets the visibility of both
         * views because holders are recycled between top rows and lower rows.
         */
        private void setRankView(int position) {
            switch (position) {
                case 0:
                    numberText.setVisibility(View.GONE);
                    numberIcon.setVisibility(View.VISIBLE);
                    numberIcon.setImageResource(R.mipmap.icon_number_1);
                    break;
                case 1:
                    numberText.setVisibility(View.GONE);
                    numberIcon.setVisibility(View.VISIBLE);
                    numberIcon.setImageResource(R.mipmap.icon_number_2);
                    break;
                case 2:
                    numberText.setVisibility(View.GONE);
                    numberIcon.setVisibility(View.VISIBLE);
                    numberIcon.setImageResource(R.mipmap.icon_number_3);
                    break;
                default:
                    numberText.setVisibility(View.VISIBLE);
                    numberIcon.setVisibility(View.GONE);
                    numberText.setText(String.valueOf(position + 1));
                    break;
            }
        }
    }
}
