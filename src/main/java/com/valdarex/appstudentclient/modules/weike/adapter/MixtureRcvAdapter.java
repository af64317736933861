/*
 * Fills the cards of a mixed module list in a RecyclerView, where each item is a ModuleDetailBean
 * whose view type selects a video, topic, question pool or homework card. createBaseViewHolder
 * builds this file's ViewHolder, convert casts both arguments and hands them to bindHolder, which
 * sizes the picture and fills the texts. For item types 1 and 3 the cover comes from loadCover,
 * which can swap a URL for a built-in icon based on the item's position and the moduleList tag.
 * Holders are never recycled, so each bind works on freshly inflated views.
 */
package com.valdarex.appstudentclient.modules.weike.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.ModuleBean;
import com.valdarex.appstudentclient.beans.ModuleDetailBean;
import com.valdarex.appstudentclient.beans.QuestionPool;
import com.valdarex.appstudentclient.beans.TopicBean;
import com.valdarex.appstudentclient.beans.VideoDetailBean;
import com.valdarex.appstudentclient.utils.ImageLoader2;
import com.google.gson.Gson;

public class MixtureRcvAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Covers for the first four items of a module tagged "video"; loadCover indexes this array by
     * the item's position in getData(), so it must keep at least four entries.
     */
    private static final int[] suitangIcons = {R.mipmap.suitang1, R.mipmap.suitang2, R.mipmap.suitang3, R.mipmap.suitang4};

    /**
     * Same role as suitangIcons, for a module tagged "early".
     */
    private static final int[] youxuanIcons = {R.mipmap.youxuan1, R.mipmap.youxuan2, R.mipmap.youxuan3, R.mipmap.youxuan4};

    /**
     * Shared by bindHolder to turn each item's data object into a typed bean by writing it to JSON
     * and reading it back.
     */
    private Gson gson = new Gson();
    /**
     * Read by loadCover for its module tag; while it is null the built-in covers are not used for
     * type 1 or type 3 items.
     */
    private ModuleBean.ModuleListBean moduleList;

    /**
     * No initial list is passed, so rows appear only once items reach getData() through the parent
     * adapter.
     */
    protected MixtureRcvAdapter() {
        super(null);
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
        // Both casts assume each holder comes from createBaseViewHolder and each item is a
        // ModuleDetailBean; anything else throws ClassCastException.
        bindHolder((ViewHolder) helper, (ModuleDetailBean) item);
    }

    /**
     * Fills one card by view type: 1 is a video, 2 and 3 show a fixed recommendation card when
     * data is a ModuleBean.ModuleListBean and otherwise read a TopicBean or QuestionPool, and 4
     * shows a fixed homework card.
     */
    protected void bindHolder(ViewHolder holder, ModuleDetailBean detailBean) {
        Object data = detailBean.getData();

        // applyScaleType calls equals on this value, so a null scale type throws
        // NullPointerException; an unknown one leaves the sizes from the layout.
        holder.applyScaleType(detailBean.getScaleType());

        //subtitle ：副标题，content：右下角文案，type:小的彩色tag，time:duration右下角

        holder.mTvSubtitle.setVisibility(View.GONE);
        // Subtitle, content and type start hidden on each bind so every branch shows only what it
        // fills; with null data all three stay hidden and title, time and image are left
        // untouched.
        holder.mTvContent.setVisibility(View.GONE);
        holder.mTvType.setVisibility(View.GONE);

        if (null != data){
            if (holder.getItemViewType() == 1) {
                holder.mTvType.setVisibility(View.VISIBLE);
                holder.mTvContent.setVisibility(View.VISIBLE);
                // The JSON round trip converts whatever object data holds into a VideoDetailBean;
                // fields absent from the JSON keep the bean's defaults.
                VideoDetailBean videoDetailBean = gson.fromJson(gson.toJson(data), VideoDetailBean.class);
                holder.mTvTitle.setText(videoDetailBean.getName());
                holder.mTvContent.setText(videoDetailBean.getCountStr());//内容
                holder.mTvTime.setText(videoDetailBean.getDurationDesc());
                // loadCover may replace this URL with a built-in cover, depending on where the
                // item sits in the list.
                loadCover(holder.mIvPic,videoDetailBean.getTitlePic(),detailBean);
            } else if (holder.getItemViewType() == 2) {
                holder.mTvType.setVisibility(View.VISIBLE);
                // A ModuleListBean as data marks the fixed card, whose texts and image are set
                // here instead of read from data.
                if(data instanceof ModuleBean.ModuleListBean){
                    holder.mTvType.setText("微课");
                    holder.mTvType.setBackgroundResource(R.mipmap.tag_class);
                    holder.mTvSubtitle.setVisibility(View.VISIBLE);
                    holder.mTvTitle.setText("建议复习课程");
                    holder.mTvSubtitle.setText("对掌握较差章节提供专项课程");
                    holder.mIvPic.setImageResource(R.mipmap.weakness_recommend1);
                }else {
                    holder.mTvType.setText("专题");
                    holder.mTvType.setBackgroundResource(R.mipmap.tag_special);
                    TopicBean topicBean = gson.fromJson(gson.toJson(data), TopicBean.class);
                    holder.mTvTitle.setText(topicBean.getTitle());
                    if (!EmptyUtils.isEmpty(topicBean.getSubTitle())) {
                        holder.mTvSubtitle.setVisibility(View.VISIBLE);
                        holder.mTvSubtitle.setText(topicBean.getSubTitle());
                    }

                    // The count text shows only for a positive initial count; for example an
                    // initial count of 0 keeps it hidden.
                    if (topicBean.getInitCount() > 0){
                        holder.mTvContent.setVisibility(View.VISIBLE);
                        holder.mTvContent.setText(topicBean.getCountStr());
                    }
                    ImageLoader2.loadImage(mContext,topicBean.getIconUrl(),holder.mIvPic);

                }
            } else if (holder.getItemViewType() == 3) {
                holder.mTvType.setVisibility(View.VISIBLE);
                if (data instanceof ModuleBean.ModuleListBean){
                    holder.mTvType.setText("精选题");
                    holder.mTvSubtitle.setVisibility(View.VISIBLE);
                    holder.mTvTitle.setText("建议训练知识点");
                    holder.mTvSubtitle.setText("助力攻克薄弱知识点专项题单");
                    holder.mIvPic.setImageResource(R.mipmap.weakness_recommend2);
                }else {
                    holder.mTvContent.setVisibility(View.VISIBLE);
                    QuestionPool questionPool = gson.fromJson(gson.toJson(data), QuestionPool.class);
                    holder.mTvType.setText(questionPool.getSourceString());
                    holder.mTvTitle.setText(questionPool.getTitle());
                    holder.mTvContent.setText(questionPool.getCountStr());
                    loadCover(holder.mIvPic,questionPool.getCover(),detailBean);
                }


            }else if (holder.getItemViewType() == 4){
                holder.mTvSubtitle.setVisibility(View.VISIBLE);
                holder.mTvTitle.setText("专属你的暑假作业");
                // Removes any drawables from the title, so the homework card shows its title text
                // alone.
                holder.mTvTitle.setCompoundDrawables(null,null,null,null);
                holder.mTvSubtitle.setText("老师喊你来学伴做暑假作业啦！");
                holder.mIvPic.setImageResource(R.mipmap.bg_homework);
            }
        }
    }


    // The first four items of the "video" and "early" modules use built-in covers
    private void loadCover(ImageView view ,String url,ModuleDetailBean ModuleDetailBean ){
        // indexOf matches by equals, so with duplicate entries the first position wins, and -1 for
        // an item not in the list skips the built-in covers. Example: under tag "video" the item
        // at position 2 gets suitangIcons[2], while the item at position 4 falls through to the
        // URL check.
        int index = getData().indexOf(ModuleDetailBean);
        if (moduleList != null && "video".equals(moduleList.getModuleTag())&&index < 4 && index >= 0){
            view.setImageResource(suitangIcons[index]);
        }else if (moduleList != null && "early".equals(moduleList.getModuleTag())&&index < 4 && index >= 0){
            view.setImageResource(youxuanIcons[index]);
        }
        else if(!EmptyUtils.isEmpty(url)){
            ImageLoader2.loadImage(mContext, url,view);
        }else if(ModuleDetailBean.getItemType()==1){
            view.setImageResource(R.mipmap.illustrator_class);

        }else if(ModuleDetailBean.getItemType()==3){
            view.setImageResource(R.mipmap.illustrator_subject);
        }else {
            view.setImageResource(R.mipmap.ic_launcher);
        }
    }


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
        @Bind(R.id.rl_temp)
        RelativeLayout mRlTemp;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Keeps RecyclerView from reusing this holder, so scrolled-off cards are dropped and
            // new ones are inflated instead of carrying over earlier texts or images.
            setIsRecyclable(false);
        }

        /**
         * Sizes the picture and its container by mode: FREE is full width by 120dp, SMALL is a
         * fixed 160 by 89dp with the container wrapping it, and LARGE is full width by 93dp. dp2px
         * scales by screen density, so 120dp at density 2 becomes 240px.
         */
        protected void applyScaleType(String scaleType){

            ViewGroup.LayoutParams params = mIvPic.getLayoutParams();
            ViewGroup.LayoutParams params2 = mRlTemp.getLayoutParams();
            if(scaleType.equals("FREE")){
                params.width =ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = SizeUtils.dp2px(120.0F);
                params2.width =ViewGroup.LayoutParams.MATCH_PARENT;
            }else if (scaleType.equals("SMALL")){

                params.width = SizeUtils.dp2px(160.0F);
                params.height = SizeUtils.dp2px(89.0F);
                params2.width =ViewGroup.LayoutParams.WRAP_CONTENT;
            }else if (scaleType.equals("LARGE")){
                params.width =ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = SizeUtils.dp2px(93.0F);
                params2.width =ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // Setting the params back makes the new sizes take effect; it runs even when no mode
            // matched and the params are unchanged.
            mIvPic.setLayoutParams(params);
            mRlTemp.setLayoutParams(params2);

        }

    }

}
