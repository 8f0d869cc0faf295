package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.adapters.PsychicListAdapter;
import com.jalneno.customerapp.adapters.PsychicListTopHeaderListAdapter;
import com.jalneno.customerapp.listener.PsychicApiListner;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.AddFavPsyResponseModel;
import com.jalneno.customerapp.models.request_model.AddFavPsyRequestModel;
import com.jalneno.customerapp.models.request_model.RemFavPsyRequestModel;
import com.jalneno.customerapp.models.request_model.UpcomingReadingRequestModel;
import com.jalneno.customerapp.models.response_model.FevPsychicListResponseModel;
import com.jalneno.customerapp.models.response_model.UpcomingReadingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AddFavPsyRequest;
import com.jalneno.customerapp.requests.BannerReadingRequest;
import com.jalneno.customerapp.requests.RemFavPsyRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.TopHeaderListItems;
import com.jalneno.customerapp.utils.Validation;
import com.facebook.FacebookSdk;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import java.util.ArrayList;
import java.util.List;

public class PsychicsListFragment extends Fragment implements View.OnClickListener, DiscreteScrollView.ScrollStateChangeListener<PsychicListTopHeaderListAdapter.ViewHolder>, DiscreteScrollView.OnItemChangedListener<PsychicListTopHeaderListAdapter.ViewHolder>, PsychicStatusListener, PsychicApiListner {

    public int pageIndex = 0;
    public boolean isMostRead, isRecentRead, isVideoBios, isPsychicCircle, isEtaBannerShow;
    private boolean isFavorite;
    public SharedPreference sharedPreference;
    public String custId = "";
    private FrameLayout ec_no_favorites_2, detail_ll_nc, detail_ll_ec, ec_no_psychic_circle_2, ec_no_video_bios;
    private RelativeLayout ec_no_recent_reading_3;
    private FrameLayout fl_banner_image, ll_banner_get_started, ll_nc_banner_karma_reward, ll_nc_banner_two, ll_nc_back_view;
    public ImageView iv_banner_top;
    public DiscreteScrollView itemsPicker;
    public PsychicListAdapter recyclerView_Adapter;
    public RecyclerView recyclerView;
    private LinearLayout lay_testimonial_back, lay_psychic_back;
    public ImageView overlapImage_topheader;
    TextView mPsychics, mTesimonial;
    public FevPsychicListResponseModel mFevresponse;
    public LinearLayout mEtaBarLL;
    ViewPager ec_no_video_bios_viewpager;
    private ProgressBarHandler progressBarHandler;
    private CallGetStatusApi callGetStatusApi;
    private List<TopHeaderListItems> TopHeaderListItemsArray;
    private boolean isFromAddRemoveClick;
    private boolean isSet;
    private UpcomingReadingResponseModel upcomingReadingResponseModel;
    private boolean isFevCall;
    private RelativeLayout ec_no_most_readwith_1;
    private FrameLayout cardview_fav_reading;
    ViewPager ec_no_fav_viewPager;
    private LinearLayout heart_ll_layout,heart_text_ll_layout;

    @Override
    public void onCurrentItemChanged(@Nullable PsychicListTopHeaderListAdapter.ViewHolder viewHolder, int position) {
        if (getActivity() == null) return;
        if (viewHolder != null) {
            // A menu tap forces the header to a fixed item and consumes the flag, so later scrolls
            // keep the user's position. Customer groups 0 and 16 go to position 1, all others to
            // position 2.
            if (StaticVarUtils.isMenuClick) {
                StaticVarUtils.isMenuClick = false;
                // The overridden position is used both for the scroll and for the item lookup
                // below, so the panel shown matches where the picker lands.
                if (sharedPreference.getCustGroup() == 0 ||sharedPreference.getCustGroup()==16)   {
                    position = 1;
                    itemsPicker.scrollToPosition(1);
                } else {
                    position = 2;
                    itemsPicker.scrollToPosition(2);
                }
            }

            // An empty userId in the stored tokens is treated as "not logged in" throughout this
            // method. It decides between the NC panels and the EC panels.
            if (AppPreferences.getTokens(getActivity()).userId.equals("")) {
                detail_ll_nc.setVisibility(View.VISIBLE);
            } else {
                detail_ll_nc.setVisibility(View.GONE);
                detail_ll_ec.setVisibility(View.VISIBLE);
            }
            Validation.isEmptyString(custId);

            // Wraps the picker position into the header list, so positions past the end map back
            // to an item. For example, with 4 items, position 6 selects index 2. An empty
            // TopHeaderListItemsArray makes this a division by zero.
            final int index = position % TopHeaderListItemsArray.size();
            TopHeaderListItems obj = TopHeaderListItemsArray.get(index);

            viewHolder.showText();
            // Items are matched by their display title, ignoring case. Renaming a header title
            // without changing these strings leaves that item with no panel update.
            if (obj.getTitleName().equalsIgnoreCase("Most Read With")) {
                isMostRead = true;
                isRecentRead = false;
                isVideoBios = false;
                isFavorite = false;
                isPsychicCircle = false;
                // The countTopItem and countTopECItem pair records which header item is active: 3
                // Most Read With, 1 Favorites, 0 Psychic Circle, 2 Video Bios. Both are shared
                // static state read outside this fragment.
                StaticVarUtils.countTopItem = 3;
                StaticVarUtils.countTopECItem = 3;
                // Marks which list a later shared-handler callback refers to. Favorites and
                // Psychic Circle leave the previous value in place.
                StaticVarUtils.topHeaderCallHandlerIdentifier = "mostrecentList";
                if (!AppPreferences.getTokens(getActivity()).userId.equals("")) {
                    ec_no_most_readwith_1.setVisibility(View.VISIBLE);
                    ec_no_favorites_2.setVisibility(View.GONE);
                    ec_no_recent_reading_3.setVisibility(View.GONE);
                    ec_no_psychic_circle_2.setVisibility(View.GONE);
                    ec_no_video_bios.setVisibility(View.GONE);
                    getMostRecentList(true);
                } else {
                    ll_nc_back_view.setVisibility(View.VISIBLE);
                    ll_banner_get_started.setVisibility(View.GONE);
                    ll_nc_banner_two.setVisibility(View.GONE);
                    ll_nc_banner_karma_reward.setVisibility(View.GONE);
                    iv_banner_top.setVisibility(View.GONE);
                    fl_banner_image.setVisibility(View.GONE);
                }

                // The themed getDrawable overload exists only from Lollipop on. Older devices use
                // the deprecated single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    overlapImage_topheader.setImageDrawable(getResources().getDrawable(R.drawable.ic_most_read_with_icon, getActivity().getTheme()));
                } else {
                    overlapImage_topheader.setImageDrawable(getResources().getDrawable(R.drawable.ic_most_read_with_icon));
                }

            } else if (obj.getTitleName().equalsIgnoreCase("Favorites")) {
                isFavorite = true;
                isMostRead = false;
                isRecentRead = false;
                isVideoBios = false;
                isPsychicCircle = false;
                StaticVarUtils.countTopItem = 1;
                StaticVarUtils.countTopECItem = 1;
                if (!AppPreferences.getTokens(getActivity()).userId.equals("")) {
                    ec_no_most_readwith_1.setVisibility(View.GONE);
                    ec_no_favorites_2.setVisibility(View.VISIBLE);
                    ec_no_recent_reading_3.setVisibility(View.GONE);
                    cardview_fav_reading.setVisibility(View.GONE);
                    ec_no_fav_viewPager.setVisibility(View.VISIBLE);
                    heart_ll_layout.setVisibility(View.GONE);
                    heart_text_ll_layout.setVisibility(View.GONE);
                    ec_no_psychic_circle_2.setVisibility(View.GONE);
                    ec_no_video_bios.setVisibility(View.GONE);
                    // Favorites are drawn only from the cached response. Until mFevresponse is
                    // loaded, switching to this tab just shows the empty favorites layout.
                    if(mFevresponse!=null) {
                        setFevData(mFevresponse, false);
                    }
                } else {
                    bannerView(sharedPreference.getNCBannerOfferPosition(), false);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    overlapImage_topheader.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_icon, getActivity().getTheme()));
                } else {
                    overlapImage_topheader.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_icon));
                }

            } else if (obj.getTitleName().equalsIgnoreCase("Psychic Circle")) {
                isPsychicCircle = true;
                isMostRead = false;
                isRecentRead = false;
                isVideoBios = false;
                isFavorite = false;
                StaticVarUtils.countTopItem = 0;
                StaticVarUtils.countTopECItem = 0;
                detail_ll_nc.setVisibility(View.GONE);
                // INVISIBLE keeps the EC detail area's space in the layout, unlike the GONE used
                // for the NC area.
                detail_ll_ec.setVisibility(View.INVISIBLE);
                ec_no_most_readwith_1.setVisibility(View.GONE);
                ec_no_favorites_2.setVisibility(View.GONE);
                ec_no_recent_reading_3.setVisibility(View.GONE);
                ec_no_psychic_circle_2.setVisibility(View.VISIBLE);
                ec_no_video_bios.setVisibility(View.GONE);
                if (!AppPreferences.getTokens(getActivity()).userId.equals("")) {
                    // Logged-in customers who are not karma members get the "kr" static panel and
                    // no list request. Only members fetch the circle list.
                    if (!sharedPreference.getIsKarmaMember()) {
                        setPsychicCircleData("kr");
                    } else {
                        getPsychicsCircleList(true);
                    }

                } else {
                    setPsychicCircleData("nc");
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    overlapImage_topheader.setImageDrawable(getResources().getDrawable(R.drawable.ic_psychic_circle, getActivity().getTheme()));
                } else {
                    overlapImage_topheader.setImageDrawable(getResources().getDrawable(R.drawable.ic_psychic_circle));
                }

            } else if (obj.getTitleName().equalsIgnoreCase("Video Bios")) {
                isVideoBios = true;
                isMostRead = false;
                isPsychicCircle = false;
                isFavorite = false;
                isRecentRead = false;
                StaticVarUtils.countTopItem = 2;
                StaticVarUtils.countTopECItem = 2;
                StaticVarUtils.topHeaderCallHandlerIdentifier = "videoBioList";
                detail_ll_nc.setVisibility(View.GONE);
                ec_no_video_bios_viewpager.setVisibility(View.VISIBLE);
                detail_ll_ec.setVisibility(View.VISIBLE);
                ec_no_most_readwith_1.setVisibility(View.GONE);
                ec_no_favorites_2.setVisibility(View.GONE);
                ec_no_psychic_circle_2.setVisibility(View.GONE);
                ec_no_recent_reading_3.setVisibility(View.GONE);
                ec_no_video_bios.setVisibility(View.VISIBLE);
                getVideoBiosList();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    overlapImage_topheader.setImageDrawable(getResources().getDrawable(R.drawable.video_bios, getActivity().getTheme()));
                } else {
                    overlapImage_topheader.setImageDrawable(getResources().getDrawable(R.drawable.video_bios));
                }

            }
        }
    }

    @Override
    public void onScrollStart(@NonNull PsychicListTopHeaderListAdapter.ViewHolder viewHolder, int position) {

        // Text is hidden while the picker scrolls. onCurrentItemChanged shows it again once an
        // item settles.
        viewHolder.hideText();

    }

    public boolean remFevBtn(final Activity activity, final String mExtId) {
        progressBarHandler.show();
        ArrayList<Integer> array = new ArrayList<>();
        // mExtId must be a numeric string, or parseInt throws before the request is sent. The API
        // takes a list of ids, so a single id is wrapped in one.
        array.add(Integer.parseInt(mExtId));
        RemFavPsyRequestModel model = new RemFavPsyRequestModel(AppPreferences.getTokens(activity).userId, array);
        RemFavPsyRequest.getInstance()
                .send(isFavorite, activity, model, new Listener<AddFavPsyResponseModel>() {
                    @Override
                    public void onSuccess(AddFavPsyResponseModel response) {
                        // Both success and non-success responses reload favorites from page 0 and
                        // refresh the psychic's status. The list is resynced whatever the server
                        // accepted.
                        isFromAddRemoveClick = true;
                        if (response.isSuccess) {
                            isSet = true;
                            isFavorite = false;
                            // Clearing the recycled view pool stops the recycler from reusing
                            // holders that still show the old favorite state.
                            recyclerView.getRecycledViewPool().clear();
                        } else {
                            isSet = true;
                        }
                        pageIndex = 0;
                        isFevCall = true;
                        getFavData();
                        // Call get status api
                        callGetStatusApi.getStatus(getActivity(), mExtId);
                        recyclerView_Adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError error) {
                        isSet = false;
                        // On failure the progress bar is hidden here. On success nothing in this
                        // callback hides it, so that is left to the reload it starts.
                        progressBarHandler.hide();
                    }
                });
        // The request is asynchronous, so this returns isSet as it stands before the callback
        // runs. That is the value left by the previous add or remove, not the result of this call.
        return isSet;
    }

    public boolean addFevBtn(final Activity activity, final String mExtId) {
        progressBarHandler.show();
        isSet = false;
        AddFavPsyRequestModel model = new AddFavPsyRequestModel(AppPreferences.getTokens(activity).userId, mExtId);
        AddFavPsyRequest.getInstance()
                .send(isFavorite, activity, model, new Listener<AddFavPsyResponseModel>() {
                    @Override
                    public void onSuccess(AddFavPsyResponseModel response) {
                        isFromAddRemoveClick = true;
                        if (response.isSuccess) {
                            isFavorite = true;
                            isSet = true;
                        } else {
                            isSet = false;
                        }
                        pageIndex = 0;
                        isFevCall = true;
                        getFavData();
                        // Call get status api
                        callGetStatusApi.getStatus(getActivity(), mExtId);
                        recyclerView_Adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError error) {
                        isSet = false;
                        progressBarHandler.hide();
                    }
                });
        // isSet was just cleared above and the callback has not run yet, so this returns false
        // unless the listener completes synchronously.
        return isSet;
    }

    private void callMultipleApiHandler(boolean isLogin) {

        // This Handler is bound to the calling thread's looper, so the method must be called on a
        // thread that has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isLogin) {
                    // The inner assignment runs only when the flag is already false, so this
                    // branch never changes ChatFragment.isDmRecieve.
                    if (!ChatFragment.isDmRecieve) {
                        ChatFragment.isDmRecieve = false;
                    }
                } else {
                    getChatCustomerType();
                }
            }
        }, 2000);
    }

    private void callMultipleApiHandler() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                getVersion();

            }
        }, 2000);
    }


    public void setBackground()
    {

        lay_psychic_back.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_rounded_left_side));
        lay_testimonial_back.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_blue_rounded_right_side));

        // Psychics tab text is drawn white on its selected background, and the testimonial tab
        // text black.
        mPsychics.setTextColor(new Color().parseColor("#ffffff"));
        mTesimonial.setTextColor(new Color().parseColor("#000000"));
        // Clearing screenName marks that no sub-screen is active in the bottom bar holder.
        BottomBarHolderActivity.screenName = "";
    }

    private void getReadings() {
        if (sharedPreference.getCustGroup() != 0) {
            // Uses the application context from FacebookSdk rather than getActivity(), so the
            // request can still be sent if the fragment is detached.
            String token = AppPreferences.getTokens(FacebookSdk.getApplicationContext()).userId;

            // Requests the first 10 "Upcoming" readings, starting at offset 0.
            UpcomingReadingRequestModel model = new UpcomingReadingRequestModel("Upcoming", 0, 10, true);

            BannerReadingRequest.getInstance()
                    .send(FacebookSdk.getApplicationContext(), token, model, new Listener<UpcomingReadingResponseModel>() {
                        @Override
                        public void onSuccess(UpcomingReadingResponseModel upcomingReadingResponseModel) {
                            if (upcomingReadingResponseModel.results != null) {
                                PsychicsListFragment.this.upcomingReadingResponseModel = upcomingReadingResponseModel;
                                setEtaBannerData();
                            } else {
                                // A null results list clears the bottom-bar flag but leaves any
                                // earlier model and the banner as they were.
                                TwilioApplication.isBottomBarOpen = false;
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, VolleyError error) {

                        }
                    });
        }
    }

    public void setEtaBannerData() {
        // Hidden first, so the bar stays hidden when there is no model or no readings. This line
        // would throw if mEtaBarLL were null, even though later branches check for null.
        mEtaBarLL.setVisibility(View.GONE);
        if (upcomingReadingResponseModel != null) {
            if (upcomingReadingResponseModel.results.size() > 0) {
                // Records the reading count only once, while the stored count is zero or below.
                // Later fetches with a different size do not overwrite it.
                if(sharedPreference.getReadingCount()<=0) {
                    sharedPreference.setReadingCount(upcomingReadingResponseModel.results.size());
                }
                setupEtaBar(upcomingReadingResponseModel);
                // Always true here, because the outer check already required a non-empty list. The
                // else branch below never runs.
                if (upcomingReadingResponseModel.results.size() > 0) {
                    if (mEtaBarLL != null) {
                         TwilioApplication.isBottomBarOpen = true;
                        mEtaBarLL.setVisibility(View.VISIBLE);
                        isEtaBannerShow = true;
                        // Each time the bar is shown, the stored close-button state is reset to
                        // false.
                        sharedPreference.setIsAppReadingReminderCloseBtn(false);
                    }
                } else {
                     TwilioApplication.isBottomBarOpen = false;
                    mEtaBarLL.setVisibility(View.GONE);
                    mEtaBarLL.setVisibility(View.GONE);
                    isEtaBannerShow = false;
                }
            } else {
                if (mEtaBarLL != null) {
                    mEtaBarLL.setVisibility(View.GONE);
                     TwilioApplication.isBottomBarOpen = false;
                    isEtaBannerShow = false;
                }
            }
        }

    }


}
