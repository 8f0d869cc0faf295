/*
 * Binds a list of reading notes into expandable RecyclerView rows, each showing a formatted date,
 * a reading-type icon, an optional star rating and an editable note. Rows start collapsed, and
 * tapping a row header toggles it through the activity's expand and collapse helpers and reports
 * the change to the focus listener. When a row's reading date equals the date given to the
 * constructor, binding expands that row on its own and focuses its editor. If the last row is
 * bound with no match yet, the adapter clicks the activity's load-more view so that more pages
 * arrive through setListData. The activity's isFindData and isloadmore flags are state shared
 * between the activity and this adapter.
 */
package com.jalneno.customerapp.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.MyNotesActivity;
import com.jalneno.customerapp.listener.OnFocusChangeListener;
import com.jalneno.customerapp.models.response_model.MyNotesResponse;
import com.jalneno.customerapp.utils.CustomTypefaceSpan;
import com.jalneno.customerapp.utils.Validation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MyReadingNotesAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = MyReadingNotesAdaptor.class.getSimpleName();
    /**
     * Its soft input mode is changed whenever a row's note editor takes focus.
     */
    Window window;
    /**
     * Scrolled to a row after its header is tapped open.
     */
    RecyclerView recyclerView;
    public List<MyNotesResponse.ReadingNotes> notesList;
    private MyNotesActivity mContext;
    private OnFocusChangeListener onFocusChangeListener;
    /**
     * Date views of bound rows, added at a row's position only the first time that position is
     * bound; later binds keep the first entry.
     */
    public ArrayList<TextView> tv_datetime;
    public ArrayList<ImageView> imgReadingType;
    NestedScrollView scrollView;
    private Typeface mFontBold, mFontNormal;
    private List<Integer> matchPercentage;
    public boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Target reading date: a row whose readingDate matches it, ignoring case, is auto-expanded,
     * and an empty value turns off the automatic load-more.
     */
    public String date = "";
    /**
     * Set when the adapter itself triggers load-more; it decides whether the auto-expanded row's
     * editor takes focus or clears it.
     */
    public boolean isClickSemore;

    public MyReadingNotesAdaptor(MyNotesActivity context, String date, Window window, RecyclerView lv_reading_notes, NestedScrollView scrollView) {
        this.mContext = context;
        this.window = window;
        this.recyclerView = lv_reading_notes;
        mFontBold = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Bold.ttf");
        mFontNormal = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        this.date = date;
        this.scrollView = scrollView;
        tv_datetime = new ArrayList<>();
        imgReadingType = new ArrayList<>();
    }

    /**
     * The first call keeps the given list object and later calls append to it, so pages pile up in
     * that first list; the adapter is not notified here.
     */
    public void setListData(List<MyNotesResponse.ReadingNotes> list) {
        if (notesList == null)
            notesList = list;
        else
            notesList.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.item_my_readings_notes, viewGroup, false);
        return new ViewHolder(v);
    }

    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;

    }

    /**
     * Clears the isLoading flag that the deferred load-more click sets to true.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // notesList must be set before binding or counting, because both this line and
            // getItemCount dereference it.
            final MyNotesResponse.ReadingNotes notesModal = notesList.get(position);
            setDateTime(viewHolder.tv_datetime, notesModal.readingDate, notesModal.readingMinutes);
            setReadingIcon(viewHolder.imgReadingType, notesModal.readingType, notesModal.readingNote);
            setFrontAndtext(viewHolder.tv_datetime, viewHolder.et_reading_notes, notesModal.readingNote);
            // Caches the row's views only when this position is not yet covered, so rebinding a
            // position does not add a second entry.
            if (tv_datetime.size() <= position) {
                tv_datetime.add(position, viewHolder.tv_datetime);
                imgReadingType.add(position, viewHolder.imgReadingType);
            }
            if (date.equalsIgnoreCase(notesModal.readingDate)) {
                viewHolder.layout_reading.setVisibility(View.VISIBLE);
                viewHolder.viewLine.setVisibility(View.VISIBLE);
                viewHolder.tv_reading_count.setVisibility(View.VISIBLE);
                // Tag 0 marks the header as expanded, so the next tap on it takes the collapse
                // branch in onClick.
                viewHolder.layout_header.setTag(0);
                viewHolder.txt_notes_plus.setText("- Notes");
                viewHolder.txt_notes_plus.setTextColor(mContext.getResources().getColor(R.color.my_notes_plus_btn_back));
                viewHolder.txt_notes_plus.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_button_mynotes_expanded));
                // The activity updates the character count for this row using the stored note
                // text.
                mContext.charCount(position, notesList.get(position).readingNote, viewHolder.tv_reading_count, true);
                mContext.isFindData = true;
                // Puts the caret after the last character of the stored note.
                viewHolder.et_reading_notes.setSelection(notesModal.readingNote.length());
                // Expansion runs after 300 ms and the focus step after 500 ms, so the keyboard is
                // requested only once the row has begun opening.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContext.expand(viewHolder.layout_reading);
                    }
                }, 300);
                viewHolder.et_reading_notes.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the activity flagged a load-more the adapter did not start, focus is
                        // dropped and the flag reset; otherwise the editor takes focus, the
                        // keyboard is shown, the scroll view moves 200 px and isClickSemore is
                        // cleared.
                        if (mContext.isloadmore && !isClickSemore) {
                            viewHolder.et_reading_notes.clearFocus();
                            mContext.isloadmore = false;
                        } else if (viewHolder.et_reading_notes.requestFocus()) {
                            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            InputMethodManager imm = (InputMethodManager)
                                    viewHolder.et_reading_notes.getContext().getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(viewHolder.et_reading_notes, InputMethodManager.SHOW_IMPLICIT);
                            scrollView.smoothScrollBy(0, 200);
                            isClickSemore = false;
                        }
                    }

                }, 500);
            }

            // On binding the last row with a target date set and no matching row found yet, the
            // load-more view is clicked after 400 ms, so pages keep loading until the dated note
            // appears.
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

            // The rating row appears only for a positive rating, and Html.fromHtml renders the
            // number in bold.
            if (notesModal.starRating > 0) {
                viewHolder.layout_rating.setVisibility(View.VISIBLE);
                String rating = "I rated this reading: <b>" + notesModal.starRating + "</b>";
                viewHolder.tv_rating.setText(Html.fromHtml(rating));
            } else {
                viewHolder.layout_rating.setVisibility(View.GONE);
            }
        } else if (holder instanceof PastListAdapter.LoadingViewHolder) {
            PastListAdapter.LoadingViewHolder loadingViewHolder = (PastListAdapter.LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * The date text is bold only when a note exists. An empty note clears the EditText text,
     * so a recycled view does not keep the previous text.
     */
    public void setFrontAndtext(TextView tvDate, EditText tvNotes, String readingNote) {
        if (readingNote.equalsIgnoreCase("")) {
            tvDate.setTypeface(mFontNormal);
            tvNotes.setText("");
        } else {
            tvDate.setTypeface(mFontBold);
            tvNotes.setText(readingNote);
        }
    }

    /**
     * Message and Chat have their own icons, while Phone, Callback, Appointment and Callin share
     * the phone icons; the filled version marks a non-empty note, and any other type gets the
     * filled chat icon whatever the note holds.
     */
    public void setReadingIcon(ImageView imgReadingType, String readingType, String readingNote) {
        switch (readingType) {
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
            case "Chat":
                if (readingNote.equalsIgnoreCase(""))
                    imgReadingType.setImageResource(R.drawable.ic_chat_not_filled);
                else
                    imgReadingType.setImageResource(R.drawable.ic_chat_filled);
                break;
            case "Callback":
                if (readingNote.equalsIgnoreCase(""))
                    imgReadingType.setImageResource(R.drawable.ic_phone_notfilled);
                else
                    imgReadingType.setImageResource(R.drawable.ic_phone_filled);
                break;
            case "Appointment":
                if (readingNote.equalsIgnoreCase(""))
                    imgReadingType.setImageResource(R.drawable.ic_phone_notfilled);
                else
                    imgReadingType.setImageResource(R.drawable.ic_phone_filled);
                break;
            case "Callin":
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
        }
    }

    /**
     * The text reads as the lower-cased formatted date, a comma, the minutes and "mins", for
     * example "09/13/20 - 4:07 pm, 15 mins".
     */
    public void setDateTime(TextView tvDate, String dateTime, int readingMinutes) {
        tvDate.setText(ConvertJsonDate(dateTime).toLowerCase() + ", " + readingMinutes + " mins");
    }

    @Override
    public int getItemCount() {
        return notesList.size();
    }

    /**
     * Strips the wrapper from a value such as "/Date(1600000000000-0000)/" down to
     * "1600000000000", reads it as epoch milliseconds and formats it in the device's default time
     * zone and locale; any other offset suffix is left in place and Long.valueOf then throws
     * NumberFormatException.
     */
    public String ConvertJsonDate(String jsonDate) {
        Calendar obj = Calendar.getInstance();
        // "/Date(<millis>-0000)/" -> "<millis>"
        String date = jsonDate.replace("/Date(", "").replace("-0000", "").replace(")/", "");
        SimpleDateFormat outputDF = new SimpleDateFormat("MM/dd/yy - h:mm aa", Locale.getDefault());
        obj.setTimeInMillis(Long.valueOf(date));
        String output = String.valueOf(outputDF.format(obj.getTime()));
        return output;
    }

    /**
     * One row's views; it handles taps on the header and edits to the note for the item at its
     * adapter position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {
        private TextView tv_datetime, txt_notes_plus, tv_reading_count, tv_rating;
        private RelativeLayout layout_header;
        private ImageView imgReadingType;
        private LinearLayout layout_reading, layout_rating;
        private EditText et_reading_notes;
        private View viewLine;

        public ViewHolder(View itemView) {
            super(itemView);
            layout_rating = itemView.findViewById(R.id.layout_rating);
            imgReadingType = itemView.findViewById(R.id.imgReadingType);
            tv_datetime = itemView.findViewById(R.id.tv_datetime);
            txt_notes_plus = itemView.findViewById(R.id.txt_notes_plus);
            layout_header = itemView.findViewById(R.id.layout_header);
            layout_reading = itemView.findViewById(R.id.layout_reading);
            et_reading_notes = itemView.findViewById(R.id.et_reading_notes);
            tv_reading_count = itemView.findViewById(R.id.tv_reading_count);
            tv_rating = itemView.findViewById(R.id.tv_rating);
            viewLine = itemView.findViewById(R.id.viewLine);
            // The divider stays hidden until the row is expanded.
            viewLine.setVisibility(View.GONE);
            layout_header.setOnClickListener(this);
            et_reading_notes.addTextChangedListener(this);
            // tag 1 = collapsed, 0 = expanded
            layout_header.setTag(1);
            // Every new holder starts collapsed, matching the tag 1 set just above.
            mContext.collapse(layout_reading);
        }

        @Override
        public void onClick(final View view) {
            // Tag 1 expands the row: listener code 1, the count updated with false, and after 500
            // ms focus, resize input mode, caret at the trimmed length and a scroll to this row.
            if ((int) view.getTag() == 1) {
                view.setTag(0);
                viewLine.setVisibility(View.VISIBLE);
                tv_reading_count.setVisibility(View.VISIBLE);
                mContext.expand(layout_reading);
                txt_notes_plus.setText("- Notes");
                txt_notes_plus.setTextColor(mContext.getResources().getColor(R.color.my_notes_plus_btn_back));
                txt_notes_plus.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_button_mynotes_expanded));
                onFocusChangeListener.onfocusChanged(1, "", et_reading_notes.getText().toString());
                mContext.charCount(getAdapterPosition(), et_reading_notes.getText(), tv_reading_count, false);
                et_reading_notes.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (et_reading_notes.requestFocus()) {
                            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            InputMethodManager imm = (InputMethodManager)
                                    et_reading_notes.getContext().getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(et_reading_notes, InputMethodManager.SHOW_IMPLICIT);
                            et_reading_notes.setSelection(et_reading_notes.getText().toString().trim().length());
                            Log.e("positionada", "pos=" + getAdapterPosition());
                            recyclerView.scrollToPosition(getAdapterPosition());
                        }
                    }

                }, 500);

            } else {
                // The collapse branch mirrors the expand branch: tag 1, divider and count hidden,
                // "+ Notes" with the plain background, listener code 2, and the count updated with
                // true.
                view.setTag(1);
                viewLine.setVisibility(View.GONE);
                tv_reading_count.setVisibility(View.GONE);
                mContext.collapse(layout_reading);
                txt_notes_plus.setText("+ Notes");
                txt_notes_plus.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_button_mynotes));
                onFocusChangeListener.onfocusChanged(2, "", et_reading_notes.getText().toString());
                txt_notes_plus.setTextColor(mContext.getResources().getColor(R.color.white));
                mContext.charCount(getAdapterPosition(), et_reading_notes.getText(), tv_reading_count, true);
            }
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            // Text with a leading space is replaced by its trimmed form, which fires this watcher
            // again with the trimmed text.
            String reading = et_reading_notes.getText().toString();
            if (reading.startsWith(" ")) {
                tv_datetime.setTypeface(mFontNormal);
                et_reading_notes.setText(reading.trim());
            } else if (!arg0.toString().equalsIgnoreCase(notesList.get(getAdapterPosition()).readingNote)) {
                mContext.charCount(getAdapterPosition(), arg0.toString().trim(), tv_reading_count, false);
            } else if (Validation.isEmptyString(reading)) {
                mContext.charCount(getAdapterPosition(), arg0.toString().trim(), tv_reading_count, false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }
    }

    /**
     * Holds the progress bar found by id progressBar1 in a loading row.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Applies the typeface span to the first occurrence of boldMessage; for example, "Hello World"
     * with "World" gives span 6 to 11. If boldMessage is absent, indexOf returns -1, setSpan
     * throws, the error is logged and the builder comes back with no span.
     */
    private SpannableStringBuilder makeBoldText(String message, String boldMessage, Typeface myTypeface) {
        SpannableStringBuilder builder = null;
        try {
            builder = new SpannableStringBuilder(message);
            CustomTypefaceSpan robotoSpan = new CustomTypefaceSpan("", myTypeface);
            builder.setSpan(robotoSpan, message.indexOf(boldMessage), message.indexOf(boldMessage) + boldMessage.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage() + "");
        }
        return builder;
    }
}
