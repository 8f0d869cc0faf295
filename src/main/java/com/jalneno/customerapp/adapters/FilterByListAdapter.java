/*
 * Builds a five-row filter menu whose positions 0 to 4 stand for Topic, Ability, Tool, Price and
 * Style. Each row shows its title and, when that category's static count is nonzero, a count
 * badge. When clicks are enabled, clicking a row builds that category's sub-list from the option
 * lists. It then adds the matching fragment over baseContainer on the back stack, passing the
 * sub-list and all five static selection lists in a Bundle. A back-stack listener turns clicks
 * back on once that fragment is popped. The counts and selection lists are static, so values set
 * through one instance are seen by every other.
 */
package com.jalneno.customerapp.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.AbilityFragment;
import com.jalneno.customerapp.fragments.PriceFragment;
import com.jalneno.customerapp.fragments.StyleFragment;
import com.jalneno.customerapp.fragments.ToolFragment;
import com.jalneno.customerapp.fragments.TopicFragment;
import com.jalneno.customerapp.models.response_model.FilterByResponseModel;
import com.jalneno.customerapp.models.response_model.FilterByResponseModel.CategoryOptionBean;
import com.jalneno.customerapp.utils.FilterByPriceBeen;

import java.util.ArrayList;
import java.util.List;

public class FilterByListAdapter extends BaseAdapter {
    private Context mcontext;
    /**
     * Defaults to false and only the third constructor sets it, so adapters built with the first
     * two constructors never navigate.
     */
    private boolean isClickable;
    private List<String> list = new ArrayList<>();
    private List<FilterByResponseModel.CategoryOptionBean> arrCategoryOptions = new ArrayList<>();
    private List<FilterByResponseModel.PriceOptionBean> arrPriceOption = new ArrayList<>();
    /**
     * Static counts read by setCounterValuep for the badges; the second constructor overwrites
     * them for every instance, because `this.` on a static field writes the class-wide value.
     */
    public static int subjectlength, abilitylength, toollength, pricelength, stylelength;
    /**
     * Static selection lists that the second constructor replaces by reference; every fragment
     * launched from any instance receives these same lists.
     */
    public static ArrayList<String> filterData = new ArrayList<>();
    public static ArrayList<String> abfilterData = new ArrayList<>();
    public static ArrayList<String> toolfilterData = new ArrayList<>();
    public static ArrayList<FilterByPriceBeen> pricefilterData = new ArrayList<>();
    public static ArrayList<String> stylefilterData = new ArrayList<>();
    /**
     * Scratch list that each string get*SubList clears and refills just before its fragment is
     * built, so it holds only the most recent category's entries.
     */
    private ArrayList<String> filterValue = new ArrayList<>();
    /**
     * Kept apart from filterValue because price rows carry a rate and a group rather than a single
     * display string.
     */
    private ArrayList<FilterByPriceBeen> pricefilterValue = new ArrayList<>();
    /**
     * Back-stack entry count recorded just before a fragment is added; clicks come back on once
     * the count drops back to this depth or below.
     */
    private int backStackDepth;
    private FragmentManager.OnBackStackChangedListener backStackListener;

    /**
     * Supplies titles only; the option lists stay empty and isClickable stays false, so rows show
     * titles and badges but ignore clicks.
     */
    public FilterByListAdapter(Context mcontext, List<String> list) {
        this.mcontext = mcontext;
        this.list = list;
    }

    /**
     * Sets the shared counts and selection lists used by badges and fragment arguments, but leaves
     * the option lists empty and clicks disabled.
     */
    public FilterByListAdapter(Context mcontext, List<String> list, int subjectlength, int abilitylength, int toollength, int pricelength, int stylelength, ArrayList<String> filterData, ArrayList<String> abfilterData, ArrayList<String> toolfilterData, ArrayList<FilterByPriceBeen> pricefilterData, ArrayList<String> stylefilterData) {
        this.mcontext = mcontext;
        this.list = list;
        this.subjectlength = subjectlength;
        this.abilitylength = abilitylength;
        this.toollength = toollength;
        this.stylelength = stylelength;
        this.pricelength = pricelength;
        this.filterData = filterData;
        this.abfilterData = abfilterData;
        this.toolfilterData = toolfilterData;
        this.pricefilterData = pricefilterData;
        this.stylefilterData = stylefilterData;
    }

    /**
     * The only constructor that supplies option lists and can enable clicks.
     */
    public FilterByListAdapter(Context mcontext, List<String> list, List<FilterByResponseModel.CategoryOptionBean> arrCategoryOptions, List<FilterByResponseModel.PriceOptionBean> arrPriceOption, boolean isClickable) {
        this.mcontext = mcontext;
        this.list = list;
        this.arrCategoryOptions = arrCategoryOptions;
        this.arrPriceOption = arrPriceOption;
        this.isClickable = isClickable;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the title string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        TextView txt_filterby_title, txt_counter;
        View bottomLine;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root means the layout_* attributes on the row's root view are
            // not applied against the list.
            convertView = vi.inflate(R.layout.filterby_list_items, null);
            holder = new ViewHolder();
            holder.txt_filterby_title = (TextView) convertView.findViewById(R.id.txt_filter_title);
            holder.txt_counter = convertView.findViewById(R.id.txt_counter);
            holder.bottomLine = convertView.findViewById(R.id.v_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, because a recycled view may still show another row's badge.
        setCounterValuep(position, holder.txt_counter);

        // Position 4 is the last row (Style), so its divider is hidden; the else restores the
        // divider on recycled views that previously showed row 4.
        if (position == 4) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        holder.txt_filterby_title.setText(list.get(position));
        // A new listener is attached on each bind so a recycled view opens the row it now shows;
        // isClickable is read at click time, not at bind time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickable) {
                    movingCondition(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Keeps options whose major category equals "Subject", ignoring case. Each description has "/"
     * replaced and each word capitalized, for example "love/relationships" to "love &
     * relationships" to "Love & Relationships".
     */
    private void getTopicSubList() {
        filterValue.clear();
        for (int i = 0; i < arrCategoryOptions.size(); i++) {
            CategoryOptionBean object = arrCategoryOptions.get(i);
            if (object.majorCategoryDescription.equalsIgnoreCase("Subject")) {
                String arrysubject = arrCategoryOptions.get(i).description;
                arrysubject = arrysubject.replace("/", " & ");
                filterValue.add(ConvertCemalSentence(arrysubject));

            }
        }
    }

    /**
     * Same steps as the topic list, but matches the "Skill" major category.
     */
    private void getAbilitySubList() {
        filterValue.clear();
        for (int i = 0; i < arrCategoryOptions.size(); i++) {
            CategoryOptionBean object = arrCategoryOptions.get(i);
            if (object.majorCategoryDescription.equalsIgnoreCase("Skill")) {
                String arrysubject = arrCategoryOptions.get(i).description;
                arrysubject = arrysubject.replace("/", " & ");
                filterValue.add(ConvertCemalSentence(arrysubject));
            }
        }
    }

    /**
     * Same steps as the topic list, but matches the "Tool" major category.
     */
    private void getToolSubList() {
        filterValue.clear();
        for (int i = 0; i < arrCategoryOptions.size(); i++) {
            CategoryOptionBean object = arrCategoryOptions.get(i);
            if (object.majorCategoryDescription.equalsIgnoreCase("Tool")) {
                String arrysubject = arrCategoryOptions.get(i).description;
                arrysubject = arrysubject.replace("/", " & ");
                filterValue.add(ConvertCemalSentence(arrysubject));
            }
        }
    }

    /**
     * Copies every price option, with no category filter, into a new FilterByPriceBeen that keeps
     * only its rate and psy_group.
     */
    private void getPriceSubList() {
        pricefilterValue.clear();
        for (int i = 0; i < arrPriceOption.size(); i++) {
            FilterByResponseModel.PriceOptionBean object = arrPriceOption.get(i);
            FilterByPriceBeen filterByPriceBeen = new FilterByPriceBeen();
            filterByPriceBeen.setRate(object.rate);
            filterByPriceBeen.setPsy_group(object.psy_group);
            pricefilterValue.add(filterByPriceBeen);
        }
    }

    /**
     * Same steps as the topic list, but matches the "Style" major category.
     */
    private void getStyleSubList() {
        filterValue.clear();
        for (int i = 0; i < arrCategoryOptions.size(); i++) {
            CategoryOptionBean object = arrCategoryOptions.get(i);
            if (object.majorCategoryDescription.equalsIgnoreCase("Style")) {
                String arrysubject = arrCategoryOptions.get(i).description;
                arrysubject = arrysubject.replace("/", " & ");
                filterValue.add(ConvertCemalSentence(arrysubject));
            }
        }
    }

    /**
     * Every moving*Fragment method uses these key strings, spelled exactly as written (including
     * "itendifier"), so any code reading the arguments must use the same spellings.
     */
    private void movingFragment(String isClickIdentifier) {
        TopicFragment topicFragment = new TopicFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("arrsublist", filterValue);
        bundle.putString("itendifier", isClickIdentifier);
        bundle.putStringArrayList("filterdata", filterData);
        bundle.putStringArrayList("abfilterdata", abfilterData);
        bundle.putStringArrayList("toolfilterdata", toolfilterData);
        bundle.putSerializable("pricefilterdata", pricefilterData);
        bundle.putStringArrayList("stylefilterdata", stylefilterData);
        topicFragment.setArguments(bundle);
        // mcontext must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentManager manager = ((FragmentActivity) mcontext).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // add rather than replace keeps the current screen underneath, and addToBackStack lets
        // back remove the new fragment; the listener in movingCondition watches for that.
        transaction.add(R.id.baseContainer, topicFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void movingABilityFragment(String isClickIdentifier) {
        AbilityFragment topicFragment = new AbilityFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("arrsublist", filterValue);
        bundle.putString("itendifier", isClickIdentifier);
        bundle.putStringArrayList("filterdata", filterData);
        bundle.putStringArrayList("abfilterdata", abfilterData);
        bundle.putStringArrayList("toolfilterdata", toolfilterData);
        bundle.putSerializable("pricefilterdata", pricefilterData);
        bundle.putStringArrayList("stylefilterdata", stylefilterData);
        topicFragment.setArguments(bundle);
        FragmentManager manager = ((FragmentActivity) mcontext).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.baseContainer, topicFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void movingToolFragment(String isClickIdentifier) {
        ToolFragment toolFragment = new ToolFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("arrsublist", filterValue);
        bundle.putString("itendifier", isClickIdentifier);
        bundle.putStringArrayList("filterdata", filterData);
        bundle.putStringArrayList("abfilterdata", abfilterData);
        bundle.putStringArrayList("toolfilterdata", toolfilterData);
        bundle.putSerializable("pricefilterdata", pricefilterData);
        bundle.putStringArrayList("stylefilterdata", stylefilterData);
        toolFragment.setArguments(bundle);
        FragmentManager manager = ((FragmentActivity) mcontext).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.baseContainer, toolFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void movingPriceFragment(String isClickIdentifier) {

        PriceFragment priceFragment = new PriceFragment();
        Bundle bundle = new Bundle();
        // Unlike the other categories, the sub-list here is the FilterByPriceBeen list, stored
        // with putSerializable under the same "arrsublist" key.
        bundle.putSerializable("arrsublist", pricefilterValue);
        bundle.putString("itendifier", isClickIdentifier);
        bundle.putStringArrayList("filterdata", filterData);
        bundle.putStringArrayList("abfilterdata", abfilterData);
        bundle.putStringArrayList("toolfilterdata", toolfilterData);
        bundle.putSerializable("pricefilterdata", pricefilterData);
        bundle.putStringArrayList("stylefilterdata", stylefilterData);
        priceFragment.setArguments(bundle);
        FragmentManager manager = ((FragmentActivity) mcontext).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.baseContainer, priceFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void movingStyleFragment(String isClickIdentifier) {

        StyleFragment styleFragment = new StyleFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("arrsublist", filterValue);
        bundle.putString("itendifier", isClickIdentifier);
        bundle.putStringArrayList("filterdata", filterData);
        bundle.putStringArrayList("abfilterdata", abfilterData);
        bundle.putStringArrayList("toolfilterdata", toolfilterData);
        bundle.putSerializable("pricefilterdata", pricefilterData);
        bundle.putStringArrayList("stylefilterdata", stylefilterData);
        styleFragment.setArguments(bundle);
        FragmentManager manager = ((FragmentActivity) mcontext).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.baseContainer, styleFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Turns clicks off before navigating so a double tap cannot stack two fragments; they are
     * turned back on when the back stack returns to this screen.
     */
    private void movingCondition(int position) {
        isClickable = false;
        final FragmentManager manager = ((FragmentActivity) mcontext).getSupportFragmentManager();
        // Depth is read before the transaction is committed. For example, at depth 2 the add
        // raises the count to 3, and popping back to 2 satisfies 2 <= 2, which turns clicks back
        // on.
        backStackDepth = manager.getBackStackEntryCount();
        // The listener is registered only on the first click; later clicks only update
        // backStackDepth, which the listener reads on each change.
        if (backStackListener == null) {
            backStackListener = new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    if (manager.getBackStackEntryCount() <= backStackDepth) {
                        isClickable = true;
                    }
                }
            };
            manager.addOnBackStackChangedListener(backStackListener);
        }
        // Each sub-list is built before its fragment, because the moving methods put the current
        // filterValue or pricefilterValue into the Bundle.
        if (position == 0) {
            getTopicSubList();
            movingFragment("Topic");
        } else if (position == 1) {
            getAbilitySubList();
            movingABilityFragment("Ability");
        } else if (position == 2) {
            getToolSubList();
            movingToolFragment("Tool");
        } else if (position == 3) {
            getPriceSubList();
            movingPriceFragment("Price");
        } else if (position == 4) {
            getStyleSubList();
            movingStyleFragment("Style");

        }
    }

    /**
     * Shows the matching count only when it is nonzero and hides the badge otherwise; for example,
     * abilitylength 3 at position 1 shows "3". Any exception is printed and then ignored.
     */
    private void setCounterValuep(int position, TextView txt_Count) {
        try {
            if (position == 0) {
                if (subjectlength != 0) {
                    txt_Count.setVisibility(View.VISIBLE);
                    txt_Count.setText(String.valueOf(subjectlength));
                } else {
                    txt_Count.setVisibility(View.GONE);
                }
            } else if (position == 1) {
                if (abilitylength != 0) {
                    txt_Count.setVisibility(View.VISIBLE);
                    txt_Count.setText(String.valueOf(abilitylength));
                } else {
                    txt_Count.setVisibility(View.GONE);
                }
            } else if (position == 2) {
                if (toollength != 0) {
                    txt_Count.setVisibility(View.VISIBLE);
                    txt_Count.setText(String.valueOf(toollength));
                } else {
                    txt_Count.setVisibility(View.GONE);
                }
            } else if (position == 3) {
                if (pricelength != 0) {
                    txt_Count.setVisibility(View.VISIBLE);
                    txt_Count.setText(String.valueOf(pricelength));
                } else {
                    txt_Count.setVisibility(View.GONE);
                }
            } else if (position == 4) {
                if (stylelength != 0) {
                    txt_Count.setVisibility(View.VISIBLE);
                    txt_Count.setText(String.valueOf(stylelength));
                } else {
                    txt_Count.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits on single spaces, upper-cases the first character of each word, leaves the rest of
     * the word unchanged, and joins the words with one space.
     */
    String ConvertCemalSentence(String sentence) {
        String[] words = sentence.split(" ");
        StringBuilder builder = new StringBuilder();
        for (String s : words) {
            // consecutive spaces (e.g. around a replaced "/") yield empty words
            if (s.isEmpty()) {
                continue;
            }
            // For "tarot  reading" the split gives "tarot", "" and "reading", and the result is
            // "Tarot Reading".
            String word = s.substring(0, 1).toUpperCase() + s.substring(1);
            builder.append(word + " ");
        }
        // trim drops the space appended after the last word; empty input gives "".
        return builder.toString().trim();
    }
}
