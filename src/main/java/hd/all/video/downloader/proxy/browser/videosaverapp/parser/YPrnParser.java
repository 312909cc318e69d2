/*
 * Pulls MP4 links out of a page's mediaDefinition array and passes them to a LocalParser. Each
 * entry is named after the constructor's title and that entry's quality.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.parser;

import android.text.TextUtils;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.linkForVideoModel;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class YPrnParser {

    public final LocalParser listener;
    public final String titlePrefix;

    public YPrnParser(LocalParser listener, String title) {
        this.titlePrefix = title;
        this.listener = listener;
    }

    public final void findLinks(String response) {
        ArrayList<linkForVideoModel.VdInfos> videoEntries = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(response)) {

                // The lazy group ends at the first "];" after the array, and "." does not cross
                // line breaks, so the whole array must sit on one line of the page.
                Matcher matcher = Pattern.compile("page_params.video.mediaDefinition\\s+=\\s+\\[(.*?)\\];")
                        .matcher(response);

                if (matcher.find()) {
                    JSONArray jsonArray = new JSONArray("[" + matcher.group(1) + "]");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject urlInfoObject = jsonArray.getJSONObject(i);
                        linkForVideoModel.VdInfos videoEntry = new linkForVideoModel.VdInfos();
                        // Array items without a videoUrl are skipped, so the result list can be
                        // shorter than the array.
                        if (!urlInfoObject.optString("videoUrl").isEmpty()) {
                            videoEntry.setN_link_url(urlInfoObject.optString("videoUrl"));
                            videoEntry.setN_link_format(urlInfoObject.optString("quality"));
                            videoEntry.setN_link_extension("mp4");
                            // The title is the prefix, an underscore and the quality. For example,
                            // "clip" and "720" give clip_720, and a missing quality gives clip_.
                            videoEntry.setN_link_title(titlePrefix + "_" + videoEntry.getN_link_format());
                            videoEntries.add(videoEntry);
                        }

                    }
                }

            }
        } catch (Throwable th) {
        }

        // Any Throwable during parsing is swallowed, and the entries gathered before it are still
        // delivered.
        if (listener != null)
            listener.parseData(videoEntries);
    }


}
