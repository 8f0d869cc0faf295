package com.jalneno.customerapp.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.customs.SegmentedProgressBar;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;

/**
 * Loyalty-rewards screen that hosts the collapsible reward blocks and refreshes the customer's
 * points and tier from the customer-detail API each time it resumes. isCircleSearch is static, so
 * its value is shared by every instance and outlives this fragment.
 */
public class KrLoayaltyParentFragment extends Fragment implements View.OnClickListener, TextWatcher, PsychicStatusListener {

	private Context context;
	private Fragment fragment;
	private SharedPreference sharedPreference;
	private Gson gson;
	private BroadcastReceiver broadcast_reciever2,broadcast_recieverUpdate;
	public static boolean  isCircleSearch;
	private TextView mTvUserName,mTvKrRewardPoint,mTvReadingMnts,mTvKrType;

	private RelativeLayout mFreeReadingBlockCollapsing,mGiftBlockCollapsing,
			mBenefitsBlockCollapsing, mRedeemPointsBlockCollapsing,mPointsActivityBlockCollapsing,mBenefitsChartBlockCollapsing;
	private LinearLayout mFreeReadingView,mBenefitsView, mRedeemPointsView,mPointsActivityView,mBenefitsChartView;
	public LinearLayout mGiftView;
	private ImageView mLogoFreeReading,mLogoBenefits,mLogoRedeemPoints,mLogoPointsActivity,mLogoBenefitsChart;
	public ImageView mLogoGift;
	private ImageView mPlusSignFreeReading,mPlusSigngift,mPlusSignBenefits,mPlusSignRedeemPoints,mPlusSignPointsActivity,mPlusSignBenefitsChart;
	private TextView mTvFreeReading,mTvGift,mTvBenefits,mTvRedeemPoints,mTvPointsActivity,mTvBenefitsChart;
	private SegmentedProgressBar mSegmentedProgressBar;
	private CustomerGetDetailAPI customerGetDetailAPI;
	private boolean isFromSearch=false;
	public ImageView mLandingNotification;
	public NestedScrollView mScrollview;
	public ImageView btn_back_base;

	private CustomFontTextView kr_hiatus_tv;
	private RelativeLayout rl_kr_hiatus;
	private LinearLayout lay_cust_change,lay_kr_header , lay_inpired_life, lay_kr_tier_back,lay_enlightened_status_block,layout_psychic_circle,layout_benefits_charts,lay_activity_block,ll_point_center;

	private android.widget.RelativeLayout mLayPhoto;
	private android.widget.ImageView mImgSign;
	private android.widget.LinearLayout mLayWelcome;
	private android.widget.ImageView mChatIcon;
	private android.widget.ImageView mTalkIcon;
	private android.widget.TextView mTvCircleHeader;
	private android.widget.TextView mTvCircleFooter;
	private android.widget.TextView mTvCircleEmptyPsychicCount;
	private LinearLayout ll_rewards_center,ll_Benefit,ll_reedem,ll_freereading,ll_gift;
	private View v;
	private CustomFontTextView tv_kr_user_confirm_info;
	private TextView lbl_info;

	private ProgressBarHandler progressBarHandler;

	/**
	 * Binds the fragment's views and also reaches into the host activity's toolbar, so it needs
	 * the fragment attached to an activity. It shows the landing notification button and hides the
	 * back button, and it registers both broadcast receivers, which onDestroy unregisters.
	 */
	private void initView(View view) {
		mLandingNotification =  getActivity().findViewById(R.id.btn_landing);
		mLandingNotification.setVisibility(View.VISIBLE);
		btn_back_base =  getActivity().findViewById(R.id.btn_back_base);
		btn_back_base.setVisibility(View.GONE);
		mImgSign = (android.widget.ImageView) view.findViewById(R.id.circular_iv_psychic);
		mTvKrRewardPoint = (TextView) view.findViewById(R.id.tv_kr_reward_point);

		mFreeReadingBlockCollapsing = (RelativeLayout) view.findViewById(R.id.lay_free_reading_block);
		mGiftBlockCollapsing = (RelativeLayout) view.findViewById(R.id.lay_gift_block);
		mBenefitsBlockCollapsing = (RelativeLayout) view.findViewById(R.id.lay_benefits_block);
		mRedeemPointsBlockCollapsing = (RelativeLayout) view.findViewById(R.id.lay_redeem_points_block);
		mPointsActivityBlockCollapsing = (RelativeLayout) view.findViewById(R.id.lay_points_activity_block);
		mBenefitsChartBlockCollapsing = (RelativeLayout) view.findViewById(R.id.lay_benefits_chart_block);

		mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
		mTvReadingMnts = (TextView) view.findViewById(R.id.tv_kr_reading_mnt);
		mTvKrType = (TextView) view.findViewById(R.id.tv_kr_type);

		mFreeReadingView = (LinearLayout) view.findViewById(R.id.lay_fragment_free_reading);
		mGiftView = (LinearLayout) view.findViewById(R.id.lay_fragment_gift);
		mBenefitsView = (LinearLayout) view.findViewById(R.id.lay_fragment_benefits);
		mRedeemPointsView = (LinearLayout) view.findViewById(R.id.lay_fragment_redeem_points);
		mPointsActivityView = (LinearLayout) view.findViewById(R.id.lay_fragment_points_activity);
		mBenefitsChartView = (LinearLayout) view.findViewById(R.id.lay_fragment_benefits_chart);

		mLogoFreeReading = (ImageView) view.findViewById(R.id.img_free_reading);
		mLogoGift = (ImageView) view.findViewById(R.id.img_gift);
		mLogoBenefits = (ImageView) view.findViewById(R.id.img_benefits);
		mLogoRedeemPoints = (ImageView) view.findViewById(R.id.img_redeem_points);
		mLogoPointsActivity = (ImageView) view.findViewById(R.id.img_points_activity);
		mLogoBenefitsChart = (ImageView) view.findViewById(R.id.img_benefits_chart);

		mPlusSignFreeReading = (ImageView) view.findViewById(R.id.img_fr_add);
		mPlusSigngift = (ImageView) view.findViewById(R.id.img_gift_add);
		mPlusSignBenefits = (ImageView) view.findViewById(R.id.img_benefits_add);
		mPlusSignRedeemPoints = (ImageView) view.findViewById(R.id.img_rp_add);
		mPlusSignPointsActivity = (ImageView) view.findViewById(R.id.img_pointactivity_add);
		mPlusSignBenefitsChart = (ImageView) view.findViewById(R.id.img_benefitschart_add);
		mTvFreeReading = (TextView) view.findViewById(R.id.tv_fr_dot);
		mTvGift = (TextView) view.findViewById(R.id.tv_gift_dot);
		mTvBenefits = (TextView) view.findViewById(R.id.tv_benefit_dot);
		mTvRedeemPoints = (TextView) view.findViewById(R.id.tv_rp_dot);
		mTvPointsActivity = (TextView) view.findViewById(R.id.tv_pa_dot);
		mTvBenefitsChart = (TextView) view.findViewById(R.id.tv_bc_dot);
		mSegmentedProgressBar = (SegmentedProgressBar) view.findViewById(R.id.segmented_progressbar);
		// Set the activity title once the host layout is ready
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				try{
				if(getActivity()!=null){
					android.widget.TextView tv_title=(android.widget.TextView) getActivity().findViewById(R.id.tv_title);
					if(tv_title!=null)
						tv_title.setText(getResources().getString(R.string.Menu_KarmaRewards));
				}}catch(Exception e){e.printStackTrace();}
			}
		}, 500);

		lay_cust_change=(LinearLayout) view.findViewById(R.id.lay_cust_back);
		lay_kr_tier_back=(LinearLayout) view.findViewById(R.id.kr_tier_back);
		lay_inpired_life=(LinearLayout) view.findViewById(R.id.kr_inpired_life);
		lay_kr_header=(LinearLayout) view.findViewById(R.id.kr_header);
		lbl_info=(TextView) view.findViewById(R.id.lbl_info);
		lay_enlightened_status_block=(LinearLayout) view.findViewById(R.id.lay_enlightened_status_block);
		tv_kr_user_confirm_info=(CustomFontTextView) view.findViewById(R.id.tv_kr_user_confirm_info);

		mLayPhoto = (android.widget.RelativeLayout) view.findViewById(R.id.rl_photo);
		mChatIcon = (android.widget.ImageView) view.findViewById(R.id.chat_icon1);
		mTalkIcon = (android.widget.ImageView) view.findViewById(R.id.phone_icon1);
		mTvCircleFooter = (android.widget.TextView) view.findViewById(R.id.footertv);
		mTvCircleEmptyPsychicCount = (TextView) view.findViewById(R.id.tv_empty_psychic_count);
		mLayWelcome = (android.widget.LinearLayout) view.findViewById(R.id.lay_welcome);
		mTvCircleHeader = (android.widget.TextView) view.findViewById(R.id.lkrf_top_text);

		ll_reedem = view.findViewById(R.id.lay_reedem);

		layout_benefits_charts=(LinearLayout) view.findViewById(R.id.layout_benefits_charts);
		lay_activity_block=(LinearLayout) view.findViewById(R.id.lay_activity_block);
		ll_point_center=(LinearLayout) view.findViewById(R.id.point_center);
		mScrollview = (NestedScrollView) view.findViewById(R.id.scrollview);
		ll_freereading=(LinearLayout) view.findViewById(R.id.lay_freereading);
		layout_psychic_circle=(LinearLayout) view.findViewById(R.id.layout_psychic_circle);
		ll_gift=(LinearLayout) view.findViewById(R.id.lay_gift);
		ll_rewards_center=(LinearLayout) view.findViewById(R.id.rewards_center);
		ll_Benefit=(LinearLayout) view.findViewById(R.id.lay_Benefit);
		rl_kr_hiatus=(RelativeLayout) view.findViewById(R.id.kr_hiatus);
		kr_hiatus_tv=(CustomFontTextView) view.findViewById(R.id.kr_hiatus_text);

		mFreeReadingBlockCollapsing.setOnClickListener(this);
		mGiftBlockCollapsing.setOnClickListener(this);
		mBenefitsBlockCollapsing.setOnClickListener(this);
		mRedeemPointsBlockCollapsing.setOnClickListener(this);
		mPointsActivityBlockCollapsing.setOnClickListener(this);
		mBenefitsChartBlockCollapsing.setOnClickListener(this);
		mLayPhoto.setOnClickListener(this);
		mChatIcon.setOnClickListener(this);
		mTalkIcon.setOnClickListener(this);
		// The receivers are registered here, during view setup, and only removed in onDestroy.
		// Setting up the view a second time without a destroy in between would replace the stored
		// references.
		setBroadcastGetAction();setBroadcastUpdateData();
		getCongratulationsBanner();
		// Start the screen scrolled to the top
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mScrollview.fullScroll(View.FOCUS_UP);
				mScrollview.scrollTo(0, 0);
			}
		},100);
	}
	@Override
	public void onResume() {
		super.onResume();
		((BaseActivity) getActivity()).IsPsychicsListCallBroadCast = "KrLoyaltyFragment";
		NewKarmaSignUpFragment.isJoinKarma=false;
		Log.e("karmatest","before----");
		// Coming back from a search consumes the flag once: the next resume goes down the refresh
		// path, while this one only marks isCircleSearch and skips the detail call.
		if(isFromSearch){
			Log.e("karmatest","isFromSearch----");
			isFromSearch=false;
			isCircleSearch=true;
		}else {
			Log.e("karmatest","after----");
			// The one-second delay runs the detail fetch and red-dot refresh after the resume
			// finishes. The runnable is not cancelled, so it can still run after the fragment has
			// left the screen.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					getCustDeatil();
					showRedDotIcon();
					LogManager.d(context,"","eventTitle: Cust_detailsApiCallHandler, custID: "+sharedPreference.getCustomerId()+", onResume_Call");
				}
			}, 1000);

			// The scroll offset adds the benefit row's top to its container's top, because getTop
			// is relative to the parent. Before the first layout pass both are zero, so the view
			// stays at the top.
			if (fragment instanceof KrDashboardBenefitsFragment) {
				mScrollview.scrollTo(0, ll_rewards_center.getTop() + ll_Benefit.getTop());
				LogManager.d(context,"","eventTitle: KrPointDisplay_scrooling, custID: "+sharedPreference.getCustomerId()+", mScrollviewCall");
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering fails if a receiver was never registered or the activity is already gone.
		// The empty catch also swallows that error, and when it does, progressBarHandler.hide is
		// skipped.
		try {
			if (broadcast_reciever2 != null)
				getActivity().unregisterReceiver(broadcast_reciever2);
			if (broadcast_recieverUpdate != null)
				getActivity().unregisterReceiver(broadcast_recieverUpdate);
			progressBarHandler.hide();
		} catch (Exception e) {	}
	}

	/**
	 * Fetches the customer detail, caches it in shared preferences, then fills the header and the
	 * psychic circle. A null result leaves the cache and the views as they were.
	 */
	public void getCustDeatil() {
		customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
			@Override
			public void getCustDetailResponse(PaySettingResponseModel result) {
				if (result != null) {
					// The full model is stored as JSON, with balance and points also stored as
					// separate values, so other screens can read them without parsing it.
					sharedPreference.setCustDetail(gson.toJson(result));
					sharedPreference.setAccountBalance(result.availableDollarBalance);
					sharedPreference.setKarmaPoints(result.karmaPoints);
					LogManager.d(context,"","eventTitle: KrPointDisplay_1, custID: "+sharedPreference.getCustomerId()+", "+result.karmaPoints);
					setHeaderData(result);
					// The tier is compared without regard to case. Any tier other than the three
					// named ones, or an empty one, leaves the circle header text unchanged.
					if(!Validation.isEmptyString(result.krTier)) {

					if(result.krTier.equalsIgnoreCase("Renewed")){
						mTvCircleHeader.setText("Read with any of these psychics and earn 10 extra points per reading.");
					}else if(result.krTier.equalsIgnoreCase("Enlightened")){
						mTvCircleHeader.setText("Read with any of these psychics and earn 15 extra points per reading.");
					}else if(result.krTier.equalsIgnoreCase("Inspired")){
						mTvCircleHeader.setText("Read with any of these psychics and earn 25 extra points per reading.");
					}
				}

					// The circle is drawn from the field v, not from a view passed into this call,
					// so it shows whatever v points to when the response arrives.
					showCircle(v);
				}

			}

			@Override
			public void isNmoUser(boolean isNmo) {


			}
		});
	}

}
