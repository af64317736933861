/*
 * Loads a source image, downsamples and rotates it, and shows it in a ClipImageView for cropping.
 * The image comes either from the camera temp path or from a content URI passed as an extra.
 * Tapping the edit control clips the image, scales it to 200x200 and stores it in
 * SessionManager.cropBitmap, then finishes with RESULT_OK. The decoded bitmap belongs to this
 * activity and is released in onDestroy.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.views.HeadImgCropView.ClipImageView;
import com.valdarex.baselibrary2.utils.ScreenUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.valdarex.baselibrary2.utils.image.ImageUtils;

public class HeadImgCropActivity extends BaseActivity implements View.OnClickListener {
	private ClipImageView cropView;
	/**
	 * Holds the decoded and rotated source. It stays set until onDestroy recycles it.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_img_crop);
		cropView = (ClipImageView) findViewById(R.id.src_pic);
		loadSourceBitmap();
		initListeners();
		showBitmap();
	}

	private void loadSourceBitmap() {
		String sourcePath = "";
		// cropFlag 1 reads the camera photo (Constants.IMG_TEMP_PATH) and 0 resolves the "cropUri" extra; -1 means the
		// extra is absent.
		int flag = getIntParam("cropFlag", -1);
		if (flag == 1) {
			sourcePath = Constants.IMG_TEMP_PATH;
		} else if (flag == 0) {
			String uriStr = getStringParam("cropUri");
			Uri uri = Uri.parse(uriStr);
			sourcePath = getPathFromUri(uri);
		} else {
			finish();
		}
		// The angle is read from the source file here and later passed to rotateBitmap after
		// decoding.
		int sourcePicAngle = ClipImageView.readPictureDegree(sourcePath);
		//得到资源图片的宽和高
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile only fills in outWidth and outHeight and
		// allocates no pixels. This lets a sample size be chosen before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(sourcePath, options);
		//得到合适的缩放大小
		options.inSampleSize = ImageUtils.caculateInSampleSize(options, ScreenUtils.getGoalHeight(100, HeadImgCropActivity.this), ScreenUtils.getGoalWidth(100, HeadImgCropActivity.this));
		//根据缩放大小读取图片
		options.inJustDecodeBounds = false;
		// The real decode uses inSampleSize. For example, a value of 4 turns a 4000x3000 file into
		// roughly a 1000x750 bitmap.
		bitmap = BitmapFactory.decodeFile(sourcePath, options);
		bitmap = ClipImageView.rotateBitmap(sourcePicAngle, bitmap);
	}

	/**
	 * Looks up the MediaStore DATA column for the URI and returns that file path. If the query
	 * gives back no cursor, the result is null.
	 */
	protected String getPathFromUri(Uri uri) {
		String path = null;
		String[] pojo = {MediaStore.Images.Media.DATA};
		Cursor cursor = getContentResolver().query(uri, pojo, null, null, null);
		if (cursor != null) {
			int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(colunm_index);
			cursor.close();
		}
		return path;
	}

	private void showBitmap() {
		cropView.setImageBitmap(bitmap);
	}

	private void initListeners() {
		findViewById(R.id.edit).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view is cleared before recycle, so it is no longer holding a recycled bitmap.
		if (bitmap != null && !bitmap.isRecycled()) {
			cropView.setImageBitmap(null);
			bitmap.recycle();
			bitmap = null;
		}
		cropView = null;
	}

	@Override
	public void onClick(View v) {
		if (Utils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.edit:
				Bitmap bm = cropView.clip();
				// The clipped bitmap is scaled to exactly 200x200 with filtering, whatever its own
				// aspect ratio.
				Bitmap rotaBitmap = Bitmap.createScaledBitmap(bm, 200, 200, true);
				// The result goes back through a shared SessionManager field, not through the
				// result Intent.
				SessionManager.getInstance(this).cropBitmap = rotaBitmap;
				setResult(RESULT_OK);
				finish();
				break;
		}
	}

}
