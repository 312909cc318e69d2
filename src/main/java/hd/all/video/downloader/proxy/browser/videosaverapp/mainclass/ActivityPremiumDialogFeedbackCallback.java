/*
 * Retrofit callback for the purchase report sent by sendPurchaseIdToServer; both methods are
 * empty, so neither a server error nor a network failure is retried or shown.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// The server's reply to a purchase report is ignored.
class ActivityPremiumDialogFeedbackCallback implements Callback<MailByFeedbackModel> {

    public ActivityPremiumDialogFeedbackCallback() {
    }

    @Override
    public void onFailure(Call<MailByFeedbackModel> call, Throwable th) {
    }

    @Override
    public void onResponse(Call<MailByFeedbackModel> call, Response<MailByFeedbackModel> response) {
    }
}
