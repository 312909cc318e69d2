package reporting;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.crashreport.CrashHandler;

import java.util.List;

/**
 * Routes a finished Graph request to a report handler: mode 0 goes to the ANR handler and any
 * other mode to the crash branch.
 */
public final class ReportCallback implements GraphRequest.Callback {
    public final int mode;

    public final List reports;

    @Override
    public final void onCompleted(GraphResponse response) {
        // Only 0 is tested, so every nonzero mode takes the default branch.
        switch (mode) {
            case 0:

                ANRHandler.a(reports, response);
                break;
            default:

                ((CrashHandler.Companion) null).a(reports, response);
                break;
        }
    }

    public ReportCallback(List reports, int mode) {
        this.mode = mode;
        this.reports = reports;
    }
}
