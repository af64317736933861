/*
 * Manages the answer photos for a subjective question as a list of path strings. An empty string
 * in the list stands for the slot where the user adds a photo. The constructor, setData and clearn
 * call checkImgPaths, which adds that slot when there are fewer than three entries and none is
 * empty. Each row shows either the add prompt or the image. Local files are loaded with Glide, and
 * other paths are turned into remote URLs. The delete button removes the file and the entry, logs
 * the click, notifies the outside listener and redraws the list.
 */
package com.valdarex.appstudentclient.modules.wrong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseController;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.wrong.activity.NoteBookDetailActivity;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.ViewHolder;
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.utils.FileUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.valdarex.baselibrary2.utils.image.ImageUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主观题答案adapter
 */

public class SubjectiveQuestionAnswerAdapter extends BaseAdapter {
    /**
     * 80 dip converted to pixels for the density of the given context.
     */
    private final int mMaxSize;

    private Context mContext;
    /**
     * Sent as the "iid" value in the delete-click log. It is set through setId_Id.
     */
    private long id_id;

    public ArrayList<String> mImgPaths = new ArrayList<>();
    private View.OnClickListener mImgDeleteListener;


    public SubjectiveQuestionAnswerAdapter(Context context, ArrayList<String> imgPaths, View.OnClickListener imgDeleteListener
    ) {
        this.mContext = context;
        this.mImgDeleteListener = imgDeleteListener;


        if (imgPaths != null) {
            // Copied, not shared, so edits here do not change the caller's list.
            this.mImgPaths.addAll(imgPaths);
        }

        checkImgPaths();

        mMaxSize = Utils.dipToPxInt(context, 80);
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
    public View getView(final int post, View convertView, ViewGroup parent) {
        // A new view is inflated on every call instead of reusing convertView, so each click
        // listener is bound to a new row.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notebook_detail_answer_img, null, false);
        ImageView answerIv = ViewHolder.get(convertView, R.id.iv_img);
        final ImageView deleteTv = ViewHolder.get(convertView, R.id.tv_delete);
        TextView photoTv = ViewHolder.get(convertView, R.id.tv_photo);
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // 上传单个照片删除按钮
                if (mContext instanceof NoteBookDetailActivity) {
                    NoteBookDetailActivity activity = (NoteBookDetailActivity) mContext;
                    HashMap<String, String> extParam = new HashMap<>();
                    extParam.put("iid", "" + id_id);
                    LogSystemUtils.getInstance(activity).i(LogEventEnum.Click, activity.getPageInfo(), "删除上传照片按钮", extParam, "D11-d4-03");
                }

                // Failing to delete the file only prints a log line. The entry is still removed
                // from the list.
                if (!FileUtils.deleteFileWithPath(Constants.FILE_SAVEPATH + mImgPaths.get(post))) {
                    LogUtils.print("文件删除失败" + Constants.FILE_SAVEPATH + mImgPaths.get(post));
                }
                // The position captured for this row is only valid because notifyDataSetChanged
                // rebinds every row after the list changes.
                mImgPaths.remove(post);
                if (mImgDeleteListener != null) {
                    mImgDeleteListener.onClick(deleteTv);
                }
                notifyDataSetChanged();
            }
        });
        String imgPath = getItem(post);
        // An empty path is the add slot, so the prompt is shown and the image and delete button
        // are hidden.
        if (TextUtils.isEmpty(imgPath)) {
            photoTv.setVisibility(View.VISIBLE);
            answerIv.setVisibility(View.INVISIBLE);
            deleteTv.setVisibility(View.INVISIBLE);
        } else {
            photoTv.setVisibility(View.INVISIBLE);
            deleteTv.setVisibility(View.VISIBLE);
            answerIv.setVisibility(View.VISIBLE);
            if (ImageUtils.isLocalImageExists(imgPath)) {
                File imgFile = new File(ImageUtils.getFilePathByUrl(imgPath));
                // If the local check passes but the resolved path is not a regular file, nothing
                // is loaded into the image view.
                if (imgFile.isFile()) {
                    Glide.with(mContext).load(imgFile).into(answerIv);
                }
            } else {
                String url = BaseController.getOssAbsolutePath(imgPath);
                Glide.with(mContext).load(url).into(answerIv);
            }
        }
        return convertView;
    }

    public void addImg(String imagePath) {
        // The first empty slot is removed and a new one is added after the image, so the add slot
        // stays last. Example: ["a",""] becomes ["a","b",""].
        mImgPaths.remove("");
        mImgPaths.add(imagePath);
        mImgPaths.add("");
        notifyDataSetChanged();
    }


    //错题显示答案
    public void setData(String reviseAnswerImg) {
        if (!TextUtils.isEmpty(reviseAnswerImg)) {
            mImgPaths.clear();
            // Example: "x,y" gives ["x","y",""]. Because an empty slot is always appended here,
            // checkImgPaths adds nothing more.
            String[] split = reviseAnswerImg.split(",");
            for (String imgPath : split
                    ) {
                mImgPaths.add(imgPath);
            }
            mImgPaths.add("");
        } else {
            // With no stored images the list ends up as just [""] after checkImgPaths, which shows
            // only the add prompt.
            mImgPaths.clear();
        }
        checkImgPaths();
        notifyDataSetChanged();
    }

    public void clearn() {
        mImgPaths.clear();
        mImgPaths.add("");
        checkImgPaths();
        notifyDataSetChanged();
    }

    public void removeImg(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Only the first entry equal to url is removed, and an empty url is ignored so the add
            // slot cannot be removed this way.
            mImgPaths.remove(url);
        }
        notifyDataSetChanged();
    }

    //图片少于3张且没有空字符串时，补一个空字符串作为添加位
    private void checkImgPaths() {
        if (mImgPaths.size() < 3 && !mImgPaths.contains("")) {
            mImgPaths.add("");
        }
    }

    public void setId_Id(long id_id) {
        this.id_id = id_id;
    }

}
