/*
 * Shows and saves one customer's notes for the line identified by extId. There are three parts: a
 * general note in an expandable text field, a paged list of reading notes held by
 * MyReadingNotesAdaptor, and a thumbs up or down preference. getMyNotes loads a page into response
 * and the adapter. Edits reach charCount, which tracks the note being edited in shared fields
 * (posiotion, note, oldNote, noteId, CallrecId) and either schedules an auto-save through
 * addNotestwentySecond or, when a different note is passed in, sends the previous one at once
 * through addMyNotes. onStop and onBackPressed cancel the timer and send the tracked note; thumbs
 * taps send a save right away, and taps, navigation and note updates are reported as analytics
 * events.
 */
package com.jalneno.customerapp.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.adapters.MyReadingNotesAdaptor;
import com.jalneno.customerapp.fragments.PastFragment;
import com.jalneno.customerapp.listener.OnFocusChangeListener;
import com.jalneno.customerapp.models.request_model.AddNotesRequestModel;
import com.jalneno.customerapp.models.request_model.MyNotestRequestModel;
import com.jalneno.customerapp.models.response_model.AddNotesResponseModel;
import com.jalneno.customerapp.models.response_model.GetVersionModel;
import com.jalneno.customerapp.models.response_model.MyNotesResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AddNotesRequest;
import com.jalneno.customerapp.requests.GetMyNotesListRequest;
import com.jalneno.customerapp.requests.GetVersionRequest;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.Validation;
import com.jaeger.library.StatusBarUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Acts as the click listener for the back arrow, both thumbs, the notes toggle, the header, the
 * portrait and the See More/See Less label; onClick routes each by view id.
 */
public class MyNotesActivity  extends AppCompatActivity implements View.OnClickListener{
    private ImageView ivPsychics, ivBack, ivThumbUpSelect, ivThumbDownSelect;
    private TextView tv_heading, tv_subtitle, tvPlusNotes, tvTitle, tvLikeDislike, tv_general_rading_count,
            general_notes_title;

    private EditText etGeneral_notes;
    private RecyclerView list_my_readings_notes;
    private ImageView noteIconGeneral;

    private RelativeLayout rl_header_automatic_save, layout_header;

    private String screenName, lineName, date;
    /**
     * Image URLs from the intent; only the entry at index 2 is loaded into the portrait, and only
     * when the list holds more than two entries.
     */
    private ArrayList<String> Psyimages;
    private boolean isFromMyReading, psychic_favorite;
    private NestedScrollView scrollView;

    private String imageUrl = "";
    /**
     * Zero-based page that getMyNotes requests; See More adds one and See Less resets it to 0.
     * pageSize is the number of reading notes asked for per page.
     */
    public int pageIndex = 0;
    public int pageSize = 10;
    private int totalCount = 0;

    private boolean isSwipe = false;
    /**
     * True while a See More request is outstanding; getMyNotes then appends the answer instead of
     * building the adapter, and clears the flag once the rows are added.
     */
    public boolean isloadmore = false;
    private boolean isUpThumbSelect, isDownThumbSelect;
    public String sourcePlatform = "57";
    /**
     * noteId, note and oldNote, together with CallrecId, describe the one note tracked for saving:
     * its server id, its current text and the last text known to be stored. charCount and
     * saveThumnUpDown fill them; addMyNotes sends them.
     */
    public int noteId = 0;
    public String note = "";
    public String oldNote = "";
    /**
     * 0 for no choice, 1 for thumbs up, 2 for thumbs down; it goes out with every note save, so a
     * text save also carries the current preference.
     */
    private int CustomerPsychicPreference = 0;
    private LinearLayoutManager mManager;
    /**
     * Last list answer; it is null until the first load succeeds, and most save paths check it
     * first. Its generalNote is updated after each successful general save, so later change checks
     * compare against the stored text.
     */
    public MyNotesResponse response;
    /**
     * Main-thread handler that runs the delayed auto-save; runnable holds the pending save so that
     * removeCallbacks can cancel it.
     */
    private Handler handler;
    /**
     * 0 routes a save to the general note; any other value is a reading note's call record, and
     * the save answer's callrecId is matched against the list rows to update them.
     */
    private int CallrecId = 0;
    private int extId = 0;
    private Runnable runnable;
    /**
     * True while an auto-save is scheduled; charCount then schedules no second one and, when asked
     * to save, sends at once and cancels the timer.
     */
    private boolean isSaveNote = false;
    private Typeface mFontNormal, mFontBold;
    /**
     * Which note charCount is tracking: -1 before any, -5 after a reading note was sent on a move
     * to the general note, and a list index for a reading note.
     */
    private int posiotion = -1;
    public ArrayList<String> event_key = new ArrayList<>();
    public ArrayList<String> event_data = new ArrayList<>();
    public boolean isFindData = false;
    private MyReadingNotesAdaptor notesAdapter;

    /**
     * Auto-save delay in seconds, multiplied by second (1000) when scheduled. onCreate replaces
     * this initial value with the stored preference before any timer can start; a stored 20 gives
     * a 20,000 ms delay.
     */
    private int AutoSaveSecond = 20000;

    private int  second = 1000;
    /**
     * Characters left for the note charCount last measured, out of 2500 non-whitespace characters.
     */
    private int count;

    private ProgressBarHandler progressBarHandler;
    public MixPanelEventHandling mixPanelEventHandling;

    private SharedPreference sharedPreference;

    private View viewLineGeneralNotes;
    private LinearLayout layout_reading, rl_empty;
    public TextView tv_loadmore;
    private float psychic_rate, psychic_rating;
    public String psyFav;
    public String NoteType;
    public String NoteCount;
    public String buttonType;
    public String buttonText;
    public String NavButtonType;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar1;
    InputMethodManager imm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notes);

        StatusBarUtil.setTranslucent(this, 0);
        progressBarHandler = new ProgressBarHandler(this);
        mixPanelEventHandling = new MixPanelEventHandling();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        handler = new Handler();
        sharedPreference = new SharedPreference(MyNotesActivity.this);
        mManager = new LinearLayoutManager(this);

        // Extras from the caller: extId selects the line whose notes are loaded and saved, and the
        // name, rate, rating and favorite flag feed the titles and the analytics events.
        extId = getIntent().getIntExtra("extid", 0);
        Psyimages = getIntent().getStringArrayListExtra("images");
        lineName = getIntent().getStringExtra("lineName");
        date = getIntent().getStringExtra("date");
        screenName = getIntent().getStringExtra("screen");
        psychic_rate = getIntent().getFloatExtra("psychic_rate", 0.0f);
        psychic_rating = getIntent().getFloatExtra("psychic_rating", 0.0f);
        psychic_favorite = getIntent().getBooleanExtra("psychic_favorite", false);
        isFromMyReading = getIntent().getBooleanExtra("isFromMyReading", false);

        // Bold marks a general note or reading row that has text; regular marks an empty one.
        mFontBold = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");
        mFontNormal = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        // The analytics events send the favorite flag as "Y" or "N".
        if (psychic_favorite) {
            psyFav = "Y";
        } else {
            psyFav = "N";
        }
        initView();

        // The load is asynchronous, so its answer arrives on the main thread after onCreate has
        // set AutoSaveSecond below.
        getMyNotes();
        AutoSaveSecond = sharedPreference.getAutoSaveSecond();
        // A stored 0 means no delay has been fetched yet, so the version request supplies one and
        // stores it for later visits.
        if (AutoSaveSecond == 0) {
            getVersion();
        }

        // Without a date extra, the general note is expanded at once with the keyboard shown;
        // isFirstTime keeps that automatic expand from being logged as a tap.
        if (date == null) {
            date = "";
            isFirstTime = true;
            setButtonText();
            expandGeneralNotes();
        }
        // Sets PastFragment's static refresh flag each time this screen is created.
        PastFragment.isRefresh = true;
    }

    /**
     * Runs 500 ms later on the field's message queue; the keyboard is forced visible only if the
     * field actually takes focus.
     */
    private void expandGeneralNotes() {
        etGeneral_notes.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (etGeneral_notes.requestFocus()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    InputMethodManager imm = (InputMethodManager) etGeneral_notes.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etGeneral_notes, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 500);
    }


    private void initView() {
        ivPsychics = (ImageView) findViewById(R.id.circular_iv_psychic);
        ivBack = (ImageView) findViewById(R.id.imgbtn_back);
        ivThumbUpSelect = (ImageView) findViewById(R.id.btn_thumb_up_select);
        ivThumbDownSelect = (ImageView) findViewById(R.id.btn_thumb_down_unselect);
        tv_loadmore = (TextView)findViewById(R.id.tv_loadmore);

        ivPsychics = (ImageView) findViewById(R.id.circular_iv_psychic);
        ivBack = (ImageView) findViewById(R.id.imgbtn_back);
        ivThumbUpSelect = (ImageView) findViewById(R.id.btn_thumb_up_select);
        ivThumbDownSelect = (ImageView) findViewById(R.id.btn_thumb_down_unselect);

        tvPlusNotes = (TextView) findViewById(R.id.general_notes_plus);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tv_general_rading_count = (TextView) findViewById(R.id.tv_general_rading_count);
        tv_subtitle = (TextView)findViewById(R.id.tv_subtitle);
        tv_heading = (TextView)findViewById(R.id.tv_heading);
        general_notes_title = (TextView) findViewById(R.id.general_notes_title);

        tvLikeDislike = (TextView) findViewById(R.id.tv_doyoulike);
        etGeneral_notes = (EditText) findViewById(R.id.edit_general_notes);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        viewLineGeneralNotes = findViewById(R.id.general_notes_viewLine);
        list_my_readings_notes = (RecyclerView) findViewById(R.id.list_my_readings_notes);
        viewLineGeneralNotes = findViewById(R.id.general_notes_viewLine);
        layout_reading = (LinearLayout) findViewById(R.id.layout_reading);
        layout_header = (RelativeLayout) findViewById(R.id.layout_header);
        noteIconGeneral =  findViewById(R.id.note_icon);
        rl_header_automatic_save = (RelativeLayout) findViewById(R.id.rl_header_automatic_save);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_layout);

        tv_loadmore.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivThumbUpSelect.setOnClickListener(this);
        ivThumbDownSelect.setOnClickListener(this);
        tvPlusNotes.setOnClickListener(this);
        ivPsychics.setOnClickListener(this);
        layout_header.setOnClickListener(this);



        etGeneral_notes.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void  beforeTextChanged(CharSequence s, int start,
                                           int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String term = etGeneral_notes.getText().toString();
                // A leading space is removed by setting the trimmed text, which fires this watcher
                // again with the new text; that second pass does the counting.
                if (term.startsWith(" ")) {
                    general_notes_title.setTypeface(mFontNormal);
                    etGeneral_notes.setText(term.trim());
                } else {
                    // Before the first load nothing is counted or saved, and text equal to the
                    // stored note, ignoring case, does not count as an edit.
                    if (response != null) {
                        if (term.equalsIgnoreCase(response.generalNote))
                            return;
                        charCount(-2, s.toString().trim(), tv_general_rading_count, false);
                    }
                }


            }
        });
        // The portrait stays empty unless the list has entries; the placeholder drawable is shown
        // while loading and on error.
        if (Psyimages != null && Psyimages.size() != 0) {
            if (Psyimages.size() > 2)
                imageUrl = Psyimages.get(2);
            Picasso.with(ivPsychics.getContext()).load(imageUrl)
                    .placeholder(R.drawable.psychicimg_blank).error(R.drawable.psychicimg_blank).centerCrop().noFade().fit().into(ivPsychics);
        }
        tvTitle.setText("My Notes on " + lineName);
        tvLikeDislike.setText("Do I like " + lineName + "?");
        general_notes_title.setText("General Notes on " + lineName);
    }





    /**
     * Builds the adapter once, from the first page. Later calls with an adapter present do
     * nothing, so further pages go through the load-more path. After See Less sets notesAdapter to
     * null, the next load builds a fresh adapter here.
     */
    private void setListData() {
        if (notesAdapter == null) {
            notesAdapter = new MyReadingNotesAdaptor(MyNotesActivity.this,date,getWindow(), list_my_readings_notes,scrollView);
            notesAdapter.setListData(response.readingNotes);
            list_my_readings_notes.setAdapter(notesAdapter);
            list_my_readings_notes.setLayoutManager(mManager);
            list_my_readings_notes.setNestedScrollingEnabled(false);
            notesAdapter.setLoaded();
            // The adapter reports focus changes; a first argument of 1 is logged as an Expand tap
            // and any other value as a Collapse tap.
            notesAdapter.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onfocusChanged(int posiotion,String noteTypeValue,String buttontext) {
                    if (posiotion==1)
                    {
                        buttonType="Expand";
                        buttonText="+ Notes";
                    }
                    else
                    {
                        buttonType="Collapse";
                        buttonText="- Notes";
                    }
                    setButtonTapped();
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_loadmore:
                hideKeyboardFrom(MyNotesActivity.this, v);
                buttonType="Click-Through";
                // The label decides the action. "See More" asks for the next page and clears date
                // in both the activity and the adapter unless the adapter's isLoading flag is set,
                // which is only reset. "See Less" returns to page 0 and drops the adapter and its
                // rows, so the reload builds the list from scratch.
                if (tv_loadmore.getText().toString().equalsIgnoreCase("See More")) {
                    buttonText="See More";
                    isloadmore = true;
                    pageIndex = pageIndex + 1;
                    if (notesAdapter.isLoading) {
                        notesAdapter.isLoading = false;
                    } else {
                        date = "";
                        notesAdapter.date = date;
                    }
                } else {
                    buttonText="See Less";
                    isloadmore = false;
                    pageIndex = 0;
                    notesAdapter.isLoading = false;
                    notesAdapter.notesList.clear();
                    notesAdapter = null;
                }
                // The label stays hidden and the spinner shown until getMyNotes answers and sets
                // them again.
                tv_loadmore.setVisibility(View.GONE);
                progressBar1.setVisibility(View.VISIBLE);
                setButtonTapped();
                getMyNotes();
                break;

            case R.id.btn_thumb_up_select:
                buttonType="Click-Through";
                buttonText="Thumbs Up";
                setButtonTapped();
                // Up and down exclude each other: choosing one shows the other unselected, and
                // tapping the selected one clears the choice back to 0. saveThumnUpDown then sends
                // each tap at once.
                if (!isUpThumbSelect) {
                    CustomerPsychicPreference = 1;
                    ivThumbUpSelect.setImageResource(R.drawable.thumb_up_select);
                    ivThumbDownSelect.setImageResource(R.drawable.thumb_down_unselect);
                    isUpThumbSelect = true;
                    isDownThumbSelect = false;
                } else {
                    CustomerPsychicPreference = 0;
                    ivThumbUpSelect.setImageResource(R.drawable.thumb_up_unselect);
                    isUpThumbSelect = false;
                }
                saveThumnUpDown();
                break;
            case R.id.btn_thumb_down_unselect:
                buttonType="Click-Through";
                buttonText="Thumbs Down";
                setButtonTapped();
                if (!isDownThumbSelect) {
                    CustomerPsychicPreference = 2;
                    ivThumbDownSelect.setImageResource(R.drawable.thumb_down_select);
                    ivThumbUpSelect.setImageResource(R.drawable.thumb_up_unselect);
                    isDownThumbSelect = true;
                    isUpThumbSelect = false;
                } else {
                    CustomerPsychicPreference = 0;
                    ivThumbDownSelect.setImageResource(R.drawable.thumb_down_unselect);
                    isDownThumbSelect = false;
                }
                saveThumnUpDown();
                break;


            // Both the plus label and the header show the note area and then toggle it through
            // setButtonText, so when it was already expanded the toggle collapses it again.
            case R.id.general_notes_plus:
            case R.id.layout_header:
                layout_reading.setVisibility(View.VISIBLE);
                viewLineGeneralNotes.setVisibility(View.VISIBLE);
                etGeneral_notes.requestFocus();
                setButtonText();
                break;

            case R.id.circular_iv_psychic:
                try {
                    // REORDER_TO_FRONT brings an existing bio screen forward instead of stacking a
                    // new one; the line id is passed as a string under "extIds".
                    Intent intent = new Intent(MyNotesActivity.this, PsychicsBioActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("extIds", String.valueOf(extId));
                    intent.putExtra("isMyNotesScreen", true);
                    intent.putExtra("isFromMyReading", isFromMyReading);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imgbtn_back:
                NavButtonType="Back";
                MyNotesActivity.this.onBackPressed();
                break;

        }
    }

    /**
     * Sends the new preference with the general note's current field text. Change checks are off,
     * so the request goes out even when the text is unchanged. If a reading row is tracked, its
     * stored text and ids are then loaded back into the shared fields, so later edits of that row
     * compare against them. Before the first load nothing is sent and a load is started instead.
     */
    private void saveThumnUpDown() {
        try {
            if (response != null) {
                oldNote = response.generalNote;
                note = etGeneral_notes.getText().toString();
                noteId = response.generalNoteId;
                CallrecId = 0;
                addMyNotes(false, false);
                if (posiotion >= 0) {
                    oldNote = notesAdapter.notesList.get(posiotion).readingNote;
                    note = notesAdapter.notesList.get(posiotion).readingNote;
                    noteId = notesAdapter.notesList.get(posiotion).readingNoteId;
                    CallrecId = notesAdapter.notesList.get(posiotion).callrecId;
                }
            } else {
                getMyNotes();
            }
        }catch (Exception e)
        {
            LogManager.e(getApplicationContext(), "", "eventTitle: MyNotesActivity saveThumnUpDown() " + e.toString());
        }
    }

    /**
     * Set only by onCreate's automatic expand; setButtonText consumes it once to skip the
     * analytics event.
     */
    boolean isFirstTime=false;
    /**
     * Toggles the general note area and uses the label as its state: "+ Notes" means collapsed, so
     * the area expands and the label becomes "- Notes", and the reverse. Collapsing hides the
     * keyboard and calls charCount with isSave true, which sends a pending general save at once.
     * While collapsed, the title shows the note text itself when it is not blank.
     */
    private void setButtonText() {
        if (tvPlusNotes.getText().toString().equalsIgnoreCase("+ Notes")) {
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
            buttonType="Expand";
            buttonText="+ Notes";
            tvPlusNotes.setText("- Notes");
            layout_reading.setVisibility(View.VISIBLE);
            viewLineGeneralNotes.setVisibility(View.VISIBLE);
            etGeneral_notes.requestFocus();
            tvPlusNotes.setTextColor(getResources().getColor(R.color.my_notes_plus_btn_back));
            tvPlusNotes.setBackground(getResources().getDrawable(R.drawable.rounded_button_mynotes_expanded));
            general_notes_title.setText("General Notes on " + lineName);
            charCount(-2, etGeneral_notes.getText(), tv_general_rading_count, false);
            if (etGeneral_notes.getText().toString().trim().equalsIgnoreCase("")) {
                general_notes_title.setText("General Notes on " + lineName);
                general_notes_title.setTypeface(mFontNormal);
                noteIconGeneral.setImageResource(R.drawable.note_icon_unfill);
            } else {
                general_notes_title.setText("General Notes on " + lineName);
                general_notes_title.setTypeface(mFontBold);
                noteIconGeneral.setImageResource(R.drawable.note_icon);
            }
        } else {
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            charCount(-2, etGeneral_notes.getText(), tv_general_rading_count, true);
            // buttonType names the action and buttonText the label as it read when tapped; both
            // are logged at the end unless isFirstTime is set.
            buttonType="Collapse";
            buttonText="- Notes";
            tvPlusNotes.setText("+ Notes");
            layout_reading.setVisibility(View.GONE);
            viewLineGeneralNotes.setVisibility(View.GONE);
            tvPlusNotes.setBackground(getResources().getDrawable(R.drawable.rounded_button_mynotes));
            tvPlusNotes.setTextColor(getResources().getColor(R.color.white));
            if (etGeneral_notes.getText().toString().trim().equalsIgnoreCase("")) {
                general_notes_title.setText("General Notes on " + lineName);
                general_notes_title.setTypeface(mFontNormal);
                noteIconGeneral.setImageResource(R.drawable.note_icon_unfill);
            } else {
                general_notes_title.setText("" + etGeneral_notes.getText().toString());
                general_notes_title.setTypeface(mFontBold);
                noteIconGeneral.setImageResource(R.drawable.note_icon);
            }
        }
        if(isFirstTime)
        {
            isFirstTime=false;
        }
        else
        {
            setButtonTapped();
        }
    }

    // posiotion -2 stands for the general note, non-negative values for a reading note in the list
    public void charCount(final int posiotion, CharSequence charsequenceobject, final TextView stringtextcount, boolean isSave) {
        // The general note's watcher and setButtonText call this with -2; reading notes use their
        // row index. It first settles which note is tracked and whether to schedule or send a
        // save, then updates the counter.
        try {

            // Same reading note as last time: its stored text and ids are refreshed from the list,
            // then an auto-save is scheduled if none is pending, or the pending one is sent now
            // when isSave is set.
            if (this.posiotion == posiotion) {
                Log.e("request_note_api", this.posiotion + "..." + posiotion + "my reding");
                this.posiotion = posiotion;
                oldNote = notesAdapter.notesList.get(posiotion).readingNote;
                note = charsequenceobject.toString();
                noteId = notesAdapter.notesList.get(posiotion).readingNoteId;
                CallrecId = notesAdapter.notesList.get(posiotion).callrecId;
                if (!isSaveNote) {
                    addNotestwentySecond();
                }
                else {
                    if(isSave) {
                        addMyNotes(false, true);
                        handler.removeCallbacks(runnable);
                        isSaveNote = false;
                    }
                }
            } else if (posiotion == -2) {
                Log.e("request_note_api", this.posiotion + "..." + posiotion + "general reading");
                // With no reading note tracked, the text is compared against the stored general
                // note (empty when absent) and scheduled or sent as above; before the first load
                // the general note is neither tracked nor saved.
                if (this.posiotion < 0) {
                    if (this.response != null) {
                        if (!Validation.isEmptyString(response.generalNote)) {
                            oldNote = response.generalNote;
                        } else {
                            oldNote = "";
                        }
                        note = charsequenceobject.toString().trim();
                        noteId = response.generalNoteId;
                        CallrecId = 0;
                        if (!isSaveNote) {
                            addNotestwentySecond();
                        }else {
                            if (isSave) {
                                addMyNotes(false, true);
                                handler.removeCallbacks(runnable);
                                isSaveNote = false;
                            }
                        }
                    }
                } else {
                    // A reading note was tracked and its text and ids are still in the shared
                    // fields, so they are sent now; -5 marks that the general note is tracked from
                    // here on.
                    this.posiotion = -5;
                    addMyNotes(false, true);
                    handler.removeCallbacks(runnable);
                    isSaveNote = false;

                }
            } else if (this.posiotion != -5 && (this.posiotion != -2) && (this.posiotion != -1)) {
                Log.e("request_note_api", this.posiotion + "..." + posiotion + "last");
                noteId = notesAdapter.notesList.get(this.posiotion).readingNoteId;
                CallrecId = notesAdapter.notesList.get(this.posiotion).callrecId;
                this.posiotion = posiotion;
                addMyNotes(false, true);
                handler.removeCallbacks(runnable);
                isSaveNote = false;
                // The newly tracked row counts as unchanged (oldNote = note) until it is typed in,
                // so that the next switch does not send the text held here under its ids.
                oldNote = note;

            } else {
                // Moving from the general note to a reading note sends a pending general note
                // right away, as the posiotion == -2 branch does for a reading note.
                if (isSaveNote) {
                    addMyNotes(false, true);
                    handler.removeCallbacks(runnable);
                    isSaveNote = false;
                }
                // The row counts as unchanged until it is typed in, as in the branch above.
                oldNote = note;
                this.posiotion = posiotion;
            }
            // Only non-whitespace characters count: "hi there" leaves 2500 - 7 = 2493. From 21 to
            // 2499 left the normal colour is used; below 21, including negative counts past the
            // limit, the alert colour is used.
            count = 2500 - charsequenceobject.toString().replaceAll("\\s", "").length();
            String styledText = "You have  <b>" + String.valueOf(count) + "</b> " + "characters left";
            if (count < 2500 && count >= 21) {
                stringtextcount.setText(Html.fromHtml(styledText));
                stringtextcount.setTextColor(Validation.getColorWrapper(MyNotesActivity.this, R.color.char_count));
            } else if (count <= 21) {
                stringtextcount.setTextColor(Validation.getColorWrapper(MyNotesActivity.this, R.color.char_count_alrt));
                stringtextcount.setText(Html.fromHtml(styledText));
            } else {
                // An empty note leaves 2500, which fits neither branch above; the counter still
                // reads 2500 because the message was built before count is reset to 0.
                if (charsequenceobject.length() == 0 && count == 2500) {
                    count = 0;
                    stringtextcount.setTextColor(Validation.getColorWrapper(MyNotesActivity.this, R.color.char_count));
                    stringtextcount.setText(Html.fromHtml(styledText));
                }
            }

        } catch (Exception e) {
            // Any exception in the tracking or counting ends the method here and is only logged.
            Log.e("ChatFragment", "" + e.getMessage());
        }

    }

    /**
     * Grows the view from 1 px to its full height. The target comes from measuring at the parent's
     * exact width with unbounded height, and the last frame sets WRAP_CONTENT so later content
     * changes still resize it. For example, 300 px at density 2 takes 150 ms.
     */
    public void expand(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // 1dp/ms
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Hides the keyboard, then shrinks the view from its measured height toward 0 and sets it GONE
     * on the last frame; at density 3, 300 px takes 100 ms.
     */
    public void collapse(final View v) {
        hideKeyboardFrom(MyNotesActivity.this, v);
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so the screen is already finishing; the pending timer is
        // cancelled, which leaves the save below as the only one.
        super.onBackPressed();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        NavButtonType="Back";
        setNavigationButtonTapped();
        // When the preference flag is set, going back goes to the home screen instead of the
        // previous one. The flag is cleared so this happens only once. It comes before the save
        // checks below, so that their early returns don't skip it.
        if (sharedPreference.getIsMyNotesScreen()) {
            moveTOHome();
            sharedPreference.setIsMyNotesScreen(false);
        }
        // For the general note, an unchanged text returns early, before addMyNotes. Reading notes
        // always reach addMyNotes, which does its own change check.
        if (CallrecId == 0) {
            note = etGeneral_notes.getText().toString().trim();
            if (response != null) {
                if (!Validation.isEmptyString(response.generalNote)) {
                    if (response.generalNote.equalsIgnoreCase(note))
                        return;
                } else {
                    if (!(response.generalNote == null && note.equalsIgnoreCase(""))) {
                        if (!Validation.isEmailValid(date)) {
                            return;
                        }
                    } else {
                        return;
                    }
                }

            }

        }
        // Sent with the spinner shown and with addMyNotes' change checks on, so a reading note
        // goes out only if it differs from oldNote.
        addMyNotes(true, true);
    }


    /**
     * Loads one page of pageSize notes at pageIndex, along with the general note, the preference
     * and the total count. The thumbs are set again on every page, but the general note field only
     * on the first load, so that a later page does not overwrite text still being typed.
     */
    public void getMyNotes() {
        progressBarHandler.show();
        MyNotestRequestModel requestModel = new MyNotestRequestModel();
        // The customer comes from the stored tokens, and the page from pageIndex and pageSize.
        requestModel.customerID = AppPreferences.getTokens(MyNotesActivity.this).userId;
        requestModel.extId = extId;
        requestModel.PageSize = pageSize;
        requestModel.PageIndex = pageIndex;
        GetMyNotesListRequest.getInstance().send(getBaseContext(), requestModel,new Listener<MyNotesResponse>() {
            @Override
            public void onSuccess(MyNotesResponse response) {
                progressBarHandler.hide();
                // Must be read before the field is replaced. It is true only for the first
                // successful answer, since response is assigned only here.
                boolean isFirstLoad = MyNotesActivity.this.response == null;
                MyNotesActivity.this.response=response;
                CustomerPsychicPreference = response.customerPsychicPreference;
                setLikeDisLikeData();
                if (isFirstLoad) {
                    setGenralText();
                }
                try {
                    progressBar1.setVisibility(View.GONE);
                    // noteCount is the total number of reading notes, which decides whether See
                    // More is offered.
                    totalCount = MyNotesActivity.this.response.noteCount;
                    if (isloadmore) {
                        if (MyNotesActivity.this.response.readingNotes.size() != 0) {
                            // The new page is applied one second later. Rows are added first, and
                            // after another 300 ms the view scrolls down by its bottom coordinate.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    list_my_readings_notes.getRecycledViewPool().clear();
                                    notesAdapter.setListData(MyNotesActivity.this.response.readingNotes);
                                    // Only the new rows are bound, so a note being typed in a shown
                                    // row keeps its text.
                                    notesAdapter.notifyItemRangeInserted(notesAdapter.notesList.size() - MyNotesActivity.this.response.readingNotes.size(), MyNotesActivity.this.response.readingNotes.size());
                                    if (notesAdapter.notesList.size() != 0) {

                                        list_my_readings_notes.setVisibility(View.VISIBLE);
                                        tv_subtitle.setVisibility(View.VISIBLE);
                                        tv_heading.setVisibility(View.VISIBLE);
                                    } else {

                                        list_my_readings_notes.setVisibility(View.GONE);
                                        tv_subtitle.setVisibility(View.GONE);
                                        tv_heading.setVisibility(View.GONE);
                                    }
                                    notesAdapter.setLoaded();
                                    isloadmore = false;
                                    scrollView.postDelayed(new Runnable() {
                                                               @Override
                                                               public void run() {
                                                                   scrollView.smoothScrollBy(0, (scrollView.getBottom()));

                                                               }
                                                           }
                                            , 300);
                                    tv_loadmore.setVisibility(View.VISIBLE);
                                    // With 25 notes in total, 20 shown gives 20 < 24 and "See
                                    // More"; 24 or more shown gives "See Less".
                                    if (notesAdapter.notesList.size() < (totalCount-1)) {
                                        tv_loadmore.setText("See More");
                                    } else {
                                        tv_loadmore.setText("See Less");
                                    }

                                }
                            }, 1000);
                        }
                    } else {
                        setListData();
                        if (notesAdapter.notesList.size() != 0) {

                            tv_subtitle.setVisibility(View.VISIBLE);
                            tv_heading.setVisibility(View.VISIBLE);
                            list_my_readings_notes.setVisibility(View.VISIBLE);
                        } else {
                            list_my_readings_notes.setVisibility(View.GONE);
                            tv_subtitle.setVisibility(View.GONE);
                            tv_heading.setVisibility(View.GONE);
                        }
                        // On the first page the label appears only when more than 11 notes exist
                        // in total; the scroll view is then stopped and returned to the top after
                        // 500 ms.
                        if (totalCount > 11) {
                            tv_loadmore.setVisibility(View.VISIBLE);
                            tv_loadmore.setText("See More");
                            scrollView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.fling(0);
                                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                                }
                            }, 500);
                        } else {
                            tv_loadmore.setVisibility(View.GONE);
                        }
                        notesAdapter.setLoaded();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any error while showing the list hides the list and its headings.
                    list_my_readings_notes.setVisibility(View.GONE);
                    tv_subtitle.setVisibility(View.GONE);
                    tv_heading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError e) {
                // response keeps its previous value, so after a failed first load the watcher and
                // the general-note saves stay inactive.
                progressBarHandler.hide();
                list_my_readings_notes.setVisibility(View.GONE);
                tv_subtitle.setVisibility(View.GONE);
                tv_heading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the field only when the stored general note is non-empty, with the cursor at the end.
     * Setting the text fires the watcher, but response is already assigned and the text equals the
     * stored note, so the watcher returns without scheduling a save. When collapsed the title
     * shows the note; when expanded the counter is updated instead.
     */
    private void setGenralText() {
        if (response != null) {
            if (!Validation.isEmptyString(response.generalNote)) {
                etGeneral_notes.setText(response.generalNote);
                etGeneral_notes.setSelection(response.generalNote.length());
                if (tvPlusNotes.getText().toString().equalsIgnoreCase("+ Notes")) {
                    general_notes_title.setText(response.generalNote);
                }
                else {
                    charCount(-2, etGeneral_notes.getText(), tv_general_rading_count, false);
                }

                if (Validation.isEmptyString(response.generalNote)) {
                    noteIconGeneral.setImageResource(R.drawable.note_icon_unfill);
                    general_notes_title.setTypeface(mFontNormal);
                } else {
                    noteIconGeneral.setImageResource(R.drawable.note_icon);
                    general_notes_title.setTypeface(mFontBold);
                    // note starts as the stored text, so a general save that runs before any edit
                    // compares equal and returns.
                    note = response.generalNote;
                }
            }
        } else {
            getMyNotes();
        }
    }

    /**
     * Sends the tracked note (note, noteId, CallrecId) with the current preference. isShowProgess
     * shows the spinner; isSaveProgess turns on the change checks and the Notes_Updated event,
     * which is logged only for notes of at least one word. Comparisons ignore case, so a change in
     * letter case alone is not sent.
     */
    public void addMyNotes(boolean isShowProgess,boolean  isSaveProgess) {
        if(isSaveProgess) {
            // General note: nothing is sent before the first load or when the text equals the
            // stored note. Clearing a stored note sends the empty text, while a blank note over an
            // absent or empty stored note is not sent.
            if (CallrecId == 0) {
                if (response != null) {
                    if (!Validation.isEmptyString(response.generalNote)) {
                        if (response.generalNote.equalsIgnoreCase(note)) {
                            return;
                        } else {
                            NoteType="General";
                            NoteCount=getWordCount(note.trim());
                            if(Integer.valueOf(NoteCount)>0) {
                                setNoteUpdated();
                            }
                        }
                    } else {
                        NoteType="General";
                        NoteCount=getWordCount(note.trim());
                        if(Integer.valueOf(NoteCount)>0) {
                            setNoteUpdated();
                        }
                        else
                        {
                            if (response.generalNote == null) {
                                return;
                            } else if (response.generalNote.equalsIgnoreCase("") && response.generalNote.equalsIgnoreCase(note)) {
                                return;
                            }
                        }


                    }
                } else {
                    return;
                }
            } else {
                // Reading note: sent only when the text differs from oldNote, the text last known
                // to be stored for that row.
                if (note.equalsIgnoreCase(oldNote)) {
                    return;
                } else {
                    NoteType="Reading";
                    NoteCount=getWordCount(note.trim());
                    if(Integer.valueOf(NoteCount)>0) {
                        setNoteUpdated();
                    }
                }

            }
        }

        if(isShowProgess) {
            progressBarHandler.show();
        }
        // The request carries the user id from the stored tokens, extId, the tracked note's
        // fields, the preference and the fixed sourcePlatform.
        AddNotesRequestModel requestModel = new AddNotesRequestModel(AppPreferences.getTokens(MyNotesActivity.this).userId,extId,noteId,note,CustomerPsychicPreference,CallrecId,sourcePlatform);
        Log.e("request_note_api","request "+requestModel.NoteId+requestModel.Note);
        AddNotesRequest.getInstance().send(MyNotesActivity.this,requestModel, new Listener<AddNotesResponseModel>() {
            @Override
            public void onSuccess(AddNotesResponseModel model) {
                progressBarHandler.hide();
                // The answer's callrecId picks the target. 0 updates the stored general note that
                // later checks compare against, plus its title style and icon. Otherwise every row
                // with that call record gets the new text and oldNote follows it; the adapter's
                // icon and date lists are indexed like its note list.
                if (model.callrecId==0) {
                    response.generalNote = model.note;
                    if(model.note.trim().length()==0)
                    {
                        general_notes_title.setText("General Notes on " + lineName);
                        general_notes_title.setTypeface(mFontNormal);
                        noteIconGeneral.setImageResource(R.drawable.note_icon_unfill);
                    }
                    else
                    {
                        general_notes_title.setTypeface(mFontBold);
                        noteIconGeneral.setImageResource(R.drawable.note_icon);
                    }
                } else {
                    for (int i = 0; i < notesAdapter.notesList.size(); i++) {
                        if (notesAdapter.notesList.get(i).callrecId == model.callrecId) {
                            notesAdapter.notesList.get(i).readingNote = model.note;
                            oldNote = model.note;
                            notesAdapter.setReadingIcon(notesAdapter.imgReadingType.get(i), notesAdapter.notesList.get(i).readingType, model.note);
                            if (model.note.equalsIgnoreCase("")) {
                                notesAdapter.tv_datetime.get(i).setTypeface(mFontNormal);
                            }
                            else
                            {
                                notesAdapter.tv_datetime.get(i).setTypeface(mFontBold);
                            }


                        }
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, VolleyError e) {
                // A failed save only hides the spinner; response and the rows keep their old text,
                // so the same text passes the change checks again on the next save.
                progressBarHandler.hide();
            }
        });

    }


    /**
     * Counts runs of non-whitespace: "  read   this now " gives 3 and an empty string 0. The count
     * is returned as a string for the analytics event, and addMyNotes parses it back.
     */
    private String getWordCount(String note) {
        int number=0;
        if(!note.equalsIgnoreCase("")) {
            String trim = note.trim();

            String[] split = trim.split("\\s+");

             number = split.length;
        }
        else
        {
            number=0;
        }
        return String.valueOf(number);
    }


    /**
     * Applies the server's preference to the thumbs. 0 and unknown values show both unselected; 1
     * and 2 mark the matching thumb selected and set its flag, so the next tap on it clears the
     * choice.
     */
    public void setLikeDisLikeData() {
        if (CustomerPsychicPreference == 0) {
            ivThumbUpSelect.setImageResource(R.drawable.thumb_up_unselect);
            ivThumbDownSelect.setImageResource(R.drawable.thumb_down_unselect);
        } else if (CustomerPsychicPreference == 1) {
            ivThumbUpSelect.setImageResource(R.drawable.thumb_up_select);
            isUpThumbSelect = true;
        } else if (CustomerPsychicPreference == 2) {
            ivThumbDownSelect.setImageResource(R.drawable.thumb_down_select);
            isDownThumbSelect = true;
        } else {
            ivThumbUpSelect.setImageResource(R.drawable.thumb_up_unselect);
            ivThumbDownSelect.setImageResource(R.drawable.thumb_down_unselect);
        }
    }


    /**
     * Saves on leaving the screen without waiting for the timer. The second argument is false, so
     * addMyNotes skips its own change check; the unchanged cases are filtered here instead. Before
     * the notes have loaded nothing is sent: the field and the preference are not the stored ones
     * yet, and the answer would find no loaded notes to update.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (CallrecId == 0) {
            note = etGeneral_notes.getText().toString().trim();
            if (response != null) {
                if (!Validation.isEmptyString(response.generalNote)) {
                    if (response.generalNote.equalsIgnoreCase(note))
                        return;
                } else {
                    if (!(response.generalNote == null && note.equalsIgnoreCase(""))) {
                        if (Validation.isEmailValid(date)) {
                            return;
                        }

                    } else {
                        return;
                    }
                }

            } else {
                return;
            }

        } else {
            // For a reading note the field is not re-read; note already holds what charCount last
            // recorded for that row.
            if (note.equalsIgnoreCase(oldNote)) {
                return;
            }
        }
        addMyNotes(false, false);
    }

    /**
     * Schedules one auto-save after AutoSaveSecond * 1000 ms and marks it pending. The runnable
     * clears the flag before saving, so typing after it has run schedules a new one. Cancelling
     * elsewhere uses the runnable field, which holds the latest one, and nothing is scheduled
     * while note or oldNote is null.
     */
    void addNotestwentySecond() {
        if (note==null||oldNote==null) {
            return;
        }

        isSaveNote = true;
        runnable = new Runnable() {
            @Override
            public void run() {
                isSaveNote = false;
                addMyNotes(false, true);
            }
        };
        handler.postDelayed(runnable, AutoSaveSecond * second);
    }





    public void setNavigationButtonTapped()
    {
        // Rebuilds the shared key and value lists, paired by index, and logs a navigation event;
        // the rate is formatted with two decimals and the rating with String.valueOf.
        event_key.clear();
        event_data.clear();
        event_key.add("psychic_name");
        event_key.add("psychic_id");
        event_key.add("psychic_rate");
        event_key.add("psychic_favorite");
        event_key.add("psychic_rating");
        event_key.add("screen_name");
        event_key.add("nav_button_type");


        event_data.add(lineName);
        event_data.add(String.valueOf(extId));
        event_data.add(String.format("%.2f", Float.parseFloat(String.valueOf(psychic_rate))));
        event_data.add(psyFav);
        event_data.add(String.valueOf(psychic_rating));
        event_data.add("My Notes");
        event_data.add(NavButtonType);

        mixPanelEventHandling.SetEventForMixPanel("Navigation_Button_Tapped", event_key, event_data);
    }


    public void setButtonTapped() {
        // Sends the same fields as the navigation event plus the tap's type and text, which
        // callers put in buttonType and buttonText just before.
        event_key.clear();
        event_data.clear();

        event_key.add("psychic_name");
        event_key.add("psychic_id");
        event_key.add("psychic_rate");
        event_key.add("psychic_favorite");
        event_key.add("psychic_rating");
        event_key.add("screen_name");
        event_key.add("button_type");
        event_key.add("button_text");
        event_data.add(lineName);
        event_data.add(String.valueOf(extId));
        event_data.add(String.format("%.2f", Float.parseFloat(String.valueOf(psychic_rate))));
        event_data.add(psyFav);
        event_data.add(String.valueOf(psychic_rating));
        event_data.add("My Notes");
        event_data.add(buttonType);
        event_data.add(buttonText);

        mixPanelEventHandling.SetEventForMixPanel("Button_Tapped", event_key, event_data);
    }


    public void setNoteUpdated()
    {

        // Logs a note update with NoteType and NoteCount, which addMyNotes sets just before; the
        // key and value lists are shared with the other events and overwritten by each one.
        event_key.clear();
        event_data.clear();

        event_key.add("psychic_name");
        event_key.add("psychic_id");
        event_key.add("psychic_rate");
        event_key.add("psychic_favorite");
        event_key.add("psychic_rating");
        event_key.add("note_type");
        event_key.add("word_count");

        event_data.add(lineName);
        event_data.add(String.valueOf(extId));
        event_data.add(String.format("%.2f", Float.parseFloat(String.valueOf(psychic_rate))));
        event_data.add(psyFav);
        event_data.add(String.valueOf(psychic_rating));
        event_data.add(NoteType);
        event_data.add(NoteCount);

        mixPanelEventHandling.SetEventForMixPanel("Notes_Updated", event_key, event_data);
        Log.e("Mixpanel_Data","updated00");
    }

    /**
     * Static, so any caller with a context can use it; it hides the keyboard for the window that
     * holds the given view.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Opens the home screen with the pastreadings extra in a new task, clearing the existing one,
     * and finishes this screen.
     */
    void moveTOHome() {
        Intent intent = new Intent(MyNotesActivity.this, BaseActivity.class);
        intent.putExtra("pastreadings", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Fetches the auto-save delay in seconds and stores it, so later visits read it from the
     * preference and skip this request. On failure, 20 seconds is used for this visit only and
     * nothing is stored.
     */
    private void getVersion() {
        GetVersionRequest.getInstance().send(MyNotesActivity.this, new Listener<GetVersionModel>() {
            @Override
            public void onSuccess(GetVersionModel response) {
                sharedPreference.setAutoSaveSecond(response.myNotesAutoSaveSeconds);
                AutoSaveSecond = response.myNotesAutoSaveSeconds;
            }

            @Override
            public void onFailure(int errorCode, VolleyError e) {

                AutoSaveSecond = 20;
            }
        });
    }

}
