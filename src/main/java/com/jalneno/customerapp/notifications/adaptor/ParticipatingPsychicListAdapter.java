/*
 * Renders the psychic rows of a RecyclerView from the static mPsychicList, which must be filled
 * before the adapter is notified. Each bind fills a row with the name, photo, reading count,
 * rating, one of four price layouts, the testimonial, a match label, chat and phone icons picked
 * from availability and customer group, and hiatus text. The activity passed in does several jobs:
 * it supplies context and resources, its flags steer pricing and rating clicks, and it receives
 * every click callback. Before a chat or phone callback, the row position is written into the
 * activity's position field.
 */
package com.jalneno.customerapp.notifications.adaptor;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.PsychicMatchResultActivity;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.notifications.ParticipatingPsychicActivity;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.CustomTypefaceSpan;
import com.jalneno.customerapp.utils.PsychicsDiscountPrice;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ParticipatingPsychicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag for exceptions caught while building spans for prices and the match label.
     */
    private static final String TAG = "PsychicMatchListAdaptor";
    /**
     * Used for inflation, Picasso and drawables. Its flags (isFromFirstReadingReminder, isBonus5
     * and others) are read during binding and clicks, and chat and phone clicks write its position
     * field.
     */
    private ParticipatingPsychicActivity mContext;
    /**
     * The constructor stores a ParticipatingPsychicActivity here, so that activity type must
     * implement this listener interface for the code to compile.
     */
    private ParticipatingPsychicListAdapter.ParticipatingPsychicListListener mPsychicMatchListListener;
    /**
     * Loaded once from assets in the constructor and applied through CustomTypefaceSpan to the
     * price amounts and the match percentage digits.
     */
    private Typeface mFontBold;
    /**
     * Reassigned on every bind, so it holds only the last bound row. The click listeners below
     * capture psychicBean and position, not this field.
     */
    private ViewHolder viewHolder;
    private SharedPreference mSharedPreference;
    public int getPosition;
    /**
     * Static, so every instance of this adapter reads the same list. getItemCount treats null as
     * empty, and a null entry is skipped in bind, which leaves that row as inflated.
     */
    public static List<PsychicListResponseModel.ResultsBean> mPsychicList = new ArrayList<>();

    public ParticipatingPsychicListAdapter(ParticipatingPsychicActivity context, ParticipatingPsychicActivity participatingPsychicListener, SharedPreference sharedPreference) {
        mContext = context;
        mPsychicMatchListListener = participatingPsychicListener;
        mFontBold = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Bold.ttf");
        mSharedPreference = sharedPreference;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_participating_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof ViewHolder) {
            // Tells RecyclerView not to put this holder into its recycled pool when the row leaves
            // the screen.
            holder.setIsRecyclable(false);
            viewHolder = (ViewHolder) holder;
            // The list must still contain this position at bind time; a shorter list makes get
            // throw.
            final PsychicListResponseModel.ResultsBean psychicBean = mPsychicList.get(position);

            if (psychicBean != null) {
                // String concatenation turns a null name into the text "null" rather than
                // throwing.
                viewHolder.tvPsychicName.setText(psychicBean.lineName + "");


                // The third image URL (index 2) is the row photo, so images needs at least three
                // entries. The placeholder shows until the load finishes, and fit with centerCrop
                // scales the image to fill the view bounds.
                Picasso.with(mContext).load(psychicBean.images.get(2))
                        .placeholder(R.drawable.default_psychics)
                        .centerCrop().noFade()
                        .fit().into(viewHolder.ivPsychicPhoto);

                // For example, 120 readings and a start year of 2005 give "120 readings since
                // 2005".
                viewHolder.tvReading.setText(psychicBean.totalReadings + " readings since " + psychicBean.serviceStartYear);
                viewHolder.tvRating.setText(String.valueOf(psychicBean.overallScore));

                float basePrice = psychicBean.basePrice;

                // A result of 0.0f means no discount exists for this group, and the first branch
                // below is then skipped.
                float discountPrice = PsychicsDiscountPrice.getDiscountPrice(psychicBean.groupId);
                // The order of the checks decides the price layout. A discount applies only to
                // customer groups 0 and 16, and it shows the base price struck out beside the
                // discount. Otherwise, equal customer and base prices, or the
                // first-reading-reminder flag, show one normal price. Any other case strikes out
                // the base price and shows the customer price.
                if (discountPrice != 0.0f && (mSharedPreference.getCustGroup() == 0 || mSharedPreference.getCustGroup() == 16)) {
                    viewHolder.tvPsychicDiscountPrice.setVisibility(View.VISIBLE);
                    viewHolder.tvPsychicPrice.setVisibility(View.VISIBLE);
                    viewHolder.tvPsychicNormalPrice.setVisibility(View.GONE);

                    // Formatted with the default locale at two decimals. For example, 3.5 gives
                    // "$3.50/min", and the bold part "$3.50" is found at index 0, so only the
                    // amount is bold and "/min" stays regular.
                    String psychicPrice = "$" + String.format("%.2f", basePrice) + "/min";
                    String boldStringPrice = "$" + String.format("%.2f", basePrice);
                    SpannableStringBuilder textPsychicBasePrice = makeBoldText(psychicPrice, boldStringPrice, mFontBold);

                    // makeBoldText can return null, and then the same text is set without styling.
                    if (textPsychicBasePrice != null) {
                        viewHolder.tvPsychicPrice.setText(textPsychicBasePrice);
                    } else {
                        viewHolder.tvPsychicPrice.setText("$" + String.format("%.2f", basePrice) + "/min");
                    }

                    String psychicDiscountPrice = "$" + String.format("%.2f", discountPrice) + "/min";
                    String boldStringDisPrice = "$" + String.format("%.2f", discountPrice);
                    SpannableStringBuilder textPsychicDisPrice = makeBoldText(psychicDiscountPrice, boldStringDisPrice, mFontBold);

                    if (textPsychicDisPrice != null) {
                        viewHolder.tvPsychicDiscountPrice.setText(textPsychicDisPrice);
                    } else {
                        viewHolder.tvPsychicDiscountPrice.setText(psychicDiscountPrice);
                    }
                    // The flag is OR-ed into the existing paint flags, so the other flags are
                    // kept. Together with the base price being visible, this shows the base price
                    // crossed out next to the discounted price.
                    viewHolder.tvPsychicPrice.setPaintFlags(viewHolder.tvPsychicPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else if (psychicBean.customerPrice == psychicBean.basePrice) {
                    viewHolder.tvPsychicDiscountPrice.setVisibility(View.GONE);
                    viewHolder.tvPsychicPrice.setVisibility(View.GONE);
                    viewHolder.tvPsychicNormalPrice.setVisibility(View.VISIBLE);

                    String psychicPrice = "$" + String.format("%.2f", basePrice) + "/min";
                    String boldStringPrice = "$" + String.format("%.2f", basePrice);
                    SpannableStringBuilder textPsychicBasePrice = makeBoldText(psychicPrice, boldStringPrice, mFontBold);

                    if (textPsychicBasePrice != null) {
                        viewHolder.tvPsychicNormalPrice.setText(textPsychicBasePrice);
                    } else {
                        viewHolder.tvPsychicNormalPrice.setText("$" + String.format("%.2f", basePrice) + "/min");
                    }
                } else if (mContext.isFromFirstReadingReminder) {
                    viewHolder.tvPsychicDiscountPrice.setVisibility(View.GONE);
                    viewHolder.tvPsychicPrice.setVisibility(View.GONE);
                    viewHolder.tvPsychicNormalPrice.setVisibility(View.VISIBLE);

                    String psychicPrice = "$" + String.format("%.2f", basePrice) + "/min";
                    String boldStringPrice = "$" + String.format("%.2f", basePrice);
                    SpannableStringBuilder textPsychicBasePrice = makeBoldText(psychicPrice, boldStringPrice, mFontBold);

                    if (textPsychicBasePrice != null) {
                        viewHolder.tvPsychicNormalPrice.setText(textPsychicBasePrice);
                    } else {
                        viewHolder.tvPsychicNormalPrice.setText("$" + String.format("%.2f", basePrice) + "/min");
                    }
                } else {
                    float customerPrice = psychicBean.customerPrice;

                    viewHolder.tvPsychicDiscountPrice.setVisibility(View.VISIBLE);
                    viewHolder.tvPsychicPrice.setVisibility(View.VISIBLE);
                    viewHolder.tvPsychicNormalPrice.setVisibility(View.GONE);

                    // Unlike the discount branch, the crossed-out base price here has no "/min"
                    // suffix; only the customer price below carries it.
                    String psychicPrice = "$" + String.format("%.2f", basePrice);
                    String boldStringPrice = "$" + String.format("%.2f", basePrice);
                    SpannableStringBuilder textPsychicBasePrice = makeBoldText(psychicPrice, boldStringPrice, mFontBold);

                    if (textPsychicBasePrice != null) {
                        viewHolder.tvPsychicPrice.setText(textPsychicBasePrice);
                    } else {
                        viewHolder.tvPsychicPrice.setText("$" + String.format("%.2f", basePrice));
                    }

                    String psychicDiscountPrice = "$" + String.format("%.2f", customerPrice) + "/min";
                    String boldStringDisPrice = "$" + String.format("%.2f", customerPrice);
                    SpannableStringBuilder textPsychicDisPrice = makeBoldText(psychicDiscountPrice, boldStringDisPrice, mFontBold);

                    if (textPsychicDisPrice != null) {
                        viewHolder.tvPsychicDiscountPrice.setText(textPsychicDisPrice);
                    } else {
                        viewHolder.tvPsychicDiscountPrice.setText("$" + String.format("%.2f", customerPrice) + "/min");
                    }
                    viewHolder.tvPsychicPrice.setPaintFlags(viewHolder.tvPsychicPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                // Without a testimonial, the content and author views keep whatever the inflated
                // layout holds.
                if (psychicBean.testimonial != null) {
                    countWords(psychicBean.testimonial.description, viewHolder.tvTestimonialContent);
                    viewHolder.tvTestimonialAuthor.setText("- " + psychicBean.testimonial.author);

                    // Inter-word justification exists only from API 26 (Android O), so older
                    // devices keep the default alignment.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        viewHolder.tvTestimonialContent.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
                    }
                }

                // The row at position 2 shows "98%" and every other row shows "99%". The spans
                // cover characters 0 to 2, which are the two digits only, so the "%" and "match"
                // stay regular size and weight.
                try {
                    if (position == 2) {
                        SpannableStringBuilder perceTextvalue = new SpannableStringBuilder("98%\nmatch");
                        perceTextvalue.setSpan(new CustomTypefaceSpan("", mFontBold), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        perceTextvalue.setSpan(new RelativeSizeSpan(1.25f), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder.tvMatchPercentage.setText(perceTextvalue);
                    }else {
                        SpannableStringBuilder perceTextvalue = new SpannableStringBuilder("99%\nmatch");
                        perceTextvalue.setSpan(new CustomTypefaceSpan("", mFontBold), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        perceTextvalue.setSpan(new RelativeSizeSpan(1.25f), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder.tvMatchPercentage.setText(perceTextvalue);
                    }
                } catch (Exception e) {
                    Log.d(TAG, e.getMessage() + "");
                }

                // Combines line and chat status. Busy wins if either status is OnCall or OnBreak,
                // then online if either is Available, then offline; otherwise the result is empty.
                // For example, line "Available" with chat "OnBreak" gives busy. Both status
                // strings are dereferenced, so they must be non-null.
                String strAvialableStatus;
                String chatStatus = psychicBean.chatStatus;
                String strLineStatus = psychicBean.lineStatus;

                if (strLineStatus.equalsIgnoreCase("OnCall") || strLineStatus.equalsIgnoreCase("OnBreak")
                        || chatStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnBreak")) {
                    strAvialableStatus = "busy";
                } else if (strLineStatus.equalsIgnoreCase("Available") || chatStatus.equalsIgnoreCase("Available")) {
                    strAvialableStatus = "online";
                } else if (strLineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                    strAvialableStatus = "offline";
                } else {
                    strAvialableStatus = "";
                }

                // Picks the chat icon. The direct-message icon is set when the psychic is offline
                // with messaging available, but it is visible only for customer groups other than
                // 0 and 16. The chat icon is shown when the psychic is online and chat is
                // available. In any other case, non-0/16 customers still get the direct-message
                // icon if messaging is available, and the icon is hidden otherwise.
                if (psychicBean.isDirectMessageEnabled && strAvialableStatus.equalsIgnoreCase("offline") && psychicBean.messageStatus.equalsIgnoreCase("available")) {
                    viewHolder.ivChat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dm_icon_img));
                    if (mSharedPreference.getCustGroup() != 0 && mSharedPreference.getCustGroup() != 16) {
                        viewHolder.ivChat.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ivChat.setVisibility(View.GONE);
                    }
                } else if (psychicBean.isChatEnabled && strAvialableStatus.equalsIgnoreCase("online") && chatStatus.equalsIgnoreCase("available")) {
                    viewHolder.ivChat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_chat_botton));
                    viewHolder.ivChat.setVisibility(View.VISIBLE);

                } else {
                    if (mSharedPreference.getCustGroup() != 0 && mSharedPreference.getCustGroup() != 16) {
                        if (psychicBean.isDirectMessageEnabled && psychicBean.messageStatus.equalsIgnoreCase("available")) {
                            viewHolder.ivChat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dm_icon_img));
                            viewHolder.ivChat.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.ivChat.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.ivChat.setVisibility(View.GONE);
                    }
                }

                // A non-zero place in the queue always shows the in-queue icon. Otherwise, the
                // talk icon depends on an exact, case-sensitive "Available" line status, unlike
                // the case-insensitive checks above.
                if (psychicBean.customerPlaceInQueue == 0) {
                    if (psychicBean.lineStatus.equals("Available")) {
                        viewHolder.ivPhone.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_talk_botton));
                    } else {
                        viewHolder.ivPhone.setImageDrawable(mContext.getResources().getDrawable(R.drawable.talk_offline_icon));
                    }
                } else {
                    viewHolder.ivPhone.setImageDrawable(mContext.getResources().getDrawable(R.drawable.in_queue_cta));
                }

                // On hiatus, the chat and phone icons are hidden while the current time is before
                // the return time. Without a return date, the default timestamp below is used.
                if (psychicBean.onHiatus) {
                    viewHolder.listHiatusText.setText("I will be away until further notice");
                    // This default of 9999999999999 ms lies far in the future, so with no return
                    // date the comparison below always hides both icons.
                    String time_stamp = "9999999999999";
                    if (psychicBean.onHiatusReturnDate != null) {
                        String date = ConvertJsonDate(psychicBean.onHiatusReturnDate);
                        viewHolder.listHiatusText.setText("I will be away until \n" + date);
                        // Removes "-0000" and then every character that is not a digit or a dot,
                        // so "/Date(1700000000000-0000)/" becomes "1700000000000". A value that
                        // still contains a dot would make parseLong throw.
                        time_stamp = psychicBean.onHiatusReturnDate.replaceAll("-0000", "").replaceAll("[^\\d.]", "");
                    }
                    long epoch = System.currentTimeMillis();
                    long unixTime = Long.parseLong(time_stamp);
                    if (epoch < unixTime) {
                        viewHolder.ivChat.setVisibility(View.GONE);
                        viewHolder.ivPhone.setVisibility(View.GONE);
                    }
                }

                // Each listener captures this bind's final psychicBean and position. The position
                // is stored in the activity before the callback, so the activity can read it
                // during onChatClick.
                viewHolder.ivChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.position = position;
                        mPsychicMatchListListener.onChatClick(psychicBean, position);
                    }
                });

                viewHolder.ivPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.position = position;
                        mPsychicMatchListListener.onPhoneClick(psychicBean, position);
                    }
                });

                viewHolder.ivPsychicPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPsychicMatchListListener.onPsychicBioClick(psychicBean);
                    }
                });

                viewHolder.tvTestimonialContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPsychicMatchListListener.onPsychicTestimonialClick(psychicBean);
                    }
                });

                // Rating taps are forwarded as a name click only when the activity has one of
                // these five flags set; otherwise the tap does nothing.
                viewHolder.tvRating.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mContext.isBonus5 || mContext.isForChat || mContext.isAvailablePsychics
                                || mContext.isFromInterrupterScreen || mContext.isFromFirstReadingReminder) {
                            mPsychicMatchListListener.onPsychicNameClick(psychicBean);
                        }
                    }
                });

                viewHolder.tvPsychicName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPsychicMatchListListener.onPsychicNameClick(psychicBean);
                    }
                });
            }
        }
    }

    /**
     * Strips "/Date(", "-0000" and ")/" to get epoch milliseconds, then reads month, day and year
     * from a Calendar in the default time zone. It returns text like "Mar 5, 2024", with the day
     * not zero-padded. A non-numeric leftover makes Long.valueOf throw.
     */
    private String ConvertJsonDate(String dateInMilliseconds) {
        Calendar calendar = Calendar.getInstance();
        String value = dateInMilliseconds.replace("/Date(", "").replace("-0000", "").replace(")/", "");
        SimpleDateFormat formatter = new SimpleDateFormat("MM dd, yyyy", Locale.getDefault());
        calendar.setTimeInMillis(Long.valueOf(value));
        String month;
        // Calendar months are zero-based, so 1 is added before mapping them to three-letter names.
        switch (calendar.get(Calendar.MONTH) + 1) {
            case 1:
                month = "Jan";
                break;
            case 2:
                month = "Feb";
                break;
            case 3:
                month = "Mar";
                break;
            case 4:
                month = "Apr";
                break;
            case 5:
                month = "May";
                break;
            case 6:
                month = "Jun";
                break;
            case 7:
                month = "Jul";
                break;
            case 8:
                month = "Aug";
                break;
            case 9:
                month = "Sep";
                break;
            case 10:
                month = "Oct";
                break;
            case 11:
                month = "Nov";
                break;
            case 12:
                month = "Dec";
                break;
            default:
                month = "Invalid month";
                break;
        }
        return month + " " + calendar.get(Calendar.DAY_OF_MONTH) + ", " + calendar.get(Calendar.YEAR);
    }

    /**
     * Gives every position its own view type, so RecyclerView never hands a row inflated for one
     * position to another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mPsychicList == null ? 0 : mPsychicList.size();
    }

    /**
     * Looks up the row's views once at creation, so onBindViewHolder can set them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPsychicName, tvReading, tvRating, tvPsychicPrice, tvPsychicDiscountPrice, tvPsychicNormalPrice,
                tvTestimonialContent, tvTestimonialAuthor, tvMatchPercentage, listHiatusText;
        private ImageView ivPsychicPhoto, ivChat, ivPhone, ivPlay;
        private ViewGroup layoutTestimonial, listHiatus;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPsychicName = (TextView) itemView.findViewById(R.id.tv_psychic_name);
            tvReading = (TextView) itemView.findViewById(R.id.tv_reading);
            ivPsychicPhoto = (ImageView) itemView.findViewById(R.id.iv_psychic);
            tvRating = (TextView) itemView.findViewById(R.id.tv_rating);
            tvPsychicPrice = (TextView) itemView.findViewById(R.id.tv_psychic_price);
            tvPsychicDiscountPrice = (TextView) itemView.findViewById(R.id.tv_psychic_discount_price);
            tvPsychicNormalPrice = (TextView) itemView.findViewById(R.id.tv_psychic_normal_price);
            tvTestimonialContent = (TextView) itemView.findViewById(R.id.tv_testimonial_content);
            tvTestimonialAuthor = (TextView) itemView.findViewById(R.id.tv_testimonial_author);
            tvMatchPercentage = (TextView) itemView.findViewById(R.id.tv_match_percentage);
            ivChat = (ImageView) itemView.findViewById(R.id.iv_chat);
            ivPhone = (ImageView) itemView.findViewById(R.id.iv_phone);
            listHiatusText = itemView.findViewById(R.id.list_hiatus_text);
            listHiatus = itemView.findViewById(R.id.list_hiatus);
            ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
        }

    }

    /**
     * Applies the bold face to the first occurrence of boldString in text. If boldString is
     * absent, indexOf returns -1 and setSpan throws. The exception is logged, and the builder
     * already created is returned without the span. Null comes back only if creating the builder
     * fails.
     */
    private SpannableStringBuilder makeBoldText(String text, String boldString, Typeface face) {
        SpannableStringBuilder result = null;
        try {
            result = new SpannableStringBuilder(text);
            result.setSpan(new CustomTypefaceSpan("", face), text.indexOf(boldString),
                    text.indexOf(boldString) + boldString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage() + "");
        }
        return result;
    }

    /**
     * Splits the description on single spaces, so repeated spaces count as empty words. When the
     * static isFromAddFund flag is set and there are more than 25 words, it keeps the first 25 and
     * appends " ...". For example, 30 words become 25 words, each followed by a space, then "
     * ...". The result is wrapped in curly quotes and parsed as HTML, so markup in the description
     * is rendered rather than shown as text.
     */
    private void countWords(String description, TextView tvTestimonialContent) {

        String testimonial = description;

        String[] strArray = testimonial.split(" ");
        int wordCount = strArray.length;

        if ((PsychicMatchResultActivity.isFromAddFund)) {
            if (wordCount > 25) {
                String testimonialText = "";
                for (int i = 0; i < 25; i++) {
                    testimonialText += strArray[i] + " ";
                }
                testimonial = testimonialText + " ...";
            }
        }
        tvTestimonialContent.setText(Html.fromHtml("&ldquo;" + testimonial + "&rdquo;"));
    }

    /**
     * Implemented by the hosting activity. Chat and phone clicks also pass the row position, and
     * the other callbacks receive only the bean.
     */
    public interface ParticipatingPsychicListListener {
        void onChatClick(PsychicListResponseModel.ResultsBean psychic, int position);

        void onPhoneClick(PsychicListResponseModel.ResultsBean psychic, int position);

        void onPsychicBioClick(PsychicListResponseModel.ResultsBean psychic);

        void onPsychicTestimonialClick(PsychicListResponseModel.ResultsBean psychic);

        void onPlayBtnClick(String url);

        void onPsychicNameClick(PsychicListResponseModel.ResultsBean psychic);
    }
}
