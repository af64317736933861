/*
 * Shows a list of video entries under a closable recommendation banner. The constructor inflates
 * the banner, adds it as the list's header and wires its close icon. That icon drops the banner,
 * records the closing for the current user and logs the click. convert fills each row through
 * bindVideoItem. Once data arrives, the owner calls showRecommendTip, which either writes the
 * knowledge name into the banner or removes the banner, and nothing here adds it back.
 */
package com.valdarex.appstudentclient.modules.taiweike.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.PageInfo;
import com.valdarex.appstudentclient.model.taiwk.TaiWkListBody;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.utils.PreferenceUtils;
import com.valdarex.appstudentclient.utils.UserUtils;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;

import java.util.List;

public class TaiWKAdapter extends BaseQuickAdapter<TaiWkListBody.DataBean.TwkVideoInfoBean, BaseViewHolder> {

    /**
     * Close icon inside the banner.
     */
    private ImageView deleteView;

    private View headerView;

    /**
     * Banner text, written only by showRecommendTip.
     */
    private TextView titleView;

    /**
     * pageInfo is final because the close listener captures it for the B34-01 log entry; the
     * banner is inflated without a parent so the adapter can host it as its header.
     */
    public TaiWKAdapter(Context context, int layoutResId, @Nullable List<TaiWkListBody.DataBean.TwkVideoInfoBean> data, final PageInfo pageInfo) {
        super(layoutResId, data);
        headerView = View.inflate(context, R.layout.item_tai_wk_head, null);
        titleView = (TextView) headerView.findViewById(R.id.tv_title);
        deleteView = (ImageView) headerView.findViewById(R.id.iv_delete);

        addHeaderView(headerView);

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeAllHeaderView();
                PreferenceUtils.getInstance(mContext).setTipClosed(UserUtils.getUserId());

                // 点击关闭按钮时发送B34模块日志
                LogSystemUtils.getInstance(mContext).info(LogEventEnum.Click, pageInfo, "推送提示-关闭按钮", null, "B34-01");
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, TaiWkListBody.DataBean.TwkVideoInfoBean item) {
        bindVideoItem(helper, item);
    }

    /**
     * A learn count of 12 shows as "12人已学"; GONE rather than INVISIBLE frees the badge's space on
     * rows that are not weekly.
     */
    protected void bindVideoItem(BaseViewHolder helper, TaiWkListBody.DataBean.TwkVideoInfoBean item) {
        helper.setText(R.id.tv_name, item.getVideoName());
        helper.setText(R.id.tv_look_num, item.getLearnNum() + "人已学");
        ImageView imageView = helper.getView(R.id.iv_is_week);
        if (item.isIsWeek()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public void showRecommendTip(String knowledgeName) {
        // The banner stays and gets text only when the current user id differs from the stored
        // last-tip id and the name is non-empty; in every other case it is removed.
        if (UserUtils.getUserId() != PreferenceUtils.getInstance(mContext).getLastTipUserId() && !TextUtils.isEmpty(knowledgeName)) {
            titleView.setText(Html.fromHtml("已根据您本周的强弱知识点<b><tt>\"" + knowledgeName + "\"</tt></b>为您推送了微课视频，快去学习哦～"));
        } else {
            removeAllHeaderView();
        }
    }

}
