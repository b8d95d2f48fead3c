/*
 * An image button built from an inflated layout holding an ImageView and an LAnimView overlay. A
 * single styled type value chooses both the ripple anchor and the image scale type. Clicks taken
 * by the overlay are passed to this class's stored listener with the button as the source, and
 * onMeasure re-measures the overlay against the button's size.
 */
package com.zenlanor.cma.clockscreen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cynad.cma.locker.R;

public class LImageButton extends FrameLayout implements View.OnClickListener {
	private View.OnClickListener clickListener;

	private Context context;
	private ImageView imageView;
	private LAnimView clickView;
	private int scaleType = 1;
	/**
	 * Holds the last id given to setImageResource. An image set from the styled attribute leaves
	 * it unchanged.
	 */
	public int imageResId;

	public LImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(this.context, R.layout.lwidget_backbutton, this);
		imageView = (ImageView) findViewById(R.id.limagebutton_image);
		clickView = (LAnimView) findViewById(R.id.limagebutton_clickview);
		// Starts as the left-edge ripple; when attributes are present, the styled type replaces
		// it.
		clickView.setType(1);
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LButtonStyle);
			imageView.setImageDrawable(array.getDrawable(R.styleable.LButtonStyle_image));
			// One attribute drives both parts. 1 gives a left-edge ripple with FIT_START, 2 a
			// right-edge ripple with FIT_END, and 3 a centred ripple with CENTER_INSIDE. Other
			// values keep the image's existing scale type. The default fill 0x1dffffff caps the
			// ripple alpha at 0x1d.
			scaleType = array.getInt(R.styleable.LButtonStyle_type, 1);
			int fillColor = array.getColor(R.styleable.LButtonStyle_fillColor, 0x1dffffff);
			clickView.setDelayClick(array.getBoolean(R.styleable.LButtonStyle_delayClick, false));
			array.recycle();
			clickView.setTypeAndColor(scaleType, fillColor);
			switch (scaleType) {
				case 1:
					imageView.setScaleType(ImageView.ScaleType.FIT_START);
					break;
				case 2:
					imageView.setScaleType(ImageView.ScaleType.FIT_END);
					break;
				case 3:
					imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					break;
			}
		}
		clickView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			// Passes this button, not the overlay, as the clicked view.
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
		// The overlay checks its own enabled state in touch and draw, so it is disabled as well.
		clickView.setEnabled(enabled);
		imageView.setEnabled(enabled);
	}

	public void setImageResource(int imageResId) {
		this.imageResId = imageResId;
		imageView.setImageResource(imageResId);
	}
	
	public void setDelayClick(boolean b) {
		this.clickView.setDelayClick(b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 对容器View进行包裹
		if (clickView != null) {
			// The overlay is measured with EXACTLY specs at the button's measured size, so a
			// match_parent overlay covers the whole button.
			this.measureChild(clickView, 
					MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.EXACTLY), 
					MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}
}
