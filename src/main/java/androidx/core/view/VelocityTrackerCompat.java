package androidx.core.view;

import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public final class VelocityTrackerCompat {
    /**
     * Keys are weak, so state is dropped once a tracker is unreachable. Only addMovement below API
     * 34 adds entries.
     */
    public static Map<VelocityTracker, e> a_3 = Collections.synchronizedMap(new WeakHashMap<>());

    public static final class a {
        /**
         * Calls an API 34 method, so it is reached only from the API 34 branch of getAxisVelocity.
         */
        public static float a(VelocityTracker velocityTracker, int axis) {
            return velocityTracker.getAxisVelocity(axis);
        }

        public static float b(VelocityTracker velocityTracker, int axis, int pointerId) {
            return velocityTracker.getAxisVelocity(axis, pointerId);
        }

        public static boolean c(VelocityTracker velocityTracker, int axis) {
            return velocityTracker.isAxisSupported(axis);
        }
    }

    public static void addMovement(VelocityTracker velocityTracker, MotionEvent motionEvent) {
        velocityTracker.addMovement(motionEvent);
        // Below API 34, scroll velocity from rotary encoders is tracked here in a ring buffer of 20 samples.
        if (Build.VERSION.SDK_INT < 34 && motionEvent.getSource() == 4194304) {
            if (!a_3.containsKey(velocityTracker)) {
                a_3.put(velocityTracker, new e());
            }
            e velocityState = a_3.get(velocityTracker);
            Objects.requireNonNull(velocityState);
            long eventTime = motionEvent.getEventTime();
            // A gap over 40 ms since the newest sample restarts the count and zeroes the stored
            // velocity. Old slots stay in the buffer but fall outside the count.
            if (velocityState.d != 0 && eventTime - velocityState.b[velocityState.e] > 40) {
                velocityState.d = 0;
                velocityState.c = 0.0f;
            }
            // The index moves before the write, so e always points at the newest sample.
            velocityState.e = (velocityState.e + 1) % 20;
            if (velocityState.d != 20) {
                velocityState.d = velocityState.d + 1;
            }
            velocityState.a[velocityState.e] = motionEvent.getAxisValue(26);
            velocityState.b[velocityState.e] = eventTime;
        }
    }

    public static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
        if (Build.VERSION.SDK_INT >= 34) {
            return a.a(velocityTracker, axis);
        }
        // Below API 34, X and Y still come from the platform tracker.
        if (axis == 0) {
            return velocityTracker.getXVelocity();
        }
        if (axis == 1) {
            return velocityTracker.getYVelocity();
        }
        e velocityState = a_3.get(velocityTracker);
        // Other axes read 0. Axis 26 reads the value last stored by computeCurrentVelocity, or 0
        // if no movement was recorded.
        if (velocityState == null || axis != 26) {
            return 0.0f;
        }
        return velocityState.c;
    }

    public static void computeCurrentVelocity(VelocityTracker velocityTracker, int units) {
        computeCurrentVelocity(velocityTracker, units, Float.MAX_VALUE);
    }

    public static void computeCurrentVelocity(VelocityTracker velocityTracker, int units, float maxVelocity) {
        velocityTracker.computeCurrentVelocity(units, maxVelocity);
        e velocityState = a_3.get(velocityTracker);
        if (velocityState != null) {
            // With fewer than two samples the result stays 0.
            float velocity = 0.0f;
            if (velocityState.d >= 2) {
                // Slot of the oldest counted sample, wrapping: e=3, d=5 gives (3+20-4)%20 = 19.
                int count = ((velocityState.e + 20) - (velocityState.d - 1)) % 20;
                long lastTime = velocityState.b[velocityState.e];
                // Drop samples older than 100 ms relative to the newest one.
                while (lastTime - velocityState.b[count] > 100) {
                    // Trimming lowers the count for good. It stops at the newest sample at the
                    // latest, since that sample's age is 0, so d never drops below 1.
                    velocityState.d = velocityState.d - 1;
                    count = (count + 1) % 20;
                }
                if (velocityState.d >= 2) {
                    int samples = 0;
                    if (velocityState.d == 2) {
                        int next = (count + 1) % 20;
                        // Equal timestamps leave the velocity at 0, which avoids dividing by zero.
                        if (velocityState.b[count] != velocityState.b[next]) {
                            velocity = velocityState.a[next] / ((float) (velocityState.b[next] - velocityState.b[count]));
                        }
                    } else {
                        int count2 = velocityState.d - 1;
                        for (int step = 0; step < count2; step++) {
                            int current = (step + count) % 20;
                            int next = (current + 1) % 20;
                            // Pairs with equal timestamps are skipped and do not count toward
                            // samples.
                            if (velocityState.b[current] != velocityState.b[next]) {
                                long[] times = velocityState.b;
                                samples++;
                                float scaleDelta = e.a(velocity);
                                float positions = velocityState.a[next] / ((float) (velocityState.b[next] - times[current]));
                                velocity += (positions - scaleDelta) * Math.abs(positions);
                                if (samples == 1) {
                                    // Only the first pair that contributes is halved.
                                    velocity *= 0.5f;
                                }
                            }
                        }
                        velocity = e.a(velocity);
                    }
                }
            }
            // Times are event times in ms, so units scales per-ms values: 0.5 per ms with units
            // 1000 gives 500. The result is clamped to ±|maxVelocity|, and the default
            // Float.MAX_VALUE leaves it unclamped.
            velocityState.c = velocity * ((float) units);
            if (velocityState.c < (-Math.abs(maxVelocity))) {
                velocityState.c = -Math.abs(maxVelocity);
            } else if (velocityState.c > Math.abs(maxVelocity)) {
                velocityState.c = Math.abs(maxVelocity);
            }
        }
    }
}
