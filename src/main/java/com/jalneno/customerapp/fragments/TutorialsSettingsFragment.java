/*
 * A screen, built as an activity, that fetches tutorial HTML from the server and shows it in a
 * WebView. onCreate sets up the progress handler and preferences before init, because init starts
 * the request at once. On success, a style block is prepended and the page is loaded, and the
 * progress indicator hides when the page finishes; on failure it hides straight away. Leaving by
 * the toolbar back button or Back clears the multiple-tutorial flag. It then either restarts
 * BaseActivity in a fresh task when StaticVarUtils.isBackgroundApp is set, or simply finishes.
 */
package com.jalneno.customerapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.SettingsTutorialRequest;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jaeger.library.StatusBarUtil;

public class TutorialsSettingsFragment extends AppCompatActivity implements View.OnClickListener {

    private BaseActivity baseActivity;
    private WebView web_body;
    private ImageView imgbtn_back;
    private static final String ARG_IS_ACCOUNT = "isAccount";
    private static TutorialsSettingsFragment fragment;
    private TextView tv_toolbartitle;
    String title="California Psychics App Tutorial";

    private SharedPreference sharedPreference;

    ProgressBarHandler progressBarHandler;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tutorial_settings);
        // A colour alpha of 0 makes the status bar fully transparent over this layout.
        StatusBarUtil.setTranslucent(TutorialsSettingsFragment.this,0);

        progressBarHandler=new ProgressBarHandler(TutorialsSettingsFragment.this);
        sharedPreference=new SharedPreference(TutorialsSettingsFragment.this);
        init();
    }


    private void init() {
        web_body = (WebView) findViewById(R.id.web_body);
        imgbtn_back = (ImageView) findViewById(R.id.imgbtn_back);
        tv_toolbartitle=findViewById(R.id.tv_toolbartitle);
        tv_toolbartitle.setText(title);
        imgbtn_back.setOnClickListener(this);

        getTutorials();

    }

    //fetch tutorials data from server
    public void getTutorials() {
        progressBarHandler.show();
        // The listener runs later, after the response arrives; the progress shown above stays
        // until onPageFinished or onFailure hides it.
        SettingsTutorialRequest.send(TutorialsSettingsFragment.this, new Listener<String>() {
            @Override
            public void onSuccess(String mResponse) {
                        // An empty body is not loaded, and nothing in this branch hides the
                        // progress.
                        if (!mResponse.equalsIgnoreCase("")) {
                            // The client is set before loading so that onPageFinished fires for
                            // this page and hides the progress once rendering ends.
                            web_body.setWebViewClient(new WebViewClient() {
                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    progressBarHandler.hide();
                                }
                            });

                            // This CSS makes each image full width with auto height and puts a 2%
                            // top gap between images, but not before the first one or after the
                            // last.
                            String pish = "<style>img{display: inline;height: auto;max-width: 100%;  width: 100%; padding-top: 2%;} img:first-child {padding-top: 0%;}img:last-child {padding-bottom: 0%;} .wysiwyg-text-align-left {margin: 0;} </style>";

                            String response = mResponse;
                            String htmlData = pish + response;

                            // A null base URL with the "text/html" type and UTF-8 encoding renders
                            // the combined string directly as the page.
                            web_body.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);

                        }
                    }



            @Override
            public void onFailure(int stringResourceId, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }



    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imgbtn_back:
                sharedPreference.setIsMultipleTutorial(false);
                moveTOHome();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first and by default finishes this activity; moveTOHome then still runs to
        // reset the flag and, when needed, start BaseActivity.
        super.onBackPressed();
        moveTOHome();
    }

    void moveTOHome(){
        // isBackgroundApp is reset here, so the home restart happens once per time the flag is
        // set.
        if (StaticVarUtils.isBackgroundApp) {
            sharedPreference.setIsMultipleTutorial(false);
            StaticVarUtils.isBackgroundApp = false;
            Intent intent = new Intent(TutorialsSettingsFragment.this, BaseActivity.class);
            // These flags clear the existing task so BaseActivity starts as its new root, and
            // finishAffinity then closes this activity's stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finishAffinity();
        } else {
            sharedPreference.setIsMultipleTutorial(false);
            finish();
        }
    }


}
