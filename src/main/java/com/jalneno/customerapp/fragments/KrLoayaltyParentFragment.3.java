package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.customs.SegmentedProgressBar;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.response_model.KRCircleAddResposeModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.KRLCustomCircleDialogClass;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

public class KrLoayaltyParentFragment extends Fragment implements View.OnClickListener, TextWatcher, PsychicStatusListener {
    private LinearLayout lay_cust_change, lay_kr_tier_back, lay_kr_header, lay_inpired_life;
    private ImageView mImgSign;
    private Context context;
    private TextView mTvKrRewardPoint, mTvKrType, mTvUserName, mTvReadingMnts, lbl_info;
    private SegmentedProgressBar mSegmentedProgressBar;
    private Integer[] headerProgress;
    private LinearLayout ll_rewards_center, ll_point_center, ll_Benefit, ll_freereading, ll_gift, ll_reedem;
    private LinearLayout layout_benefits_charts, layout_psychic_circle;
    private CircleImageView lkr_rl_circle_a_img, lkr_rl_circle_b_img, lkr_rl_circle_c_img, lkr_rl_circle_d_img, lkr_rl_circle_e_img;
    private FrameLayout lkr_rl_circle_c_frm_minus;
    private RelativeLayout lkr_rl_circle_e;
    private CustomFontTextView lkr_rl_circle_plus_sign;
    String AstologicalIcon;
    String cust_pic;
    public boolean isSwipeEnable;
    private int totalPsychicCount;

    private SharedPreference sharedPreference;
    public boolean isAquired = false;
    public static KRCircleAddResposeModel psychicsLists;
    private LinearLayout lay_enlightened_status_block;
    private LinearLayout lay_activity_block;
    private CustomFontTextView tv_kr_user_confirm_info;
    private ProgressBarHandler progressBarHandler;
    private String s1 = "0";
    int yyyy;
    private boolean isShowNewYearMessage;
    private boolean loginBannerShown = false;
    public NestedScrollView mScrollview;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_points_activity_block:
            case R.id.lay_redeem_points_block:
            case R.id.lay_gift_block:
            case R.id.lay_benefits_block:
            case R.id.lay_free_reading_block:
            case R.id.lay_benefits_chart_block:
                // the gift block has no red dot badge to remove
                if (v.getId() == R.id.lay_points_activity_block) {
                    removeRedDotBadge(getString(R.string.kr_label_point_acitivty));
                } else if (v.getId() == R.id.lay_redeem_points_block) {
                    removeRedDotBadge(getString(R.string.kr_label_redeem_point));
                } else if (v.getId() == R.id.lay_benefits_block) {
                    removeRedDotBadge(getString(R.string.kr_label_benifit));
                } else if (v.getId() == R.id.lay_free_reading_block) {
                    removeRedDotBadge(getString(R.string.kr_label_fr));
                } else if (v.getId() == R.id.lay_benefits_chart_block) {
                    removeRedDotBadge(getString(R.string.kr_label_benefits_chart));
                }
                switch (v.getId()) {
                    case R.id.lay_points_activity_block:
                        paEventHandling();

                        // A child's getTop is relative to its parent, so the section's top is
                        // added to get the offset inside the scroll view. The post waits for
                        // layout after the section's handler has run. This section waits 1500 ms,
                        // while the others wait 500 ms.
                        lay_activity_block.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mScrollview.scrollTo(0, ll_point_center.getTop() + lay_activity_block.getTop());
                            }
                        }, 1500);
                        break;

                    case R.id.lay_redeem_points_block:
                        rpEventHandling();

                        ll_reedem.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mScrollview.scrollTo(0, ll_point_center.getTop() + ll_reedem.getTop());
                            }
                        }, 500);
                        break;

                    case R.id.lay_gift_block:
                        giftEventHandling();

                        ll_gift.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mScrollview.scrollTo(0, ll_rewards_center.getTop() + ll_gift.getTop());
                            }
                        }, 500);
                        break;

                    case R.id.lay_benefits_block:
                        benefitsEventHandling();

                        ll_Benefit.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mScrollview.scrollTo(0, ll_rewards_center.getTop() + ll_Benefit.getTop());
                            }
                        }, 500);
                        break;

                    case R.id.lay_free_reading_block:
                        frEventHandling();

                        ll_freereading.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mScrollview.scrollTo(0, ll_rewards_center.getTop() + ll_freereading.getTop());
                            }
                        }, 500);
                        break;

                    case R.id.lay_benefits_chart_block:
                        bcEventHandling();

                        layout_benefits_charts.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mScrollview.scrollTo(0, ll_point_center.getTop() + layout_benefits_charts.getTop());
                            }
                        }, 500);
                        break;

                }
                break;
            case R.id.rl_photo:
                selectImage();
                break;

            case R.id.lkr_rl_circle_c_img:

                if (v.getBackground() != getResources().getDrawable(R.drawable.open_profile_icon_center)) {
                    move(context, 0);
                }
                break;

            case R.id.chat_icon1:

                // The callback location is set before the chat or call flow starts, so the flow
                // started here sees "psychic circle".
                StaticVarUtils.CALLBACL_LOCATION = "psychic circle";

                setChatButtonEvent();
                chatFlowHandle(0);

                break;

            case R.id.phone_icon1:

                StaticVarUtils.CALLBACL_LOCATION = "psychic circle";

                setCallButtonEvent();
                callFlowHandle(0);
                break;

            case R.id.lkr_rl_circle_b_img:
                // Which circle entry swaps with entry 0 depends on the total count. For circle b:
                // count 2 or 3 uses index 1, count 4 uses index 2, count 5 uses index 3. Other
                // counts do nothing.
                if (isSwipeEnable) {


                    if (psychicsLists.totalPsychicCount == 2 || psychicsLists.totalPsychicCount == 3) {
                        swipePsy(v, psychicsLists.psychicCircle.get(0).circleId, psychicsLists.psychicCircle.get(1).circleId);
                    } else if (psychicsLists.totalPsychicCount == 4) {
                        swipePsy(v, psychicsLists.psychicCircle.get(0).circleId, psychicsLists.psychicCircle.get(2).circleId);
                    } else if (psychicsLists.totalPsychicCount == 5) {
                        swipePsy(v, psychicsLists.psychicCircle.get(0).circleId, psychicsLists.psychicCircle.get(3).circleId);
                    }
                }
                break;

            case R.id.lkr_rl_circle_a_img:
                if (isSwipeEnable) {

                    // For circle a: count 3 uses index 2, count 4 uses index 3, count 5 uses index
                    // 4. Smaller counts do nothing.
                    if (psychicsLists.totalPsychicCount == 3) {
                        swipePsy(v, psychicsLists.psychicCircle.get(0).circleId, psychicsLists.psychicCircle.get(2).circleId);
                    } else if (psychicsLists.totalPsychicCount == 4) {
                        swipePsy(v, psychicsLists.psychicCircle.get(0).circleId, psychicsLists.psychicCircle.get(3).circleId);
                    } else if (psychicsLists.totalPsychicCount == 5) {
                        swipePsy(v, psychicsLists.psychicCircle.get(0).circleId, psychicsLists.psychicCircle.get(4).circleId);
                    }
                }
                break;

            case R.id.lkr_rl_circle_d_img:
                if (isSwipeEnable) {

                    // Circle d swaps entry 0 with entry 1 for a count of 4 or 5 only.
                    if (psychicsLists != null && psychicsLists.totalPsychicCount == 4) {
                        swipePsy(v, psychicsLists.psychicCircle.get(0).circleId, psychicsLists.psychicCircle.get(1).circleId);
                    } else if (psychicsLists != null && psychicsLists.totalPsychicCount == 5) {
                        swipePsy(v, psychicsLists.psychicCircle.get(0).circleId, psychicsLists.psychicCircle.get(1).circleId);
                    }
                }
                break;

            case R.id.lkr_rl_circle_e:
            case R.id.lkr_rl_circle_e_img:

                // The plus tap is logged before the swipe check, so it is recorded even when
                // swiping is disabled.
                Bundle aclog = new Bundle();
                aclog.putString("eventMessage", "krPsychicCircle_psychicAdd_plus");
                Logs.logEvent(getActivity(), aclog);

                if (isSwipeEnable) {
                    // Only a full circle of five swaps entries 0 and 2. isAquired is set only
                    // after that swap.
                    if (psychicsLists != null && psychicsLists.totalPsychicCount == 5) {
                        swipePsy(v, psychicsLists.psychicCircle.get(0).circleId, psychicsLists.psychicCircle.get(2).circleId);
                        isAquired = true;
                    }
                }
                break;


            case R.id.lkr_rl_circle_c_frm_minus:

                Bundle acrd = new Bundle();
                acrd.putString("eventMessage", "krPsychicCircle_psychicDelete_minus");
                Logs.logEvent(getActivity(), acrd);

                // The delete dialog targets the first circle entry. getPsychicCircle below runs
                // whether or not the list exists.
                if (psychicsLists != null) {
                    KRLCustomCircleDialogClass kRLCustomCircleDialogClass = new KRLCustomCircleDialogClass(getActivity(), psychicsLists.psychicCircle.get(0).circleId, "call", this);
                    kRLCustomCircleDialogClass.show();
                }
                getPsychicCircle(v);
                break;

            case R.id.lkr_rl_circle_plus_sign:
                // An empty query is passed to start the psychic search, then the view scrolls
                // smoothly to the circle section once layout settles.
                GetPsychicSearchList("");

                layout_psychic_circle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScrollview.smoothScrollTo(0, layout_psychic_circle.getTop());
                    }
                }, 500);
                break;
        }
    }

    private void setHeaderData(PaySettingResponseModel mPaySettingResponseModel) {
        // All header work is skipped while the fragment has no activity. Resources, Glide and the
        // views all need an attached host.
        if (getActivity() != null) {
            int karmaPoints = mPaySettingResponseModel.karmaPoints;

            LogManager.d(context, "", "eventTitle: KrPointDisplay_2, custID: " + sharedPreference.getCustomerId() + ", " + karmaPoints);

            if (mPaySettingResponseModel.karmaPoints != 0) {
                // Formats with US grouping regardless of device locale, e.g. 12345 becomes
                // "12,345", so the point text always uses commas.
                s1 = NumberFormat.getNumberInstance(Locale.US).format(karmaPoints);
                LogManager.d(context, "", "eventTitle: KrPointDisplay_3, custID: " + sharedPreference.getCustomerId() + ", " + s1);
            } else {
                s1 = "0";
                LogManager.d(context, "", "eventTitle: KrPointDisplay_4, custID: " + sharedPreference.getCustomerId() + ", " + s1);
            }

            String str = s1 + " pts";

            // The suffix passed here must match the one appended to str above, or its indexOf in
            // setKrPoint misses and the span range is invalid.
            setKrPoint(mTvKrRewardPoint, str, " pts", s1);

            // The tier is stored before any view is touched, so it is saved even if a later step
            // throws.
            sharedPreference.setkarmaTier(mPaySettingResponseModel.krTier);

            mTvKrType.setText(mPaySettingResponseModel.krTier);

            if (!Validation.isEmptyString(mPaySettingResponseModel.displayName)) {
                mTvUserName.setText("Hello, " + mPaySettingResponseModel.displayName + "!");
            }

            if (!Validation.isEmptyString(mPaySettingResponseModel.photoUrl)) {
                progressBarHandler.show();
                cust_pic = mPaySettingResponseModel.photoUrl;

                AstologicalIcon = mPaySettingResponseModel.horoSign;

                // Memory and disk caching are both off, so an image at an unchanged URL is fetched
                // again each time the header is set.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true);

                if (getActivity() != null) {
                    // The progress bar is hidden on both failure and success so it never stays
                    // visible. Returning false lets Glide still deliver the image or error to
                    // mImgSign.
                    Glide.with(getActivity()).load(cust_pic).apply(options).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressBarHandler.hide();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBarHandler.hide();
                            return false;
                        }
                    }).into(mImgSign);
                }

            } else {
                progressBarHandler.show();
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true);

                if (getActivity() != null) {
                    Glide.with(getActivity()).load(TwilioApplication.getHoroscopeSignImage(mPaySettingResponseModel.horoSign)).apply(options).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressBarHandler.hide();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBarHandler.hide();
                            return false;
                        }
                    }).into(mImgSign);
                }
            }

            if (!Validation.isEmptyString(mPaySettingResponseModel.krTier)) {
                // Both tier checks ignore case but compare the whole string, so "Inspired for
                // Life" does not fall into this first branch.
                if (mPaySettingResponseModel.krTier.equalsIgnoreCase("Inspired")) {

                    lay_cust_change.setBackground(getResources().getDrawable(R.drawable.db_img_vip));
                    lay_kr_tier_back.setBackground(getResources().getDrawable(R.drawable.noun_back_krtier));

                    lbl_info.setTextColor(Color.parseColor("#692875"));
                    mTvKrType.setTextColor(Color.parseColor("#692875"));

                    // The flag is cleared before the banner is built, so the confirmation message
                    // is shown at most once until the flag is set again.
                    if (isShowNewYearMessage) {
                        isShowNewYearMessage = false;
                        lay_enlightened_status_block.setVisibility(View.VISIBLE);
                        String custMessage = "Welcome back " + mPaySettingResponseModel.displayName + "!\n" + "Your <b>" + mPaySettingResponseModel.krTier + "</b> status is confirmed through " + " <b>12/31/" + yyyy + "</b> \n" + "Start collecting your reading minutes to keep this \n" + "status next year.";
                        // Html.fromHtml treats newlines as whitespace, so they are turned into
                        // <br> to keep the line breaks.
                        custMessage = custMessage.replace("\n", "<br>");
                        tv_kr_user_confirm_info.setText(Html.fromHtml(custMessage));

                        // Records the year whose status was confirmed; the year comparison in the
                        // other-tier branch reads this value.
                        sharedPreference.setYear(String.valueOf(yyyy));
                    }
                } else if (mPaySettingResponseModel.krTier.equalsIgnoreCase("Inspired for Life")) {

                    lay_cust_change.setBackground(getResources().getDrawable(R.drawable.db_img_vip));
                    lay_inpired_life.setVisibility(View.VISIBLE);

                    lay_kr_header.setVisibility(View.GONE);
                    lay_enlightened_status_block.setVisibility(View.GONE);
                } else {
                    lay_cust_change.setBackground(getResources().getDrawable(R.drawable.db_img));
                    lay_kr_header.setVisibility(View.VISIBLE);
                    lay_inpired_life.setVisibility(View.GONE);

                    if (isShowNewYearMessage) {
                        isShowNewYearMessage = false;
                        lay_enlightened_status_block.setVisibility(View.VISIBLE);
                        String custMessage = "Welcome back " + mPaySettingResponseModel.displayName + "!\n" + "Your <b>" + mPaySettingResponseModel.krTier + "</b> status is confirmed through " + " <b>12/31/" + yyyy + "</b> \n" + "Start collecting your reading minutes to keep this \n" + "status next year.";
                        custMessage = custMessage.replace("\n", "<br>");
                        tv_kr_user_confirm_info.setText(Html.fromHtml(custMessage));
                        sharedPreference.setYear(String.valueOf(yyyy));
                    } else {
                        loginBannerShown = false;
                    }
                    // When the stored year is not the current yyyy, the enlightened flag is
                    // cleared. For the shown tiers this check runs only in this branch.
                    if (!sharedPreference.getYear().equalsIgnoreCase(String.valueOf(yyyy))) {
                        sharedPreference.setIsEnlightenedUser(false);
                    }
                }
            }

            String readingMinutes = String.valueOf(mPaySettingResponseModel.readingMins);
            mTvReadingMnts.setText(readingMinutes);

            // The segmented bar receives a single-element list holding the reading minutes.
            headerProgress = new Integer[]{mPaySettingResponseModel.readingMins};
            mSegmentedProgressBar.setEnabledDivisions(Arrays.asList(headerProgress));
        }
    }

    private void setKrPoint(TextView mTextView, String str, String strToFind, String strToFind1) {

        Spannable WordtoSpan = new SpannableStringBuilder(str);

        WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), str.indexOf(strToFind1), str.indexOf(strToFind1) + String.valueOf(strToFind1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        WordtoSpan.setSpan(new RelativeSizeSpan(0.60f), str.indexOf(strToFind), str.indexOf(strToFind) + String.valueOf(strToFind).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        LogManager.d(context, "", "eventTitle: KrPointDisplay_5, custID: " + sharedPreference.getCustomerId() + ", " + WordtoSpan);

        mTextView.setText(WordtoSpan);
    }
}
