// Stand-in for the bundled ad SDK, which can't be had here: what the additionalData parser works with.
package additional;

import android.content.Context;

import ad.ErrorReport;

public class ScopeWrapper {
    public Object config, request, context, statsParser;

    public void reportError(String type, String message) {
        ErrorReport report = new ErrorReport(type);
        report.message = message;
        report.send((Context) context);
    }
}
