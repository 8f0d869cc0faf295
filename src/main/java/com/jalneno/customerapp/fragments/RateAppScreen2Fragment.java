/*
 * Shows the rate-our-app overlay and logs "view_rateourapp_overlay" when its view is created. Each
 * of the two text links logs its own event and then finishes the host activity; "love to" first
 * opens the store through RatingFeedBackApiCalling.
 */
package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.RatingFeedBackApiCalling;

public class RateAppScreen2Fragment extends Fragment implements View.OnClickListener {
    private TextView mTvNoThanks, mTv_Love;
    private RatingBar ratingBar;
    private RatingFeedBackApiCalling ratingFeedBackApiCalling;
    private Bundle bundle;

    public static Fragment newInstance(Context context) {
        RateAppScreen2Fragment f = new RateAppScreen2Fragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.activity_rating_feed_back_screen2, null);
        initView(root);
        ratingFeedBackApiCalling = new RatingFeedBackApiCalling(getActivity());
        // One bundle serves every event; each log overwrites its eventMessage.
        bundle = new Bundle();
        bundle.putString("eventMessage", "view_rateourapp_overlay");
        Logs.logEvent(getContext(), bundle);
        return root;
    }

    private void initView(ViewGroup root) {
        mTvNoThanks = (TextView) root.findViewById(R.id.tv_no_thanks);
        mTv_Love = (TextView) root.findViewById(R.id.tv_love);
        ratingBar = (RatingBar) root.findViewById(R.id.ratingbar);
        // The rating bar cannot take focus, and the underline marks the "love" text as a link.
        ratingBar.setFocusable(false);
        mTv_Love.setPaintFlags(mTv_Love.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTv_Love.setOnClickListener(this);
        mTvNoThanks.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_love:
                bundle.putString("eventMessage", "rateourapp_loveto");
                Logs.logEvent(getContext(), bundle);
                // The store is launched before finish, while the host activity is still running.
                ratingFeedBackApiCalling.moveGooglePlay();
                getActivity().finish();
                break;
            case R.id.tv_no_thanks:
                bundle.putString("eventMessage", "rateourapp_cancelled");
                Logs.logEvent(getContext(), bundle);
                getActivity().finish();
                break;
        }
    }
}
