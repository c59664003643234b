/*
 * Replaces the platform drawing of a horizontal progress bar with a filled line, the progress
 * number followed by a percent sign, and an unfilled line after it. Colors, text size, bar
 * heights, text gap and text visibility come from XML attributes, falling back to the field
 * defaults. onMeasure stores the width left after horizontal padding, and onDraw lays the segments
 * and text out along that width, so drawing depends on a prior measure pass.
 */
package com.velrolor.agent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.velrolor.agent.R;

public class HorizontalProgressBarWithNumber extends ProgressBar {

	protected Paint paint = new Paint();

	protected int textColor = 0xFFFC00D1;

	protected int textSize = (int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());

	protected int textGap = dpToPx(10);

	protected int reachedBarHeight = dpToPx(2);

	protected int reachedBarColor = 0xFFFC00D1;

	protected int unreachedBarColor = 0xFFD3D6DA;

	protected int unreachedBarHeight = dpToPx(2);

	protected boolean textVisible = true;

	/**
	 * Width available for drawing, set in onMeasure; it stays 0 until the view has been measured.
	 */
	protected int barWidth;

	public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		TypedArray attributes = getContext().obtainStyledAttributes(attrs,
				R.styleable.HorizontalProgressBarWithNumber);
		this.textColor = attributes.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_text_color, 0xFFFC00D1);
		this.textSize = (int) attributes.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_size, textSize);

		// The filled bar falls back to the text color, so one attribute can color both.
		this.reachedBarColor = attributes.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_reached_color, textColor);
		this.unreachedBarColor = attributes.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color, 0xFFD3D6DA);
		this.reachedBarHeight = (int) attributes.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height,
				reachedBarHeight);
		this.unreachedBarHeight = (int) attributes.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height,
				unreachedBarHeight);
		this.textGap = (int) attributes.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_offset, textGap);
		int textVisibility = attributes.getInt(R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility, 0);
		if (textVisibility != 0) {
			this.textVisible = false;
		}
		attributes.recycle();

		paint.setTextSize(textSize);
		paint.setColor(textColor);
	}

	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	public final void setReachedBarColor(int color) {
		this.reachedBarColor = color;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(getPaddingLeft(), getHeight() / 2);

		// For example, progress 30 of max 100 on a 400 px bar gives a filled length of 120.
		float reachedX = (int) (1.0F * getProgress() / getMax() * this.barWidth);

		// The raw progress value is shown, so it reads as a percentage only when max is 100.
		String progressText = getProgress() + "%";
		float textWidth = paint.measureText(progressText);
		// Half of descent plus ascent is the offset from baseline to the text's middle; drawing at
		// its negative centers the text on the bar line.
		float textCenter = (paint.descent() + paint.ascent()) / 2.0F;

		boolean drawUnreachedBar = true;
		// When the text would run past the end, it is pinned to the right edge and no unfilled
		// segment is drawn.
		if (reachedX + textWidth > this.barWidth) {
			reachedX = this.barWidth - textWidth;
			drawUnreachedBar = false;
		}
		float endX = reachedX - this.textGap / 2;
		if (endX > 0.0F) {
			this.paint.setColor(this.reachedBarColor);
			this.paint.setStrokeWidth(this.reachedBarHeight);
			canvas.drawLine(0.0F, 0.0F, endX, 0.0F, this.paint);
		}

		if (this.textVisible) {
			paint.setColor(this.textColor);
			canvas.drawText(progressText, reachedX, -textCenter, this.paint);
		}

		if (drawUnreachedBar) {
			float startX = reachedX + textWidth + textGap / 2;
			paint.setColor(this.unreachedBarColor);
			paint.setStrokeWidth(this.unreachedBarHeight);
			canvas.drawLine(startX, 0.0F, this.barWidth, 0.0F, this.paint);
		}
		canvas.restore();
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Unless the parent fixes the height, the view asks for the taller of the two bars and the
		// text, plus vertical padding, capped by the parent's limit under AT_MOST.
		if (heightMode != MeasureSpec.EXACTLY) {
			float textHeight = paint.descent() - paint.ascent();
			int suggestHeight = (int) (Math.max(
					Math.max(this.reachedBarHeight, this.unreachedBarHeight),
					Math.abs(textHeight)) + getPaddingTop() + getPaddingBottom());
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(suggestHeight, height);
			} else {
				height = suggestHeight;
			}
		}

		setMeasuredDimension(width, height);
		this.barWidth = (getMeasuredWidth() - getPaddingRight() - getPaddingLeft());
	}
}
