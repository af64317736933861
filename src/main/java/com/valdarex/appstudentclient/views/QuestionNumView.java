/*
 * A numbered question badge whose background drawable and text color follow the question's status,
 * and which reports its question through clickCallback when tapped. The status indexes
 * statusBackgrounds directly. Statuses 0 and 1 use the item_task_text_color resource and 2 and 3
 * use white; statuses 1 and 3 also lift the number with a 6 dp bottom margin. The badge is filled
 * once in the constructor; with a null question the layout keeps its defaults.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.baselibrary2.utils.Utils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class QuestionNumView extends RelativeLayout implements View.OnClickListener {

	//展示背景随状态的变化图
	private static final int[] statusBackgrounds = new int[]{R.drawable.no_respond_bg, R.drawable.no_respond_selected_bg,
			R.drawable.respond_bg, R.drawable.respond_selected_bg};

	private Context context;
	private Question question;

	private ImageView bgView;
	private TextView numText;

	public BaseCallback clickCallback;

	public QuestionNumView(Context context) {
		this(context, null);
	}

	public QuestionNumView(Context context, AttributeSet attrs) {
		this(context, attrs, null);
	}

	/**
	 * Only this constructor receives a question. The two shorter constructors pass null, leaving
	 * an empty badge.
	 */
	public QuestionNumView(Context context, AttributeSet attrs, Question question) {
		super(context, attrs);
		this.context = context;
		this.question = question;

		LayoutInflater.from(this.context).inflate(R.layout.question_num_view, this);
		this.bgView = (ImageView) this.findViewById(R.id.iv_questionNumBg);
		this.numText = (TextView) this.findViewById(R.id.tv_questionNum);

		this.refresh();
		this.bgView.setOnClickListener(this);
	}

	private void refresh() {
		this.updateBackground();
		this.updateText();
	}

	private void updateBackground() {
		if (question != null) {
			// The status must be 0 to 3. Any other value throws ArrayIndexOutOfBoundsException
			// here.
			this.bgView.setImageResource(statusBackgrounds[question.getStatus()]);
		}
	}

	private void updateText() {
		if (question != null) {
			// Displays a one-based number: questionIndex 4 is shown as 5.
			this.numText.setText((this.question.getQuestionIndex() + 1) + "");
			// Status values outside 0 to 3 keep the color from the layout, though the background
			// lookup above would already have thrown for them.
			switch (question.getStatus()) {
				case 0:
				case 1:
					this.numText.setTextColor(context.getResources().getColor(R.color.item_task_text_color));
					break;
				case 2:
				case 3:
					this.numText.setTextColor(Color.WHITE);
					break;
				default:
			}

			// 选中的时候，文字要往上移动
			if (1 == question.getStatus() || 3 == question.getStatus()) {
				// The 6 dp bottom margin raises the number for the selected states. refresh runs
				// only in the constructor, so the margin is set at most once and never reset.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.numText.getLayoutParams();
				layoutParams.setMargins(0, 0, 0, Utils.dipToPxInt(context, 6));
				this.numText.setLayoutParams(layoutParams);
			}
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Only taps on bgView arrive here, since the listener is attached to bgView. clickCallback
		// may be left null, in which case the tap is ignored.
		if (this.clickCallback != null) {
			this.clickCallback.callback(this.question);
		}
	}
}
