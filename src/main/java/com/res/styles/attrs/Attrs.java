package com.res.styles.attrs;

import com.cynad.cma.locker.R;

/** The styleable that the settings rows read, declared in res/values/attrs.xml. */
public final class Attrs {
    public static final int[] PreferenceStyle = R.styleable.PreferenceStyle;
}
