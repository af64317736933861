/*
 * Fills a RecyclerView of module details where each ModuleDetailBean's view type picks a video,
 * topic or question layout registered in the constructor. createBaseViewHolder builds this file's
 * ViewHolder, convert casts the holder and item, and bindHolder converts the item's data through
 * Gson into the matching bean and writes its texts and image. Unlike MixtureRcvAdapter, holders
 * here can be recycled, so bindHolder must reset whatever a previous item may have shown.
 */
package com.valdarex.appstudentclient.modules.weike.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.ModuleDetailBean;
import com.valdarex.appstudentclient.beans.QuestionPool;
import com.valdarex.appstudentclient.beans.TopicBean;
import com.valdarex.appstudentclient.beans.VideoDetailBean;
import com.valdarex.appstudentclient.utils.ImageLoader2;
import com.google.gson.Gson;

import java.util.List;

public class ModuleDetialRcvAdapter extends BaseMultiItemQuickAdapter {

    private Gson gson = new Gson();

    /**
     * Each registered layout must contain every id ViewHolder binds, since binding fails on a
     * missing one.
     */
    public ModuleDetialRcvAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_video_detail);
        addItemType(2, R.layout.item_topic_detail);
        addItemType(3, R.layout.item_question_detail);
    }

    /**
     * The adapter is declared without type arguments, so the holder type cannot be read from them;
     * item rows get this adapter's ViewHolder, which convert casts to.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return new ViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, final Object item) {
        // Both casts assume holders from createBaseViewHolder and items of type ModuleDetailBean;
        // anything else throws ClassCastException.
        bindHolder((ViewHolder) helper, (ModuleDetailBean) item);
    }

    /**
     * Only subtitle and content are reset on each bind; the type tag keeps its layout visibility,
     * and only type 3 writes text into it.
     */
    protected void bindHolder(ViewHolder holder, ModuleDetailBean detailBean) {
        Object data = detailBean.getData();

        //subtitle ：副标题，content：右下角文案，type:小的彩色tag，time:duration右下角

        holder.mTvSubtitle.setVisibility(View.GONE);
        holder.mTvContent.setVisibility(View.GONE);

        if (null != data){
            if (holder.getItemViewType() == 1) {
                holder.mTvContent.setVisibility(View.VISIBLE);
                // The JSON round trip converts whatever object data holds into a VideoDetailBean;
                // fields absent from the JSON keep the bean's defaults.
                VideoDetailBean videoDetailBean = gson.fromJson(gson.toJson(data), VideoDetailBean.class);
                holder.mTvTitle.setText(videoDetailBean.getName());
                holder.mTvContent.setText(videoDetailBean.getCountStr());//内容
                holder.mTvTime.setText(videoDetailBean.getDurationDesc());
                // An empty or null title picture falls back to the built-in class illustration
                // instead of loading from a URL.
                if (!EmptyUtils.isEmpty(videoDetailBean.getTitlePic())) {
                    ImageLoader2.loadImage(mContext, videoDetailBean.getTitlePic(),holder.mIvPic);
                } else {
                    holder.mIvPic.setImageResource(R.mipmap.illustrator_class);
                }
            } else if (holder.getItemViewType() == 2) {
                TopicBean topicBean = gson.fromJson(gson.toJson(data), TopicBean.class);
                holder.mTvTitle.setText(topicBean.getTitle());
                if (!EmptyUtils.isEmpty(topicBean.getSubTitle())) {
                    holder.mTvSubtitle.setVisibility(View.VISIBLE);
                    holder.mTvSubtitle.setText(topicBean.getSubTitle());
                }

                // The count shows only for a positive initial count; with 0 it stays hidden from
                // the reset above.
                if (topicBean.getInitCount() > 0){
                    holder.mTvContent.setVisibility(View.VISIBLE);
                    holder.mTvContent.setText(topicBean.getCountStr());
                }
                ImageLoader2.loadImage(mContext, topicBean.getIconUrl(),holder.mIvPic);

            } else if (holder.getItemViewType() == 3) {
                holder.mTvContent.setVisibility(View.VISIBLE);
                QuestionPool questionPool = gson.fromJson(gson.toJson(data), QuestionPool.class);
                holder.mTvType.setText(questionPool.getSourceString());
                holder.mTvTitle.setText(questionPool.getTitle());
                holder.mTvContent.setText(questionPool.getCountStr());
                if (!EmptyUtils.isEmpty(questionPool.getCover())) {
                    ImageLoader2.loadImage(mContext, questionPool.getCover(),holder.mIvPic);
                } else {
                    // An empty or null cover falls back to the built-in subject illustration.
                    holder.mIvPic.setImageResource(R.mipmap.illustrator_subject);
                }
            }
        }
    }

    /**
     * This holder stays recyclable, so a reused row relies on bindHolder's resets and overwrites
     * to avoid showing an earlier item's texts.
     */
    static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.iv_pic)
        ImageView mIvPic;
        @Bind(R.id.tv_type)
        TextView mTvType;
        @Bind(R.id.tv_title)
        TextView mTvTitle;
        @Bind(R.id.tv_subtitle)
        TextView mTvSubtitle;
        @Bind(R.id.tv_content)
        TextView mTvContent;
        @Bind(R.id.tv_time)
        TextView mTvTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
