/*
 * Builds a settings row from the preference_checkbox layout: a title, a summary that is hidden
 * when empty, a switch, a divider and a clickable overlay, each set up from the PreferenceStyle
 * XML attributes. A tap on the overlay is handed to the switch, so the whole row acts as the
 * switch. The switch's change events go to a CheckBoxChangeAdapter built around this widget.
 */
package com.zenlanor.cma.clockscreen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cynad.cma.locker.R;

public class PreferenceCheckBox extends FrameLayout implements View.OnClickListener {
	private TextView titleView;
	private TextView summaryView;
	private LSwitch checkBox;
	private LAnimView clickView;
	private View divider;
	/**
	 * Package-visible and null until setOnCheckedChangeListener runs; the constructor never reads
	 * it.
	 */
	CheckedChangeListener checkedListener;
	private Context context;

	public PreferenceCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// inflate attaches the layout as children of this FrameLayout, so every findViewById
		// lookup below depends on it running first.
		inflate(this.context, R.layout.preference_checkbox, this);
		titleView = (TextView) findViewById(R.id.preference_title);
		summaryView = (TextView) findViewById(R.id.preference_summary);
		checkBox = (LSwitch) findViewById(R.id.preference_checkbox);
		divider = findViewById(R.id.preference_divider);
		clickView = (LAnimView) findViewById(R.id.preference_clickview);
		TypedArray t = context.obtainStyledAttributes(attrs,
				R.styleable.PreferenceStyle);
		titleView.setText(t.getString(R.styleable.PreferenceStyle_title));
		String summary = t.getString(R.styleable.PreferenceStyle_summary);
		// A missing or empty summary attribute collapses the view to GONE, so a title-only row
		// leaves no blank space.
		summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
		summaryView.setText(summary);
		// Without the attributes, the switch starts unchecked and the divider is shown (defaults
		// false and true).
		checkBox.setChecked(t.getBoolean(R.styleable.PreferenceStyle_checked,false));
		divider.setVisibility(t.getBoolean(R.styleable.PreferenceStyle_showDivider,true) ? View.VISIBLE : View.GONE);
		t.recycle();
		clickView.setOnClickListener(this);
		// Registered after the setChecked above, so the initial state from XML is not reported
		// through the adapter.
		checkBox.setOnCheckedChangeListener(new CheckBoxChangeAdapter(this));
	}

	@Override
	public void onClick(View v) {
		// Runs the switch's own click handling rather than setting its state directly.
		checkBox.performClick();
	}

	public void setOnCheckedChangeListener(CheckedChangeListener onCheckedChangeListener) {
		checkedListener = onCheckedChangeListener;
	}

	public void setChecked(boolean checked) {
		// Unlike the constructor's initial setChecked, this runs after the adapter is already
		// registered on the switch.
		checkBox.setChecked(checked);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// super.setEnabled does not cascade to children, so each one is set by hand; the divider
		// is left as is.
		super.setEnabled(enabled);
		checkBox.setEnabled(enabled);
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
