/*
 * Builds a share card for a daily sentence that is never attached to the screen. The constructor
 * inflates the layout with no parent. initData fills in the date parts, the English and Chinese
 * sentence, the picture and a QR code for the H5 page of that sentence's date. getBitmap then
 * draws the card into a bitmap, so initData has to run first for the card to have content.
 */
package com.valdarex.appstudentclient.modules.worldtool.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.worldtool.DailySentenceListResponse;
import com.valdarex.appstudentclient.model.worldtool.DailySentenceResponse;
import com.valdarex.appstudentclient.net.BaseApi;
import com.valdarex.appstudentclient.utils.Utils;

import java.util.List;

public class ShareView {
    View mRootView;
    private Context mContext;
    ImageView mIvImage, mIvShareQR;
    TextView mTvShareEnglishSentence, mTvShareSentenceChinese, mTvShareDay, mTvShareMonth, mTvShareYear;


    public ShareView(Context context) {
        this.mContext = context;
        initView();
    }

    public void initView() {
        mRootView = View.inflate(mContext, R.layout.view_share_picture, null);
        mIvImage = (ImageView) mRootView.findViewById(R.id.share_image);
        mTvShareEnglishSentence = (TextView) mRootView.findViewById(R.id.tv_english_sentence);
        mTvShareSentenceChinese = (TextView) mRootView.findViewById(R.id.tv_chinese_sentence);
        mTvShareDay = (TextView) mRootView.findViewById(R.id.tv_day);
        mTvShareMonth = (TextView) mRootView.findViewById(R.id.tv_month);
        mTvShareYear = (TextView) mRootView.findViewById(R.id.tv_year);
        mIvShareQR = (ImageView) mRootView.findViewById(R.id.iv_share_qr);
    }

    /**
     * A non-null todaySentence takes priority. Otherwise the entry at index i of listSentenceData
     * is used, so the list must be non-null and i within its range.
     */
    public void initData(Drawable mDrawable, DailySentenceResponse todaySentence, List<DailySentenceListResponse.DataBean> listSentenceData, int i) {
        String date = "";
        String endUrl;//H5地址
        String url;//H5地址
        url = new String(BaseApi.getInstance().getNEWH5Url(mContext, R.string.word_share));
        if (todaySentence != null) {
            // The date string is split by position: characters 0–4 give the year, 4–6 the month
            // and 6–8 the day. getLongToDate must therefore return at least eight characters in
            // that order.
            date = Utils.getLongToDate(todaySentence.getData().getSentenceDate());
            mTvShareDay.setText(date.substring(6, 8));
            // The month digits are parsed and reduced by one before getABMonth, so "03" becomes
            // index 2; a non-numeric slice throws NumberFormatException.
            mTvShareMonth.setText(Utils.getABMonth(Integer.parseInt(date.substring(4, 6)) - 1));
            mTvShareYear.setText(date.substring(0, 4));
            mTvShareEnglishSentence.setText(todaySentence.getData().getSentenceEnglish());
            mTvShareSentenceChinese.setText(todaySentence.getData().getSentenceChinese());
            // The QR code encodes the H5 URL with currentTime set to the raw sentence date value,
            // not to the formatted string.
            endUrl = url + "?currentTime=" + todaySentence.getData().getSentenceDate();
            Bitmap barcode = Utils.createBarcode(endUrl);
            mIvShareQR.setImageBitmap(barcode);
        } else {
            date = Utils.getLongToDate(listSentenceData.get(i).getSentenceDate());
            mTvShareDay.setText(date.substring(6, 8));
            mTvShareMonth.setText(Utils.getABMonth(Integer.parseInt(date.substring(4, 6)) - 1));
            mTvShareYear.setText(date.substring(0, 4));
            mTvShareEnglishSentence.setText(listSentenceData.get(i).getSentenceEnglish());
            mTvShareSentenceChinese.setText(listSentenceData.get(i).getSentenceChinese());
            endUrl = url + "?currentTime=" + listSentenceData.get(i).getSentenceDate();
            Bitmap barcode = Utils.createBarcode(endUrl);
            mIvShareQR.setImageBitmap(barcode);
        }
        mIvImage.setImageDrawable(mDrawable);
    }

    /**
     * Draws the card, including whatever initData set, into a bitmap through Utils.getViewBitmap.
     */
    public Bitmap getBitmap() {
        return Utils.getViewBitmap(mRootView, mContext);
    }
}
