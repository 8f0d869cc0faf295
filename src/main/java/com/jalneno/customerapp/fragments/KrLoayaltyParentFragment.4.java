package com.jalneno.customerapp.fragments;

import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.Validation;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Drives an accordion of six sections. Each handler opens its own section and forces every other
 * section to its collapsed state, so at most one section is open and one child fragment is
 * attached through the field fragment.
 */
public class KrLoayaltyParentFragment extends Fragment implements View.OnClickListener, TextWatcher, PsychicStatusListener {

    /**
     * True means the section is collapsed. Every flag starts true, so the first tap on a header
     * expands it.
     */
    public boolean isFreeReadingCollapse = true;
    private boolean isGiftCollapse = true;
    private boolean isBenefitsCollapse = true;
    private boolean isRedeemPointsCollapse = true;
    private boolean isPointsActivityCollapse = true;
    private boolean isBenefitsChartCollapse = true;

    private LinearLayout mFreeReadingView;
    public LinearLayout mGiftView;
    private LinearLayout mBenefitsView;
    private LinearLayout mRedeemPointsView;
    private LinearLayout mPointsActivityView;
    private LinearLayout mBenefitsChartView;


    private TextView mTvFreeReading;
    private TextView mTvGift;
    private TextView mTvBenefits;
    private TextView mTvRedeemPoints;
    private TextView mTvPointsActivity;
    private TextView mTvBenefitsChart;


    private ImageView mPlusSignFreeReading;
    private ImageView mPlusSigngift;
    private ImageView mPlusSignBenefits;
    private ImageView mPlusSignRedeemPoints;
    private ImageView mPlusSignPointsActivity;
    private ImageView mPlusSignBenefitsChart;

    private ImageView mLogoFreeReading;
    public ImageView mLogoGift;
    private ImageView mLogoBenefits;
    private ImageView mLogoRedeemPoints;
    private ImageView mLogoPointsActivity;
    private ImageView mLogoBenefitsChart;
    private Fragment fragment;
    private SharedPreference sharedPreference;

    /**
     * Compared as strings against the stored month and year in showRedDotIcon.
     */
    int month, yyyy;

    /**
     * Toggles the free reading section. Expanding it creates a new child fragment each time rather
     * than reusing the earlier one.
     */
    private void frEventHandling() {

        if (isFreeReadingCollapse) {
            isFreeReadingCollapse = false;
            mFreeReadingView.setVisibility(View.VISIBLE);
            mGiftView.setVisibility(View.GONE);
            mBenefitsView.setVisibility(View.GONE);
            mRedeemPointsView.setVisibility(View.GONE);
            mPointsActivityView.setVisibility(View.GONE);
            mBenefitsChartView.setVisibility(View.GONE);
            mPlusSignFreeReading.setImageResource(R.drawable.img_minus_sign);
            mLogoFreeReading.setVisibility(View.GONE);
            // Replaces the field fragment, so any collapse cleanup applies only to the most
            // recently opened section.
            fragment = new KrDashboardFreeRedeemFragment();
            setupFragmentScreen(R.id.FreeReadingcontentContainer, fragment);
        } else {
            mFreeReadingView.setVisibility(View.GONE);
            isFreeReadingCollapse = true;
            mLogoFreeReading.setVisibility(View.VISIBLE);
            mPlusSignFreeReading.setImageResource(R.drawable.img_add_sign);
            // Stops the child's pending runnable on collapse so it does not keep posting after the
            // section is hidden. This runs only if the field fragment still holds the free reading
            // fragment. Opening another section replaces that field without this cleanup.
            if (fragment instanceof KrDashboardFreeRedeemFragment)
                if (((KrDashboardFreeRedeemFragment) fragment).handler != null && ((KrDashboardFreeRedeemFragment) fragment).runnable != null)
                    ((KrDashboardFreeRedeemFragment) fragment).handler.removeCallbacks(((KrDashboardFreeRedeemFragment) fragment).runnable);
        }
        // Collapse all other sections
        isGiftCollapse = true;
        isBenefitsCollapse = true;
        isRedeemPointsCollapse = true;
        isPointsActivityCollapse = true;
        isBenefitsChartCollapse = true;
        mPlusSigngift.setImageResource(R.drawable.img_add_sign);
        mPlusSignBenefits.setImageResource(R.drawable.img_add_sign);
        mPlusSignRedeemPoints.setImageResource(R.drawable.img_add_sign);
        mPlusSignPointsActivity.setImageResource(R.drawable.img_add_sign);
        mPlusSignBenefitsChart.setImageResource(R.drawable.img_add_sign);

        mLogoGift.setVisibility(View.VISIBLE);
        mLogoBenefits.setVisibility(View.VISIBLE);
        mLogoRedeemPoints.setVisibility(View.VISIBLE);
        mLogoPointsActivity.setVisibility(View.VISIBLE);
        mLogoBenefitsChart.setVisibility(View.VISIBLE);

    }

    /**
     * The gift logo stays visible while the gift section is open unless both the month and year
     * flags are set. Collapsing the section always shows the logo again.
     */
    public void giftEventHandling() {
        if (isGiftCollapse) {
            isGiftCollapse = false;
            mGiftView.setVisibility(View.VISIBLE);
            mFreeReadingView.setVisibility(View.GONE);
            mBenefitsView.setVisibility(View.GONE);
            mRedeemPointsView.setVisibility(View.GONE);
            mPointsActivityView.setVisibility(View.GONE);
            mBenefitsChartView.setVisibility(View.GONE);
            mPlusSigngift.setImageResource(R.drawable.img_minus_sign);
            if (sharedPreference.getKrGiftMonthDotIcon() && sharedPreference.getKrGiftYearDotIcon())
                mLogoGift.setVisibility(View.GONE);
            else
                mLogoGift.setVisibility(View.VISIBLE);
            // Like the other sections, this creates a new child fragment on every expand. Any
            // state in the previous child is not carried over.
            fragment = new KrDashboardGiftFragment();
            setupFragmentScreen(R.id.GiftcontentContainer, fragment);
        } else {
            mGiftView.setVisibility(View.GONE);
            isGiftCollapse = true;
            mLogoGift.setVisibility(View.VISIBLE);
            mPlusSigngift.setImageResource(R.drawable.img_add_sign);
        }
        // Collapse all other sections
        isFreeReadingCollapse = true;
        isBenefitsCollapse = true;
        isRedeemPointsCollapse = true;
        isPointsActivityCollapse = true;
        isBenefitsChartCollapse = true;
        mPlusSignFreeReading.setImageResource(R.drawable.img_add_sign);
        mPlusSignBenefits.setImageResource(R.drawable.img_add_sign);
        mPlusSignRedeemPoints.setImageResource(R.drawable.img_add_sign);
        mPlusSignPointsActivity.setImageResource(R.drawable.img_add_sign);
        mPlusSignBenefitsChart.setImageResource(R.drawable.img_add_sign);

        mLogoFreeReading.setVisibility(View.VISIBLE);
        mLogoBenefits.setVisibility(View.VISIBLE);
        mLogoRedeemPoints.setVisibility(View.VISIBLE);
        mLogoPointsActivity.setVisibility(View.VISIBLE);
        mLogoBenefitsChart.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the benefits section. The other sections' flags, plus signs and logos are reset
     * after the branch, so the other sections always end collapsed.
     */
    private void benefitsEventHandling() {
        if (isBenefitsCollapse) {
            isBenefitsCollapse = false;
            mBenefitsView.setVisibility(View.VISIBLE);
            mGiftView.setVisibility(View.GONE);
            mFreeReadingView.setVisibility(View.GONE);
            mRedeemPointsView.setVisibility(View.GONE);
            mPointsActivityView.setVisibility(View.GONE);
            mBenefitsChartView.setVisibility(View.GONE);
            mPlusSignBenefits.setImageResource(R.drawable.img_minus_sign);
            mLogoBenefits.setVisibility(View.GONE);
            fragment = new KrDashboardBenefitsFragment();
            setupFragmentScreen(R.id.benefitscontentContainer, fragment);
        } else {
            mBenefitsView.setVisibility(View.GONE);
            isBenefitsCollapse = true;
            mPlusSignBenefits.setImageResource(R.drawable.img_add_sign);
            mLogoBenefits.setVisibility(View.VISIBLE);
        }
        // Collapse all other sections
        isFreeReadingCollapse = true;
        isGiftCollapse = true;
        isRedeemPointsCollapse = true;
        isPointsActivityCollapse = true;
        isBenefitsChartCollapse = true;
        mPlusSignFreeReading.setImageResource(R.drawable.img_add_sign);
        mPlusSigngift.setImageResource(R.drawable.img_add_sign);
        mPlusSignRedeemPoints.setImageResource(R.drawable.img_add_sign);
        mPlusSignPointsActivity.setImageResource(R.drawable.img_add_sign);
        mPlusSignBenefitsChart.setImageResource(R.drawable.img_add_sign);

        mLogoFreeReading.setVisibility(View.VISIBLE);
        mLogoGift.setVisibility(View.VISIBLE);
        mLogoRedeemPoints.setVisibility(View.VISIBLE);
        mLogoPointsActivity.setVisibility(View.VISIBLE);
        mLogoBenefitsChart.setVisibility(View.VISIBLE);
    }


    /**
     * The other flags are reset before the branch so they end collapsed whichever way this section
     * toggles. The own flag is left untouched so the branch still reads its current state. The
     * same holds for paEventHandling and bcEventHandling.
     */
    private void rpEventHandling() {
        isFreeReadingCollapse = true;
        isGiftCollapse = true;
        isBenefitsCollapse = true;
        isPointsActivityCollapse = true;
        isBenefitsChartCollapse = true;
        if (isRedeemPointsCollapse) {
            isRedeemPointsCollapse = false;
            mRedeemPointsView.setVisibility(View.VISIBLE);
            mBenefitsView.setVisibility(View.GONE);
            mGiftView.setVisibility(View.GONE);
            mFreeReadingView.setVisibility(View.GONE);
            mPointsActivityView.setVisibility(View.GONE);
            mBenefitsChartView.setVisibility(View.GONE);
            mPlusSignRedeemPoints.setImageResource(R.drawable.img_minus_sign);
            mLogoRedeemPoints.setVisibility(View.GONE);
            fragment = new KrDashboardRedeempointFragment();
            setupFragmentScreen(R.id.redeem_pointscontentContainer, fragment);
        } else {
            mRedeemPointsView.setVisibility(View.GONE);
            isRedeemPointsCollapse = true;
            mPlusSignRedeemPoints.setImageResource(R.drawable.img_add_sign);
            mLogoRedeemPoints.setVisibility(View.VISIBLE);
        }
        // Collapse all other sections
        mPlusSignFreeReading.setImageResource(R.drawable.img_add_sign);
        mPlusSigngift.setImageResource(R.drawable.img_add_sign);
        mPlusSignBenefits.setImageResource(R.drawable.img_add_sign);
        mPlusSignPointsActivity.setImageResource(R.drawable.img_add_sign);
        mPlusSignBenefitsChart.setImageResource(R.drawable.img_add_sign);

        mLogoFreeReading.setVisibility(View.VISIBLE);
        mLogoGift.setVisibility(View.VISIBLE);
        mLogoBenefits.setVisibility(View.VISIBLE);
        mLogoPointsActivity.setVisibility(View.VISIBLE);
        mLogoBenefitsChart.setVisibility(View.VISIBLE);
    }

    private void paEventHandling() {
        isFreeReadingCollapse = true;
        isGiftCollapse = true;
        isBenefitsCollapse = true;
        isRedeemPointsCollapse = true;
        isBenefitsChartCollapse = true;
        if (isPointsActivityCollapse) {
            isPointsActivityCollapse = false;
            mPointsActivityView.setVisibility(View.VISIBLE);
            mRedeemPointsView.setVisibility(View.GONE);
            mBenefitsView.setVisibility(View.GONE);
            mGiftView.setVisibility(View.GONE);
            mFreeReadingView.setVisibility(View.GONE);
            mBenefitsChartView.setVisibility(View.GONE);
            mPlusSignPointsActivity.setImageResource(R.drawable.img_minus_sign);
            mLogoPointsActivity.setVisibility(View.GONE);
            fragment = new KrDashboardPointsActivityFragment();
            setupFragmentScreen(R.id.points_activity_contentContainer, fragment);
        } else {
            mPointsActivityView.setVisibility(View.GONE);
            isPointsActivityCollapse = true;
            mPlusSignPointsActivity.setImageResource(R.drawable.img_add_sign);
            mLogoPointsActivity.setVisibility(View.VISIBLE);
        }
        // Collapse all other sections
        mPlusSignFreeReading.setImageResource(R.drawable.img_add_sign);
        mPlusSigngift.setImageResource(R.drawable.img_add_sign);
        mPlusSignBenefits.setImageResource(R.drawable.img_add_sign);
        mPlusSignRedeemPoints.setImageResource(R.drawable.img_add_sign);
        mPlusSignBenefitsChart.setImageResource(R.drawable.img_add_sign);

        mLogoFreeReading.setVisibility(View.VISIBLE);
        mLogoGift.setVisibility(View.VISIBLE);
        mLogoBenefits.setVisibility(View.VISIBLE);
        mLogoRedeemPoints.setVisibility(View.VISIBLE);
        mLogoBenefitsChart.setVisibility(View.VISIBLE);
    }

    private void bcEventHandling() {
        isFreeReadingCollapse = true;
        isGiftCollapse = true;
        isBenefitsCollapse = true;
        isRedeemPointsCollapse = true;
        isPointsActivityCollapse = true;
        if (isBenefitsChartCollapse) {
            isBenefitsChartCollapse = false;
            mBenefitsChartView.setVisibility(View.VISIBLE);
            mPointsActivityView.setVisibility(View.GONE);
            mRedeemPointsView.setVisibility(View.GONE);
            mBenefitsView.setVisibility(View.GONE);
            mGiftView.setVisibility(View.GONE);
            mFreeReadingView.setVisibility(View.GONE);
            mPlusSignBenefitsChart.setImageResource(R.drawable.img_minus_sign);
            mLogoBenefitsChart.setVisibility(View.GONE);
            fragment = new KrDashboardBenefitsChartFragment();
            setupFragmentScreen(R.id.benefits_chart_contentContainer, fragment);
        } else {
            mBenefitsChartView.setVisibility(View.GONE);
            isBenefitsChartCollapse = true;
            mPlusSignBenefitsChart.setImageResource(R.drawable.img_add_sign);
            mLogoBenefitsChart.setVisibility(View.VISIBLE);
        }
        // Collapse all other sections
        mPlusSignFreeReading.setImageResource(R.drawable.img_add_sign);
        mPlusSigngift.setImageResource(R.drawable.img_add_sign);
        mPlusSignBenefits.setImageResource(R.drawable.img_add_sign);
        mPlusSignRedeemPoints.setImageResource(R.drawable.img_add_sign);
        mPlusSignPointsActivity.setImageResource(R.drawable.img_add_sign);

        mLogoFreeReading.setVisibility(View.VISIBLE);
        mLogoGift.setVisibility(View.VISIBLE);
        mLogoBenefits.setVisibility(View.VISIBLE);
        mLogoRedeemPoints.setVisibility(View.VISIBLE);
        mLogoPointsActivity.setVisibility(View.VISIBLE);
    }

    /**
     * Shows or hides each section's badge from the stored preferences. Any exception is only
     * printed, so one failure leaves the remaining badges in their earlier state.
     */
    public void showRedDotIcon() {
        try {
            if (isContain(sharedPreference.getKrDeshboardDotIcon(), getString(R.string.kr_label_fr)))
                mTvFreeReading.setVisibility(View.VISIBLE);
            else
                mTvFreeReading.setVisibility(View.GONE);

            // The gift badge stays visible until all three gift flags are set. This is stricter
            // than the gift logo in giftEventHandling, which checks only the month and year flags.
            if (sharedPreference.getKrGiftMonthDotIcon() && sharedPreference.getKrGiftYearDotIcon() && sharedPreference.getKrGiftBCDotIcon())
                mTvGift.setVisibility(View.GONE);
            else
                mTvGift.setVisibility(View.VISIBLE);

            // On the first run the month is only recorded. When the stored month differs from the
            // field month, the month gift flag is cleared so the gift badge can return. The
            // comparison uses String.valueOf(month), so the stored value must be in the same plain
            // number form.
            if (Validation.isEmptyString(sharedPreference.getMonth())) {
                sharedPreference.setMonth(String.valueOf(month));
            } else {
                if (!sharedPreference.getMonth().equalsIgnoreCase(String.valueOf(month))) {
                    sharedPreference.setMonth(String.valueOf(month));
                    sharedPreference.setKrGiftMonthDotIcon(false);
                }
            }
            // The year is only recorded here. Unlike a month change, a year change does not clear
            // the year gift flag.
            if (!sharedPreference.getYear().equalsIgnoreCase(String.valueOf(yyyy))) {
                sharedPreference.setYear(String.valueOf(yyyy));
            }

            if (isContain(sharedPreference.getKrDeshboardDotIcon(), getString(R.string.kr_label_benifit)))
                mTvBenefits.setVisibility(View.VISIBLE);
            else
                mTvBenefits.setVisibility(View.GONE);

            if (isContain(sharedPreference.getKrDeshboardDotIcon(), getString(R.string.kr_label_redeem_point)))
                mTvRedeemPoints.setVisibility(View.VISIBLE);
            else mTvRedeemPoints.setVisibility(View.GONE);

            if (isContain(sharedPreference.getKrDeshboardDotIcon(), getString(R.string.kr_label_point_acitivty)))
                mTvPointsActivity.setVisibility(View.VISIBLE);
            else
                mTvPointsActivity.setVisibility(View.GONE);

            if (isContain(sharedPreference.getKrDeshboardDotIcon(), getString(R.string.kr_label_benefits_chart)))
                mTvBenefitsChart.setVisibility(View.VISIBLE);
            else
                mTvBenefitsChart.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeds the badge list with every section only once. After that the flag stays true, so later
     * removals through removeRedDotBadge are never undone here. The labels are joined with commas
     * because removeRedDotBadge splits on commas.
     */
    public void setKrDeshboardDot() {
        if (!sharedPreference.getIsKrDeshboardDotIconShow()) {
            sharedPreference.setIsKrDeshboardDotIconShow(true);
            sharedPreference.setKrDeshboardDotIcon(
                    getString(R.string.kr_label_fr) + "," +
                            getString(R.string.kr_label_gift) + "," +
                            getString(R.string.kr_label_benifit) + "," +
                            getString(R.string.kr_label_redeem_point) + "," +
                            getString(R.string.kr_label_point_acitivty) + "," +
                            getString(R.string.kr_label_benefits_chart));
        }
    }

    /**
     * Rebuilds the comma-separated badge list without screenName and saves it. For example,
     * "A,B,C" with "B" removed becomes "A,C". An empty stored list yields no tokens and is saved
     * back as "". Labels must not contain commas, or they split into several entries and can never
     * be matched.
     */
    private void removeRedDotBadge(String screenName) {
        ArrayList<String> list = new ArrayList<>();
        StringTokenizer tokenizer = new StringTokenizer(sharedPreference.getKrDeshboardDotIcon(), ",");
        while (tokenizer.hasMoreElements()) {
            list.add((String) tokenizer.nextElement());
        }
        // Removes only the first entry equal to screenName, so a duplicated label keeps its badge
        // after one removal. A name that is not in the list leaves it unchanged.
        list.remove(screenName);
        int i = 0;
        String screenAddName = "";
        // Puts a comma before every entry except the first, so the saved string has no leading or
        // trailing separator.
        for (String name : list) {
            if (i > 0)
                screenAddName += ",";
            screenAddName += name;
            i++;
        }
        sharedPreference.setKrDeshboardDotIcon(screenAddName);
        // Redraws the badges straight away so the removed badge disappears without another
        // refresh.
        showRedDotIcon();
    }
}
