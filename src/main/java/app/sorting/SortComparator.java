package app.sorting;

import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.crashreport.CrashHandler;
import com.facebook.internal.instrument.errorreport.ErrorReportData;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;
import com.google.android.exoplayer2.source.dash.BaseUrlExclusionList;
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;

import java.io.File;
import java.util.Comparator;

// Comparators selected by mode
public final class SortComparator implements Comparator {
  /** Compare two byte arrays by length, then by their first differing byte. */
  public static final SortComparator byteArrayOrder = new SortComparator(0);
  /** Compare ANR instrument data. */
  public static final SortComparator anrOrder = new SortComparator(1);
  /** Compare crash instrument data. */
  public static final SortComparator crashOrder = new SortComparator(2);
  /** Compare error reports. */
  public static final SortComparator errorReportOrder = new SortComparator(3);
  /** Compare slow-motion segments. */
  public static final SortComparator segmentOrder = new SortComparator(4);
  /** Compare base URLs. */
  public static final SortComparator baseUrlOrder = new SortComparator(5);
  /** Compare cache spans. */
  public static final SortComparator cacheSpanOrder = new SortComparator(6);
  /** Sort files by last modified descending. */
  public static final SortComparator fileRecencyOrder = new SortComparator(7);

  public final int mode;

  public SortComparator(int mode) {
    this.mode = mode;
  }

  @Override
  public int compare(Object a, Object b) {
    switch (mode) {
      case 0:
        // Shorter arrays sort first, e.g. a 2-byte array precedes any 3-byte array regardless of
        // content.
        return compareBytes((byte[]) a, (byte[]) b);
      case 1:
        return ANRHandler.b((InstrumentData) a, (InstrumentData) b);
      case 2:
        // Calls b through a null-typed Companion reference, so this relies on b not reading
        // instance state.
        return ((CrashHandler.Companion) null).b((InstrumentData) a, (InstrumentData) b);
      case 3:
        return ErrorReportHandler.a((ErrorReportData) a, (ErrorReportData) b);
      case 4:
        return SlowMotionData.Segment.a((SlowMotionData.Segment) a, (SlowMotionData.Segment) b);
      case 5:
        return BaseUrlExclusionList.a((BaseUrl) a, (BaseUrl) b);
      case 6:
        return LeastRecentlyUsedCacheEvictor.a((CacheSpan) a, (CacheSpan) b);
      default:
        // Any mode above 6 lands here; arguments are swapped so newer files come first.
        return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
    }
  }

  private static int compareBytes(byte[] a, byte[] b) {
    if (a.length != b.length) {
      // Lengths are never negative, so this subtraction cannot overflow.
      return a.length - b.length;
    }
    int result = 0;
    for (int i = 0; i < a.length; i++) {
      // Bytes are compared signed, so 0x80 (-128) sorts before 0x01.
      int byteA = a[i];
      int byteB = b[i];
      if (byteA != byteB) {
        result = byteA - byteB;
        break;
      }
    }
    // Zero only when lengths and every byte match.
    return result;
  }
}
