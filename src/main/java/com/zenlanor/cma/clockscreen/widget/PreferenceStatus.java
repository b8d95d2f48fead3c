/*
 * Builds a settings row from the preference_status layout: a title, a summary that is hidden when
 * empty, a status image, a divider and a clickable overlay. The on/off state lives in the image's
 * selected flag, not in a switch. A tap does not change that state itself; the overlay forwards it
 * to the listener stored by the overridden setOnClickListener, which must call setChecked.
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

public class PreferenceStatus extends FrameLayout implements View.OnClickListener {
	private TextView titleView;
	private TextView summaryView;
	private ImageView statusImage;
	private LAnimView clickView;
	private View.OnClickListener clickListener;
	private View divider;
	private Context context;

	public PreferenceStatus(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(this.context, R.layout.preference_status, this);
		titleView = (TextView) findViewById(R.id.preference_title);
		summaryView = (TextView) findViewById(R.id.preference_summary);
		// The image sits under the preference_checkbox id, and its selected flag carries the
		// state.
		statusImage = (ImageView) findViewById(R.id.preference_checkbox);
		divider = findViewById(R.id.preference_divider);
		clickView = (LAnimView) findViewById(R.id.preference_clickview);
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.PreferenceStyle);
		titleView.setText(t.getString(R.styleable.PreferenceStyle_title));
		String summary = t.getString(R.styleable.PreferenceStyle_summary);
		summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
		summaryView.setText(summary);
		// A missing checked attribute leaves the image unselected (default false).
		statusImage.setSelected(t.getBoolean(R.styleable.PreferenceStyle_checked,false));
		divider.setVisibility(t.getBoolean(R.styleable.PreferenceStyle_showDivider,true) ? View.VISIBLE : View.GONE);
		// A missing preferenceDelayClick attribute gives true; it is read before recycle, after
		// which the TypedArray must not be touched.
		clickView.setDelayClick(t.getBoolean(R.styleable.PreferenceStyle_preferenceDelayClick,true));
		t.recycle();
		clickView.setOnClickListener(this);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		clickListener = l;
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			// Reports the row as the source, and no state change happens here.
			clickListener.onClick(this);
		}
	}

	public void setChecked(boolean checked) {
		// Changes only the selected flag; no listener is notified.
		statusImage.setSelected(checked);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		statusImage.setEnabled(enabled);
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
}
