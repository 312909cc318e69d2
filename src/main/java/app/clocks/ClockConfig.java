/*
 * Bundles an Android Context and two Clock instances into one object that a javax.inject container
 * can build through the @Inject constructor.
 */
package app.clocks;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Inject;

public final class ClockConfig {
   public final Context context;
   /**
    * The fields are final, so the values set in the constructor are read directly and never
    * replaced.
    */
   public final Clock uptimeClock;
   public final Clock wallClock;

   @Inject
   public ClockConfig(Context context, Clock uptimeClock, Clock wallClock) {
      this.context = context;
      this.uptimeClock = uptimeClock;
      this.wallClock = wallClock;
   }
}
