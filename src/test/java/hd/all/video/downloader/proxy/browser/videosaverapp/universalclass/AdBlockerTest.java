/*
 * Tests for AdBlocker built from a hosts.txt written into a fresh temporary folder. They cover
 * which list lines name a blocked host and how a request host is matched against them. The two
 * exemptions are the page's own host and a folder without a list.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.universalclass;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** The rules the dashboard's ad blocking (J22) rests on: which list lines count and which requests are blocked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdBlockerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AdBlocker blocker(String list) throws Exception {
        // AdBlocker takes the folder and reads hosts.txt from it, so the file must be written
        // before construction.
        Files.write(new File(folder.getRoot(), "hosts.txt").toPath(), list.getBytes("UTF-8"));
        return new AdBlocker(folder.getRoot());
    }

    private static boolean blocks(AdBlocker blocker, String url, String page) {
        return blocker.shouldBlock(Uri.parse(url), page);
    }

    @Test
    public void listFormsAndCommentsAreRead() throws Exception {
        AdBlocker blocker = blocker("# comment\n! filter comment\n0.0.0.0 ads.one.test\n127.0.0.1\ttrack.two.test\n||banner.three.test^\nplain.four.test\n\n");
        String page = "https://news.example/article";
        assertTrue(blocks(blocker, "https://ads.one.test/a.js", page));
        assertTrue(blocks(blocker, "http://track.two.test/p.gif", page));
        assertTrue(blocks(blocker, "https://banner.three.test/b.png", page));
        assertTrue(blocks(blocker, "https://plain.four.test/", page));
        // "comment" from the # line must not become a host.
        assertFalse(blocks(blocker, "https://comment/", page));
        assertFalse(blocks(blocker, "https://news.example/style.css", page));
    }

    @Test
    public void subdomainsBlockedButNotParentsNorThePageItself() throws Exception {
        AdBlocker blocker = blocker("0.0.0.0 ads.example\n");
        assertTrue(blocks(blocker, "https://cdn.ads.example/x.js", "https://site.test/"));
        // Host matching ignores case.
        assertTrue(blocks(blocker, "https://ADS.example/x.js", "https://site.test/"));
        assertFalse(blocks(blocker, "https://example/x.js", "https://site.test/"));
        // "notads.example" ends with the listed text but is no subdomain, so a match must start at
        // a dot.
        assertFalse(blocks(blocker, "https://notads.example/x.js", "https://site.test/"));
        // The page's own host is never blocked, so an ad site opened on purpose still loads.
        assertFalse(blocks(blocker, "https://ads.example/index.html", "https://ads.example/"));
    }

    @Test
    public void missingFolderBlocksNothing() {
        // With no hosts.txt present, the blocker is built empty instead of failing.
        AdBlocker blocker = new AdBlocker(new File(folder.getRoot(), "absent"));
        assertFalse(blocks(blocker, "https://ads.example/x.js", "https://site.test/"));
    }
}
