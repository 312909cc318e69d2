/*
 * Plain JUnit tests of DispatchRunnable and CallbackRunnable. One checks that font results reach a
 * ResourcesCompat.FontCallback in call order. The other checks that a DispatchRunnable wrapping a
 * failing task, with a Room TransactionExecutor, still hands the executor's next task on before
 * the exception propagates.
 */
package runnables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;
import androidx.room.TransactionExecutor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DispatchRunnableTest {
    @Test
    public void fontResultsReachTheCallback() {
        List<Object> results = new ArrayList<>();
        ResourcesCompat.FontCallback callback = new ResourcesCompat.FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface) {
                results.add("retrieved");
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                results.add(reason);
            }
        };
        // A null typeface with this wrapper reaches onFontRetrieved. CallbackRunnable passes -3 to
        // onFontRetrievalFailed as the reason.
        new DispatchRunnable(callback, null, 0).run();
        new CallbackRunnable(callback, -3, 0).run();
        assertEquals(List.of("retrieved", -3), results);
    }

    @Test
    public void aFailingTransactionTaskStillHandsOnTheNextOne() {
        List<Runnable> handedOn = new ArrayList<>();
        // TransactionExecutor hands on one task at a time. The first execute is handed on at once,
        // and the second waits until that one finishes, so the count is 1.
        TransactionExecutor executor = new TransactionExecutor(handedOn::add);
        executor.execute(() -> { });
        executor.execute(() -> { });
        assertEquals(1, handedOn.size());
        try {
            // The wrapped task throws. The exception still escapes run, yet the waiting task is
            // handed on, so the count becomes 2.
            new DispatchRunnable((Runnable) () -> {
                throw new IllegalStateException("task failed");
            }, executor, 4).run();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals(2, handedOn.size());
        }
    }
}
