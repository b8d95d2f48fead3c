package com.locker.widget.res;

import com.cynad.cma.locker.R;

/** The styleable that LButton, LImageButton and LAnimView read, declared in res/values/attrs.xml. */
public final class Attrs {
    public static final int[] LButtonStyle = R.styleable.LButtonStyle;
}
