/*
 * Handles the two buttons of the paste-link screen. Mode 0 fills the link field from the
 * clipboard. Any other mode validates the typed link and, if it passes, starts a link check whose
 * result arrives in LinkParseCallback. The check starts only while activity.linkChecked is false.
 * The flag is set here and cleared by LinkParseCallback when the check ends, or cleared here when
 * there is no network.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.LinkToDownloadVideoAct;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

public final class LinkPasteClickListener implements View.OnClickListener {
    public final int mode;
    public final LinkToDownloadVideoAct activity;
    public LinkPasteClickListener(LinkToDownloadVideoAct activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode){
            case 0:
                LinkToDownloadVideoAct activity = this.activity;
                ClipboardManager clipboardManager = activity.clipboardManager;
                // Only the first clip item is used. It is coerced to text, so a URI or intent clip
                // still yields a string. With no clipboard manager or no clip, the tap does
                // nothing.
                if (clipboardManager != null && clipboardManager.hasPrimaryClip() && activity.clipboardManager.getPrimaryClip() != null) {
                    String pasteStr = activity.clipboardManager.getPrimaryClip().getItemAt(0).coerceToText(activity).toString();
                    activity.linkInput.setText(pasteStr.toString());
                    activity.linkInput.requestFocus();
                    return;
                }
                return;
            default:
                activity = this.activity;
                // linkText is trimmed before the checks, so a field holding only spaces counts as
                // empty.
                if (activity.linkInput.getText() != null) {
                    activity.linkText = activity.linkInput.getText().toString().trim();
                    UtilsClass.hideKeyboard(activity);
                    // Checks run in order: empty, not a URL, then a URL kind the app rejects. Each
                    // failure shows a message or dialog and stops before any network call.
                    if (activity.linkText.isEmpty()) {
                        UtilsClass.showToastMsg("Paste link to download video", activity, true);
                    } else if (!UtilsClass.IsValidUrl(activity.linkText)) {
                        UtilsClass.showToastMsg("Please Enter valid URL", activity, true);
                    } else if (UtilsClass.IsNonVideoURL(activity.linkText) || UtilsClass.hasNonValidUrl(activity.linkText)) {
                        // Both the submit text and the back area dismiss this dialog. A tap
                        // outside it or the back key also closes it.
                        final Dialog dialog2 = new Dialog(activity);
                        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog2.setContentView(R.layout.dialog_for_ytube_no_suppor_layout);
                        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog2.setCanceledOnTouchOutside(true);
                        dialog2.setCancelable(true);
                        TextView submitBtn = dialog2.findViewById(R.id.txtSubMit);
                        RelativeLayout relFeedbackBack = dialog2.findViewById(R.id.realtiveFeedBack);
                        submitBtn.setOnClickListener(new DialogDismissClickListener(dialog2,0));
                        relFeedbackBack.setOnClickListener(new DialogDismissClickListener(dialog2,1));
                        dialog2.show();
                    } else if (UtilsClass.isNetworkAvailable(activity)) {
                        // A tap while a check is in flight is ignored. The LinkParseCallback mode
                        // is read only by its onAdstatus, where any value other than 0 opens the
                        // finished-downloads screen.
                        if (!activity.linkChecked) {
                            activity.linkChecked = true;
                            activity.checkLayout.setVisibility(View.VISIBLE);
                            activity.errorLayout.setVisibility(View.GONE);
                            UtilsClass.checkVideoLink(activity,  activity.linkText, "", "paste", new LinkParseCallback(activity,2));
                        }
                    } else {
                        activity.linkChecked = false;
                        UtilsClass.showToastMsg(activity.getString(R.string.no_internet), activity, true);
                    }
                }
        }
    }
}
