/*
 * Sorts real temporary files, dated with setLastModified, through the file order. Also checks the
 * byte-array order's return values, which are differences rather than bare signs.
 */
package app.sorting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SortComparatorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File file(String name, long modified) throws Exception {
        File f = folder.newFile(name);
        f.setLastModified(modified);
        return f;
    }

    @Test
    public void filesSortNewestFirstAndEqualTimesKeepTheirOrder() throws Exception {
        File old = file("old.mp4", 1_000_000L);
        File newest = file("newest.jpg", 3_000_000L);
        File sameA = file("a.jpg", 2_000_000L);
        File sameB = file("b.jpg", 2_000_000L);
        File[] files = {old, sameA, newest, sameB};
        // Arrays.sort on objects is stable, so a.jpg and b.jpg, both at 2,000,000 ms, stay in the
        // order they were given.
        Arrays.sort(files, SortComparator.fileRecencyOrder);
        assertArrayEquals(new File[] {newest, sameA, sameB, old}, files);
    }

    @Test
    public void byteArraysCompareByLengthThenBySignedByte() {
        SortComparator order = SortComparator.byteArrayOrder;
        // Lengths are compared first: 2 − 3 = −1. Otherwise the first unequal signed bytes are
        // subtracted: 0x80 is −128, so −128 − 1 = −129, and 9 − 7 = 2.
        assertEquals(-1, order.compare(new byte[] {1, 2}, new byte[] {1, 2, 3}));
        assertEquals(-129, order.compare(new byte[] {(byte) 0x80}, new byte[] {1}));
        assertEquals(2, order.compare(new byte[] {5, 9}, new byte[] {5, 7}));
        assertEquals(0, order.compare(new byte[] {4, 4}, new byte[] {4, 4}));
    }
}
