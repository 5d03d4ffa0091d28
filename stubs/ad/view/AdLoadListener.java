// Stand-in for the bundled myTarget SDK's load listener (shrunk name): told a load's result or error.
package ad.view;

import ads.AdLoadError;
import ads.AdResult;

public interface AdLoadListener {
    void onResult(AdResult result, AdLoadError error);
}
