/*
 * Base activity that makes the status bar translucent and creates a ProgressBarHandler in
 * onCreate. Subclasses use it through the protected mProgressBarHandler field once super.onCreate
 * has run.
 */
package com.jalneno.customerapp.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jaeger.library.StatusBarUtil;

public class ParentActivity extends AppCompatActivity {

    protected ProgressBarHandler mProgressBarHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //statusbar translucent
        StatusBarUtil.setTranslucent(this,0);
        mProgressBarHandler = new ProgressBarHandler(this);
    }
}
