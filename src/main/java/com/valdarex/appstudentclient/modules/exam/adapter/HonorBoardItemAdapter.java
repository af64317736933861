/*
 * Shows a ranked honor list in which each row displays a rank, a head image, and the student's
 * name, grade and correct rate. The constructor loads the img_head_ids typed array and fills
 * headImages with randomly picked drawables, which bind later hands out by row position. bind
 * marks the row whose student id equals currentUserId with the main color and with that user's
 * avatar from the session, loaded through ImageLoader. showRankBadge swaps the number text for
 * medal icons on the first three rows.
 */
package com.valdarex.appstudentclient.modules.exam.adapter;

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
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.views.RoundImageView;
import com.valdarex.baselibrary2.net.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HonorBoardItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private LayoutInflater inflater;
    private List<HonorInfoDetail> honorList;
    private TypedArray headImageArray;
    /**
     * Random head images handed out by row index; rows at or beyond its size get no head image set
     * in bind.
     */
    private ArrayList<Drawable> headImages = new ArrayList<Drawable>();
    /**
     * Compared with HonorInfoDetail.getStudentId to pick out the signed-in student's row.
     */
    private long currentUserId;

    public HonorBoardItemAdapter(Context context, long currentUserId, List<HonorInfoDetail> honorList) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.currentUserId = currentUserId;
        this.honorList = honorList;
        this.headImageArray = this.context.getResources().obtainTypedArray(R.array.img_head_ids);
        fillHeadImages();
    }

    private void fillHeadImages() {
        Random random = new Random();
        // Loops until the list holds 31 entries, each taken from a random index of img_head_ids.
        while(headImages.size() <= 30) {
            if(!headImages.contains(headImageArray.getDrawable(random.nextInt(headImageArray.length())))) {
                headImages.add(headImageArray.getDrawable(random.nextInt(headImageArray.length())));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_honor_board_item, parent, false);
        return new BoardItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BoardItemViewHolder) holder).bind(position, honorList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return honorList == null ? 0 : honorList.size();
    }

    private class BoardItemViewHolder extends RecyclerView.ViewHolder {
        private TextView numberText;
        private ImageView numberBadge;       //1、2、3名次图标
        private RoundImageView headImage;
        private TextView nameText;
        private TextView gradeText;
        private TextView rightPercentText;

        public BoardItemViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.tv_number);
            numberBadge = itemView.findViewById(R.id.iv_number);
            headImage = itemView.findViewById(R.id.iv_head_img);
            nameText = itemView.findViewById(R.id.tv_name);
            gradeText = itemView.findViewById(R.id.tv_grade);
            rightPercentText = itemView.findViewById(R.id.tv_right_percent);
        }

        public void bind(int position, HonorInfoDetail honorInfo) {
            // Badge and number visibility are both set on every bind, since the holder may come
            // back from a row with another rank.
            showRankBadge(position);
            nameText.setText(honorInfo.getStudentName());
            if(honorInfo.getStudentId() == currentUserId) {
                nameText.setTextColor(context.getResources().getColor(R.color.main_color));
                // The current student's row shows their own avatar from the session user instead
                // of a random head, with default_head as both placeholder and error image.
                ImageLoader.createLoader(context).loadImageToView(ImageUrlHelper.getStudentHeadImg(context, SessionManager.getInstance(context).getCurrentUser().getAvatar()),
                        headImage, R.mipmap.default_head, R.mipmap.default_head);
            } else {
                // The name color is set explicitly so that a recycled row that was the current
                // user's does not keep main_color.
                nameText.setTextColor(Color.parseColor("#4a4a4a"));
                // Other rows take the random head at their own position; past the list's size the
                // image view is left as it was.
                if(headImages != null && headImages.size() > position) {
                    headImage.setImageDrawable(headImages.get(position));
                }
            }
            gradeText.setText(honorInfo.getGradeName());
            // The rate is a fraction scaled to a percent and truncated by the int cast: 0.876
            // gives 87.6 and shows 正确率:87%.
            rightPercentText.setText("正确率:" + (int)(honorInfo.getCurrectRate() * 100f) + "%");
        }

        /**
         * 显示排名
         */
        private void showRankBadge(int position) {
            switch (position) {
                case 0:
                    numberText.setVisibility(View.GONE);
                    numberBadge.setVisibility(View.VISIBLE);
                    numberBadge.setImageResource(R.mipmap.icon_number_1);
                    break;
                case 1:
                    numberText.setVisibility(View.GONE);
                    numberBadge.setVisibility(View.VISIBLE);
                    numberBadge.setImageResource(R.mipmap.icon_number_2);
                    break;
                case 2:
                    numberText.setVisibility(View.GONE);
                    numberBadge.setVisibility(View.VISIBLE);
                    numberBadge.setImageResource(R.mipmap.icon_number_3);
                    break;
                // From the fourth row on, the rank is a 1-based number: position 3 shows 4.
                default:
                    numberText.setVisibility(View.VISIBLE);
                    numberBadge.setVisibility(View.GONE);
                    numberText.setText(String.valueOf(position+1));
                    break;
            }
        }


    }
}
