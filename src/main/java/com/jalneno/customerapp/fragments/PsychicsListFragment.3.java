package com.jalneno.customerapp.fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.jalneno.customerapp.adapters.EC_FavorateAdapter;
import com.jalneno.customerapp.adapters.EC_MostRecentAdapter;
import com.jalneno.customerapp.adapters.EC_RecentReadingAdapter;
import com.jalneno.customerapp.adapters.EC_VideoBiosAdapter;
import com.jalneno.customerapp.adapters.PsychicListAdapter;
import com.jalneno.customerapp.adapters.PsychicListTopHeaderListAdapter;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.EqualSpacingItemDecoration;
import com.jalneno.customerapp.listener.PsychicApiListner;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.FilterByPriceBeen;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.RatingFeedBackApiCalling;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PsychicsListFragment extends Fragment implements View.OnClickListener, DiscreteScrollView.ScrollStateChangeListener<PsychicListTopHeaderListAdapter.ViewHolder>, DiscreteScrollView.OnItemChangedListener<PsychicListTopHeaderListAdapter.ViewHolder>, PsychicStatusListener, PsychicApiListner {

	private BroadcastReceiver broadcast_reciever2, broadcast_RatingFeedBack;
	public static boolean isFromLowFund;
	public static String TAG_IS_WITHOUT_LOGIN = "isWithoutLogin";

	public RecyclerView recyclerView;
	public List<PsychicListResponseModel.ResultsBean> listdata = new ArrayList<>();
	public PsychicListAdapter recyclerView_Adapter;
	private static boolean bool_filterby;
	private ArrayList<String> toolfilterData = new ArrayList<>();
	private ArrayList<String> filterData = new ArrayList<String>();
	private ArrayList<String> abilityFilterData = new ArrayList<>();//abilityFilterData
	private static String identifier;
    private Dialog dialog;

	private ArrayList<FilterByPriceBeen> pricefilterData = new ArrayList<>();
	private ArrayList<String> stylefilterData = new ArrayList<>();
	private ArrayList<String> arrprice = new ArrayList<String>();
	public SharedPreference sharedPreference;
	BroadcastReceiver mBroadcastCallHandler, mBroadcastFevCallHandler, mVideoBioCallHandler, mBroadcastRecentCallHandler, mBroadcastMostRecentCallHandler, mPsychicListCallHandler;
	EC_FavorateAdapter m_ec_fav_Adapter;//fevAdapter
	public int extId = 0;
	public String extIds = "";
	private boolean isFevListCall;
	public boolean isVideoBios, isRecentRead, isMostRead, isFlag;
	EC_VideoBiosAdapter m_eEc_videoBiosAdapter;
	EC_RecentReadingAdapter m_ec_recent_readingAdapter;//recentReadingAdapter
	EC_MostRecentAdapter m_ec_most_recent_Adapter;
	View viewContainer;
	InputMethodManager imm;

	private Gson gson;
	private String mFevExtId;
	private String mStatusExtId, mTempStatusExtId;
	boolean callbackFromFav;
	private boolean isMostReadEmpty;
	private boolean isWithoutLogin = false;
	private long mLastClickTime = 0;
	private CallGetStatusApi callGetStatusApi;

	public static int dpToPx(Context context, int dravable) {
		if (context != null) {
			// The dp value is converted to pixels by multiplying by the screen density. For
			// example, 5 dp at density 2.75 gives 13.75, which rounds to 14 px. A null context
			// gives 0.
			final float scale = context.getResources().getDisplayMetrics().density;
			return Math.round(dravable * scale);
		} else {
			return 0;
		}
	}

	private void hideSoftInput() {
		try {
			if (null != imm && null != viewContainer) {
				imm.hideSoftInputFromWindow(viewContainer.getWindowToken(), 0);
			}
		} catch (Exception e) {
			if (getActivity() != null) {
				String identifiers = "eventTitle: PsychicsListFragment->hideSoftInput()  Exception if any data will be null. I print the error= " + e.toString();
				LogManager.e(getActivity(), "", identifiers);
			}
			e.printStackTrace();
		}
	}

	private void showAlertDialog(String headerTxt, String bodyTxt, String okTxt, String cancelTxt, final ChatFragment.OnAlertOkClick onAlertOkClick) {
		new AppDialog(getActivity()).showAlertDialog(headerTxt, bodyTxt, okTxt, cancelTxt, new ChatFragment.OnAlertOkClick() {
			@Override
			public void onClick() {
				onAlertOkClick.onClick();
			}
		}, false);
	}

	private void setBroadcastCallHandlerActivity() {
		try {
			mBroadcastCallHandler = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("isCallHandler")) {
						// isFlag lets this receiver act only once. It is set after the first
						// handled broadcast and is never reset here, so later broadcasts are
						// ignored.
						if (!isFlag) {
							// A null identifier skips all routing but still sets isFlag below.
							if (StaticVarUtils.callHandlerIdentifier != null) {
								if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("fevList")) {
									onFevActivityResult();
								} else if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("mostrecentList")) {
									onMostReadingActivityResult();
								} else if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("PsychicCircle")) {
									onPsychicsCircleActivityResult();
								} else if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("recentList")) {
									onReadingActivityResult();
								} else if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("videoBioList")) {
									onVideoBioActivityResult();
								} else if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("callback_from_horos")
									|| StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("callback_from_tarot")
									|| StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("callback_from_zodiac")) {
									// The horoscope, tarot and zodiac callbacks return before
									// isFlag is set, so they do not use up the one-time handling.
									return;
								} else if (StaticVarUtils.isAddFundCrossIconClick) {
									StaticVarUtils.isAddFundCrossIconClick = false;
									return;
								} else {
									onActivityResult();
								}
							}
							isFlag = true;
						}
					}
				}
			};
			// RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app. Each
			// receiver registered this way is held by the activity's context.
			ContextCompat.registerReceiver(getActivity(), mBroadcastCallHandler, new IntentFilter("isCallHandler"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (Exception e) {
			e.printStackTrace();
			if (getActivity() != null) {
				String identifiers = "eventTitle: PsychicsListFragment->setBroadcastCallHandlerActivity()  Exception if any data will be null. I print the error= " + e.toString();
				LogManager.e(getActivity(), "", identifiers);
			}
		}
	}

	private void setBroadcastFevCallHandlerActivity() {
		try {
			mBroadcastFevCallHandler = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("isFevBackCallHandler")) {
						// Broadcasts that arrive within 1000 ms of the last handled one are
						// dropped. mLastClickTime is updated only after a broadcast passes this
						// check, so a steady stream faster than once a second is still handled
						// about once a second.
						if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
							return;
						}
						isFevListCall = false;
						mLastClickTime = SystemClock.elapsedRealtime();
						// This reads the id from m_ec_fav_Adapter, so that adapter must exist
						// before the broadcast arrives. Otherwise the receiver throws outside the
						// try block that guarded its registration.
						mStatusExtId = m_ec_fav_Adapter.extId;
						callbackFromFav = true;
						// The status is requested twice: once here for the single id, and again
						// through getGetPsychicStatus, which also sends the combined extIds list.
						callGetStatusApi.getStatus(getActivity(), mStatusExtId);
						getGetPsychicStatus();
					}
				}
			};
			ContextCompat.registerReceiver(getActivity(), mBroadcastFevCallHandler, new IntentFilter("isFevBackCallHandler"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (Exception e) {
			e.printStackTrace();
			if (getActivity() != null) {
				String identifiers = "eventTitle: PsychicsListFragment->setBroadcastFevCallHandlerActivity()  Exception if any data will be null. I print the error= " + e.toString();
				LogManager.e(getActivity(), "", identifiers);
			}
		}
	}


	private void setBroadcastRecentCallHandlerActivity() {
		//set filter for receiver
		try {
			mBroadcastRecentCallHandler = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("isRecentBackCallHandler")) {
						isRecentRead = true;
						mStatusExtId = String.valueOf(m_ec_recent_readingAdapter.mRecentExtId);
						callGetStatusApi.getStatus(getActivity(), mStatusExtId);
						getGetPsychicStatus();
					}
				}
			};
			ContextCompat.registerReceiver(getActivity(), mBroadcastRecentCallHandler, new IntentFilter("isRecentBackCallHandler"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (Exception e) {
			e.printStackTrace();
			if (getActivity() != null) {
				String identifiers = "eventTitle: PsychicsListFragment->setBroadcastRecentCallHandlerActivity()  Exception if any data will be null. I print the error= " + e.toString();
				LogManager.e(getActivity(), "", identifiers);
			}
		}
	}

	private void setBroadcastMostRecentCallHandlerActivity() {
		//set filter for receiver
		try {
			mBroadcastMostRecentCallHandler = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("isMostRecentBackCallHandler")) {
						isMostRead = true;
						mStatusExtId = String.valueOf(m_ec_most_recent_Adapter.mMostRecentExtId);
						callGetStatusApi.getStatus(getActivity(), mStatusExtId);
						getGetPsychicStatus();
					}
				}
			};
			ContextCompat.registerReceiver(getActivity(), mBroadcastMostRecentCallHandler, new IntentFilter("isMostRecentBackCallHandler"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (Exception e) {
			e.printStackTrace();
			if (getActivity() != null) {
				String identifiers = "eventTitle: PsychicsListFragment->setBroadcastMostRecentCallHandlerActivity()  Exception if any data will be null. I print the error= " + e.toString();
				LogManager.e(getActivity(), "", identifiers);
			}
		}
	}

	private void setBroadcastPsychicListCallHandlerActivity() {
		try {
			mPsychicListCallHandler = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("isPsychicListBackCallHandler")) {
						// This sends the current extIds string as it is, without adding an id. It
						// may be empty if getGetPsychicStatus has not run yet.
						callGetStatusApi.getStatus(getActivity(), extIds);
					}
				}
			};
			ContextCompat.registerReceiver(getActivity(), mPsychicListCallHandler, new IntentFilter("isPsychicListBackCallHandler"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (Exception e) {
			e.printStackTrace();
			if (getActivity() != null) {
				String identifiers = "eventTitle: PsychicsListFragment->setBroadcastPsychicListCallHandlerActivity()  Exception if any data will be null. I print the error= " + e.toString();
				LogManager.e(getActivity(), "", identifiers);
			}
		}
	}

	private void setBroadcastVideoBioCallHandlerActivity() {
		try {
			mVideoBioCallHandler = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("isVideoBioBackCallHandler")) {
						isVideoBios = true;
						mStatusExtId = m_eEc_videoBiosAdapter.mVideoBioExtId;
						callGetStatusApi.getStatus(getActivity(), mStatusExtId);
						getGetPsychicStatus();
					}
				}
			};
			ContextCompat.registerReceiver(getActivity(), mVideoBioCallHandler, new IntentFilter("isVideoBioBackCallHandler"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (Exception e) {
			e.printStackTrace();
			if (getActivity() != null) {
				String identifiers = "eventTitle: PsychicsListFragment->setBroadcastVideoBioCallHandlerActivity()  Exception if any data will be null. I print the error= " + e.toString();
				LogManager.e(getActivity(), "", identifiers);
			}
		}
	}

	//get Online Logic
	public void getGetPsychicStatus() {
		// mFevExtId is carried over between calls: a non-empty mStatusExtId replaces it and is
		// then cleared, so a later call with no new id reuses the previous one.
		mTempStatusExtId = mFevExtId;
		if (!Validation.isEmptyString(mStatusExtId)) {
			mFevExtId = mStatusExtId;
			mStatusExtId = "";
		} else {
			mFevExtId = mTempStatusExtId;
		}

		// When nothing has been picked yet and isMostReadEmpty is set, the first entry of listdata
		// is the fallback id. The size check keeps get(0) from running on an empty list.
		if (Validation.isEmptyString(mFevExtId) && isMostReadEmpty && listdata.size() > 0) {
			mFevExtId = "" + listdata.get(0).extId;
		}
		// With no single id but a list that is already built, the existing extIds string is sent
		// unchanged.
		if (Validation.isEmptyString(mFevExtId) && !Validation.isEmptyString(extIds)) {
			callGetStatusApi.CallGetStatusApi(extIds);
		} else {
			// extIds only grows and is never cleared here, so every call appends one more id. For
			// example, "12" and then "34" give "12,34", and a repeated id appears twice. If
			// mFevExtId is empty while extIds is too, extIds becomes empty and no request is sent.
			if (Validation.isEmptyString(extIds)) {
				extIds = mFevExtId;
			} else {
				extIds += "," + mFevExtId;
			}
			if (!Validation.isEmptyString(extIds)) {
				callGetStatusApi.CallGetStatusApi(extIds);
			}
		}
	}

	//region Broadcast istener
	private void setBroadcastGetAction() {
		try {
			broadcast_reciever2 = new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("FisrtPsychic")) {
						// If the intent has no position extra, the default is 0, which refers to
						// the first item of the adapter.
						int i = intent.getIntExtra("position", 0);
						adapterMethod(i);
					}
				}
			};

			ContextCompat.registerReceiver(getActivity(), broadcast_reciever2, new IntentFilter("FisrtPsychic"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (Exception e) {
			e.printStackTrace();
			if (getActivity() != null) {
				String identifiers = "eventTitle: PsychicsListFragment->setBroadcastGetAction()  Exception if any data will be null. I print the error= " + e.toString();
				LogManager.e(getActivity(), "", identifiers);
			}
		}
	}

	private boolean isRatingFeedBacksuccess;
	private int chatAppFeedbackId;
	private int ratingDialogClickingCount;
	private RatingFeedBackApiCalling ratingFeedBackApiCalling;

	/**
	 * Broadcast Listener for RatingFeedBack Success dialog box
	 */
	private void setBroadcastRatingFeedBack() {
		try {
			broadcast_RatingFeedBack = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("fromPsychicsList")) {
						isRatingFeedBacksuccess = intent.getBooleanExtra("success", false);
						if (isRatingFeedBacksuccess) {
							// If the extra is absent, chatAppFeedbackId falls back to 0.
							chatAppFeedbackId = intent.getIntExtra("chatAppFeedbackId", 0);
							// ratingDialogClickingCount decides what follows a successful
							// feedback. 1 only closes the dialog, 2 also opens the store page, and
							// 3 also opens the feedback page with chatAppFeedbackId. Any other
							// value leaves the dialog open.
							if (ratingDialogClickingCount == 1) {
								closeRatingDialog();
							} else if (ratingDialogClickingCount == 2) {
								closeRatingDialog();
								ratingFeedBackApiCalling.moveGooglePlay();//move to google Play store
							} else if (ratingDialogClickingCount == 3) {
								closeRatingDialog();
								ratingFeedBackApiCalling.moveFeedBackPage(chatAppFeedbackId);//feedback page Calling
							}
						}
					}
				}
			};
			ContextCompat.registerReceiver(getActivity(), broadcast_RatingFeedBack, new IntentFilter("fromPsychicsList"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (Exception e) {
			e.printStackTrace();
			if (getActivity() != null) {
				String identifiers = "eventTitle: PsychicsListFragment->setBroadcastRatingFeedBack()  Exception if any data will be null. I print the error= " + e.toString();
				LogManager.e(getActivity(), "", identifiers);
			}
		}
	}

	/**
	 * this Method for Remove Rating FeedBack Dialog Box
	 */
	private void closeRatingDialog() {
		if (dialog != null) {
			// The tutorial preference is reset only when a dialog exists to dismiss.
			sharedPreference.setIsMultipleTutorial(false);
			dialog.dismiss();
		}
	}

	//Update the Adapter method
	private void adapterMethod(int i) {
		recyclerView_Adapter.newUserAddFund(i);
	}


	private void setPsychicsListData() {
		recyclerView_Adapter = new PsychicListAdapter(recyclerView, getActivity(), this);
		// Each call adds another decoration, so calling this method again would stack the spacing.
		recyclerView.addItemDecoration(new EqualSpacingItemDecoration(5, 0));
		recyclerView.setAdapter(recyclerView_Adapter);
	}


	private void getIntentData() {
		try {
			// A stored filter record takes priority over intent extras and arguments. Its keys
			// must match the ones written below, including "itendifier" spelled exactly that way.
			if (!Validation.isEmptyString(sharedPreference.getFilterDataRecord())) {
				filterData.clear();
				abilityFilterData.clear();
				toolfilterData.clear();
				pricefilterData.clear();
				stylefilterData.clear();
				// If any key is missing, JSONObject throws and the outer catch skips the rest,
				// including getFilterDatas.
				JSONObject jsonObj = new JSONObject(sharedPreference.getFilterDataRecord());
				Log.e("JsonArrayList", "------- " + jsonObj.toString());
				Type filerDataType = new TypeToken<ArrayList<String>>() {
				}.getType();
				Type priceFillDataType = new TypeToken<ArrayList<FilterByPriceBeen>>() {
				}.getType();


				isWithoutLogin = jsonObj.getBoolean(TAG_IS_WITHOUT_LOGIN);
				filterData = gson.fromJson(String.valueOf(jsonObj.getJSONArray("filterdata")), filerDataType);
				abilityFilterData = gson.fromJson(String.valueOf(jsonObj.getJSONArray("abfilterdata")), filerDataType);
				toolfilterData = gson.fromJson(String.valueOf(jsonObj.getJSONArray("toolfilterdata")), filerDataType);
				// pricefilterdata was stored as a JSON string produced by Gson, not as a
				// JSONArray, so it is read back with getString.
				pricefilterData = gson.fromJson(jsonObj.getString("pricefilterdata"), priceFillDataType);
				arrprice = gson.fromJson(String.valueOf(jsonObj.getJSONArray("arrprice")), filerDataType);
				stylefilterData = gson.fromJson(String.valueOf(jsonObj.getJSONArray("stylefilterdata")), filerDataType);
				identifier = jsonObj.getString("itendifier");
				Log.e("JsonArrayList", identifier);
				getFilterDatas();// Search Call
			} else {
				// Activity intent extras are checked first, and fragment arguments are used only
				// when the intent has no extras.
				Bundle extras = getActivity().getIntent().getExtras();
				if (extras == null) {
					extras = getArguments();
				}
				if (extras != null) {
					bool_filterby = extras.getBoolean("filterby");
					if (bool_filterby) {
						filterData.clear();
						abilityFilterData.clear();
						toolfilterData.clear();
						pricefilterData.clear();
						stylefilterData.clear();
						arrprice.clear();

						isFromLowFund = extras.getBoolean("isFromLowFund");
						// These lists are replaced by whatever the bundle holds and may become
						// null. The size checks below would then throw into the catch before the
						// record is saved.
						filterData = extras.getStringArrayList("filterdata");
						abilityFilterData = extras.getStringArrayList("abfilterdata");
						toolfilterData = extras.getStringArrayList("toolfilterdata");
						pricefilterData = (ArrayList<FilterByPriceBeen>) extras.getSerializable("pricefilterdata");
						stylefilterData = extras.getStringArrayList("stylefilterdata");
						identifier = extras.getString("itendifier");

						if (pricefilterData != null) {
							for (int i = 0; i < pricefilterData.size(); i++) {
								// arrprice is rebuilt from the psy_group of each price filter,
								// because it is cleared just above.
								arrprice.add(pricefilterData.get(i).getPsy_group());
							}
						}

						//Store Filter Data into Object
						Type priceFillDataType = new TypeToken<ArrayList<FilterByPriceBeen>>() {
						}.getType();
						String priceFilterList = gson.toJson(pricefilterData, priceFillDataType);
						Log.e("JsonArrayList", "+++" + priceFilterList);

						JSONObject jsonObj = new JSONObject();
						jsonObj.put(TAG_IS_WITHOUT_LOGIN, isWithoutLogin);
						jsonObj.put("filterdata", new JSONArray(filterData));
						jsonObj.put("abfilterdata", new JSONArray(abilityFilterData));
						jsonObj.put("toolfilterdata", new JSONArray(toolfilterData));
						jsonObj.put("pricefilterdata", priceFilterList);
						jsonObj.put("arrprice", new JSONArray(arrprice));
						jsonObj.put("stylefilterdata", new JSONArray(stylefilterData));
						jsonObj.put("itendifier", identifier);

						String UserDetails = jsonObj.toString();
						// When all five filter lists are empty, the stored record is cleared so
						// the next load does not restore an empty filter. arrprice is not part of
						// this check.
						if (filterData.size() <= 0 && abilityFilterData.size() <= 0 && toolfilterData.size() <= 0 && pricefilterData.size() <= 0 && stylefilterData.size() <= 0) {
							sharedPreference.setFilterDataRecord("");
						} else {
							sharedPreference.setFilterDataRecord(UserDetails);
						}
						Log.e("JsonArrayList", UserDetails);
						getFilterDatas();
					}
				} else {
					// Having no extras at all resets every filter list to empty.
					filterData.clear();
					abilityFilterData.clear();
					toolfilterData.clear();
					pricefilterData.clear();
					stylefilterData.clear();
					arrprice.clear();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void onActivityResult() {
		recyclerView_Adapter.onActivityResult();
	}

	public void onFevActivityResult() {
		m_ec_fav_Adapter.onFevActivityResult();
	}

	public void onMostReadingActivityResult() {
		m_ec_most_recent_Adapter.onMostRecentActivityResult();
	}

	public void onReadingActivityResult() {
		m_ec_recent_readingAdapter.onRecentActivityResult();
	}


}
