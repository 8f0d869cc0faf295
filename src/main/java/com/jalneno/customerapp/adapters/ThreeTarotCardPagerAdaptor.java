/*
 * Shows a three-card spread in a ViewPager, one page per entry of saveClickType. Positions 0, 1
 * and 2 map to the past, present and future cards, whose image URLs and target image views come
 * from the fragment. A card whose flag is already true just loads its image. A card not yet
 * revealed is flipped only when it is the page named by visibleView, and the flag is then set so
 * the flip runs once. Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged
 * rebuilds all pages and reruns this check.
 */
package com.jalneno.customerapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.Tarot3CardsSpreadFragment;

import java.util.LinkedHashMap;

public class ThreeTarotCardPagerAdaptor extends PagerAdapter {

    Context context ;
    /**
     * Keyed by the ClickType names; a true value marks that card as already revealed. getCount is
     * this map's size.
     */
    LinkedHashMap<String, Boolean> saveClickType;
    /**
     * Index of the page allowed to run its flip animation when pages are next built.
     */
    public int visibleView = 0;
    private Tarot3CardsSpreadFragment tarot3CardsSpreadFragment;

    public ThreeTarotCardPagerAdaptor(Context context, LinkedHashMap<String, Boolean> saveClickType, Tarot3CardsSpreadFragment tarot3CardsSpreadFragment) {
        this.context = context;
        this.saveClickType = saveClickType;
        this.tarot3CardsSpreadFragment = tarot3CardsSpreadFragment;
    }

    @Override
    public int getCount() {
        return saveClickType.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.three_card_pager_view, null);
        final ImageView cardImage = (ImageView) view.findViewById(R.id.card_result);
        // Any exception in this block is dropped, and the page is still added with the card image
        // left unset; a missing map key, for instance, fails when its null value is unboxed.
        try {
            if (tarot3CardsSpreadFragment != null) {
                if (position == 0) {
                    if (saveClickType.get(Tarot3CardsSpreadFragment.ClickType.pastSigleClick.toString())) {
                        Glide.with(context).load(tarot3CardsSpreadFragment.mPastImgUrl).into(cardImage);
                    } else {
                        // An unrevealed card on a page other than visibleView is left unset here;
                        // it is flipped on a later rebuild, after visibleView points at it.
                        if (tarot3CardsSpreadFragment != null && visibleView == position) {
                            tarot3CardsSpreadFragment.FlipCardAnimation(cardImage, 0, tarot3CardsSpreadFragment.mPastImgUrl);
                            // The flag is set right after the flip starts, so pages rebuilt later
                            // take the plain-load branch instead of animating again.
                            tarot3CardsSpreadFragment.setPagerDatas(position);
                            saveClickType.put(Tarot3CardsSpreadFragment.ClickType.pastSigleClick.toString(), true);
                            // The same image also goes into the fragment's own past-card view,
                            // besides the pager page.
                            Glide.with(context).load(tarot3CardsSpreadFragment.mPastImgUrl).into(tarot3CardsSpreadFragment.imgCardPast);
                        }
                    }
                } else if (position == 1) {
                    if (saveClickType.get(Tarot3CardsSpreadFragment.ClickType.presentSigleClick.toString())) {
                        Glide.with(context).load(tarot3CardsSpreadFragment.mPresentImgUrl).into(cardImage);
                    } else {
                        if (tarot3CardsSpreadFragment != null && visibleView == position) {
                            tarot3CardsSpreadFragment.FlipCardAnimation(cardImage, 0, tarot3CardsSpreadFragment.mPresentImgUrl);
                            tarot3CardsSpreadFragment.setPagerDatas(position);
                            saveClickType.put(Tarot3CardsSpreadFragment.ClickType.presentSigleClick.toString(), true);
                            Glide.with(context).load(tarot3CardsSpreadFragment.mPresentImgUrl).into(tarot3CardsSpreadFragment.imgCardPresent);
                        }
                    }
                } else if (position == 2) {
                    if (saveClickType.get(Tarot3CardsSpreadFragment.ClickType.futureSigleClick.toString())) {
                        Glide.with(context).load(tarot3CardsSpreadFragment.mFutureImgUrl).into(cardImage);
                    } else {
                        if (tarot3CardsSpreadFragment != null && visibleView == position) {
                            tarot3CardsSpreadFragment.FlipCardAnimation(cardImage, 0, tarot3CardsSpreadFragment.mFutureImgUrl);
                            tarot3CardsSpreadFragment.setPagerDatas(position);
                            saveClickType.put(Tarot3CardsSpreadFragment.ClickType.futureSigleClick.toString(), true);
                            Glide.with(context).load(tarot3CardsSpreadFragment.mFutureImgUrl).into(tarot3CardsSpreadFragment.imgCardFuture);
                        }
                    }
                }

            }
        } catch (Exception ignored) {

        }
        // Adding the page at index 0 and returning the view itself is what lets isViewFromObject
        // match the page by identity.
        container.addView(view,0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object){
        // Marking every page as changed makes the pager destroy and recreate them on each data
        // change, which is what reruns the reveal logic.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
