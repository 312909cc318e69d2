package hd.all.video.downloader.proxy.browser.videosaverapp.universalclass;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Blocks requests to ad hosts. The hosts are read from every list file in a folder (the
 * external "adBlocks" folder that FetcherForAdBlocker fills), in hosts-file form
 * ("0.0.0.0 ads.example.com"), filter form ("||ads.example.com^") or one host a line; lines
 * starting with '#' or '!' are comments. A host blocks its subdomains too. Requests to the host
 * of the page itself are never blocked, so opening an ad site on purpose still works.
 */
public class AdBlocker {
    public final Set<String> hosts = new HashSet<>();

    public AdBlocker(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    addHost(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void addHost(String line) {
        String entry = line.trim();
        if (entry.isEmpty() || entry.startsWith("#") || entry.startsWith("!")) {
            return;
        }
        if (entry.startsWith("||")) {
            int end = entry.indexOf('^');
            entry = entry.substring(2, end == -1 ? entry.length() : end);
        } else {
            String[] parts = entry.split("\\s+");
            entry = parts.length > 1 ? parts[1] : parts[0];
        }
        entry = entry.toLowerCase(Locale.ROOT);
        if (entry.indexOf('.') > 0 && !entry.contains("/") && !entry.contains("*")) {
            hosts.add(entry);
        }
    }

    /**
     * True when the request's host, or a domain above it, is listed and is not the page's own
     * host.
     */
    public boolean shouldBlock(Uri url, String mainFrameUrl) {
        String host = url.getHost();
        if (host == null || hosts.isEmpty()) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        String pageHost = mainFrameUrl == null ? null : Uri.parse(mainFrameUrl).getHost();
        if (host.equalsIgnoreCase(pageHost)) {
            return false;
        }
        for (String domain = host; domain.indexOf('.') > 0; domain = domain.substring(domain.indexOf('.') + 1)) {
            if (hosts.contains(domain)) {
                return true;
            }
        }
        return false;
    }
}
