/*
 * Extracts MP4 links from a fetched HTML page and hands them to a LocalParser. findLinks first
 * looks for a JSON object of quality-to-URL pairs inside the page's sources data and makes one
 * entry per pair. Only if that yields nothing does it look for a single mp4File string. Every
 * entry gets the page's og:title or else the constructor's title, the og:image, and a JSON header
 * string carrying the referer.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.parser;

import android.text.TextUtils;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.linkForVideoModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.json.JSONTokener;

public class XhParser {
    public final LocalParser listener;
    public String fallbackTitle, referer;

    public XhParser(LocalParser listener, String title, String referer) {
        this.fallbackTitle = title;
        this.referer = referer;
        this.listener = listener;
    }

    /**
     * Returns capture group 1 of the first match, or null when the pattern does not occur. The
     * regex is compiled on each call.
     */
    public final String firstMatch(String regex, String source) {
        Matcher matcher = Pattern.compile(regex).matcher(source);
        if (matcher.find())
            return matcher.group(1);

        return null;
    }

    /**
     * The listener is called once with whatever was collected. An exception from JSON parsing is
     * printed, and the entries added before it are still delivered.
     */
    public final void findLinks(String response) {
        ArrayList<linkForVideoModel.VdInfos> videoEntries = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(response)) {
                boolean isFound = false;
                // parse videos
                String ogImage = firstMatch("og:image\" content=\"(.*?)\"", response);
                String ogTitle = firstMatch("og:title\" content=\"(.*?)\"", response);
                // The object must be flat, because [^{}]* stops at any brace. For example,
                // {"480p":"u1","720p":"u2"} becomes two entries with qualities 480p and 720p.
                String mp4Match = firstMatch("sources\":\\{\"mp4\":(\\{[^\\{\\}]*\\})", response);
                if (mp4Match != null && !TextUtils.isEmpty(mp4Match)) {
                    JSONObject requestHeaders = new JSONObject();
                    // If referer is null, org.json's put removes the key, so the header string
                    // becomes {}.
                    requestHeaders.put("Referer", referer);
                    JSONObject qualityUrls = new JSONObject(mp4Match);
                    // At least two qualities are required. A single-entry object leaves isFound
                    // false and falls through to the mp4File search.
                    if (qualityUrls != null && qualityUrls.length() > 1) {
                        isFound = true;
                        Iterator<String> iterator = qualityUrls.keys();
                        while (iterator.hasNext()) {
                            String next = iterator.next();
                            String url = qualityUrls.getString(next);
                            linkForVideoModel.VdInfos videoEntry = new linkForVideoModel.VdInfos();
                            videoEntry.setN_link_url(url);
                            videoEntry.setN_link_extension("mp4");
                            if (ogTitle != null && !ogTitle.isEmpty())
                                videoEntry.setN_link_title(ogTitle);
                            else
                                videoEntry.setN_link_title(fallbackTitle);

                            videoEntry.setN_link_image(ogImage);
                            videoEntry.setLocal_quality(next);
                            videoEntry.setnHeaders(requestHeaders.toString());
                            videoEntries.add(videoEntry);
                        }
                    }
                }

                if (!isFound) {
                    // Lazy matching stops at the first quote, so the capture is the raw body of a
                    // JSON string, such as https:\/\/host\/v.mp4, still escaped.
                    mp4Match = firstMatch("mp4File\":\"(.*?)\"", response);
                    if (mp4Match != null && !TextUtils.isEmpty(mp4Match)) {
                        linkForVideoModel.VdInfos videoEntry = new linkForVideoModel.VdInfos();
                        JSONObject requestHeaders = new JSONObject();
                        requestHeaders.put("Referer", referer);
                        // The captured text is the inside of a JSON string, so its escapes are undone.
                        videoEntry.setN_link_url(new JSONTokener(mp4Match + "\"").nextString('"'));
                        videoEntry.setN_link_extension("mp4");
                        if (ogTitle != null && !ogTitle.isEmpty())
                            videoEntry.setN_link_title(ogTitle);
                        else
                            videoEntry.setN_link_title(fallbackTitle);

                        videoEntry.setN_link_image(ogImage);
                        // This entry gets no local quality, unlike the entries built from the
                        // sources object.
                        videoEntry.setnHeaders(requestHeaders.toString());
                        videoEntries.add(videoEntry);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listener != null)
            listener.parseData(videoEntries);
    }

}
