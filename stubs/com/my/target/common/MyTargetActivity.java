// Stand-in for myTarget's host activity of full-screen ads (the SDK can't be had here); the engine to
// show is handed to it in d.
package com.my.target.common;

import android.app.Activity;

public class MyTargetActivity extends Activity {
    public static Object d;
}
