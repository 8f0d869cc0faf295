/*
 * Binds psychic search results into a RecyclerView list, one card per entry, for screens hosted by
 * PsychicMatchResultActivity. Each bind reads one ResultsBean and fills in the name, photo,
 * readings, rating, price lines, testimonial, match label, chat and phone icons and hiatus
 * overlay. Several choices read state held elsewhere: the customer group from SharedPreference,
 * the group discount from PsychicsDiscountPrice, and the activity's entry flags (isBonus5,
 * isForChat, isAvailablePsychics, isFromInterrupterScreen, isFromFirstReadingReminder, the static
 * isFromAddFund). Taps are passed to a PsychicMatchListListener, and the tapped position is stored
 * on the activity first.
 */
package com.jalneno.customerapp.adapters;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.PsychicMatchResultActivity;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.CustomTypefaceSpan;
import com.jalneno.customerapp.utils.PsychicsDiscountPrice;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class PsychicMatchListAdaptor extends RecyclerView.Adapter<PsychicMatchListAdaptor.ViewHolder> {
    private static final String TAG = "PsychicMatchListAdaptor";
    /**
     * Public and set from outside; this class only declares it.
     */
    public int getPosition;
    /**
     * Upper limit on the rows shown (see getItemCount); the caller sets it after construction.
     */
    public int psychicListCount;
    /**
     * Typed as the concrete activity rather than a Context so binding can read and write its
     * public flags and its position field.
     */
    private PsychicMatchResultActivity mContext;
    private List<PsychicListResponseModel.ResultsBean> mPsychicList;
    /**
     * Filled in the constructor by createPercentageList; the match label is chosen by position in
     * onBindViewHolder.
     */
    private List<Integer> matchPercentage;
    private PsychicMatchListListener mPsychicMatchListListener;
    private Typeface mFontBold;
    private SharedPreference mSharedPreference;

    public PsychicMatchListAdaptor(PsychicMatchResultActivity context, List<PsychicListResponseModel.ResultsBean> psychicList, PsychicMatchListListener psychicMatchListListener, SharedPreference sharedPreference) {
        mPsychicList = psychicList;
        mContext = context;
        mPsychicMatchListListener = psychicMatchListListener;
        // Must run after mPsychicList is assigned, because the random list is sized from it.
        createPercentageList();
        // The font is loaded from assets once here and shared by every bold price span and the
        // match label.
        mFontBold = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Bold.ttf");
        mSharedPreference = sharedPreference;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_psychic_match_result, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final PsychicListResponseModel.ResultsBean psychicBean = mPsychicList.get(position);

        holder.tvPsychicName.setText("" + psychicBean.lineName);

        // Loads the image at index 2, so every entry must have at least three images or get()
        // throws. The placeholder shows while loading or if loading fails.
        Picasso.with(mContext)
                .load(psychicBean.images.get(2))
                .placeholder(R.drawable.default_psychics)
                .centerCrop().noFade().fit()
                .into(holder.ivPsychicPhoto);

        holder.tvReading.setText(psychicBean.totalReadings + " readings since " + psychicBean.serviceStartYear);
        holder.tvRating.setText(String.valueOf(psychicBean.overallScore));

        // Price display has three outcomes. A group discount with customer group 0 or 16 shows
        // base struck through beside the discount. An equal customer and base price, or entry from
        // the first-reading reminder, shows only the base price. Anything else shows base struck
        // through beside the customer price.
        float basePrice = psychicBean.basePrice;
        float discountPrice = PsychicsDiscountPrice.getDiscountPrice(psychicBean.groupId);

        // Example: base 3.99 and discount 1.00 give "$3.99/min" struck through above "$1.00/min".
        // Each price is bolded only over its "$3.99" part.
        if (discountPrice != 0 && (mSharedPreference.getCustGroup() == 0 || mSharedPreference.getCustGroup() == 16)) {
            holder.tvPsychicDiscountPrice.setVisibility(View.VISIBLE);
            holder.tvPsychicPrice.setVisibility(View.VISIBLE);
            holder.tvPsychicNormalPrice.setVisibility(View.GONE);

            String mainPrice = "$" + String.format("%.2f", basePrice) + "/min";
            String boldPrice = "$" + String.format("%.2f", basePrice);
            SpannableStringBuilder builder = makeBoldText(mainPrice, boldPrice, mFontBold);
            if (builder != null) {
                holder.tvPsychicPrice.setText(builder);
            } else {
                holder.tvPsychicPrice.setText(mainPrice);
            }

            mainPrice = "$" + String.format("%.2f", discountPrice) + "/min";
            boldPrice = "$" + String.format("%.2f", discountPrice);
            builder = makeBoldText(mainPrice, boldPrice, mFontBold);
            if (builder != null) {
                holder.tvPsychicDiscountPrice.setText(builder);
            } else {
                holder.tvPsychicDiscountPrice.setText(mainPrice);
            }

            // The strike flag is ORed onto the existing paint flags. It is only ever added in this
            // method, never cleared.
            holder.tvPsychicPrice.setPaintFlags(holder.tvPsychicPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Exact float equality. Any difference at all, even a tiny one, takes the
            // struck-through path further down.
            if (psychicBean.customerPrice == psychicBean.basePrice) {
                holder.tvPsychicDiscountPrice.setVisibility(View.GONE);
                holder.tvPsychicPrice.setVisibility(View.GONE);
                holder.tvPsychicNormalPrice.setVisibility(View.VISIBLE);

                String mainPrice = "$" + String.format("%.2f", basePrice) + "/min";
                String boldPrice = "$" + String.format("%.2f", basePrice);
                SpannableStringBuilder builder = makeBoldText(mainPrice, boldPrice, mFontBold);
                if (builder != null) {
                    holder.tvPsychicNormalPrice.setText(builder);
                } else {
                    holder.tvPsychicNormalPrice.setText(mainPrice);
                }
            } else {
                // When the activity came from the first-reading reminder, a differing customer
                // price is not shown, and the plain base price is shown instead.
                if (mContext.isFromFirstReadingReminder) {
                    holder.tvPsychicDiscountPrice.setVisibility(View.GONE);
                    holder.tvPsychicPrice.setVisibility(View.GONE);
                    holder.tvPsychicNormalPrice.setVisibility(View.VISIBLE);

                    String mainPrice = "$" + String.format("%.2f", basePrice) + "/min";
                    String boldPrice = "$" + String.format("%.2f", basePrice);
                    SpannableStringBuilder builder = makeBoldText(mainPrice, boldPrice, mFontBold);
                    if (builder != null) {
                        holder.tvPsychicNormalPrice.setText(builder);
                    } else {
                        holder.tvPsychicNormalPrice.setText(mainPrice);
                    }
                } else {
                    float customerPrice = psychicBean.customerPrice;

                    holder.tvPsychicDiscountPrice.setVisibility(View.VISIBLE);
                    holder.tvPsychicPrice.setVisibility(View.VISIBLE);
                    holder.tvPsychicNormalPrice.setVisibility(View.GONE);

                    String mainPrice = "$" + String.format("%.2f", basePrice) + "/min";
                    String boldPrice = "$" + String.format("%.2f", basePrice);
                    SpannableStringBuilder builder = makeBoldText(mainPrice, boldPrice, mFontBold);
                    if (builder != null) {
                        holder.tvPsychicPrice.setText(builder);
                    } else {
                        holder.tvPsychicPrice.setText(mainPrice);
                    }

                    mainPrice = "$" + String.format("%.2f", customerPrice) + "/min";
                    boldPrice = "$" + String.format("%.2f", customerPrice);
                    builder = makeBoldText(mainPrice, boldPrice, mFontBold);
                    if (builder != null) {
                        holder.tvPsychicDiscountPrice.setText(builder);
                    } else {
                        holder.tvPsychicDiscountPrice.setText(mainPrice);
                    }

                    holder.tvPsychicPrice.setPaintFlags(holder.tvPsychicPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        }

        // A null testimonial hides the whole testimonial block. Otherwise the text goes through
        // countWords, which may shorten it and wraps it in curly quotes.
        if (psychicBean.testimonial != null) {
            holder.layoutTestimonial.setVisibility(View.VISIBLE);
            countWords(psychicBean.testimonial.description, holder.tvTestimonialContent);
            holder.tvTestimonialAuthor.setText("- " + psychicBean.testimonial.author);
        } else {
            holder.layoutTestimonial.setVisibility(View.GONE);
        }

        try {
            // The label text depends only on position: row 2 reads "98%\nmatch" and every other
            // row reads "99%\nmatch". Spans 0..2 cover just the two digits, making them bold and
            // 1.25 times larger.
            if (position==2) {
                SpannableStringBuilder builder = new SpannableStringBuilder("98%\nmatch");

                builder.setSpan(new CustomTypefaceSpan("", mFontBold), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new RelativeSizeSpan(1.25f), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvMatchPercentage.setText(builder);
            } else{
                SpannableStringBuilder builder = new SpannableStringBuilder("99%\nmatch");
                builder.setSpan(new CustomTypefaceSpan("", mFontBold), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new RelativeSizeSpan(1.25f), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvMatchPercentage.setText(builder);
            }
        } catch (Exception e) {
            Log.d(TAG, "" + e.getMessage());
        }

        // The order of the tests sets precedence. OnCall or OnBreak on either channel means busy,
        // even if the other channel is Available. Then Available on either channel means online,
        // then offline. If none match, the status stays "" and only the last chat branch can
        // apply.
        String psyChicStatus = "";

        String chatStatus = psychicBean.chatStatus;
        String phoneStatus = psychicBean.lineStatus;

        if (phoneStatus.equalsIgnoreCase("OnCall") || phoneStatus.equalsIgnoreCase("OnBreak") || chatStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnBreak")) {
            psyChicStatus = "busy";
        } else if (phoneStatus.equalsIgnoreCase("Available") || chatStatus.equalsIgnoreCase("Available")) {
            psyChicStatus = "online";
        } else if (phoneStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
            psyChicStatus = "offline";
        }

        // Chat icon rules. If offline with direct messages enabled and available, the
        // direct-message icon is set but hidden for groups 0 and 16. If online with chat
        // available, the chat icon is shown. Otherwise groups 0 and 16 see nothing, and other
        // groups get the direct-message icon when messaging is available.
        if (psychicBean.isDirectMessageEnabled && psyChicStatus.equalsIgnoreCase("offline") && psychicBean.messageStatus.equalsIgnoreCase("available")) {
            holder.ivChat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dm_icon_img));
            if (mSharedPreference.getCustGroup() == 0 || mSharedPreference.getCustGroup() == 16) {
                holder.ivChat.setVisibility(View.GONE);
            } else {
                holder.ivChat.setVisibility(View.VISIBLE);
            }
        } else if (psychicBean.isChatEnabled && psyChicStatus.equalsIgnoreCase("online") && chatStatus.equalsIgnoreCase("available")) {
            holder.ivChat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_chat_botton));
            holder.ivChat.setVisibility(View.VISIBLE);
        } else {
            if (mSharedPreference.getCustGroup() == 0 || mSharedPreference.getCustGroup() == 16) {
                holder.ivChat.setVisibility(View.GONE);
            } else {
                if (psychicBean.isDirectMessageEnabled && psychicBean.messageStatus.equalsIgnoreCase("available")) {
                    holder.ivChat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dm_icon_img));
                    holder.ivChat.setVisibility(View.VISIBLE);
                } else {
                    holder.ivChat.setVisibility(View.GONE);
                }
            }
        }

        // The phone icon is made visible on every bind, so a hide applied by the hiatus block on
        // an earlier bind of this recycled view is undone.
        holder.ivPhone.setVisibility(View.VISIBLE);

        // A place in the queue of 0 means the customer is not queued. The icon then follows
        // lineStatus, matched case-sensitively here against "Available". Any other place shows the
        // in-queue icon.
        if (psychicBean.customerPlaceInQueue == 0) {
            if(psychicBean.lineStatus.equals("Available")){
                holder.ivPhone.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_talk_botton));
            }else{
                holder.ivPhone.setImageDrawable(mContext.getResources().getDrawable(R.drawable.talk_offline_icon));
            }
        } else {
            holder.ivPhone.setImageDrawable(mContext.getResources().getDrawable(R.drawable.in_queue_cta));

        }

        if (psychicBean.onHiatus) {
            holder.listHiatusText.setText("I will be away until further notice");
            // This very large default means a hiatus with no return date counts as still in the
            // future, so the overlay shows.
            long onHiatusReturnDate = 9999999999999L;
            if (psychicBean.onHiatusReturnDate != null) {
                String convertedDate = ConvertJsonDate(psychicBean.onHiatusReturnDate);
                holder.listHiatusText.setText("I will be away until \n" + convertedDate);
                // Keeps only digits and dots, so a value like "/Date(1700000000000-0000)/" becomes
                // 1700000000000 epoch milliseconds. Any other text left over makes parseLong
                // throw.
                onHiatusReturnDate = Long.parseLong(psychicBean.onHiatusReturnDate.replaceAll("-0000", "").replaceAll("[^\\d.]", ""));
            }

            long currentDate = System.currentTimeMillis();
            // The overlay shows, and the chat and phone icons are hidden, only while the current
            // time is before the return time. This overrides the icon choices made above.
            if (currentDate < onHiatusReturnDate) {
                holder.listHiatus.setVisibility(View.VISIBLE);
                holder.ivChat.setVisibility(View.GONE);
                holder.ivPhone.setVisibility(View.GONE);
            }
        } else {
            holder.listHiatus.setVisibility(View.GONE);
        }

        holder.ivPlay.setVisibility(View.GONE);

        // Each listener captures this bind's position and bean. The position is written to the
        // activity before the listener is called, so the activity can look up the tapped row.
        holder.ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.position = position;
                mPsychicMatchListListener.onChatClick(psychicBean, position);
            }
        });

        holder.ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.position = position;
                mPsychicMatchListListener.onPhoneClick(psychicBean, position);
            }
        });

        holder.ivPsychicPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photo, testimonial and rating taps are ignored unless at least one of the five
                // activity entry flags is set.
                if (!mContext.isBonus5 && !mContext.isForChat && !mContext.isAvailablePsychics && !mContext.isFromInterrupterScreen && !mContext.isFromFirstReadingReminder) {
                    return;
                }

                mPsychicMatchListListener.onPsychicBioClick(psychicBean);
            }
        });

        holder.tvTestimonialContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mContext.isBonus5 && !mContext.isForChat && !mContext.isAvailablePsychics && !mContext.isFromInterrupterScreen && !mContext.isFromFirstReadingReminder) {
                    return;
                }

                mPsychicMatchListListener.onPsychicTestimonialClick(psychicBean);
            }
        });

        holder.tvRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mContext.isBonus5 && !mContext.isForChat && !mContext.isAvailablePsychics && !mContext.isFromInterrupterScreen && !mContext.isFromFirstReadingReminder) {
                    return;
                }

                // A tap on the rating is reported as a name click.
                mPsychicMatchListListener.onPsychicNameClick(psychicBean);
            }
        });

        holder.tvPsychicName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mContext.isBonus5 && !mContext.isForChat && !mContext.isAvailablePsychics && !mContext.isFromInterrupterScreen && !mContext.isFromFirstReadingReminder) {
                    return;
                }

                // Together with the check above, name taps reach the listener only when isBonus5,
                // isForChat or isFromInterrupterScreen is set. isAvailablePsychics or
                // isFromFirstReadingReminder alone is not enough.
                if (!mContext.isBonus5 && !mContext.isForChat && !mContext.isFromInterrupterScreen) {
                    return;
                }

                mPsychicMatchListListener.onPsychicNameClick(psychicBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the smaller of the list size and psychicListCount. While psychicListCount is
        // still 0, no rows are shown. Example: with 10 results and a limit of 3, 3 rows are shown.
        if (mPsychicList.size() > psychicListCount) {
            return psychicListCount;
        } else {
            return mPsychicList.size();
        }

    }

    /**
     * Adds one value per psychic drawn from 98..100 (nextInt(3) gives 0..2), then sorts them from
     * highest to lowest.
     */
    private void createPercentageList() {
        Random random = new Random();
        matchPercentage = new ArrayList<>(mPsychicList.size());
        for (int i = 0; i < mPsychicList.size(); i++) {
            int percentage = random.nextInt(3) + 98;
            matchPercentage.add(percentage);
        }
        Log.e("MyTestValuesTwo", matchPercentage.toString());
        Log.e("MyTestValuesTwo", random.toString());
        Collections.sort(matchPercentage, Collections.reverseOrder());

    }

    /**
     * Strips the "/Date(" and ")/" wrapper and the "-0000" suffix, then reads the rest as epoch
     * milliseconds in the device's default time zone. Returns "<Mon> <day>, <year>" with a
     * three-letter English month and an unpadded day. Text that is not a plain number after
     * stripping makes Long.valueOf throw.
     */
    public String ConvertJsonDate(String jsonDate) {

        Calendar cal = Calendar.getInstance();

        jsonDate = jsonDate.replace("/Date(", "");
        jsonDate = jsonDate.replace("-0000", "");
        jsonDate = jsonDate.replace(")/", "");

        SimpleDateFormat sdf = new SimpleDateFormat("MM dd, yyyy", Locale.getDefault());


        cal.setTimeInMillis(Long.valueOf(jsonDate));
        // Calendar.MONTH is zero-based, so 1 is added to match the cases 1..12. The default case
        // cannot be reached for a valid calendar month.
        int month = cal.get(Calendar.MONTH) + 1;
        String monthNAme = "";


        switch (month) {
            case 1:
                monthNAme = "Jan";
                break;
            case 2:
                monthNAme = "Feb";
                break;
            case 3:
                monthNAme = "Mar";
                break;
            case 4:
                monthNAme = "Apr";
                break;
            case 5:
                monthNAme = "May";
                break;
            case 6:
                monthNAme = "Jun";
                break;
            case 7:
                monthNAme = "Jul";
                break;
            case 8:
                monthNAme = "Aug";
                break;
            case 9:
                monthNAme = "Sep";
                break;
            case 10:
                monthNAme = "Oct";
                break;
            case 11:
                monthNAme = "Nov";
                break;
            case 12:
                monthNAme = "Dec";
                break;
            default:
                monthNAme = "Invalid month";
                break;
        }


        return monthNAme + " " + cal.get(Calendar.DAY_OF_MONTH) + ", " + cal.get(Calendar.YEAR);
    }

    /**
     * subString is always the "$x.xx" prefix of mainString in this class, so the bold span runs
     * from 0 to its length. For example, "$3.99/min" is bold over "$3.99". If something throws,
     * the error is logged and the builder is returned as far as it was built, which is null only
     * if construction itself failed.
     */
    private SpannableStringBuilder makeBoldText(String mainString, String subString, Typeface explanationFontBold) {

        SpannableStringBuilder builder = null;

        try {
            builder = new SpannableStringBuilder(mainString);

            builder.setSpan(new CustomTypefaceSpan("", explanationFontBold),
                    mainString.indexOf(subString),
                    mainString.indexOf(subString) + subString.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            Log.d(TAG, "" + e.getMessage());
        }

        return builder;
    }

    /**
     * Splits on single spaces, so repeated spaces count as extra empty words. Only when the
     * activity's static isFromAddFund is set and there are more than 25 words does it keep the
     * first 25 and append " ...". The text is parsed as HTML between &ldquo; and &rdquo;, so
     * markup in the description is rendered.
     */
    private void countWords(String str, TextView textView) {
        String mainStr = str;
        String[] words = str.split(" ");
        int length = words.length;
        if (PsychicMatchResultActivity.isFromAddFund && length > 25) {
            String morePart = "";
            for (int i = 0; i < 25; i++) {
                morePart = morePart + words[i] + " ";
            }
            mainStr = morePart + " ...";
        }
        textView.setText(Html.fromHtml("&ldquo;" + mainStr + "&rdquo;"));

    }

    public interface PsychicMatchListListener {
        void onPsychicBioClick(PsychicListResponseModel.ResultsBean psychicBean);

        void onPlayBtnClick(String sampleFileUrl);

        void onPhoneClick(PsychicListResponseModel.ResultsBean psychicBean, int position);

        void onChatClick(PsychicListResponseModel.ResultsBean psychicBean, int position);

        void onPsychicTestimonialClick(PsychicListResponseModel.ResultsBean psychicBean);

        void onPsychicNameClick(PsychicListResponseModel.ResultsBean psychicBean);
    }

    /**
     * Looks up each child view once by id, so binding does not repeat findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPsychicName;
        private TextView tvReading;
        private ImageView ivPsychicPhoto;
        private TextView tvRating;
        private TextView tvPsychicPrice;
        private TextView tvPsychicDiscountPrice;
        private TextView tvPsychicNormalPrice;
        private ViewGroup layoutTestimonial;
        private TextView tvTestimonialContent;
        private TextView tvTestimonialAuthor;
        private TextView tvMatchPercentage;
        private TextView listHiatusText;
        private ImageView ivChat;
        private ImageView ivPlay;
        private ImageView ivPhone;
        private ViewGroup listHiatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvPsychicName = itemView.findViewById(R.id.tv_psychic_name);
            tvReading = itemView.findViewById(R.id.tv_reading);
            ivPsychicPhoto = itemView.findViewById(R.id.iv_psychic);
            tvRating = itemView.findViewById(R.id.tv_rating);
            tvPsychicPrice = itemView.findViewById(R.id.tv_psychic_price);
            tvPsychicDiscountPrice = itemView.findViewById(R.id.tv_psychic_discount_price);
            tvPsychicNormalPrice = itemView.findViewById(R.id.tv_psychic_normal_price);
            layoutTestimonial = itemView.findViewById(R.id.layout_testimonial);
            tvTestimonialContent = itemView.findViewById(R.id.tv_testimonial_content);
            tvTestimonialAuthor = itemView.findViewById(R.id.tv_testimonial_author);
            tvMatchPercentage = itemView.findViewById(R.id.tv_match_percentage);
            ivChat = itemView.findViewById(R.id.iv_chat);
            ivPhone = itemView.findViewById(R.id.iv_phone);
            listHiatusText = itemView.findViewById(R.id.list_hiatus_text);
            listHiatus = itemView.findViewById(R.id.list_hiatus);
            ivPlay = itemView.findViewById(R.id.iv_play);

            // The match label is hidden for the lifetime of this holder when any of the six
            // activity flags is set at creation time. Binding still sets its text.
            if (PsychicMatchResultActivity.isFromAddFund || mContext.isForChat || mContext.isBonus5 || mContext.isAvailablePsychics || mContext.isFromInterrupterScreen || mContext.isFromFirstReadingReminder) {
                tvMatchPercentage.setVisibility(View.GONE);
            }
        }
    }
}
