/*
 * Shows a grid of sign items under a row of four period options, with the current period held as
 * the text of the host activity's title view. Tapping a sign opens HoroscopDailyActivity for that
 * sign and the current period. onCreateView runs init first, which binds every view and sets the
 * title to Daily. It then wires the grid and calls onDeeplinkMenuSelector, which may switch the
 * period from the arguments. onClick or the deep link sets one selection flag, and setOptionRow
 * reads that flag and the title text, then rewrites the title, the four option labels and icons,
 * and horoDataType together.
 */
package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.HoroscopDailyActivity;
import com.jalneno.customerapp.adapters.HoroscopeGridAdapter;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.ExpandableHeightGridView;
import com.jalneno.customerapp.utils.HoroscopeItem;
import com.jalneno.customerapp.utils.HoroscopeTypeEnum;
import com.jalneno.customerapp.utils.SettingDotIconHide;

import java.util.List;

public class HoroscopesSigninFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Argument key written by newInstance; onDeeplinkMenuSelector looks for a different key,
	 * "horoscope".
	 */
	private static final String ARG_IS_ACCOUNT="isAccount";

	/**
	 * Holds the instance most recently built by newInstance; each call replaces it.
	 */
	private static HoroscopesSigninFragment fragment;
	Activity context;
	ExpandableHeightGridView gridView;
	HoroscopeGridAdapter horoscopeGridAdapter;
	/**
	 * Drawable id that getHeaderName sets as a side effect and setMenu reads right after; it stays
	 * 0 until a label matches.
	 */
	int imgName;

	/**
	 * The click listener maps grid positions 0 to 11 to fixed sign names, so the order of this
	 * list must follow that mapping for a cell to open the sign it shows.
	 */
	private List<HoroscopeItem> gridArray;
	TextView textview;
	/**
	 * Period sent to the detail screen. It starts as Today to match the Daily title set in init,
	 * and only setOptionRow changes it, always together with the title.
	 */
	int horoDataType= HoroscopeTypeEnum.Today;

	/**
	 * At most one of these flags is true at a time, because every assignment sets one and clears
	 * the other three, or clears all four. The true flag picks which option slot setOptionRow and
	 * setMenu act on.
	 */
	private boolean menu2Flag;
	private boolean menu3Flag;
	private boolean menu4Flag;
	private boolean menu5Flag;

	ImageView menu2_image,menu3_image,menu4_image,menu5_image;
	TextView menu2_text,menu3_text,menu4_text,menu5_text;
	LinearLayout menu2,menu3,menu4,menu5;

	protected SharedPreference sharedPreference;


	/**
	 * Creates a new instance of this fragment.
	 * @param isAccount stored in the arguments under "isAccount"
	 * @return A new instance of HoroscopesSigninFragment.
	 */
	public static HoroscopesSigninFragment newInstance(boolean isAccount) 
	{
		fragment= new HoroscopesSigninFragment();
		Bundle args = new Bundle();
		// Because a Bundle is always attached here, getArguments is non-null for instances built
		// this way, and without a "horoscope" key onDeeplinkMenuSelector falls back to the daily
		// case.
		args.putBoolean(ARG_IS_ACCOUNT,isAccount);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * This method is use to initialize the view
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return the inflated view
	 **/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.siginin_horoscope_fragment, container,false);
		context = getActivity();

		sharedPreference=new SharedPreference(context);

		// init must run before the lines below because it assigns gridView and the title view,
		// which the adapter setup and moveNextScreen depend on.
		init(view);

		gridArray = TwilioApplication.getHoroscopeItemList();

		gridView.setExpanded(true);

		horoscopeGridAdapter = new HoroscopeGridAdapter(getActivity(), R.layout.horoscope_grid_icon, gridArray);

		gridView.setAdapter(horoscopeGridAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v,int position, long id)
			{
				// Positions 0 to 11 map to upper-case sign names, which are passed on as the
				// "position" extra; any other position does nothing. Example: tapping position 4
				// sends "LEO".
				switch(position)
				{
				case 0:
					moveNextScreen("ARIES");
					break;
				case 1:
					moveNextScreen("TAURUS");
					break;
				case 2:
					moveNextScreen("GEMINI");
					break;
				case 3:
					moveNextScreen("CANCER");
					break;
				case 4:
					moveNextScreen("LEO");
					break;
				case 5:
					moveNextScreen("VIRGO");
					break;
				case 6:
					moveNextScreen("LIBRA");
					break;
				case 7:
					moveNextScreen("SCORPIO");
					break;
				case 8:
					moveNextScreen("SAGITTARIUS");
					break;
				case 9:
					moveNextScreen("CAPRICORN");
					break;
				case 10:
					moveNextScreen("AQUARIUS");
					break;
				case 11:
					moveNextScreen("PISCES");
					break;
				default:
					break;
				}
			}
		});

		// Runs after init has set the title to Daily, so a deep link to another period toggles
		// from Daily as its starting state.
		onDeeplinkMenuSelector();

		return view;
	}

	/**
	 * This method is to check the deep link menu option to go 
	 * @return void
	 **/
	
	public void onDeeplinkMenuSelector() 
	{

		Bundle b=getArguments();
		String horo_type;

		// With no arguments nothing changes, and the Daily state from init stays.
		if(b != null)
		{
			if(b.containsKey("horoscope"))
			{
				horo_type=b.getString("horoscope");
			}
			else	
			{

				// A missing key behaves like an explicit daily request: all flags are cleared,
				// setOptionRow matches no branch, and the view stays as init left it.
				horo_type="DailyHoroscope";
			}

			// Each known value sets the flag of the slot that shows the wanted period in the Daily
			// layout: menu2 Weekly, menu3 Monthly, menu4 Love, menu5 Yearly. Example:
			// "MonthlyHoroscopepage" sets menu3Flag. setOptionRow then sees a Daily title, takes
			// its else branch, and sets the Monthly title and horoDataType Monthly. Unknown values
			// change nothing.
			switch (horo_type) {
				case "DailyHoroscope":
					menu2Flag=false;
					menu3Flag=false;
					menu4Flag=false;
					menu5Flag=false;

					setOptionRow();
					break;
				case "WeeklyHoroscopepage":
					menu2Flag=true;
					menu3Flag=false;
					menu4Flag=false;
					menu5Flag=false;

					setOptionRow();
					break;
				case "MonthlyHoroscopepage":
					menu2Flag=false;
					menu3Flag=true;
					menu4Flag=false;
					menu5Flag=false;

					setOptionRow();
					break;
				case "LoveHoroscopepage":
					menu2Flag=false;
					menu3Flag=false;
					menu4Flag=true;
					menu5Flag=false;

					setOptionRow();
					break;
				case "YearlyHoroscopepage":
					menu2Flag=false;
					menu3Flag=false;
					menu4Flag=false;
					menu5Flag=true;

					setOptionRow();
					break;
				default:
					break;
			}
		}

	}
	/**
	 * This method is to initialize the UI elements
	 * @param view 
	 * @return void
	 **/
	private void init(View view) 
	{
		// The host-activity chrome is adjusted inside try, so a missing host view is only logged
		// and this fragment's own views below still get bound.
		try
		{
			if(getActivity()!=null)
			{
		
				// These buttons belong to the host activity's layout, not to this fragment's view,
				// so they are looked up through getActivity.
				ImageView btn_landing=(ImageView)getActivity().findViewById(R.id.btn_landing);
				btn_landing.setVisibility(View.GONE);
				ImageView btn_setting=(ImageView)getActivity().findViewById(R.id.btn_setting);
				btn_setting.setVisibility(View.GONE);
		
				if(getActivity() instanceof BottomBarHolderActivity)
				{
					BottomBarHolderActivity bottomBarHolderActivity = (BottomBarHolderActivity) getActivity();
					View btn_back= bottomBarHolderActivity.findViewById(R.id.btn_back_base);
					btn_back.setVisibility(View.VISIBLE);
				}
		
			}
		
		
			if(getActivity()!=null && getActivity() instanceof BaseActivity)
				SettingDotIconHide.getInstance().HideFromActivity((BaseActivity) getActivity());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
			
		menu2_image = view.findViewById(R.id.menu2_image);
		menu3_image = view.findViewById(R.id.menu3_image);
		menu4_image = view.findViewById(R.id.menu4_image);
		menu5_image = view.findViewById(R.id.menu5_image);

		menu2_text = view.findViewById(R.id.menu2_text);
		menu3_text = view.findViewById(R.id.menu3_text);
		menu4_text = view.findViewById(R.id.menu4_text);
		menu5_text = view.findViewById(R.id.menu5_text);

		menu2 = view.findViewById(R.id.menu2);
		menu3 = view.findViewById(R.id.menu3);
		menu4 = view.findViewById(R.id.menu4);
		menu5 = view.findViewById(R.id.menu5);
		
		// All four slots share this fragment's onClick, which tells them apart by view id.
		menu2.setOnClickListener(this);
		menu3.setOnClickListener(this);
		menu4.setOnClickListener(this);
		menu5.setOnClickListener(this);

		// Starting slot layout for a Daily title: Weekly, Monthly, Love, Yearly. The title
		// comparisons in setOptionRow assume this pairing of title and slots.
		menu2_image.setImageDrawable(getResources().getDrawable(R.drawable.weekly, getContext().getTheme()));
		menu3_image.setImageDrawable(getResources().getDrawable(R.drawable.monthly, getContext().getTheme()));
		menu4_image.setImageDrawable(getResources().getDrawable(R.drawable.lovehoroscope, getContext().getTheme()));
		menu5_image.setImageDrawable(getResources().getDrawable(R.drawable.yearlyoroscopes, getContext().getTheme()));

		menu2_text.setText(R.string.weekly_horoscope_inner1);
		menu3_text.setText(R.string.monthly_horoscope_inner1);
		menu4_text.setText(R.string.love_horoscope_inner1);
		menu5_text.setText(R.string.yearly_horoscope_inner1);
		
		// The title view lives in the host activity, and its text is the state that setOptionRow
		// compares against string resources, so it must read Daily before any toggle runs.
		textview = getActivity().findViewById(R.id.tv_title);
		textview.setText(R.string.Daily_horoscope);
		textview.setTextSize(16);

		gridView = view.findViewById(R.id.gridView1);

		// setMenu acts only when a menu flag is set; on a new instance all four are still false
		// here.
		setMenu();
		
	}
	
	/**
	 * The parameter carries a sign name, not an index. The title text goes out as a CharSequence,
	 * the period as horoDataType, and isData is always false from here.
	 */
	private void moveNextScreen(String position)
	{
		Intent intent = new Intent(getActivity(), HoroscopDailyActivity.class);
		intent.putExtra("horoscope_type", textview.getText());
		intent.putExtra("position", position);
		intent.putExtra("horoDataType", horoDataType);
		intent.putExtra("isData",false);
		startActivity(intent);
	}
	
	/**
	 * This method sets the menu flags for the clicked option and updates the option row
	 * @param view
	 * @return void
	 **/

	@Override
	public void onClick(View view)
	{

		// An id other than the four menus leaves the flags as they were, and setOptionRow still
		// runs with them.
		switch(view.getId())
		{
		case R.id.menu2:
			menu2Flag=true;
			menu3Flag=false;
			menu4Flag=false;
			menu5Flag=false;
			break;

		case R.id.menu3:
			menu2Flag=false;
			menu3Flag=true;
			menu4Flag=false;
			menu5Flag=false;
			break;

		case R.id.menu4:
			menu2Flag=false;
			menu3Flag=false;
			menu4Flag=true;
			menu5Flag=false;
			break;
		case R.id.menu5:
			menu2Flag=false;
			menu3Flag=false;
			menu4Flag=false;
			menu5Flag=true;

			break;
		}

		setOptionRow();
	}


	/**
	 * This method is to update the title and the option row based on menu option selected
	 * @return void
	 **/
	public void setOptionRow()
	{

		// Each branch toggles: if the option currently displays the fallback period, it switches
		// to that fallback period; otherwise it switches to the target. For example, tapping menu2 on
		// Daily gives Weekly, and tapping it again on Weekly gives Daily.
		if(menu2Flag)
		{
			// The slots always list the four periods other than the current title, in the fixed
			// order Daily, Weekly, Monthly, Love, Yearly. Each branch moves the title to whatever
			// its slot shows and redraws all four slots. Matching uses equalsIgnoreCase against
			// localized resources, so a title matching none of them falls into the else branches.
			if(textview.getText().toString().equalsIgnoreCase(getResources().getString(R.string.Daily_horoscope)))
			{
				textview.setText(R.string.Weekly_horoscope);

				horoDataType=HoroscopeTypeEnum.ThisWeek;
				menu2_image.setImageDrawable(getResources().getDrawable(R.drawable.daily_general, getContext().getTheme()));
				menu2_text.setText(R.string.daily_horoscope_inner1);

				menu3_image.setImageDrawable(getResources().getDrawable(R.drawable.monthly, getContext().getTheme()));
				menu3_text.setText(R.string.monthly_horoscope_inner1);

				menu4_image.setImageDrawable(getResources().getDrawable(R.drawable.lovehoroscope, getContext().getTheme()));
				menu4_text.setText(R.string.love_horoscope_inner1);

				menu5_image.setImageDrawable(getResources().getDrawable(R.drawable.yearlyoroscopes, getContext().getTheme()));
				menu5_text.setText(R.string.yearly_horoscope_inner1);
			}
			else
			{

				textview.setText(getResources().getString(R.string.Daily_horoscope));

				horoDataType=HoroscopeTypeEnum.Today;
				menu2_image.setImageDrawable(getResources().getDrawable(R.drawable.weekly, getContext().getTheme()));
				menu2_text.setText(R.string.weekly_horoscope_inner1);

				menu3_image.setImageDrawable(getResources().getDrawable(R.drawable.monthly, getContext().getTheme()));
				menu3_text.setText(R.string.monthly_horoscope_inner1);

				menu4_image.setImageDrawable(getResources().getDrawable(R.drawable.lovehoroscope, getContext().getTheme()));
				menu4_text.setText(R.string.love_horoscope_inner1);

				menu5_image.setImageDrawable(getResources().getDrawable(R.drawable.yearlyoroscopes, getContext().getTheme()));
				menu5_text.setText(R.string.yearly_horoscope_inner1);
			}
		}
		else if(menu3Flag)
		{
			// menu3 shows Weekly when the title is Monthly, Love or Yearly, and Monthly when the
			// title is Daily or Weekly, so the test checks the three later periods. Example: with
			// a Yearly title, tapping menu3 gives the Weekly title and horoDataType ThisWeek.
			if(textview.getText().toString().equalsIgnoreCase(getResources().getString(R.string.Monthly_horoscope))
					|| textview.getText().toString().equalsIgnoreCase(getResources().getString(R.string.love_horoscope))
					|| textview.getText().toString().equalsIgnoreCase(getResources().getString(R.string.Yearly_horoscope)))
			{

				textview.setText(getResources().getString(R.string.Weekly_horoscope));

				horoDataType=HoroscopeTypeEnum.ThisWeek;
				menu2_image.setImageDrawable(getResources().getDrawable(R.drawable.daily_general, getContext().getTheme()));
				menu2_text.setText(R.string.daily_horoscope_inner1);

				menu3_image.setImageDrawable(getResources().getDrawable(R.drawable.monthly, getContext().getTheme()));
				menu3_text.setText(R.string.monthly_horoscope_inner1);

				menu4_image.setImageDrawable(getResources().getDrawable(R.drawable.lovehoroscope, getContext().getTheme()));
				menu4_text.setText(R.string.love_horoscope_inner1);

				menu5_image.setImageDrawable(getResources().getDrawable(R.drawable.yearlyoroscopes, getContext().getTheme()));
				menu5_text.setText(R.string.yearly_horoscope_inner1);

			}

			else
			{
				textview.setText(getResources().getString(R.string.Monthly_horoscope));

				horoDataType=HoroscopeTypeEnum.Monthly;
				menu2_image.setImageDrawable(getResources().getDrawable(R.drawable.daily_general, getContext().getTheme()));
				menu2_text.setText(R.string.daily_horoscope_inner1);

				menu3_image.setImageDrawable(getResources().getDrawable(R.drawable.weekly, getContext().getTheme()));
				menu3_text.setText(R.string.weekly_horoscope_inner1);

				menu4_image.setImageDrawable(getResources().getDrawable(R.drawable.lovehoroscope, getContext().getTheme()));
				menu4_text.setText(R.string.love_horoscope_inner1);

				menu5_image.setImageDrawable(getResources().getDrawable(R.drawable.yearlyoroscopes, getContext().getTheme()));
				menu5_text.setText(R.string.yearly_horoscope_inner1);
			}
		}
		//LOVE HOROSCOPES
		else if(menu4Flag)
		{
			// menu4 shows Monthly once the title is Love or Yearly, otherwise Love. A Love title
			// pairs with LoveMonthly as horoDataType.
			if(textview.getText().toString().equalsIgnoreCase(getResources().getString(R.string.love_horoscope))
					|| textview.getText().toString().equalsIgnoreCase(getResources().getString(R.string.Yearly_horoscope)))
			{
				textview.setText(R.string.Monthly_horoscope);

				horoDataType=HoroscopeTypeEnum.Monthly;

				menu2_image.setImageDrawable(getResources().getDrawable(R.drawable.daily_general, getContext().getTheme()));
				menu2_text.setText(R.string.daily_horoscope_inner1);

				menu3_image.setImageDrawable(getResources().getDrawable(R.drawable.weekly, getContext().getTheme()));
				menu3_text.setText(R.string.weekly_horoscope_inner1);

				menu4_image.setImageDrawable(getResources().getDrawable(R.drawable.lovehoroscope, getContext().getTheme()));
				menu4_text.setText(R.string.love_horoscope_inner1);

				menu5_image.setImageDrawable(getResources().getDrawable(R.drawable.yearlyoroscopes, getContext().getTheme()));
				menu5_text.setText(R.string.yearly_horoscope_inner1);

			}
			else
			{
				textview.setText(getResources().getString(R.string.love_horoscope));

				horoDataType=HoroscopeTypeEnum.LoveMonthly;
				menu2_image.setImageDrawable(getResources().getDrawable(R.drawable.daily_general, getContext().getTheme()));
				menu2_text.setText(R.string.daily_horoscope_inner1);

				menu3_image.setImageDrawable(getResources().getDrawable(R.drawable.weekly, getContext().getTheme()));
				menu3_text.setText(R.string.weekly_horoscope_inner1);

				menu4_image.setImageDrawable(getResources().getDrawable(R.drawable.monthly, getContext().getTheme()));
				menu4_text.setText(R.string.monthly_horoscope_inner1);

				menu5_image.setImageDrawable(getResources().getDrawable(R.drawable.yearlyoroscopes, getContext().getTheme()));
				menu5_text.setText(R.string.yearly_horoscope_inner1);

			}

		}
		//YEARLY HOROSCOPES
		else if(menu5Flag)
		{
			// menu5 shows Love only while the title is Yearly. From any other title it leads to
			// Yearly, with horoDataType CurrentYear.
			if(textview.getText().toString().equalsIgnoreCase(getResources().getString(R.string.Yearly_horoscope)))
			{
				textview.setText(R.string.love_horoscope);

				horoDataType=HoroscopeTypeEnum.LoveMonthly;
				menu2_image.setImageDrawable(getResources().getDrawable(R.drawable.daily_general, getContext().getTheme()));
				menu2_text.setText(R.string.daily_horoscope_inner1);

				menu3_image.setImageDrawable(getResources().getDrawable(R.drawable.weekly, getContext().getTheme()));
				menu3_text.setText(R.string.weekly_horoscope_inner1);

				menu4_image.setImageDrawable(getResources().getDrawable(R.drawable.monthly, getContext().getTheme()));
				menu4_text.setText(R.string.monthly_horoscope_inner1);

				menu5_image.setImageDrawable(getResources().getDrawable(R.drawable.yearlyoroscopes, getContext().getTheme()));
				menu5_text.setText(R.string.yearly_horoscope_inner1);

			}
			else
			{

				textview.setText(getResources().getString(R.string.Yearly_horoscope));

				horoDataType=HoroscopeTypeEnum.CurrentYear;
				menu2_image.setImageDrawable(getResources().getDrawable(R.drawable.daily_general, getContext().getTheme()));
				menu2_text.setText(R.string.daily_horoscope_inner1);

				menu3_image.setImageDrawable(getResources().getDrawable(R.drawable.weekly, getContext().getTheme()));
				menu3_text.setText(R.string.weekly_horoscope_inner1);

				menu4_image.setImageDrawable(getResources().getDrawable(R.drawable.monthly, getContext().getTheme()));
				menu4_text.setText(R.string.monthly_horoscope_inner1);

				menu5_image.setImageDrawable(getResources().getDrawable(R.drawable.lovehoroscope, getContext().getTheme()));
				menu5_text.setText(R.string.love_horoscope_inner1);
			}
		}
	}

	/**
	 * Maps a slot label to its title resource and, as a side effect, stores that period's icon in
	 * imgName. Keys are exact multi-line strings. An unmatched label returns an empty string and
	 * leaves imgName unchanged.
	 */
	String getHeaderName(String id)
	{
		String headerName ="";
		switch (id) {
			case "DAILY \nHOROSCOPE":
				headerName = getResources().getString(R.string.Daily_horoscope);
				imgName = R.drawable.daily_general;
			break;

			case "WEEKLY \n  HOROSCOPES":
				headerName = getResources().getString(R.string.Weekly_horoscope);
				imgName = R.drawable.weekly;
			break;

			case "MONTHLY \nHOROSCOPES":
				headerName = getResources().getString(R.string.Monthly_horoscope);
				imgName = R.drawable.monthly;
			break;

			case "LOVE \nHOROSCOPES":
				headerName = getResources().getString(R.string.love_horoscope);
				imgName = R.drawable.lovehoroscope;
			break;

			case "YEARLY \nHOROSCOPE":
				headerName = getResources().getString(R.string.Yearly_horoscope);
				imgName = R.drawable.yearlyoroscopes;
			break;
		}
		return headerName;
	}
	/**
	 * Turns an English title text into the multi-line label a slot would show. Keys compare
	 * exactly, so any other text, including a localized title, yields an empty string.
	 */
	String getMenuName(String id)
	{
		String menuName ="";
		switch (id) {
			case "Daily Horoscope":
				menuName = "DAILY \nHOROSCOPE";
			break;

			case "Weekly Horoscope":
				menuName = "WEEKLY \n  HOROSCOPES";
			break;

			case "Monthly Horoscope":
				menuName = "MONTHLY \nHOROSCOPE";
			break;

			case "Love Horoscope":
				menuName = "LOVE \nHOROSCOPE";
			break;

			case "Yearly Horoscope":
				menuName = "YEARLY \nHOROSCOPE";
			break;
		}
		return menuName;
	}
	/**
	 * Swaps the title with the flagged slot: the slot's label becomes the title, and the old title
	 * becomes the slot's label, with the icon chosen by getHeaderName. With no flag set nothing
	 * changes.
	 */
	public void setMenu()
	{
		String menuName = "";
		String headeName = "";
		// Captured before any branch rewrites the title, so getMenuName always receives the old
		// title.
		String menuItem = textview.getText().toString();

		if(menu2Flag)
		{
			String currentHeader = menu2_text.getText().toString();
			headeName = getHeaderName(currentHeader);
			menuName = getMenuName(menuItem);

			textview.setText(headeName);
			// getHeaderName on the line above must run first, because imgName is only set there;
			// the same order holds in the other three branches.
			menu2_image.setImageDrawable(getResources().getDrawable(imgName, getContext().getTheme()));
			menu2_text.setText(menuName);
		}
		else if(menu3Flag)
		{
			String currentHeader = menu3_text.getText().toString();
			headeName = getHeaderName(currentHeader);
			menuName = getMenuName(menuItem);

			textview.setText(headeName);
			menu3_image.setImageDrawable(getResources().getDrawable(imgName, getContext().getTheme()));
			menu3_text.setText(menuName);
		}
		else if(menu4Flag)
		{
			String currentHeader = menu4_text.getText().toString();
			headeName = getHeaderName(currentHeader);
			menuName = getMenuName(menuItem);

			textview.setText(headeName);
			menu4_image.setImageDrawable(getResources().getDrawable(imgName, getContext().getTheme()));
			menu4_text.setText(menuName);
		}
		else if(menu5Flag)
		{
			String currentHeader = menu5_text.getText().toString();
			headeName = getHeaderName(currentHeader);
			menuName = getMenuName(menuItem);

			textview.setText(headeName);
			menu5_image.setImageDrawable(getResources().getDrawable(imgName, getContext().getTheme()));
			menu5_text.setText(menuName);
		}
		
		
		
	}
}
