/*
 * Shows a one-screen tutorial for the three-card spread with three actions and logs an analytics
 * event for each view and tap. Only "try it" sets result code 602 before finishing. Close and
 * "maybe later" finish without setting a result, so the caller gets the default canceled result.
 */
package com.jalneno.customerapp.activities;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;

public class TarotExpansionTutorial extends AppCompatActivity implements View.OnClickListener {
   public SharedPreference sharedPreference;
   public ProgressBarHandler progressBarHandler;
    public ImageView mImgClose;
    public Button btnTryIt;
    public CustomFontTextView tvmaybeLater;


      @Override
      public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.tarot_expansion_tutorial);
          progressBarHandler = new ProgressBarHandler(this);
          sharedPreference = new SharedPreference(this);
          mImgClose =(ImageView)findViewById(R.id.img_close);
          btnTryIt =(Button)findViewById(R.id.btn_try_it);
          tvmaybeLater=(CustomFontTextView)findViewById(R.id.tv_maybelater);
          mImgClose.setOnClickListener(this);
          btnTryIt.setOnClickListener(this);
          tvmaybeLater.setOnClickListener(this);

          // This is logged on every onCreate, including after recreation.
          new MixpanelGlobalEvents(TarotExpansionTutorial.this).Tutorial_Viewed("three card tarot spread");
          // Below Android 8.0 (API 26) the screen is locked to portrait; from 8.0 up, the
          // orientation is left unchanged here.
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
              setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          }
      }
    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through with no action.
        switch (v.getId())
        {
            case R.id.img_close:
                new MixpanelGlobalEvents(TarotExpansionTutorial.this).Button_Tapped(null, "hree card tarot spread tutorial", "x", "x close", "three card tarot spread tutorial", null, null);
                this.finish();
                break;
            case R.id.btn_try_it:
                new MixpanelGlobalEvents(TarotExpansionTutorial.this).CTA_Tapped("try it now", "three card tarot spread tutorial", null, "three card tarot spread tutorial", null);
                // 602 tells the calling activity, through onActivityResult, that the user chose to
                // try the feature.
                setResult(602);
                this.finish();
                break;
            case R.id.tv_maybelater:
                new MixpanelGlobalEvents(TarotExpansionTutorial.this).Button_Tapped(null, "hree card tarot spread tutorial", "maybe later", "text", "three card tarot spread tutorial", null, null);
                this.finish();
                break;
        }
    }
}
