/*
 * Lets the user send a question and its answer to the server at SplashScreen.domain, with a banner
 * ad and a preloaded interstitial. onCreate fills the question from the launching intent's
 * "question" extra and binds the teach button to sendTeaching. sendTeaching passes both texts as
 * encoded GET parameters through a queue created on first use. Back and every options item open
 * MainActivity and finish this activity, and onDestroy cancels requests tagged with this activity.
 */
package live.english.talk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class teach extends AppCompatActivity {
    InterstitialAd mInterstitialAd;
    EditText inputT,outputT;
    RequestQueue queue;

    private Toolbar toolbar;
    private WebView webView;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teach);

        // The banner is built in code and added to the LinearLayout with id adView, so the layout
        // only provides its container.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(SplashScreen.banner_home_footer);
        LinearLayout sv = findViewById(R.id.adView);
        sv.addView(adView);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adView.loadAd(adRequestBuilder.build());


        inputT=findViewById(R.id.inputT);
        outputT=findViewById(R.id.outputT);

        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle("Teach");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Extras are null when the activity is started without any.
        Bundle extras= getIntent().getExtras();
        if(extras != null)
              {
                // String concatenation turns a missing "question" key into the text "null" instead
                // of leaving the field empty.
                inputT.setText(""+extras.getString("question"));
               }


        Button clickButton = findViewById(R.id.teach);
        clickButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTeaching();
            }
        });

        //Initialize an instance of this.mInterstitialAd
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(SplashScreen.interstitial_full_screen);
        //Initialize an interstitial ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        //Load an interstitial ad
        mInterstitialAd.loadAd(adRequest);

    }

    /**
     * Does nothing while the ad has not finished loading, so an early call is dropped rather than
     * queued.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }



    @Override
    public void onBackPressed() {
        // The listener fires only when a load completes after this call; an ad already loaded
        // before it does not trigger the callback.
        this.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                teach.this.showInterstitial();
            }
        });
        // Starts MainActivity instead of calling super, and closes this activity.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }




    public void sendTeaching() {

        // Both fields must be non-empty; otherwise the tap sends nothing and shows no message.
        if (!TextUtils.isEmpty(inputT.getText().toString()) && !TextUtils.isEmpty(outputT.getText().toString())) {

        // One queue serves every tap; onDestroy drops its replies and stops it.
        if (queue == null) queue = Volley.newRequestQueue(this);
        // Uri.encode escapes each field, so spaces or an ampersand stay inside their own
        // parameter, e.g. "hi there" becomes hi%20there.
        String url = SplashScreen.domain + "/content/simteach.php?in="+Uri.encode(inputT.getText().toString())+"&out="+Uri.encode(outputT.getText().toString());


        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                         // The response body is not read, so any successful reply counts as
                         // success; the message quotes the current input text.
                         new AlertDialog.Builder(teach.this)
                                .setTitle("Teaching successful")
                                .setMessage("Thanks for teaching answer to the question ''"+ inputT.getText().toString())
                                .setCancelable(false)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {



                                    }
                                })
                                 .show();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network failures, timeouts and HTTP error statuses all reach this listener and
                // get the same message.
                new AlertDialog.Builder(teach.this)
                        .setTitle("Error")
                        .setMessage("something went wrong..")
                        .setCancelable(false)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }
        });
        // Add the request to the RequestQueue.
        queue.add(stringRequest).setTag(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same exit path as onBackPressed, used for any options item, including the toolbar's up
        // arrow.
        this.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                teach.this.showInterstitial();
            }
        });
        startActivity(new Intent(this, MainActivity.class));
        finish();
        // The superclass result is returned after navigation has already started.
        return super.onOptionsItemSelected(item);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            // Cancelling before stop keeps pending callbacks from opening dialogs on a destroyed
            // activity.
            queue.cancelAll(this);
            queue.stop();
        }
    }




}
