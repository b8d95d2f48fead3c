/*
 * A text button built from an inflated layout that holds a TextView and an LAnimView overlay.
 * Styled attributes set the text, its colour and size, the overlay's fill colour and its
 * delayed-click flag. The overlay receives the clicks, and this class passes them to its own
 * stored listener with itself as the source. onMeasure re-measures the overlay against the
 * button's final size so the ripple can cover it.
 */
package com.zenlanor.cma.clockscreen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cynad.cma.locker.R;

public class LButton extends FrameLayout implements View.OnClickListener {
	private View.OnClickListener clickListener;
	private Context context;
	private TextView textView;
	private LAnimView clickView;

	public LButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// inflate attaches the layout to this view. It must hold both ids with these view types,
		// because the casts and every later call depend on them.
		inflate(this.context, R.layout.lwidget_button, this);
		textView = (TextView) findViewById(R.id.lbutton_text);
		clickView = (LAnimView) findViewById(R.id.lbutton_clickview);
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LButtonStyle);
			textView.setText(array.getString(R.styleable.LButtonStyle_text));
			textView.setTextColor(array.getColor(R.styleable.LButtonStyle_textColor,
					textView.getCurrentTextColor()));
			// A missing size, or 0, means 14sp. A given dimension is already in pixels, so it is
			// applied as COMPLEX_UNIT_PX.
			float textSize = array.getDimension(R.styleable.LButtonStyle_textSize, 0);
			int fillColor = array.getColor(R.styleable.LButtonStyle_fillColor, 0x44000000);

			if (textSize <= 0) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			} else {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
			clickView.setDelayClick(array.getBoolean(R.styleable.LButtonStyle_delayClick, false));
			array.recycle();
			// Type 0 is the press-centred ripple. The default fill 0x44000000 gives it a peak
			// alpha of 0x44.
			clickView.setTypeAndColor(0, fillColor);
		}
		// Clicks arrive through the overlay child. setOnClickListener below only stores the
		// listener, so the platform listener slot of this view stays unused.
		clickView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(this);
		}
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The overlay must be disabled too, because its own dispatchTouchEvent and onDraw check
		// its enabled state.
		clickView.setEnabled(enabled);
		textView.setEnabled(enabled);
	}

	public void setTypeface(Typeface typeface) {
		this.textView.setTypeface(typeface);
	}

	public void setText(int id) {
		this.textView.setText(id);
	}

	public void setText(CharSequence text) {
		this.textView.setText(text);
	}

	public void setText(String text) {
		this.textView.setText(text);
	}
	
	public void setDelayClick(boolean b) {
		this.clickView.setDelayClick(b);
	}

	public void setGravity(int gravity) {
		this.textView.setGravity(gravity);
	}

	public final void setTextPadding(int padding) {
		this.textView.setPadding(padding, 0, 0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 对容器View进行包裹
		if (clickView != null) {
			// The overlay is measured with EXACTLY specs at the button's measured size, so a
			// match_parent overlay spans the whole button.
			this.measureChild(clickView, 
					MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.EXACTLY), 
					MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}
}
