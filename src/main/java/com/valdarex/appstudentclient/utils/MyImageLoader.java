/*
 * Wraps Volley's ImageLoader for loading remote images. Callers can build a loader with its own
 * queue and BitmapCache, fetch one image with a callback, prefetch a list, or get a listener that
 * scales the bitmap into an ImageView. The downSizeBitmap methods do the proportional scaling.
 * Widths derived from the screen are capped at MAX_SIZE, which is also used as the height limit.
 */
package com.valdarex.appstudentclient.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.valdarex.appstudentclient.activitys.AppContext;

import java.util.List;

public class MyImageLoader {

	private static final int MAX_SIZE = 1200;  //获取图片的最大宽度或者高度

	@SuppressWarnings("deprecation")
	public static ImageLoader initImageLoader(Context context) {
		RequestQueue requestQueue = Volley.newRequestQueue(context);
        // Each call creates a new request queue and cache; get instead uses the loader held by
        // AppContext.
        ImageLoader imageLoader = new ImageLoader(requestQueue,new BitmapCache());
        return imageLoader;
	}
	
	public static ImageContainer downloadImage(final ImageLoader imageLoader, final String url, final int maxWidth, final CallBackInterface callBack) {
		// A max height of 0 leaves height unbounded in Volley, so only the width limits the
		// decoded size.
		return imageLoader.get(url, new ImageListener() {

			@Override
			public void onResponse(ImageContainer imageContainer, boolean isImmediate) {
				LogUtils.print("onResponse");
				// Volley also calls onResponse at once, with a null bitmap when the image is not
				// cached, so the callback can run before the image has arrived.
				if(callBack != null) {
					callBack.callBack(null);
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				LogUtils.print("onErrorResponse");
				// Each failure retries with a width 200px smaller, while that width stays positive.
				if(maxWidth - 200 > 0) {
					// From 1000 the retries use 800, 600, 400 and 200. If 200 also fails nothing
					// more happens, and callBack is never called.
					downloadImage(imageLoader, url, maxWidth - 200, callBack);
				}
			}
			
		}, maxWidth, 0);
	}
	
	public static void downLoadImages(ImageLoader imageLoader, List<String> urls, int width, String baseUrl) {
		ImageListener imageListener = new ImageListener() {

			@Override
			public void onResponse(ImageContainer imageContainer, boolean isImmediate) {
				
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				
			}
			
		};
		// All URLs share one listener that ignores results, so this only fills the cache. baseUrl
		// is prepended to each entry.
		for (String url : urls) {
			imageLoader.get(baseUrl + url, imageListener, width, 0);
		}
	}
	
	public static ImageListener getMyListener(final Context context, final ImageView view, final int defaultImageResId, final int errorImageResId) {
		return new ImageListener() {

			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				// A null bitmap comes with Volley's immediate response for an image not yet
				// cached, so a nonzero default image acts as a placeholder until the real one
				// arrives.
				if(response.getBitmap() != null) {
					int imgMaxWidth = Utils.getGoalWidth(100, context) - Utils.dipToPxInt(context, 24);

					//缩放bitmap
					Bitmap bitmap = MyImageLoader.downSizeBitmap(response.getBitmap(), imgMaxWidth);
					view.setImageBitmap(bitmap);
				} else if(defaultImageResId != 0) {
					view.setImageResource(defaultImageResId);
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if(errorImageResId != 0) {
					view.setImageResource(errorImageResId);
				}
			}
		};
	}

	//轻量级的bitmap尺寸缩放，按比例缩放到指定宽度。
	public static Bitmap downSizeBitmap(Bitmap bitmap, int reqWidth) {
		int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The same width ratio scales both sides, keeping the aspect ratio. A 1080x720 bitmap with
        // reqWidth 540 gives 0.5 and 540x360; a reqWidth above the width enlarges the bitmap.
        float scaleWidth = ((float)reqWidth) / width;
        float scale =  scaleWidth;
        Bitmap resultBmp = Bitmap.createScaledBitmap(bitmap, (int)(width * scale), (int)(height * scale), true);
		return resultBmp;
	}

	public static Bitmap downSizeBitmap(Bitmap bitmap, int reqWidth, int reqHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = ((float)reqWidth) / width;
		float scaleHeight = ((float)reqHeight) / height;

		// The smaller ratio is used so the result fits both limits: 1000x500 into 400x400 gives
		// 0.4 and 0.8, so 0.4 is used and the result is 400x200.
		float scale =  scaleWidth > scaleHeight ? scaleHeight : scaleWidth;

		Bitmap resultBmp = Bitmap.createScaledBitmap(bitmap, (int)(width * scale), (int)(height * scale), true);
		return resultBmp;
	}

	public static void get(String url, ImageListener imageListener, Activity activity){
		int imgMaxWidth = Utils.getGoalWidth(100, activity) - Utils.dipToPxInt(activity, 24);
		if(imgMaxWidth > MAX_SIZE) {
			imgMaxWidth = MAX_SIZE;
		}
		ImageLoader imageLoader = AppContext.getInstance(activity).getImageLoader();
		imageLoader.get(url, imageListener, imgMaxWidth, MAX_SIZE);
	}

	public static ImageContainer downloadImage(final ImageLoader imageLoader, final String url, final Activity activity, final CallBackInterface callBack) {
		int imgMaxWidth = Utils.getGoalWidth(100, activity) - Utils.dipToPxInt(activity, 24);	// 最大宽度减去24dp
		if(imgMaxWidth > MAX_SIZE) {
			imgMaxWidth = MAX_SIZE;
		}
		// The listener needs an effectively final copy, because imgMaxWidth may be reassigned by
		// the cap.
		final int finalImgMaxWidth = imgMaxWidth;
		return imageLoader.get(url, new ImageListener() {

			@Override
			public void onResponse(ImageContainer imageContainer, boolean isImmediate) {
				LogUtils.print("onResponse");
				// The cache check uses the same width and height as the request. So the callback
				// fires only once the bitmap is stored, not on Volley's immediate empty response.
				if(imageLoader.isCached(url, finalImgMaxWidth, MAX_SIZE)) {
					if (callBack != null) {
						callBack.callBack(null);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				LogUtils.print("onErrorResponse");
			}

		}, imgMaxWidth, MAX_SIZE);
	}

}
