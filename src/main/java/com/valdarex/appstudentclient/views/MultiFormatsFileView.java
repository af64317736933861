/*
 * Shows one piece of question or analysis content that may be an image path, a web page path or a
 * LaTeX string, choosing the display from the content itself. Images load into an ImageView
 * through Glide, while web pages and LaTeX load into a QuickWebView. On the first load the web
 * view stays invisible while the image view shows, until loadHandler swaps them after loading.
 * contentType picks which empty placeholder appears for blank or failed content, so it should be
 * set before setFileContent. When collapsible, a delayed height check folds tall web content
 * behind a toggle that logs each click.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.PageInfo;
import com.valdarex.appstudentclient.jsbridge.view.QuickWebView;
import com.valdarex.appstudentclient.modules.account.activity.DialogActivity;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.net.ApiConfig;
import com.valdarex.appstudentclient.utils.FileTypeUtils;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.utils.ScreenUtils;

import java.util.HashMap;

public class MultiFormatsFileView extends LinearLayout {

	private Context context;
	private String fileContent;
	private ImageView emptyImageView, contentImageView;
	private LinearLayout analysisEmptyView;
	private QuickWebView webView;
	private TextView moreTextView;
	private int collapsedHeight;
	private ScrollView scrollView;
	// 101: 题目, 102: 解析
	private int contentType = 101;
	private boolean collapsible = false;
	private boolean initialized;
	/**
	 * True until loadHandler has run once; it decides whether web content is revealed at once or
	 * only after loading finishes.
	 */
	private boolean firstLoad = true;
	private long questionId;
	private int sourceType = -1;
	private PageInfo pageInfo;

	public MultiFormatsFileView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public MultiFormatsFileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public MultiFormatsFileView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews();
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setInit(boolean init) {
		initialized = init;
	}

	public String getFileContent() {
		return fileContent;
	}

	private void initViews() {
		setGravity(Gravity.CENTER);
		// The collapsed web view height is 0.618 times the value ScreenUtils returns for 100; a
		// result of 200 gives 123 pixels after truncation.
		collapsedHeight = (int) (0.618 * ScreenUtils.getGoalHeight(100, getContext()));
		View view = View.inflate(context, R.layout.item_multi_format_file_more, null);
		emptyImageView = (ImageView) view.findViewById(R.id.iv_question_empty);
		analysisEmptyView = (LinearLayout) view.findViewById(R.id.analysis_empty_view);
		webView = (QuickWebView) view.findViewById(R.id.web_view);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Waits 2.5 seconds after the page finishes before revealing it; dispatchMessage
				// runs handleMessage directly on this thread instead of queuing a message.
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						loadHandler.dispatchMessage(new Message());
					}
				}, 2500);
			}
		});
		moreTextView = (TextView) view.findViewById(R.id.tv_more);
		// The tag holds the expanded state as a Boolean starting at false; a click flips it first
		// and then applies it, so the first click expands.
		moreTextView.setTag(false);
		moreTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				moreTextView.setTag(!(Boolean) moreTextView.getTag());
				toggleExpanded((Boolean) moreTextView.getTag());
			}
		});
		contentImageView = (ImageView) view.findViewById(R.id.image_view);
		contentImageView.setClickable(false);
		addView(view);
	}

	/**
	 * 显示解析内容（内容为空时显示解析的占位图）
	 */
	public void setAnalysisContent(String analysisContent) {
		setContentType(102);
		setFileContent(analysisContent);
	}

	public void setFileContent(String fileContent) {
		this.fileContent = fileContent;
		// Blank content shows the placeholder for the current contentType and hides the image
		// view. Other content is routed by FileTypeUtils: image first, then web page, else LaTeX.
		if (TextUtils.isEmpty(fileContent)) {
			switch (contentType) {
				case 101:
					emptyImageView.setVisibility(VISIBLE);
					contentImageView.setVisibility(GONE);
					break;
				case 102:
					analysisEmptyView.setVisibility(VISIBLE);
					contentImageView.setVisibility(GONE);
					break;
			}
		} else {
			emptyImageView.setVisibility(GONE);
			analysisEmptyView.setVisibility(GONE);
			contentImageView.setVisibility(VISIBLE);
			if (!TextUtils.isEmpty(fileContent)) {
				if (FileTypeUtils.isImage(fileContent)) {
					showImage();
				} else if (FileTypeUtils.isWebPage(fileContent)) {
					showWebPage();
				} else {
					setLatexStr(fileContent);
				}
			}
		}
	}

	private void showImage() {
		if (scrollView != null){
			scrollView.setVisibility(VISIBLE);
		}
		contentImageView.setVisibility(VISIBLE);
		webView.setVisibility(GONE);
		switch (contentType) {
			case 101:
				// The content is passed through ImageUrlHelper.getOssAbsolutePath before loading.
				// On failure the listener shows the question placeholder and returns false, so
				// Glide still applies the error image.
				Glide.with(getContext()).load(ImageUrlHelper.getOssAbsolutePath(fileContent))
						.placeholder(R.mipmap.image_loading)
						.error(R.mipmap.ic_empty_1)
						.listener(new RequestListener<String, GlideDrawable>() {
							@Override
							public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
								//图片加载失败
								emptyImageView.setVisibility(VISIBLE);
								contentImageView.setVisibility(GONE);
								return false;
							}

							@Override
							public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
								return false;
							}
						}).into(contentImageView);
				break;
			case 102:
				// Same as the question case, except that a failed load shows the analysis
				// placeholder.
				Glide.with(getContext()).load(ImageUrlHelper.getOssAbsolutePath(fileContent))
						.placeholder(R.mipmap.image_loading)
						.error(R.mipmap.ic_empty_1)
						.listener(new RequestListener<String, GlideDrawable>() {
							@Override
							public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
								//图片加载失败
								analysisEmptyView.setVisibility(VISIBLE);
								contentImageView.setVisibility(GONE);
								return false;
							}

							@Override
							public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
								return false;
							}
						}).into(contentImageView);
				break;
			default:
				break;
		}

	}

	/**
	 * Called after page-finished and after loadingSuccess; it starts the collapse check, shows the
	 * web view in place of the image view, and clears firstLoad so later loads reveal the web view
	 * at once.
	 */
	Handler loadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			checkCollapsible();
			contentImageView.setVisibility(GONE);
			webView.setVisibility(VISIBLE);
			firstLoad = false;
		}
	};

	public void setLatexStr(String latexStr) {
		if (scrollView != null){
			scrollView.setVisibility(GONE);
		}
		// INVISIBLE rather than GONE keeps the web view taking up layout space while it loads,
		// with the image view shown until loadHandler swaps them.
		if (firstLoad) {
			webView.setVisibility(INVISIBLE);
			contentImageView.setVisibility(VISIBLE);
		} else {
			webView.setVisibility(VISIBLE);
			contentImageView.setVisibility(GONE);
		}
		// The LaTeX string and a success callback go to the web view before the question page from
		// ApiConfig.baseUrl plus a string resource is loaded; a success callback also triggers
		// loadHandler.
		webView.setClickAndContainer(new QuickWebView.LoadingResult() {
			@Override
			public void loadingSuccess() {
				loadHandler.dispatchMessage(new Message());
			}

			@Override
			public void loadingFail() {

			}
		}, latexStr);
		webView.loadUrl(ApiConfig.baseUrl + context.getResources().getString(R.string.em_question_url));
	}

	private void showWebPage() {
		if (scrollView != null){
			scrollView.setVisibility(GONE);
		}
		if (firstLoad) {
			webView.setVisibility(INVISIBLE);
			contentImageView.setVisibility(VISIBLE);
		} else {
			webView.setVisibility(VISIBLE);
			contentImageView.setVisibility(GONE);
		}
		// Web page content is loaded from its resolved path with no LaTeX callback, so only
		// onPageFinished reveals it.
		webView.loadUrl(ImageUrlHelper.getOssAbsolutePath(fileContent));
	}

	/**
	 * 题目图片可点击：点开后全屏查看大图
	 */
	public void setNeedShowBigImage(boolean needShowBigImage) {
		contentImageView.setClickable(needShowBigImage);
		// Passing false clears the listener. When enabled, a click opens DialogActivity with the
		// raw fileContent as the url extra, not the resolved path.
		contentImageView.setOnClickListener(!needShowBigImage ? null : new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getContext(), DialogActivity.class);
				intent.putExtra("url", fileContent);
				getContext().startActivity(intent);
			}
		});
	}

	public void setNeedScrollView(boolean needScrollView) {
		if (needScrollView) {
			// Moves contentImageView into a new ScrollView; the image view can only have one
			// parent, so it has to be removed from the layout that holds it first.
			((ViewGroup) contentImageView.getParent()).removeView(contentImageView);
			scrollView = new ScrollView(getContext());
			scrollView.addView(contentImageView);
			// The scroll view is appended as the last child of this layout, after the inflated
			// content view.
			addView(scrollView);
		} else {
			// Reverses the move only if a scroll view was created; the image view is re-added to
			// this layout directly, not to the container it came from.
			if (scrollView != null) {
				scrollView.removeView(contentImageView);
				this.removeView(scrollView);
				this.addView(contentImageView);
			}
		}
	}

	public void checkCollapsible() {
		// 延迟测量网页高度,超过折叠高度时显示展开按钮
		webView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Measures with unspecified bounds 200 ms later to get the full content height.
				// Only content taller than collapsedHeight, with collapsing on, gets the toggle,
				// applied in its current state (collapsed until the first click).
				webView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
				if (webView.getMeasuredHeight() > collapsedHeight && collapsible) {
					toggleExpanded((Boolean) moreTextView.getTag());
				}
			}
		}, 200);
	}

	private void toggleExpanded(boolean isExpanded) {
		// Logging follows the state just applied: sourceType 1 and 2 log under different event
		// codes, and any other sourceType logs nothing.
		moreTextView.setVisibility(VISIBLE);
		moreTextView.setText(isExpanded ? "收起题干" : "展开题干");
		HashMap<String, String> extInfo = new HashMap<>();
		extInfo.put("iid", questionId + "");
		if (isExpanded) {
			if (sourceType == 1){
				LogSystemUtils.getInstance(context).i(LogEventEnum.Click, pageInfo, "收起题干按钮", extInfo, "D11-d7-05");
			} else if (sourceType == 2){
				LogSystemUtils.getInstance(context).i(LogEventEnum.Click, pageInfo, "收起题干按钮", extInfo, "D13-02");
			}
		} else {
			if (sourceType == 1){
				LogSystemUtils.getInstance(context).i(LogEventEnum.Click, pageInfo, "题干展开按钮", extInfo, "D11-d7-05");
			} else if (sourceType == 2){
				LogSystemUtils.getInstance(context).i( LogEventEnum.Click, pageInfo, "题干展开按钮", extInfo, "D13-02");
			}
		}


		// getArrowDrawable sets explicit bounds because setCompoundDrawables draws with the
		// drawable's own bounds.
		moreTextView.setCompoundDrawables(null, null, getArrowDrawable(isExpanded), null);
		if (webView.getLayoutParams() != null) {
			// Expanded lets the web view grow to its content, while collapsed clamps it to
			// collapsedHeight; requestLayout applies the new height.
			webView.getLayoutParams().height = isExpanded ? LayoutParams.WRAP_CONTENT : collapsedHeight;
		}
		requestLayout();
	}

	private Drawable getArrowDrawable(boolean isExpanded) {
		int arrowRes = isExpanded ?  R.mipmap.icon_arrow_collapse : R.mipmap.icon_arrow_expand;
		Drawable drawable = getContext().getResources().getDrawable(arrowRes);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}

	/** 内容过高时折叠，可点“更多”展开 */
	public void supportOpenMore(boolean openMore) {
		setCollapsible(openMore);
	}

	public void setCollapsible(boolean collapsible) {
		// Enabling or disabling both set the grey background and vertical orientation; only the
		// flag decides whether checkCollapsible folds content.
		webView.setBackgroundColor(Color.parseColor("#F5F5F5"));
		this.collapsible = collapsible;
		setOrientation(VERTICAL);
	}

	public void setType(int sourceType) {
		this.sourceType = sourceType;
	}

	/**
	 * questionId is sent as the iid value in click logs.
	 */
	public void setId_Id(long questionId) {
		this.questionId = questionId;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

}
