// Stand-in for the bundled myTarget SDK's activity engine (shrunk name): told when its host activity starts.
package app.common;

import android.content.Intent;
import android.widget.FrameLayout;

import com.my.target.common.MyTargetActivity;

public interface AdEngineListener {
    void onStart();

    void onActivityCreated(MyTargetActivity activity, Intent intent, FrameLayout layout);
}
