/*
 * Tests that ProChecker.verifyPurchase keeps the "is_pro_mem_subscription" preference in step with
 * the purchases held by the billing stub's TestStore. The store is cleared before and after each
 * test so purchases never carry over. check runs one verification, advances 2500 ms so the stub's
 * main-thread answers arrive, then reads the flag, which defaults to 0.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.universalclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.billingclient.api.TestStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hd.all.video.downloader.proxy.browser.videosaverapp.AppStart;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

@RunWith(RobolectricTestRunner.class)
public class ProCheckerTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestStore.clear();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        TestStore.clear();
    }

    private int check() {
        new ProChecker().verifyPurchase();
        AppStart.run(2500);
        return prefs.getInt("is_pro_mem_subscription", 0);
    }

    @Test
    public void onlyAPurchaseInTheStoreMakesTheUserProAndItsEndEndsPro() {
        assertEquals(0, check());
        // The stub always reports a successful connection, so billing is not marked unavailable.
        assertFalse(S4Class.billingUnavailable);

        // The second argument is whether the purchase is already acknowledged.
        TestStore.addPurchase("order-1", true);
        assertEquals(1, check());

        // The flag follows the store on every check: once the purchase is gone it drops back to 0.
        TestStore.clear();
        assertEquals(0, check());
    }

    @Test
    public void unacknowledgedPurchaseIsAcknowledgedThenCounts() {
        TestStore.addPurchase("order-2", false);
        assertEquals(1, check());
        // The check itself acknowledged the purchase before counting it.
        assertTrue(TestStore.acknowledged("order-2"));
    }
}
