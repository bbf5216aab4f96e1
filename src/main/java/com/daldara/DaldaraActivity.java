/*
 * Game activity that plugs a JuheSdkBridge in as its SDK platform right after GameActivity
 * finishes its own onCreate.
 */
package com.daldara;

import android.os.Bundle;

import app.juhe.JuheSdkBridge;
import gamecore.GameActivity;

public class DaldaraActivity extends GameActivity {
    private JuheSdkBridge delegate = new JuheSdkBridge();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSdkPlatform(delegate);
    }


}
