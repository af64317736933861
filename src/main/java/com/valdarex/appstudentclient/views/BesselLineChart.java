/*
 * Draws a horizontally scrollable, smoothed line chart of values in 0 to 1, one point per
 * fixed-width cell. It adds a gradient fill under the curve, a dot, guide line and axis label per
 * point, and a highlighted selected point. onMeasure sizes the width from the screen width and
 * point count, and onLayout records the height and reserves its bottom third for labels. onDraw
 * paints the curve before the points so dots sit on top. A short, quick tap picks the cell under
 * the finger, updates the selection, notifies the listener and redraws, and setChartDataSet
 * triggers both a new measure and a redraw.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.valdarex.appstudentclient.R;

import java.util.List;

/**
 * 贝塞尔折线图
 *
 * 注意坐标原点在左上角
 *
 * 父布局必须是 HorizontalScrollView, 一页显示5个点, 数据超过5个时宽度随数据数量增加
 */
public class BesselLineChart extends View {

	private static final String TAG = "BesselLineChart";

	// 需要处理的数据
	private List<PointData> dataList;
	// 绘制折线图
	private Paint linePaint;
	/**
	 * Reused on every draw; drawCurve resets it at the start of each batch instead of allocating a
	 * new path.
	 */
	private Path curvePath = new Path();
	// 绘制渐变
	private Paint fillPaint;
	private Path fillPath = new Path();
	private Paint textPaint;
	// 绘制点
	private Paint dotPaint;
	// 指引线
	private Paint guidePaint;
	// 默认的折线颜色
	private final String defaultLineColor = "#99FFFFFF";
	private int lineColor, primaryColor;
	// 填充区域颜色
	private int gradientStartColor, gradientEndColor;
	// 普通点颜色
	private int dotColor;
	// selected value
	private int selectedHaloColor, selectedPointColor, selectedTextColor;
	// DisplayMetrics
	private DisplayMetrics displayMetrics;
	// axis text textSize
	private int textSize;
	// point radius
	private int pointRadius, selectedRadius;
	// max axis data display count
	private final int pageSize = 5;
	// 分批绘制数据,每批数量
	private final int batchSize = 10;
	// 笔宽
	private final int thinStrokeWidth = 3;
	private PointSelectListener listener;

	/**
	 * 指引线与选中点之间的间距
	 */
	private final int marginSize = 5;
	// 底部留出的刻度文字区域高度
	private int axisAreaHeight;
	// view measured width
	private int contentWidth = 0;
	// view layout height
	private int contentHeight = 0;
	/**
	 * cell width
	 */
	private int pointCellWidth = 0;
	/**
	 * 选中点的下标
	 */
	private int selectedIndex;

	/**
	 * Position and time of the last ACTION_DOWN, compared on ACTION_UP to decide whether the
	 * gesture was a tap. selectedIndex starts at 0, so the first point is highlighted before any
	 * tap.
	 */
	private int downX = 0, downY = 0;
	private long downTime = 0;

	public BesselLineChart(Context context) {
		this(context, null);
	}

	public BesselLineChart(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BesselLineChart(Context context,
	                       AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.displayMetrics = context.getResources().getDisplayMetrics();
		readAttributes(attrs);
		initPaints(context);
	}

	// 读取自定义属性
	private void readAttributes(AttributeSet attrs) {
		TypedArray tpr = getContext().obtainStyledAttributes(attrs,
				R.styleable.BesselLineChart);
		//get lineColor  the default color is #99FFFFFF
		lineColor = tpr.getColor(R.styleable.BesselLineChart_lineColor,
				Color.parseColor(defaultLineColor));
		primaryColor = tpr.getColor(R.styleable.BesselLineChart_primaryColor, Color.parseColor("#7ae089"));
		selectedTextColor = tpr.getColor(R.styleable.BesselLineChart_selectedTextColor, Color.WHITE);
		gradientStartColor = tpr.getColor(R.styleable.BesselLineChart_gradientStartColor, Color.parseColor("#3fb956"));
		gradientEndColor = tpr.getColor(R.styleable.BesselLineChart_gradientEndColor, Color.parseColor("#5bcb6d"));
		dotColor = tpr.getColor(R.styleable.BesselLineChart_dotColor, Color.WHITE);
		selectedPointColor = tpr.getColor(R.styleable.BesselLineChart_selectedPointColor, Color.parseColor("#ff7854"));
		selectedHaloColor = tpr.getColor(8, Color.parseColor("#99ffffff"));
		// 默认普通点半径
		pointRadius = (int) tpr.getDimension(R.styleable.BesselLineChart_pointRadius, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics));
		// 默认选中点半径
		selectedRadius = (int) tpr.getDimension(R.styleable.BesselLineChart_selectedRadius, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, displayMetrics));
		textSize = (int) tpr.getDimension(
				2,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, displayMetrics));
		tpr.recycle();
	}

	private void initPaints(Context context) {
		//画笔---抗锯齿，开启抖动
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		//样式：空心
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(15);
		linePaint.setColor(lineColor);
		linePaint.setDither(true);
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setDither(true);
		// contentHeight is still 0 during construction, so this gradient spans no height; onLayout
		// replaces it once the real height is known.
		fillPaint.setShader(new LinearGradient(0, 0, 0, contentHeight,
				new int[] { gradientStartColor, gradientEndColor }, null, Shader.TileMode.REPEAT));
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(primaryColor);
		textPaint.setTextSize(textSize);
		dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dotPaint.setStyle(Paint.Style.FILL);
		dotPaint.setColor(dotColor);
		guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		guidePaint.setStyle(Paint.Style.FILL);
		guidePaint.setStrokeWidth(thinStrokeWidth);
		guidePaint.setColor(primaryColor);
		guidePaint.setTextSize(textSize);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 判断ScrollView
		if (!(getParent() instanceof HorizontalScrollView)) {
			// Thrown on every measure pass if the parent is anything else, since the width
			// computed below is meant to scroll sideways inside it.
			throw new RuntimeException(
					"parent view must be HorizontalScrollView");
		}
		// Five cells fill one screen width: on a 1080-pixel screen each cell is 216 pixels, so 8
		// points give a width of 1728, while 3 points still take the full 1080.
		pointCellWidth = getScreenWidth() / pageSize;
		// 重新计算宽度
		if (dataList != null && dataList.size() > pageSize) {
			contentWidth = pointCellWidth * dataList.size();
		} else {
			contentWidth = getScreenWidth();
		}
		Log.e(TAG, "onMeasure: " + contentWidth + " * " + contentHeight);
		// Height follows the parent's measure spec; the width ignores the spec and is always the
		// computed contentWidth.
		contentHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(contentWidth, contentHeight);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// layout 的宽高
		Log.e(TAG, "onLayout: " + (right - left) + " * " + (bottom - top));
		contentWidth = right - left;
		contentHeight = bottom - top;
		// The bottom third of the height is kept for axis labels; points and guide lines use the
		// upper two thirds, offset by selectedRadius.
		axisAreaHeight = contentHeight / 3;
		fillPaint.setShader(new LinearGradient(0, 0, 0, contentHeight,
				new int[] { gradientStartColor, gradientEndColor }, null, Shader.TileMode.REPEAT));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// set back ground color transparent
		canvas.drawColor(Color.TRANSPARENT);
		// Curve first, then points, so dots and labels are painted over the line and fill.
		drawCurve(canvas);
		drawPoints(canvas);

	}

	/**
	 * 绘制折线以及填充
	 */
	private void drawCurve(Canvas canvas) {
		if (dataList != null && dataList.size() > 0) {
			// 每 batchSize 个数据分一批绘制
			float startX = 0;
			float startY = 0;
			// Pages run from 0 to size / 10 inclusive: for 23 points that gives pages 0, 1 and 2
			// with 10, 10 and 3 points.
			for (int page = 0; page <= dataList.size() / batchSize; page++) {
				// 本批数量
				int countInBatch = page < (dataList.size() / batchSize) ? batchSize : (dataList.size() % batchSize);
				for (int i = 0; i < countInBatch; i++) {
					// x 坐标
					float x = (float) ((page * batchSize + i + 0.5) * pointCellWidth);
					// y 坐标, 数据取值 0.0 - 1.0
					float y = (contentHeight - axisAreaHeight) * (1 - dataList.get(page * batchSize + i).getData()) + selectedRadius;
					// The very first point starts the line at the left edge at the same height, so
					// the curve and fill begin flat from x = 0 instead of half a cell in.
					if (page == 0 && i == 0) {
						curvePath.reset();
						curvePath.moveTo(0, y);
						curvePath.lineTo(x, y);
						fillPath.reset();
						fillPath.moveTo(0, contentHeight);
						fillPath.lineTo(0, y);
						fillPath.lineTo(x, y);
					} else {
						// Later batches restart both paths at the previous batch's last point,
						// carried in startX and startY, so the drawn curve stays continuous across
						// batches.
						if (i == 0) {
							curvePath.reset();
							curvePath.moveTo(startX, startY);
							fillPath.reset();
							fillPath.moveTo(startX, contentHeight);
							fillPath.lineTo(startX, startY);
						}
						// Both control points sit at the horizontal midpoint, one at the previous
						// height and one at the new height, giving an S-shaped segment with flat
						// tangents at every data point.
						curvePath.cubicTo((startX + x) / 2, startY, (startX + x) / 2, y, x, y);
						fillPath.cubicTo((startX + x) / 2, startY, (startX + x) / 2, y, x, y);
					}
					// The fill drops to the bottom edge under the batch's last point and closes,
					// forming the area under this batch's curve.
					if (i == countInBatch - 1) {
						fillPath.lineTo(x, contentHeight);
						fillPath.close();
					}
					startX = x;
					startY = y;
				}
				// Each batch is drawn as soon as its paths are complete, since the next batch
				// resets the shared paths.
				canvas.drawPath(curvePath, linePaint);
				canvas.drawPath(fillPath, fillPaint);
			}
		}
	}

	/**
	 * 绘制点和轴文字以及指引线
	 */
	private void drawPoints(Canvas canvas) {
		if (dataList != null && dataList.size() > 0) {
			for (int i = 0; i < dataList.size(); i++) {
				// x 坐标
				float x = (float) ((i + 0.5) * pointCellWidth);
				// y 坐标, 数据取值 0.0 - 1.0
				float y = (contentHeight - axisAreaHeight) * (1 - dataList.get(i).getData()) + selectedRadius;
				// The paints are shared and changed per point, so each branch sets colour and
				// stroke width before drawing instead of relying on the previous point's state.
				if (i == selectedIndex) {
					dotPaint.setColor(selectedHaloColor);
					canvas.drawCircle(x, y, selectedRadius, dotPaint);
					dotPaint.setColor(selectedPointColor);
					canvas.drawCircle(x, y, selectedRadius / 2, dotPaint);
					// The guide line runs from just below the dot down to the top of the axis
					// area, and is skipped when the point is too low to leave any gap.
					if ((contentHeight - axisAreaHeight) - (selectedRadius + y + marginSize) > 0) {
						guidePaint.setColor(selectedTextColor);
						guidePaint.setStrokeWidth(thinStrokeWidth * 2);
						canvas.drawLine(x, y + selectedRadius + marginSize, x, (contentHeight - axisAreaHeight), guidePaint);
					}
					textPaint.setColor(selectedTextColor);
					String text = dataList.get(i).getAxisX();
					Rect rect = new Rect();
					textPaint.getTextBounds(text, 0, text.length(), rect);
					// Centres the label on x and vertically in the axis area: with height 600,
					// axis area 200 and text height 30, the baseline is at 600 - 85 = 515.
					canvas.drawText(text, x - (rect.width() / 2), contentHeight - (axisAreaHeight - rect.height()) / 2, textPaint);
				} else {
					dotPaint.setColor(dotColor);
					canvas.drawCircle(x, y, pointRadius, dotPaint);
					if ((contentHeight - axisAreaHeight) - (selectedRadius + y + marginSize) > 0) {
						guidePaint.setColor(primaryColor);
						guidePaint.setStrokeWidth(thinStrokeWidth);
						canvas.drawLine(x, y + selectedRadius + marginSize, x, (contentHeight - axisAreaHeight), guidePaint);
					}
					textPaint.setColor(primaryColor);
					String text = dataList.get(i).getAxisX();
					Rect rect = new Rect();
					textPaint.getTextBounds(text, 0, text.length(), rect);
					canvas.drawText(text, x - (rect.width() / 2), contentHeight - (axisAreaHeight - rect.height()) / 2, textPaint);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Log.e(TAG, "onTouchEvent: ACTION_DOWN");
				downX = (int) event.getX();
				downY = (int) event.getY();
				downTime = System.currentTimeMillis();
				break;
			case MotionEvent.ACTION_UP:
				long upTime = System.currentTimeMillis();
				int x = (int) event.getX();
				int y = (int) event.getY();
				// A tap needs at most 200 ms and at most 10 pixels of travel. The cell index comes
				// from the down position, e.g. downX 500 with 216-pixel cells gives index 2.
				if (isQuickTap(downTime, upTime) && isWithinTapRadius(downX, downY, x, y)) {
					// 根据按下位置计算点击的下标
					int temp = downX / pointCellWidth;
					// 处理点击事件
					if (temp != selectedIndex) {
						// The selection changes for any computed index, but the listener is only
						// told about indexes inside the list.
						selectedIndex = temp;
						if (listener != null && dataList != null && selectedIndex >= 0 && selectedIndex < dataList.size()) {
							listener.onPointSelected(selectedIndex, dataList.get(selectedIndex));
						}
						invalidate();
					}
				}
				break;
			default:
				break;
		}
		// Consumes every event so this view keeps receiving the gesture through ACTION_UP.
		return true;
	}

	// 按下到抬起的时间不超过200毫秒视为点击
	private boolean isQuickTap(long downTime, long upTime) {
		return upTime - downTime <= 200;
	}

	// 按下与抬起位置的距离不超过10像素视为点击
	private boolean isWithinTapRadius(int xDown, int yDown,
	                                  int xUp, int yUp) {
		int x = Math.abs(xDown - xUp);

		int y = Math.abs(yDown - yUp);

		// Compares the squared distance with 10 squared, avoiding a square root: a move of 6 by 8
		// pixels gives 36 + 64 = 100 and still counts as a tap.
		double length = Math.pow(x, 2) + Math.pow(y, 2);

		return length <= Math.pow(10, 2);
	}

	// setting listener
	public void setListener(PointSelectListener listener) {
		this.listener = listener;
	}

	// set data set and refresh UI
	public void setChartDataSet(List<PointData> dataList) {
		this.dataList = dataList;
		// A new layout is needed because the width depends on the number of points; invalidate
		// then redraws with the new data.
		requestLayout();
		invalidate();
	}

	private int getScreenWidth() {
		return displayMetrics.widthPixels;
	}

	public int getPointCellWidth() {
		return pointCellWidth;
	}

	public int getMaxPointPerPage() {
		return pageSize;
	}

	/**
	 * setting current default index
	 */
	public void setCurrentIndex(int index) {
		// A null list and out-of-range indexes are ignored; unlike a tap this does not notify the
		// listener, and postInvalidate allows calls off the UI thread.
		if (dataList != null && index >= 0 && index < dataList.size()) {
			selectedIndex = index;
			postInvalidate();
		}
	}

	/**
	 * Supplies each point's value, expected in 0 to 1 for the y mapping, and its axis label; the
	 * label is measured with length(), so it must not be null.
	 */
	public interface PointData {

		float getData();

		String getAxisX();
	}

	public interface PointSelectListener {
		void onPointSelected(int index, PointData value);
	}
}
