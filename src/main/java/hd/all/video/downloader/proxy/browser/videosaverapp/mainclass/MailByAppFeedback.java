/*
 * Collects free-text app feedback and posts it to the server through Retrofit. onCreate applies
 * the saved language, inflates the layout, runs init to bind the views and toolbar, and reads an
 * optional page_url extra; the verify button is the only click source. A click with non-empty text
 * and a network swaps the button for a progress bar and enqueues sendFeedback. Every outcome goes
 * through showResult, and a response code of 1 also closes the screen. onDestroy cancels the
 * pending call, and onFailure stays silent for canceled calls.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.online.ApiCallingInst;
import hd.all.video.downloader.proxy.browser.videosaverapp.online.RetrofitLinkData;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MailByAppFeedback extends AppCompatActivity implements View.OnClickListener {
    public Button verifyButton;
    public String desc = "";
    public EditText edt_Title;
    public ProgressBar progressBar;
    /**
     * Held so onDestroy can cancel a request in flight; null until the first send.
     */
    public Call<MailByFeedbackModel> feedbackcall;
    /**
     * Sent with the feedback and folded into the auth key; stays "none" unless a page_url extra is
     * supplied.
     */
    public String pageUrl = "none";

    /**
     * Static and given the activity explicitly, so the Retrofit callbacks can bring back the
     * verify button and hide the progress bar on every outcome before showing msg.
     */
    public static void showResult(MailByAppFeedback feedback, String msg) {
        feedback.verifyButton.setVisibility(View.VISIBLE);
        feedback.progressBar.setVisibility(View.GONE);
        UtilsClass.showToastMsg(msg, feedback, false);
    }

    /**
     * Must run after setContentView because it looks up views. setSupportActionBar comes first so
     * that getSupportActionBar returns the toolbar's action bar.
     */
    public final void init() {
        verifyButton = findViewById(R.id.btnVerify);
        TextView headerLabel = findViewById(R.id.txtHeader);
        progressBar = findViewById(R.id.progress);
        edt_Title = findViewById(R.id.edtTitle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_feedback));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnVerify:
                desc = edt_Title.getText().toString().trim();
                // Whitespace-only input trims to empty and is rejected with a toast before any
                // network check.
                if (desc.equalsIgnoreCase("")) {
                    Toast.makeText(MailByAppFeedback.this, getResources().getString(R.string.plz_write_feedback), Toast.LENGTH_SHORT).show();
                    return;
                } else if (UtilsClass.isNetworkAvailable(MailByAppFeedback.this)) {
                    verifyButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    // The auth key is built from "1" plus pageUrl, for example "1none" when no
                    // extra was given. The description and pageUrl are sent with it, and the last
                    // argument is 1.
                    feedbackcall = ApiCallingInst.getRetrofitInstance().create(RetrofitLinkData.class).sendFeedback(UtilsClass.getAuthKey("1" + pageUrl + ""), desc, pageUrl, 1);
                    feedbackcall.enqueue(new Callback<MailByFeedbackModel>() {
                        public void onResponse(Call<MailByFeedbackModel> call, Response<MailByFeedbackModel> response) {
                            try {
                                if (!response.isSuccessful()) {
                                    showResult(MailByAppFeedback.this, getResources().getString(R.string.failed_submit_feedback));
                                } else if (response.body().getCode() == 1) {
                                    showResult(MailByAppFeedback.this, response.body().getMsg());
                                    finish();
                                } else {
                                    showResult(MailByAppFeedback.this, response.body().getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showResult(MailByAppFeedback.this, getResources().getString(R.string.failed_submit_feedback));
                            }
                        }

                        public void onFailure(Call<MailByFeedbackModel> call, Throwable callError) {
                            // Canceled calls, such as the one onDestroy cancels, skip the UI
                            // update so nothing touches the closed screen.
                            if (!call.isCanceled()) {
                                callError.printStackTrace();
                                showResult(MailByAppFeedback.this, getResources().getString(R.string.failed_submit_feedback));
                            }
                        }
                    });
                    return;
                } else {
                    UtilsClass.showToastMsg(getResources().getString(R.string.no_internet), MailByAppFeedback.this, false);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        String lang = preferences.getString("app_language", "");
        if (!lang.isEmpty()) {
            UtilsClass.setLocaleForPreNougat(this, lang);
        }
        setContentView(R.layout.activity_feedbackclas);
        init();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pageUrl = bundle.getString("page_url", "none");
        }
        this.verifyButton.setOnClickListener(MailByAppFeedback.this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling makes Retrofit report a canceled failure, which onFailure ignores.
        if (feedbackcall != null) {
            feedbackcall.cancel();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only this one menu id is handled, by going back and consuming the event; every other
        // item falls through to the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
