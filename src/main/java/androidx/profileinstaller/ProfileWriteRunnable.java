/*
 * Writes the app's profile off the calling thread: kind 0 hands a kind-1 copy to a new one-thread
 * executor; any other kind calls ProfileInstaller.writeProfile directly.
 */
package androidx.profileinstaller;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ProfileWriteRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ProfileWriteRunnable(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Context appContext = this.context;
                // Core size 0 and zero keep-alive let the single worker thread end after this
                // task.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new ProfileWriteRunnable(appContext, 1));
                return;
            default:
                ProfileInstaller.writeProfile(this.context);
                return;
        }
    }
}
