/*
 * Shows the saved answer photos for a subjective question as read-only images, with no add slot
 * and no delete button. Paths come from the constructor list or from a comma-separated string
 * passed to setData. Each row loads a local file with Glide when ImageUtils reports the image
 * exists locally, and otherwise loads the remote absolute path.
 */
package com.valdarex.appstudentclient.modules.wrong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseController;
import com.valdarex.appstudentclient.utils.ViewHolder;
import com.valdarex.baselibrary2.utils.image.ImageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 主观题答案结果adapter
 */

public class SubjectiveQuestionAnswerResultAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<String> mImgPaths = new ArrayList<>();

    public SubjectiveQuestionAnswerResultAdapter(Context context, ArrayList<String> imgPaths) {
        if (imgPaths != null) {
            // The list is copied, and then one empty add slot, as used by the editing adapter, is
            // removed. Only the first "" is taken out.
            this.mImgPaths.addAll(imgPaths);
            mImgPaths.remove("");
        }
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mImgPaths.size();
    }

    @Override
    public String getItem(int position) {
        return mImgPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only its image is reloaded.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notebook_detail_answer_img_result,
                    null, false);
        }
        ImageView answerIv = ViewHolder.get(convertView, R.id.iv_img);
        String imgPath = getItem(position);
        // Any exception while resolving or loading an image is swallowed, so one bad path leaves
        // its row blank instead of failing the list.
        try {
            if (!TextUtils.isEmpty(imgPath)) {
                if (ImageUtils.isLocalImageExists(imgPath)) {
                    File imgFile = new File(ImageUtils.getFilePathByUrl(imgPath));
                    if (imgFile.isFile()) {
                        Glide.with(mContext).load(imgFile).into(answerIv);
                    }
                } else {
                    String url = BaseController.getOssAbsolutePath(imgPath);
                    Glide.with(mContext).load(url).into(answerIv);
                }
            }
        } catch (Exception e) {
            // 图片加载失败时忽略
        }
        return convertView;
    }

    public void setData(String imgpaths) {
        // Empty pieces are skipped, so "a,,b" gives ["a","b"]. An empty or null argument keeps the
        // current list, which is still redrawn.
        if (!TextUtils.isEmpty(imgpaths)) {
            mImgPaths.clear();
            String[] split = imgpaths.split(",");
            for (String s : split
                    ) {
                if (!TextUtils.isEmpty(s)) {
                    mImgPaths.add(s);
                }
            }
        }
        notifyDataSetChanged();
    }

}
