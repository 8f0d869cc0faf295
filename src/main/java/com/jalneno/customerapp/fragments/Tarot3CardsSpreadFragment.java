/*
 * Shows a three-card tarot spread for past, present and future, filled from one network request,
 * and lets the user reveal and then read each card. A first tap on a face-down card flips it with
 * a two-stage scale animation and loads its image; a second tap hides the three-card layout and
 * opens a swipeable pager centred on that card, with its title, description and article link
 * below. The saveClickType map holds the flipped state for each position: it is filled in
 * onCreateView, set by onClick, read by setPagerDatas and shared with the pager adapter. The
 * response handler only stores strings in the public fields, and the views read them later, when a
 * card is tapped or a page selected. onBackPresFromDetails switches back from the pager to the
 * card layout.
 */
package com.jalneno.customerapp.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.adapters.ThreeTarotCardPagerAdaptor;
import com.jalneno.customerapp.models.response_model.Tarot3CardSpreadDetailResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.requests.Tarot3CardSpreadDetailRequest;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.Validation;

import java.util.LinkedHashMap;

/**
 * Implements View.OnClickListener so that one onClick handles all three cards and the article
 * link.
 */
public class Tarot3CardsSpreadFragment extends Fragment implements View.OnClickListener {

    private View view;

    /**
     * Built anew on each initPager call; its visibleView field tracks the page the pager has
     * selected.
     */
    private ThreeTarotCardPagerAdaptor cardPagerAdaptor;
    private ViewPager viewPager;

    private TextView subtitle, description, tv_card_tips, tv_pager_title, tv_pager_subtitle, tv_hyperlink;
    /**
     * Position indicator strips; setPagerDatas colours the one for the selected page and greys the
     * other two.
     */
    private View view1, view2, view3;

    /**
     * The response handler writes the past, present and future fields only when that card's
     * imageURL is non-empty; otherwise they keep their previous value, null on a fresh fragment,
     * and tapping that card shows the blank card drawable.
     */
    public String mPastImgUrl;
    public String mPresentImgUrl;
    public String mFutureImgUrl;
    public String mPastDes;
    public String mPresenDes;
    public String mFutureDes;
    public String mPastName;
    public String mPresentName;
    public String mFutureName;
    public String mPastTitle;
    public String mPresentTitle;
    public String mFutureTitle;
    public String mPastWebPageUrl;
    public String mPresentWebPageUrl;
    public String mFutureWebPageUrl;

    public ImageView imgCardPresent, imgCardPast, imgCardFuture;

    private LinearLayout latout_pager, layout_three_card, frame_layout_tarot_data;

    private ProgressBarHandler progressBarHandler;

    private Tarot3CardSpreadDetailResponseModel mTarot3CardSpreadDetailResponse;

    /**
     * Set to true when the pager opens; onBackPresFromDetails does not reset it.
     */
    public boolean isThreeCardDetails = false;

    /**
     * Keys are ClickType constant names and values turn true once that card has been flipped; only
     * the three single-click keys are ever put here.
     */
    private LinkedHashMap<String, Boolean> saveClickType = new LinkedHashMap<>();

    public static Tarot3CardsSpreadFragment newInstance() {
        return new Tarot3CardsSpreadFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        view = inflater.inflate(R.layout.fragment_tarot3_cards_spread, container, false);

        // The progress handler exists only when the fragment was attached here;
        // getTarot3CardSpreadDetail is guarded by the same check before it uses it.
        if (getActivity() != null) {
            progressBarHandler = new ProgressBarHandler(getActivity());
        }

        initXML(view);
        // Must run before any click can arrive, because onClick and setPagerDatas unbox the map
        // values and would fail on a missing key.
        saveClickData();
        getTarot3CardSpreadDetail();
        return view;
    }

    //save CLick Data
    private void saveClickData() {
        saveClickType.put(ClickType.pastSigleClick.toString(), false);
        saveClickType.put(ClickType.presentSigleClick.toString(), false);
        saveClickType.put(ClickType.futureSigleClick.toString(), false);
    }

    /**
     * Switches from the three-card layout to the pager and starts it at visisbleView, where 0 is
     * past, 1 present and 2 future.
     */
    private void initPager(final int visisbleView) {

        isThreeCardDetails = true;

        latout_pager.setVisibility(View.VISIBLE);
        layout_three_card.setVisibility(View.GONE);
        tv_card_tips.setVisibility(View.GONE);

        // Passes the same map instance, so the adapter sees which cards are already flipped, and
        // passes this fragment so the adapter can call back into it.
        cardPagerAdaptor = new ThreeTarotCardPagerAdaptor(getActivity(), saveClickType, this);
        cardPagerAdaptor.visibleView = (visisbleView);
        viewPager.setAdapter(cardPagerAdaptor);

        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(10);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Side padding is one sixth of the screen width: on a 1080 px screen that is 180 px per
        // side, and with clipping to padding off, the neighbouring cards show at the edges.
        final int sidePader = metrics.widthPixels / 6;

        subtitle.setText(mPastTitle);
        setData(mPastDes);
        setPagerDatas(visisbleView);
        // Runs after setPagerDatas, so the tap tip ends up hidden whatever flag setPagerDatas
        // passed for the starting page.
        showTarotData(true);

        viewPager.setPadding(sidePader, 8, sidePader, 8);
        // With only three pages, a limit of 3 keeps every page built while swiping.
        viewPager.setOffscreenPageLimit(3);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int currentPosition, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updates the adapter's visible page and redraws it, then refreshes the text panel
                // for the new position; any exception is swallowed.
                try {
                    if (cardPagerAdaptor != null) {
                        cardPagerAdaptor.visibleView = (position);
                        cardPagerAdaptor.notifyDataSetChanged();

                        setPagerDatas(position);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The transform is not applied at once: each call posts a runnable that measures the page
        // after 100 ms.
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(@NonNull final View page, final float position) {

                try {
                    // shrink pages lying outside the visible range
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Page offset in page widths from the left padding edge: with a 1080
                            // px pager and 180 px padding each side, the content width is 720, so
                            // a page whose left edge lies 720 px past the scrolled padding edge
                            // gives 1.0.
                            final float normalizedposition = (float) (page.getLeft() - (viewPager.getScrollX()
                                    + viewPager.getPaddingLeft()))
                                    / (viewPager.getMeasuredWidth() - viewPager.getPaddingLeft()
                                    - viewPager.getPaddingRight());

                            // Pages more than one page width to either side get their scaleY set
                            // to 80% of the pager's own scaleY; this code sets no scale for pages
                            // inside the range.
                            if (normalizedposition < -1.0f) {
                                float y = viewPager.getScaleY();
                                page.setScaleY(y - (y / 5));
                            } else if (normalizedposition <= 1.0f) {
                            } else {
                                float y = viewPager.getScaleY();
                                page.setScaleY(y - (y / 5));
                            }
                        }
                    }, 100);
                } catch (Exception e) {

                }

            }
        });
        viewPager.setCurrentItem(visisbleView);
    }

    /**
     * Fills the text panel for a pager position; values other than 0, 1 or 2 only update the tag
     * and underline.
     */
    public void setPagerDatas(int position) {
        // The tag records the position so that a tap on the link can choose the matching article
        // URL.
        tv_hyperlink.setTag(position);
        // The underline flag is ORed in, so repeated calls leave the other paint flags unchanged.
        tv_hyperlink.setPaintFlags(tv_hyperlink.getPaintFlags() |
                Paint.UNDERLINE_TEXT_FLAG);
        if (position == 0) {

            // The tip shows only while this card is still unflipped in the shared map.
            showTarotData(saveClickType.get(ClickType.pastSigleClick.toString()));

            subtitle.setText(mPastTitle);
            setData(mPastDes);
            tv_pager_title.setText("Past");
            tv_pager_subtitle.setText(mPastName);
            tv_hyperlink.setText("For more info, check out our blog article on the " + mPastName);
            // The selected position's strip takes the highlight colour and the other two turn
            // grey.
            view1.setBackgroundColor(getResources().getColor(R.color.zodiacsubtitle));
            view2.setBackgroundColor(getResources().getColor(R.color.grey));
            view3.setBackgroundColor(getResources().getColor(R.color.grey));
        } else if (position == 1) {

            showTarotData(saveClickType.get(ClickType.presentSigleClick.toString()));

            subtitle.setText(mPresentTitle);
            setData(mPresenDes);
            tv_pager_title.setText("Present");
            tv_pager_subtitle.setText(mPresentName);
            tv_hyperlink.setText("For more info, check out our blog article on the " + mPresentName);
            view1.setBackgroundColor(getResources().getColor(R.color.grey));
            view2.setBackgroundColor(getResources().getColor(R.color.zodiacsubtitle));
            view3.setBackgroundColor(getResources().getColor(R.color.grey));
        } else if (position == 2) {

            showTarotData(saveClickType.get(ClickType.futureSigleClick.toString()));

            subtitle.setText(mFutureTitle);
            setData(mFutureDes);
            tv_pager_title.setText("Future");
            tv_pager_subtitle.setText(mFutureName);
            tv_hyperlink.setText("For more info, check out our blog article on the " + mFutureName);
            view1.setBackgroundColor(getResources().getColor(R.color.grey));
            view2.setBackgroundColor(getResources().getColor(R.color.grey));
            view3.setBackgroundColor(getResources().getColor(R.color.zodiacsubtitle));
        }
    }

    /**
     * Always shows the data frame and shows the tap tip only while the card has not been flipped.
     */
    private void showTarotData(boolean isClick) {
        // The data frame is made visible on every call, including the unflipped case.
        frame_layout_tarot_data.setVisibility(View.VISIBLE);
        if (isClick) {
            tv_card_tips.setVisibility(View.GONE);
        } else {
            tv_card_tips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the layout's views and routes taps on the three cards and the link to onClick.
     */
    private void initXML(View view) {
        imgCardPresent = view.findViewById(R.id.card_present);
        imgCardPast = view.findViewById(R.id.card_past);
        imgCardFuture = view.findViewById(R.id.card_future);
        viewPager = view.findViewById(R.id.viewPager);
        latout_pager = view.findViewById(R.id.latout_pager);
        layout_three_card = view.findViewById(R.id.layout_three_card);
        subtitle = view.findViewById(R.id.subtitle);
        description = view.findViewById(R.id.description);
        tv_card_tips = view.findViewById(R.id.tv_card_tips);
        tv_pager_title = view.findViewById(R.id.tv_pager_title);
        tv_pager_subtitle = view.findViewById(R.id.tv_pager_subtitle);
        tv_hyperlink = view.findViewById(R.id.tv_hyperlink);
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view3 = view.findViewById(R.id.view3);
        frame_layout_tarot_data = view.findViewById(R.id.frame_layout_tarot_data);
        imgCardPresent.setOnClickListener(this);
        imgCardPast.setOnClickListener(this);
        imgCardFuture.setOnClickListener(this);
        tv_hyperlink.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.card_past:
                if (getActivity() != null) {
                    // First tap flips the card; once the flag is true, later taps open the pager
                    // at this position.
                    if (!saveClickType.get(ClickType.pastSigleClick.toString())) {

                        // An empty URL passes the blank drawable with an empty url, so
                        // FlipCardAnimation sets the resource; otherwise the 0 resource id goes
                        // unused because the url branch loads the image.
                        if (!Validation.isEmptyString(mPastImgUrl)) {
                            FlipCardAnimation(imgCardPast, 0, mPastImgUrl);
                        } else {
                            FlipCardAnimation(imgCardPast, R.drawable.tarot_blank_card, "");
                        }
                        // The flag is set as soon as the flip starts, so a tap during the
                        // animation already opens the pager.
                        saveClickType.put(ClickType.pastSigleClick.toString(), true);
                    } else {
                        initPager(0);
                    }
                }
                break;

            case R.id.card_present:
                if (getActivity() != null) {
                    if (!saveClickType.get(ClickType.presentSigleClick.toString())) {

                        if (!Validation.isEmptyString(mPresentImgUrl)) {
                            FlipCardAnimation(imgCardPresent, 0, mPresentImgUrl);
                        } else {
                            FlipCardAnimation(imgCardPresent, R.drawable.tarot_blank_card, "");
                        }
                        saveClickType.put(ClickType.presentSigleClick.toString(), true);
                    } else {
                        initPager(1);
                    }
                }
                break;

            case R.id.card_future:
                if (getActivity() != null) {
                    if (!saveClickType.get(ClickType.futureSigleClick.toString())) {

                        if (!Validation.isEmptyString(mFutureImgUrl)) {
                            FlipCardAnimation(imgCardFuture, 0, mFutureImgUrl);
                        } else {
                            FlipCardAnimation(imgCardFuture, R.drawable.tarot_blank_card, "");
                        }
                        saveClickType.put(ClickType.futureSigleClick.toString(), true);
                    } else {
                        initPager(2);
                    }
                }
                break;

            case R.id.tv_hyperlink:
                try {
                    Intent mIntent = null;
                    // The tag is the boxed Integer set by setPagerDatas, so equals compares it
                    // against autoboxed 0, 1 and 2.
                    if (tv_hyperlink.getTag().equals(0)) {
                        if (!Validation.isEmptyString(mPastWebPageUrl))
                            mIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(mPastWebPageUrl));

                    } else if (tv_hyperlink.getTag().equals(1)) {
                        if (!Validation.isEmptyString(mPresentWebPageUrl))
                            mIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(mPresentWebPageUrl));

                    } else if (tv_hyperlink.getTag().equals(2)) {
                        if (!Validation.isEmptyString(mFutureWebPageUrl))
                            mIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(mFutureWebPageUrl));

                    }
                    // When the matching URL is empty mIntent stays null; the catch block prints
                    // whatever startActivity throws.
                    startActivity(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The enum's names serve as map keys through toString; only the three SigleClick constants are
     * used in this class.
     */
    public enum ClickType {
        pastSigleClick,
        pastDoubleClick,
        presentSigleClick,
        presentDoubleClick,
        futureSigleClick,
        futureDoubleClick
    }

    /**
     * Turns the card edge-on by shrinking scaleX from 1 to 0 over 400 ms, swaps the picture while
     * it is invisible, and then grows it back to 1 over 600 ms, about one second in all.
     */
    public void FlipCardAnimation(ImageView img, int imgRes, String url) {

        ImageView cardImg = img;

        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardImg, "scaleX", 1f, 0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardImg, "scaleX", 0f, 1f);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa1.setDuration(400);
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa2.setDuration(600);
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (!Validation.isEmptyString(url)) {
                    if (getActivity() != null) {
                        // Glide loads asynchronously, so the remote image may appear during or
                        // after the growth phase; if the fragment is detached, the card keeps its
                        // old picture.
                        Glide.with(getActivity()).load(url).into(cardImg);
                    }
                } else {
                    cardImg.setImageResource(imgRes);
                }

                // The second animator starts only from the end of the first, which keeps the two
                // halves of the flip in sequence.
                oa2.start();
            }
        });
        oa1.start();
    }


    /**
     * Sends the spread request only while the fragment is attached, since both the progress
     * handler and the request need the activity.
     */
    private void getTarot3CardSpreadDetail() {
        if (getActivity() != null) {
            progressBarHandler.show();
            Tarot3CardSpreadDetailRequest.getInstance().send(getActivity(), new Listener<Tarot3CardSpreadDetailResponseModel>() {
                @Override
                public void onSuccess(Tarot3CardSpreadDetailResponseModel response) {

                    try {
                        progressBarHandler.hide();

                        if (response != null) {

                            mTarot3CardSpreadDetailResponse = response;
                            // Needs a success flag and at least three entries; entry 0 is read as
                            // past, 1 as present and 2 as future, and any further entries are
                            // ignored.
                            if (mTarot3CardSpreadDetailResponse.isSuccess && mTarot3CardSpreadDetailResponse.tarotCardSpreadList != null
                                    && mTarot3CardSpreadDetailResponse.tarotCardSpreadList.size() > 2) {

                                // A card's fields are all copied together or not at all, depending
                                // on its imageURL; each position takes its own content field, such
                                // as pastContent for entry 0.
                                if (!Validation.isEmptyString(response.tarotCardSpreadList.get(0).imageURL)) {
                                    mPastImgUrl = response.tarotCardSpreadList.get(0).imageURL;
                                    mPastTitle = response.tarotCardSpreadList.get(0).keywords;
                                    mPastDes = response.tarotCardSpreadList.get(0).pastContent;
                                    mPastName = response.tarotCardSpreadList.get(0).name;
                                    mPastWebPageUrl = response.tarotCardSpreadList.get(0).webPageURL;
                                    Log.e("Tarot3CardSpread", "mPastImgUrl: " + mPastImgUrl);
                                }

                                if (!Validation.isEmptyString(response.tarotCardSpreadList.get(1).imageURL)) {
                                    mPresentImgUrl = response.tarotCardSpreadList.get(1).imageURL;
                                    mPresentTitle = response.tarotCardSpreadList.get(1).keywords;
                                    mPresenDes = response.tarotCardSpreadList.get(1).presentContent;
                                    mPresentName = response.tarotCardSpreadList.get(1).name;
                                    mPresentWebPageUrl = response.tarotCardSpreadList.get(1).webPageURL;
                                    Log.e("Tarot3CardSpread", "mPresentImgUrl: " + mPresentImgUrl);
                                }

                                if (!Validation.isEmptyString(response.tarotCardSpreadList.get(2).imageURL)) {
                                    mFutureImgUrl = response.tarotCardSpreadList.get(2).imageURL;
                                    mFutureTitle = response.tarotCardSpreadList.get(2).keywords;
                                    mFutureDes = response.tarotCardSpreadList.get(2).futureContent;
                                    mFutureName = response.tarotCardSpreadList.get(2).name;
                                    mFutureWebPageUrl = response.tarotCardSpreadList.get(2).webPageURL;

                                    Log.e("Tarot3CardSpread", "mFutureImgUrl: " + mFutureImgUrl);
                                }
                            }
                        }

                    } catch (Exception ignored) {

                    }

                }

                @Override
                public void onFailure(int statusCode, VolleyError error) {
                    // On failure the progress indicator is hidden and the error is logged, leaving
                    // every card field unset.
                    progressBarHandler.hide();
                    Log.d("statusCode", "statusCode");
                    Log.d("error", ":" + error.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Restores the three-card layout and tip but leaves the flip flags true, so the cards stay
     * revealed and a later tap on a flipped card opens the pager directly.
     */
    public void onBackPresFromDetails() {
        latout_pager.setVisibility(View.GONE);
        layout_three_card.setVisibility(View.VISIBLE);
        tv_card_tips.setVisibility(View.VISIBLE);
    }

    /**
     * Splits the text at its first bullet character: the part before it is shown as plain text,
     * and each following line is shown as a bulleted item. For example, "Intro\n• A\n• B" becomes
     * "Intro" followed by bulleted "A" and "B". Text without a bullet is shown unchanged. Text
     * that Validation.isEmptyString treats as empty leaves the previous page's description in
     * place.
     */
    void setData(String data) {

        if (!Validation.isEmptyString(data)) {
            if (data.indexOf("•") != -1) {
                String aboveData = data.substring(0, data.indexOf("•"));
                String tempStr = data.substring(data.indexOf("•"), data.length());
                // Every line after the first bullet becomes an item, including a line without a
                // bullet character.
                String belowData[] = tempStr.split("\n");

                // A 10 dp gap between bullet and text: at density 3.0 this is 30 px.
                int bulletMargin = (int) dp(10);

                SpannableStringBuilder builder = new SpannableStringBuilder();

                SpannableString str1 = new SpannableString(aboveData);

                builder.append(str1);

                for (int i = 0; i < belowData.length; i++) {
                    // Removes every bullet character and any surrounding whitespace, so the
                    // BulletSpan draws the only bullet.
                    tempStr = belowData[i].replace("•", "").trim();

                    SpannableString spannableString = new SpannableString(tempStr);
                    spannableString.setSpan(new BulletSpan(bulletMargin), 0, tempStr.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    builder.append(spannableString);
                    // A newline goes between items but not after the last one.
                    if (i + 1 < belowData.length)
                        builder.append("\n");
                }

                RelativeSizeSpan rszs1 = new RelativeSizeSpan((2.5f));
                builder.setSpan(rszs1, 0, 0, 0);

                description.setText(builder);

            } else {
                description.setText(data);

            }
        }
    }

    /**
     * Converts dp to pixels by multiplying by the display density: 10 at density 2.75 gives 27.5
     * px, which the caller truncates to 27.
     */
    private float dp(int value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
