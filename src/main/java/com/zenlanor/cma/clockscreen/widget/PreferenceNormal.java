/*
 * Builds a tappable settings row from the preference_normal layout: a title, a summary that is
 * hidden when empty, a divider, an optional badge image and a clickable overlay.
 * setOnClickListener is overridden to store the listener, and the overlay's clicks are forwarded
 * to it with the row itself as the source. Delayed clicking on the overlay is switched on in the
 * constructor and can be changed later through setDelayClick.
 */
package com.zenlanor.cma.clockscreen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynad.cma.locker.R;

public class PreferenceNormal extends FrameLayout implements View.OnClickListener {
	private final String tag = "PreferenceNormal";
	private TextView titleView;
	private TextView summaryView;
	private LAnimView clickView;
	private ImageView newStatusView;
	/**
	 * Filled only by the overridden setOnClickListener and invoked only from onClick, which the
	 * overlay triggers.
	 */
	private View.OnClickListener clickListener;
	private View divider;
	private Context context;

	public PreferenceNormal(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(this.context, R.layout.preference_normal, this);
		titleView = (TextView) findViewById(R.id.preference_title);
		summaryView = (TextView) findViewById(R.id.preference_summary);
		divider = findViewById(R.id.preference_divider);
		clickView = (LAnimView) findViewById(R.id.preference_clickview);
		newStatusView = (ImageView) findViewById(R.id.preference_new);
		TypedArray t = context.obtainStyledAttributes(attrs,
				R.styleable.PreferenceStyle);
		titleView.setText(t.getString(R.styleable.PreferenceStyle_title));
		String summary = t.getString(R.styleable.PreferenceStyle_summary);
		summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
		summaryView.setText(summary);
		divider.setVisibility(t.getBoolean(R.styleable.PreferenceStyle_showDivider,true) ? View.VISIBLE : View.GONE);
		t.recycle();
		clickView.setOnClickListener(this);
		// Always true here, unlike PreferenceStatus, which reads it from an attribute.
		clickView.setDelayClick(true);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// Does not call super, so the listener is never attached to this container and only
		// overlay taps reach it.
		clickListener = l;
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			// Passes this row, not v, so callers see the preference rather than the inner overlay
			// as the clicked view.
			clickListener.onClick(this);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The badge and divider keep their state; only the text views and the overlay follow.
		super.setEnabled(enabled);
		titleView.setEnabled(enabled);
		summaryView.setEnabled(enabled);
		clickView.setEnabled(enabled);
	}

	public void setSummary(int resid) {
		setSummary(context.getString(resid));
	}

	public void setSummary(String summary) {
		summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
		summaryView.setText(summary);
	}

	public void setDelayClick(boolean delay) {
		clickView.setDelayClick(delay);
	}

	public void setNewStatus(boolean isShow) {
		// The badge view may be absent from the layout; the null check makes the call a no-op
		// then.
		if (newStatusView != null) {
			newStatusView.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}
}
