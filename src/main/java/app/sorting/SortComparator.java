package app.sorting;

import java.io.File;
import java.util.Comparator;

// Comparators selected by mode
public final class SortComparator implements Comparator {
  /** Compare two byte arrays by length, then by their first differing byte. */
  public static final SortComparator byteArrayOrder = new SortComparator(0);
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
      default:
        // Any mode other than 0 lands here; arguments are swapped so newer files come first.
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
