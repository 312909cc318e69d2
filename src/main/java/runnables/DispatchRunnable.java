/*
 * Runs one deferred action picked by an int kind, casting the stored target and argument to the
 * types that kind expects: deliver a loaded typeface to a font callback, notify invalidation
 * observers of changed table names, run a queued task then advance a transaction executor, or mark
 * a job finished.
 */
package runnables;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.TransactionExecutor;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.Arrays;

public final class DispatchRunnable implements Runnable {
    public final Object argument;

    public final Object target;

    public final int kind;

    @Override
    public final void run() {
        // Kinds 0, 3, 4 and 26 each have their own case. Every other value does nothing.
        switch (kind) {
            case 0:

                ((ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) argument);
                break;
            case 3:

                // The names go to the tracker as a fresh copy of the same length, so the tracker
                // does not share this array.
                String[] tables = (String[]) argument;
                ((MultiInstanceInvalidationClient) target).getInvalidationTracker().notifyObserversByTableNames(
                        (String[]) Arrays.copyOf((Object[]) tables, tables.length));
                break;
            case 4:

                Runnable queuedTask = (Runnable) target;
                TransactionExecutor executor = (TransactionExecutor) argument;

                // The finally makes the executor move to its next task even when the queued task
                // throws, so one failing task cannot stall the queue.
                try {
                    queuedTask.run();
                } finally {
                    executor.scheduleNext();
                }
                break;
            case 26:

                JobService jobService = ((JobInfoSchedulerService) target);
                JobParameters parameters = (JobParameters) argument;
                // Passing false to jobFinished asks the system not to reschedule this job.
                jobService.jobFinished(parameters, false);
                break;
        }
    }

    public DispatchRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
