/*
 * Shows past readings as expandable note rows in a RecyclerView, each with a date and duration
 * header, a reading-type icon, an editable note, a character count and an optional star rating.
 * setListData sets or appends pages of notes to notesList, and onBindViewHolder fills each row,
 * expanding the one whose readingDate equals the date given to the constructor and collapsing the
 * rest. MyViewHolder toggles a row on header taps using the header's tag (1 collapsed, 0
 * expanded), writes typed text back into notesList, and calls MyNotesActivity for the expand and
 * collapse animation and the character count. The adapter and activity share flags (isFindData,
 * isloadmore, isClickSemore, isLoading): when the target date has not been found by the last row,
 * the adapter clicks the activity's load-more view to fetch the next page.
 */
package com.jalneno.customerapp.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.MyNotesActivity;
import com.jalneno.customerapp.listener.OnFocusChangeListener;
import com.jalneno.customerapp.models.response_model.MyNotesResponse;
import com.jalneno.customerapp.utils.CustomTypefaceSpan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MyNotesCustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = MyNotesCustomAdapter.class.getSimpleName();
    private int lastVisibleItem, totalItemCount;
    /**
     * Set to true when the adapter triggers load-more by itself, and cleared again through
     * setLoaded.
     */
    public boolean isLoading;
    private int visibleThreshold = 5;
    /**
     * Used for the expand and collapse animations, the character counter, the window's keyboard
     * mode and the shared paging flags.
     */
    private MyNotesActivity mContext;
    private LayoutInflater inflater;
    private List<Integer> matchPercentage;
    public List<MyNotesResponse.ReadingNotes> notesList;
    private OnFocusChangeListener onFocusChangeListener;
    /**
     * The header is bold when a row has a note and normal when the note is empty.
     */
    private Typeface mFontBold, mFontNormal;
    RecyclerView recyclerView;
    private NestedScrollView scrollView;
    /**
     * True while a load-more started by this adapter is in progress; it decides whether the target
     * row takes focus once the data is bound.
     */
    public boolean isClickSemore;
    /**
     * The reading date whose row is expanded on bind; an empty value also turns off the automatic
     * load-more.
     */
    public String date = "";

    public MyNotesCustomAdapter(final MyNotesActivity mContext, RecyclerView recyclerView, String date, NestedScrollView scrollView) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        // Both fonts are loaded from the app's assets, so they must be present there or
        // createFromAsset throws.
        mFontBold = Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-Bold.ttf");
        mFontNormal = Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-Regular.ttf");
        this.date = date;
    }

    /**
     * The first call adopts the caller's list object itself, and later calls append into that same
     * object; for example, two pages of 10 give 20 rows, and the first caller's list grows as
     * well.
     */
    public void setListData(List<MyNotesResponse.ReadingNotes> notesList) {
        if (this.notesList == null) {
            this.notesList = notesList;
        } else {
            this.notesList.addAll(notesList);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {
        private TextView txt_notes_plus, tv_reading_count, tv_datetime, tv_rating;
        private EditText et_reading_notes;
        private RelativeLayout layout_header;
        private LinearLayout layout_reading, layout_rating;
        private ImageView imgReadingType;
        private View viewLine;

        public MyViewHolder(View view) {
            super(view);
            layout_rating = (LinearLayout) view.findViewById(R.id.layout_rating);
            imgReadingType = (ImageView) view.findViewById(R.id.imgReadingType);
            tv_datetime = (TextView) view.findViewById(R.id.tv_datetime);
            txt_notes_plus = (TextView) view.findViewById(R.id.txt_notes_plus);
            layout_header = (RelativeLayout) view.findViewById(R.id.layout_header);
            layout_reading = (LinearLayout) view.findViewById(R.id.layout_reading);
            et_reading_notes = (EditText) view.findViewById(R.id.et_reading_notes);
            tv_reading_count = (TextView) view.findViewById(R.id.tv_reading_count);
            tv_rating = (TextView) view.findViewById(R.id.tv_rating);
            viewLine = view.findViewById(R.id.viewLine);
            // New holders start collapsed with tag 1, and onBindViewHolder then sets the real
            // state for the bound note.
            viewLine.setVisibility(View.GONE);
            layout_header.setOnClickListener(this);
            et_reading_notes.addTextChangedListener(this);
            layout_header.setTag(1);
            mContext.collapse(layout_reading);
            et_reading_notes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // After 200 ms the window switches to showing the keyboard and resizing around
                    // it, the field takes focus, and the list scrolls to this row with nested
                    // scrolling turned off on the RecyclerView.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("positionada", "pos=" + getAdapterPosition());
                            mContext.getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(et_reading_notes, InputMethodManager.SHOW_IMPLICIT);
                            et_reading_notes.requestFocus();
                            ViewCompat.setNestedScrollingEnabled(recyclerView, false);
                            recyclerView.scrollToPosition(getAdapterPosition());
                        }
                    }, 200);

                }
            });
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The field's current text is read here; if it starts with a space, setText with the
            // trimmed text fires this watcher again, and the return stops this pass from storing
            // the untrimmed text. For example, "  hi" becomes "hi", and the second pass stores
            // "hi".
            String textInput = et_reading_notes.getText().toString();
            // strip leading blanks
            if (textInput.startsWith(" ")) {
                tv_datetime.setTypeface(mFontNormal);
                et_reading_notes.setText(textInput.trim());
                return;
            }
            // The model and the counter are updated only when the text differs from the stored
            // note ignoring case, so an edit that changes only letter case is not written back.
            if (!s.toString().equalsIgnoreCase(notesList.get(getAdapterPosition()).readingNote)) {
                notesList.get(getAdapterPosition()).readingNote = s.toString();
                mContext.charCount(getAdapterPosition(), s.toString().trim(), tv_reading_count, false);
            }
            if (s.length() <= 0)
                tv_datetime.setTypeface(mFontNormal);
            else
                tv_datetime.setTypeface(mFontBold);
            // The icon is refreshed so that it switches between its filled and unfilled forms as
            // the note becomes non-empty or empty.
            setReadingIcon(imgReadingType, notesList.get(getAdapterPosition()).readingType, notesList.get(getAdapterPosition()).readingNote);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onClick(View v) {
            // Tag 1 means collapsed, so the tap expands the row; any other tag collapses it and
            // sets the tag back to 1.
            int mTag = (int) v.getTag();
            if (mTag == 1) {
                v.setTag(0);
                viewLine.setVisibility(View.VISIBLE);
                tv_reading_count.setVisibility(View.VISIBLE);
                mContext.expand(layout_reading);
                txt_notes_plus.setText("- Notes");
                txt_notes_plus.setTextColor(mContext.getResources().getColor(R.color.my_notes_plus_btn_back));
                txt_notes_plus.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_button_mynotes_expanded));
                // The listener receives code 1 on expand and 2 on collapse, together with the
                // current note text.
                onFocusChangeListener.onfocusChanged(1, "", et_reading_notes.getText().toString());
                mContext.charCount(getAdapterPosition(), et_reading_notes.getText(), tv_reading_count, false);
                // After 200 ms the field is focused and the keyboard shown, and the cursor goes to
                // the trimmed length; for "hello  " that is position 5, not 7.
                et_reading_notes.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        et_reading_notes.requestFocus();
                        mContext.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(et_reading_notes, InputMethodManager.SHOW_IMPLICIT);
                        et_reading_notes.requestFocus();
                        et_reading_notes.setSelection(et_reading_notes.getText().toString().trim().length());
                        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
                        recyclerView.scrollToPosition(getAdapterPosition());
                    }
                }, 200);
            } else {
                viewLine.setVisibility(View.GONE);
                tv_reading_count.setVisibility(View.GONE);
                v.setTag(1);
                mContext.collapse(layout_reading);
                txt_notes_plus.setText("+ Notes");
                txt_notes_plus.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_button_mynotes));
                onFocusChangeListener.onfocusChanged(2, "", et_reading_notes.getText().toString());
                txt_notes_plus.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, since only MyViewHolder is ever created.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_readings_notes, parent, false);
        return new MyViewHolder(row);
    }

    /**
     * Sets the focus change listener used by onClick. onClick will throw if it is never set.
     */
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            MyNotesResponse.ReadingNotes notes = notesList.get(position);
            setDateTime(viewHolder.tv_datetime, notes.readingDate, notes.readingMinutes);
            setReadingIcon(viewHolder.imgReadingType, notes.readingType, notes.readingNote);
            // setText here fires the holder's text watcher, which compares the text against the
            // model and refreshes the font and icon.
            setFrontAndtext(viewHolder.tv_datetime, viewHolder.et_reading_notes, notes.readingNote);
            // The row for the target date is expanded with the same look as a header tap, and
            // isFindData tells the activity the target has been found, which also stops the
            // automatic load-more below.
            if (date.equalsIgnoreCase(notes.readingDate)) {
                viewHolder.layout_reading.setVisibility(View.VISIBLE);
                viewHolder.viewLine.setVisibility(View.VISIBLE);
                viewHolder.tv_reading_count.setVisibility(View.VISIBLE);
                viewHolder.layout_header.setTag(0);
                viewHolder.txt_notes_plus.setText("- Notes");
                viewHolder.txt_notes_plus.setTextColor(mContext.getResources().getColor(R.color.my_notes_plus_btn_back));
                viewHolder.txt_notes_plus.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_button_mynotes_expanded));
                mContext.charCount(position, notesList.get(position).readingNote, viewHolder.tv_reading_count, false);
                mContext.isFindData = true;
                // Places the cursor at the end of the note text.
                viewHolder.et_reading_notes.setSelection(notes.readingNote.length());
                // The expand animation runs after 300 ms, and the focus decision follows at 500
                // ms, after it has started.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mContext.expand(viewHolder.layout_reading);
                    }
                }, 300);
                viewHolder.et_reading_notes.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When the activity is loading more and that load was not started by this
                        // adapter, focus is dropped and isloadmore is reset; otherwise the field
                        // takes focus, the keyboard is shown and isClickSemore is cleared.
                        if (mContext.isloadmore && !isClickSemore) {
                            viewHolder.et_reading_notes.clearFocus();
                            mContext.isloadmore = false;
                        } else {
                            if (viewHolder.et_reading_notes.requestFocus()) {
                                mContext.getWindow().setSoftInputMode(
                                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                InputMethodManager imm = (InputMethodManager) viewHolder.et_reading_notes.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(viewHolder.et_reading_notes, InputMethodManager.SHOW_IMPLICIT);
                                ViewCompat.setNestedScrollingEnabled(recyclerView, false);
                                isClickSemore = false;
                            }
                        }
                    }
                }, 500);
            } else {
                // Holders are recycled, so every row that is not the target is reset to collapsed
                // with tag 1, or it could keep the expanded state of the row it held before.
                viewHolder.viewLine.setVisibility(View.GONE);
                viewHolder.tv_reading_count.setVisibility(View.GONE);
                viewHolder.layout_header.setTag(1);
                mContext.collapse(viewHolder.layout_reading);
                viewHolder.txt_notes_plus.setText("+ Notes");
                viewHolder.txt_notes_plus.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_button_mynotes));
                viewHolder.txt_notes_plus.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            // When the last row is bound, a target date is set and it has not yet been found, the
            // adapter clicks the activity's load-more view after 400 ms; if the date is on page 3,
            // the binds of pages 1 and 2 each end this way.
            if (position == notesList.size() - 1 && !mContext.isFindData && !date.equalsIgnoreCase("")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = true;
                        isClickSemore = true;
                        mContext.tv_loadmore.performClick();
                    }
                }, 400);
            }

            // Set rating if found
            if (notes.starRating > 0) {
                viewHolder.layout_rating.setVisibility(View.VISIBLE);
                String userRating = "I rated this reading: <b>" + notes.starRating + "</b>";
                viewHolder.tv_rating.setText(Html.fromHtml(userRating));
            } else
                viewHolder.layout_rating.setVisibility(View.GONE);
        } else if (holder instanceof PastListAdapter.LoadingViewHolder) {
            ((PastListAdapter.LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // notesList stays null until setListData is called, so this throws if the adapter is
        // queried before then.
        return notesList.size();
    }

    private void setFrontAndtext(TextView tv_datetime, EditText et_reading_notes, String readingNote) {
        // An empty note clears the field text, so a recycled row does not show the note from the
        // row it last held.
        if (readingNote.equalsIgnoreCase("")) {
            tv_datetime.setTypeface(mFontNormal);
            et_reading_notes.setText("");
        } else {
            // The same font rule as in onTextChanged: bold header for a non-empty note, normal for
            // an empty one.
            tv_datetime.setTypeface(mFontBold);
            et_reading_notes.setText(readingNote);
        }
    }

    /**
     * The icon shows the reading type, filled when a note exists and unfilled when it is empty;
     * for example, "Phone" with an empty note gives ic_phone_notfilled. Unknown types always get
     * the filled chat icon, and a null readingType throws in the switch.
     */
    private void setReadingIcon(ImageView imgReadingType, String readingType, String readingNote) {
        switch (readingType) {
            case "Chat":
                if (readingNote.equalsIgnoreCase(""))
                    imgReadingType.setImageResource(R.drawable.ic_chat_not_filled);
                else
                    imgReadingType.setImageResource(R.drawable.ic_chat_filled);
                break;
            case "Message":
                if (readingNote.equalsIgnoreCase(""))
                    imgReadingType.setImageResource(R.drawable.ic_dm_not_filled);
                else
                    imgReadingType.setImageResource(R.drawable.ic_dm_filled);
                break;
            case "Phone":
                if (readingNote.equalsIgnoreCase(""))
                    imgReadingType.setImageResource(R.drawable.ic_phone_notfilled);
                else
                    imgReadingType.setImageResource(R.drawable.ic_phone_filled);
                break;
            default:
                if (readingNote.equalsIgnoreCase(""))
                    imgReadingType.setImageResource(R.drawable.ic_chat_filled);
                else
                    imgReadingType.setImageResource(R.drawable.ic_chat_filled);
                break;
        }
    }

    private void setDateTime(TextView tv_datetime, String readingDate, int readingMinutes) {
        // The formatted date is lowercased, so the AM/PM marker shows in lower case, and ", N
        // mins" is appended with the reading length.
        String formattedDate = ConvertJsonDate(readingDate).toLowerCase();
        tv_datetime.setText(formattedDate + ", " + readingMinutes + " mins");
    }


    /**
     * Removes the "/Date(", "-0000" and ")/" parts so that only epoch milliseconds remain, for
     * example "/Date(1000-0000)/" gives 1000. Any other leftover text, such as a different offset,
     * makes Long.valueOf throw NumberFormatException. The result is formatted in the device's
     * default locale and time zone.
     */
    public String ConvertJsonDate(String jsonDate) {
        Calendar cal = Calendar.getInstance();
        String numdate = jsonDate.replace("/Date(", "").replace("-0000", "").replace(")/", "");
        SimpleDateFormat sdfConv = new SimpleDateFormat("MM/dd/yy - h:mm aa", Locale.getDefault());
        cal.setTimeInMillis(Long.valueOf(numdate));
        return String.valueOf(sdfConv.format(cal.getTime()));
    }

    private SpannableStringBuilder makeBoldText(String sourceString, String strToBoldify, Typeface mFontNormal) {
        SpannableStringBuilder newLine = null;
        try {
            newLine = new SpannableStringBuilder(sourceString);
            newLine.setSpan(new CustomTypefaceSpan("", mFontNormal), sourceString.indexOf(strToBoldify), sourceString.indexOf(strToBoldify) + strToBoldify.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            Log.d(TAG, "" + e.getMessage());
        }
        return newLine;
    }
}
