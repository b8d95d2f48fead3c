/*
 * An empty FragmentActivity that adds nothing to its superclass.
 */
package com.zenlanor.cma.clockscreen.activity;

import android.support.v4.app.FragmentActivity;

public class QuickFolderActivity extends FragmentActivity {

}
