package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.adapters.FilterHeaderListAdapter;
import com.jalneno.customerapp.adapters.PsychicListTopHeaderListAdapter;
import com.jalneno.customerapp.listener.PsychicApiListner;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.TopHeaderListItems;
import com.jalneno.customerapp.utils.Validation;
import com.facebook.FacebookSdk;
import com.google.android.material.appbar.AppBarLayout;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import java.util.Arrays;
import java.util.List;

public class PsychicsListFragment extends Fragment implements View.OnClickListener, DiscreteScrollView.ScrollStateChangeListener<PsychicListTopHeaderListAdapter.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<PsychicListTopHeaderListAdapter.ViewHolder>, PsychicStatusListener, PsychicApiListner {
    ///////////////////////////  CLASS members //////////////////////////////////////////////////////////////////////////////
    public String custId = "";
    public String sortBy = "";
    public TopHeaderListItems topHeaderListItems;
    public int pageIndex = 0;
    public boolean isSlidingTouch;
    public DiscreteScrollView itemsPicker;  //top_header
    public DiscreteScrollView filterItemsPicker;
    public RecyclerView recyclerView;   //main recyclerview list
    public ImageView iv_banner_top;
    public FilterHeaderListAdapter filterHeaderListAdapter;
    public ImageView filter_overlapImage;
    public NestedScrollView mNestedScrollView;
    public AppBarLayout appBarLayout;
    public SharedPreference sharedPreference;
    Activity context;
    TextView textview;
    private List<TopHeaderListItems> TopHeaderListItemsArray; //psychicList top header
    private List<TopHeaderListItems> filterListItemsArray; //psychicList filter header
    private boolean isSwipe = false;
    private int banner_random_number;
    private FrameLayout ll_banner_get_started;
    private FrameLayout ll_nc_banner_two;
    private FrameLayout ll_nc_banner_karma_reward;
    private RelativeLayout lay_star_rating;
    private RelativeLayout lay_sort;
    private boolean isFromHotDeal;
    private FrameLayout detail_ll_ec; //for EC
    private FrameLayout detail_ll_nc; // for NC
    private FrameLayout fl_banner_image;
    private boolean isFromNewPsychics;
    public static String previousidentifier;

    private boolean iscorosolcall = true;   //this is for first time corosl call
    public int count = 0;

    /**
     * Gets psychic header list.
     *
     * @return the psychic header list
     */
    public List<TopHeaderListItems> getPsychicHeaderList() {
        // The list order depends on login state: with a customer id there are 7 entries starting
        // at "New Psychics", without one there are 6 starting at "Rising Stars" and no "Hot
        // Deals". Any index passed to initViewPager must match the list in use.
        if (!Validation.isEmptyString(custId)) {
            // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
            return Arrays.asList(
                    new TopHeaderListItems("New Psychics", R.drawable.new_selected),// 1
                    new TopHeaderListItems("Hot Deals", R.drawable.hotdealselected), // 2
                    new TopHeaderListItems("All Psychics", R.drawable.all_psychics_selected), // 3
                    new TopHeaderListItems("Premier", R.drawable.premierpsychic), // 4
                    new TopHeaderListItems("Customer Picks", R.drawable.customer_pick), // 5
                    new TopHeaderListItems("Staff Picks", R.drawable.staff_pick_selected), //6
                    new TopHeaderListItems("Rising Stars", R.drawable.rising_star_selected)
            );
        } else {
            return Arrays.asList(
                    new TopHeaderListItems("Rising Stars", R.drawable.rising_star_selected),
                    new TopHeaderListItems("New Psychics", R.drawable.new_selected),
                    new TopHeaderListItems("All Psychics", R.drawable.all_psychics_selected),
                    new TopHeaderListItems("Premier", R.drawable.premierpsychic),
                    new TopHeaderListItems("Customer Picks", R.drawable.customer_pick),
                    new TopHeaderListItems("Staff Picks", R.drawable.staff_pick_selected)

            );
        }


    }

    /**
     * Init view pager.
     *
     * @param pos the pos
     */
    public void initViewPager(int pos) {

        try {
            filterListItemsArray = getPsychicHeaderList();
            //set items in Coresl list
            filterItemsPicker.setSlideOnFling(true);
            // The adapter receives this fragment as its listener and reads the same list used for
            // lookups in onCurrentItemChanged, so the two must stay the same list.
            filterHeaderListAdapter = new FilterHeaderListAdapter(filterListItemsArray, this);
            filterItemsPicker.setAdapter(filterHeaderListAdapter);
            SmoothScrollItems(pos);

            filterItemsPicker.setItemTransitionTimeMillis(200);
            filterItemsPicker.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.9f).build());
            // No offscreen items are kept, so only the centered filter is laid out.
            filterItemsPicker.setOffscreenItems(0);


            //when coroselview changed /scroll items started
            filterItemsPicker.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<FilterHeaderListAdapter.ViewHolder>() {

                @Override
                public void onCurrentItemChanged(FilterHeaderListAdapter.ViewHolder viewHolder, int position) {
                    if (viewHolder != null) {
                        try {
                            StaticVarUtils.callHandlerIdentifier = "";
                            // Changing the filter restarts paging from the first page and clears
                            // the stored call handler identifier so results from the old filter
                            // are not continued.
                            pageIndex = 0;
                            isSwipe = false;

                            viewHolder.showText();
                            // isSlidingTouch is set elsewhere when the user drags; only that case
                            // collapses the app bar, and the flag is cleared so it collapses once
                            // per drag.
                            if (isSlidingTouch) {
                                isSlidingTouch = false;

                                appBarLayout.setExpanded(false);

                            }


                            // The modulo keeps the index inside the list even if the picker
                            // reports a position past its end; with 7 items, position 9 maps to
                            // index 2 ("All Psychics" for a logged-in customer). An empty list
                            // would throw here and be caught below.
                            topHeaderListItems = filterListItemsArray.get(position % filterListItemsArray.size());
                            setHeader(topHeaderListItems.getTitleName());

                            // previousidentifier is static and is not set in this class, so a null
                            // value throws here and the catch below skips the rest of this
                            // handler, including the list fetch and scroll reset.
                            if (topHeaderListItems.getTitleName().equalsIgnoreCase("All Psychics") || previousidentifier.equalsIgnoreCase("All Psychics")) {

                                // Star rating and sort controls are usable only on "All Psychics";
                                // other filters show them dimmed to half opacity and disabled.
                                lay_star_rating.setEnabled(true);
                                lay_star_rating.setAlpha(1);
                                lay_sort.setEnabled(true);
                                lay_sort.setAlpha(1);

                            } else {

                                lay_star_rating.setEnabled(false);
                                lay_star_rating.setAlpha(0.5f);
                                lay_sort.setAlpha(0.5f);
                                lay_sort.setEnabled(false);

                            }

                            if (topHeaderListItems.getTitleName().equalsIgnoreCase("New Psychics")) {
                                // The themed getDrawable overload exists only from Lollipop on;
                                // older versions use the untheemed call.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.new_selected, FacebookSdk.getApplicationContext().getTheme()));
                                } else {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.new_selected));
                                }
                            } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("Hot Deals")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.hotdealselected, FacebookSdk.getApplicationContext().getTheme()));
                                } else {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.hotdealselected));
                                }

                            } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("All Psychics")) {
                                // getActivity() is null once the fragment is detached; this branch
                                // then leaves the image unchanged instead of reading its theme.
                                if (getActivity() != null) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.all_psychics_selected, getActivity().getTheme()));
                                    } else {
                                        filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.all_psychics_selected));
                                    }
                                }

                            } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("Premier")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.premierpsychic, FacebookSdk.getApplicationContext().getTheme()));
                                } else {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.premierpsychic));
                                }

                            } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("Customer Picks")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.customer_pick, FacebookSdk.getApplicationContext().getTheme()));
                                } else {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.customer_pick));
                                }

                            } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("Staff Picks")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.staff_pick_selected, FacebookSdk.getApplicationContext().getTheme()));
                                } else {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.staff_pick_selected));
                                }
                            } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("Rising Stars")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.rising_star_selected, FacebookSdk.getApplicationContext().getTheme()));
                                } else {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.rising_star_selected));
                                }
                            }
                            //this condition is true for Auto scrolling is true , this is on click of filter
                            if (count == 0 && !iscorosolcall) {

                                // isFromHotDeal and isFromNewPsychics force their filter even when
                                // another title is selected, and each is cleared after one use so
                                // the override applies only once.
                                if (topHeaderListItems.getTitleName().equalsIgnoreCase("Hot Deals") || isFromHotDeal) {
                                    isFromHotDeal = false;
                                    // The second argument is the filter key passed to
                                    // getPsycnicFilter; "All Psychics" passes an empty key,
                                    // meaning no category filter.
                                    getPsycnicFilter(topHeaderListItems.getTitleName(), "DiscountedRate");
                                } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("New Psychics") || isFromNewPsychics) {
                                    isFromNewPsychics = false;
                                    getPsycnicFilter(topHeaderListItems.getTitleName(), "NewPsychics");
                                } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("All Psychics")) {
                                    if (getActivity() != null) {
                                        getPsycnicFilter(topHeaderListItems.getTitleName(), "");
                                    }

                                } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("Premier")) {
                                    getPsycnicFilter(topHeaderListItems.getTitleName(), "ElitePsychics");
                                } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("Customer Picks")) {
                                    getPsycnicFilter(topHeaderListItems.getTitleName(), "CustomerFavorite");
                                } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("Staff Picks")) {
                                    getPsycnicFilter(topHeaderListItems.getTitleName(), "StaffPick");
                                } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("Rising Stars")) {
                                    getPsycnicFilter(topHeaderListItems.getTitleName(), "RisingStars");
                                }
                                count = 1;
                            } else {
                                iscorosolcall = false;
                            }

                            // The sort key is re-assigned in its canonical case, so a value
                            // matched ignoring case is stored exactly as later code compares it.
                            // Any unknown key shows the filter title instead of a sort label.
                            if (sortBy.equalsIgnoreCase("HighPrice")) {
                                sortBy = "HighPrice";
                                textview.setText("Price: High to Low");
                            } else if (sortBy.equalsIgnoreCase("LowPrice")) {
                                sortBy = "LowPrice";
                                textview.setText("Price: Low to High");
                            } else if (sortBy.equalsIgnoreCase("HighStarRating")) {
                                sortBy = "HighStarRating";
                                textview.setText("Rating: High to Low");
                            } else if (sortBy.equalsIgnoreCase("LowStarRating")) {
                                sortBy = "LowStarRating";
                                textview.setText("Rating: Low to High");
                            } else {
                                textview.setText(topHeaderListItems.getTitleName());
                            }


                            //scroll to top cast of mScrollView last position
                            mNestedScrollView.fullScroll(View.FOCUS_UP);

                            //scroll to top cast of list view last position
                            recyclerView.smoothScrollToPosition(0);

                        } catch (Exception e) {
                            if (context != null)
                                LogManager.e(context, "", "eventTitle: PsychicsListFragment initViewPager onCurrentItemChanged execute " + e.getMessage());
                        }
                    }

                }
            });

            //auto scroling on stop on start
            filterItemsPicker.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<FilterHeaderListAdapter.ViewHolder>() {
                @Override
                public void onScrollStart(FilterHeaderListAdapter.ViewHolder currentItemHolder, int adapterPosition) {
                    // Starting a scroll hides the label of the current item and re-arms count so
                    // the next settled item may fetch.
                    currentItemHolder.hideText();
                    count = 0;
                }

                @Override
                public void onScrollEnd(FilterHeaderListAdapter.ViewHolder currentItemHolder, int adapterPosition) {
                }

                @Override
                public void onScroll(float scrollPosition, int currentPosition, int newPosition, FilterHeaderListAdapter.ViewHolder currentHolder, FilterHeaderListAdapter.ViewHolder newCurrent) {

                }
            });


        } catch (Exception e) {
            if (context != null)
                LogManager.e(context, "", "eventTitle: PsychicsListFragment initViewPager execute " + e.getMessage());
        }
    }

    /**
     * initView_pager_top
     *
     * @param v the root view holding the top header picker
     */
    private void initViewPagerTop(View v) {
        /*
         * if user is not logged in show the NC banner, otherwise the EC one
         * */
        if (AppPreferences.getTokens(getContext()).userId.equals("")) {
            detail_ll_ec.setVisibility(View.INVISIBLE);
            detail_ll_nc.setVisibility(View.VISIBLE);

            generateRandomNumber();
            // The NC banner position is saved only when this flag is set; otherwise the stored
            // position from an earlier launch is reused, so the banner stays the same until that
            // flag is set again.
            if (this.sharedPreference.getAppkilledToAvoidAppLunch()) {
                sharedPreference.setNCBannerOfferPosition(banner_random_number);
            }
            // The random number computed above is always generated but may be ignored in favor of
            // the stored position.
            bannerView(sharedPreference.getNCBannerOfferPosition(), true);

        } else {
            detail_ll_ec.setVisibility(View.VISIBLE);
            detail_ll_nc.setVisibility(View.GONE);
        }
        itemsPicker = v.findViewById(R.id.top_header_picker);

        //local array list
        TopHeaderListItemsArray = TwilioApplication.getTopHeaderList();
        itemsPicker.setSlideOnFling(true);
        PsychicListTopHeaderListAdapter adapter = new PsychicListTopHeaderListAdapter(TopHeaderListItemsArray, this);
        itemsPicker.setAdapter(adapter);
        itemsPicker.addOnItemChangedListener(this);
        itemsPicker.addScrollStateChangeListener(this);

        // Customer groups 0 and 16 use countTopItem; every other group uses countTopECItem. Both
        // map 0 to position 2, 1 to 1, 2 to 0 and 3 to 3; any other value leaves the picker at its
        // default position.
        if (this.sharedPreference.getCustGroup() != 0 && this.sharedPreference.getCustGroup() != 16) {
            if (StaticVarUtils.countTopECItem == 0) {
                itemsPicker.scrollToPosition(2);
            } else if (StaticVarUtils.countTopECItem == 1) {
                itemsPicker.scrollToPosition(1);
            } else if (StaticVarUtils.countTopECItem == 2) {
                itemsPicker.scrollToPosition(0);
            } else if (StaticVarUtils.countTopECItem == 3) {
                itemsPicker.scrollToPosition(3);
            }
        } else {
            if (StaticVarUtils.countTopItem == 0) {
                itemsPicker.scrollToPosition(2);
            } else if (StaticVarUtils.countTopItem == 1) {
                itemsPicker.scrollToPosition(1);
            } else if (StaticVarUtils.countTopItem == 2) {
                itemsPicker.scrollToPosition(0);
            } else if (StaticVarUtils.countTopItem == 3) {
                itemsPicker.scrollToPosition(3);
            }
        }

        itemsPicker.setItemTransitionTimeMillis(200);
        itemsPicker.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.9f).build());

    }

    /**
     * Shows one of three NC banners for values 1 to 3 and hides the others along with the top
     * banner image. Any other value hides nothing and shows nothing new.
     */
    private void bannerView(int random_number, boolean isFromImpression) {


        // The promo flag is cleared first so only banner 2 leaves it set.
        sharedPreference.setIsApplayDoller5Promo(false);
        Log.e("random", "" + random_number);
        if (random_number == 1) {

            ll_banner_get_started.setVisibility(View.VISIBLE);
            ll_nc_banner_two.setVisibility(View.GONE);
            ll_nc_banner_karma_reward.setVisibility(View.GONE);
            iv_banner_top.setVisibility(View.GONE);
            fl_banner_image.setVisibility(View.GONE);


            // Impression events are sent only when the caller asks, so redrawing a banner without
            // an impression does not count twice.
            if (isFromImpression) {
                Log.e("nc_banner", "First Banner");
                new MixpanelGlobalEvents(context).Banner_Impression_nc_offer(null, MixPanelDataFields.ScreenName.allPsychics.toString(),
                        "psychic juniper / get started", "nc offer card", MixPanelDataFields.ScreenName.allPsychics.toString());
            }


        }


        if (random_number == 2) {
            ll_banner_get_started.setVisibility(View.GONE);
            ll_nc_banner_two.setVisibility(View.VISIBLE);
            ll_nc_banner_karma_reward.setVisibility(View.GONE);
            iv_banner_top.setVisibility(View.GONE);
            fl_banner_image.setVisibility(View.GONE);
            sharedPreference.setIsApplayDoller5Promo(true);
            if (isFromImpression) {
                Log.e("nc_banner", "second Banner");
                new MixpanelGlobalEvents(context).Banner_Impression_nc_offer(null, MixPanelDataFields.ScreenName.allPsychics.toString(),
                        "get $5 free / get started", "nc offer card", MixPanelDataFields.ScreenName.allPsychics.toString());
            }
        }


        if (random_number == 3) {
            ll_banner_get_started.setVisibility(View.GONE);
            ll_nc_banner_two.setVisibility(View.GONE);
            ll_nc_banner_karma_reward.setVisibility(View.VISIBLE);
            iv_banner_top.setVisibility(View.GONE);
            fl_banner_image.setVisibility(View.GONE);
            if (isFromImpression) {
                Log.e("nc_banner", "third Banner");
                new MixpanelGlobalEvents(context).Banner_Impression_nc_offer(null, MixPanelDataFields.ScreenName.allPsychics.toString(),
                        " join karma rewards / get started", "nc offer card", MixPanelDataFields.ScreenName.allPsychics.toString());
            }
        }


    }

    /**
     * Generate random number.
     */
    private void generateRandomNumber() {
        int lowerBound = 1;
        int upperBound = 3;
        //Generate random integers in range 1 to 3
        int rand_int1 = (int) Math.floor(Math.random() * (upperBound - lowerBound + 1) + lowerBound);
        System.out.println(rand_int1);
        banner_random_number = rand_int1;
    }


}
