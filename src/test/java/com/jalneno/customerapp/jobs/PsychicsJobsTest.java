package com.jalneno.customerapp.jobs;

import static com.jalneno.customerapp.testing.Session.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.adapters.FilterByListAdapter;
import com.jalneno.customerapp.adapters.PsychicListAdapter;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.activities.FilterByActivity;
import com.jalneno.customerapp.activities.PsychicMatchActivity;
import com.jalneno.customerapp.activities.PsychicMatchResultActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.SplashActivity;
import com.jalneno.customerapp.models.request_model.BuyPackagePurchaseByCardRequestModel;
import com.jalneno.customerapp.models.response_model.BuyPackagePurchaseByCardResponse;
import com.jalneno.customerapp.requests.BuyPackagePurchaseByCardRequest;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.fragments.PsychicsTestimonialSearchFragment;
import com.jalneno.customerapp.testing.Session;
import com.jalneno.customerapp.testing.StandInRule;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;

/** Psychics jobs J6-J14, driven through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PsychicsJobsTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Before
    public void freshProcess() {
        // the list keeps its category, sort and search in static fields across instances
        PsychicsListFragment.newInstance(true);
        PsychicsListFragment.saveSearchText = "";
        FilterByListAdapter.filterData.clear();
        PsychicListAdapter.psychicListResponseModel.clear();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Like Session.await, but lets the clock run too (the screens post their updates with delays). */
    private static void until(java.util.function.BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            idleFor(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static PsychicsListFragment list(BaseActivity base) {
        Fragment f = base.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        return f instanceof PsychicsListFragment ? (PsychicsListFragment) f : null;
    }

    private static BaseActivity home(Intent intent) {
        TwilioApplication.FcmToken = "fcm-token";
        long statuses = Session.statusRequests();
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        idleFor(300);
        Session.await(() -> list(base) != null && list(base).recyclerView.getAdapter() != null);
        Session.awaitListSettled(list(base).recyclerView, statuses);
        return base;
    }

    private static long count(String method, String path) {
        return BackendStandIn.REQUESTS.stream().map(r -> r.split(" ")).filter(r -> r[0].equals(method) && r[2].startsWith(path)).count();
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static List<String> allTexts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(allTexts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The psychic names the list holds, in order. */
    private static List<String> names() {
        List<String> out = new ArrayList<>();
        for (PsychicListResponseModel.ResultsBean r : PsychicListAdapter.psychicListResponseModel) out.add(r.lineName);
        return out;
    }

    private static <T extends View> T find(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    /** A pull on the list: the refresh listener the fragment registered on its SwipeRefreshLayout. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The texts row i of the list shows, bound as the list would bind it. */
    private static List<String> row(RecyclerView list, int i) {
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
        list.getAdapter().bindViewHolder(h, i);
        return allTexts(h.itemView);
    }

    private static void pick(DiscreteScrollView picker, String title) {
        for (int i = 0; i < Math.min(50, picker.getAdapter().getItemCount()); i++) {
            RecyclerView.ViewHolder h = picker.getAdapter().createViewHolder(picker, picker.getAdapter().getItemViewType(i));
            picker.getAdapter().bindViewHolder(h, i);
            if (allTexts(h.itemView).contains(title)) {
                picker.smoothScrollToPosition(i);
                idleFor(1000);
                return;
            }
        }
        throw new AssertionError("no " + title);
    }

    /** A finger drag up the view, as far as its height. */
    private static void swipeUp(View v) {
        float x = v.getWidth() / 2f, bottom = v.getHeight() - 1;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, x, bottom - i * bottom / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, x, 0, 0));
        idleFor(300);
    }

    /** A finger drag up the list by the height of the header above it: the header scrolls away, the first rows come up. */
    private static void headerAway(PsychicsListFragment f) {
        Rect shown = new Rect();
        f.recyclerView.getGlobalVisibleRect(shown);
        // the finger starts on the screen: on the list's lowest part shown, or on the header when the list lies below
        float from = Math.min(shown.bottom, home(f).bottom) - 1;
        int left = f.appBarLayout.getTotalScrollRange() + f.appBarLayout.getTop();
        if (left <= 0) return;
        drag(f, from, from - left - 24 * f.getResources().getDisplayMetrics().density);
    }

    /** The part of the screen the home list and its header have (between the top bar and the bottom bar). */
    private static Rect home(PsychicsListFragment f) {
        Rect home = new Rect();
        find(f, R.id.lay_psychic_main).getGlobalVisibleRect(home);
        return home;
    }

    /** A finger drag on the home screen from one height to another, resting before it lifts. */
    private static void drag(PsychicsListFragment f, float from, float to) {
        // the finger moves on the screen: the events go to the window, which hands them to the view under the finger
        View window = f.recyclerView.getRootView();
        float x = home(f).centerX();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, i * 30, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        // the finger rests before it lifts, so the list doesn't fling on
        window.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_MOVE, x, to, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 710, MotionEvent.ACTION_UP, x, to, 0));
        idleFor(300);
    }

    /** Whether most of the view's height is on the home screen's part as it stands (no scrolling to it). */
    private static boolean onScreen(PsychicsListFragment f, View v) {
        Rect r = new Rect();
        return v.isShown() && v.getGlobalVisibleRect(r) && r.intersect(home(f)) && r.height() * 2 >= v.getHeight() && r.width() > 0;
    }

    /** The name and price the carousel's card in view reads, each on the screen ("Aurora $3.99/min"). */
    private static String card(PsychicsListFragment f, ViewPager carousel, int nameId) {
        View page = null;
        for (int i = 0; i < carousel.getChildCount(); i++) {
            if (carousel.getChildAt(i).getLeft() == carousel.getScrollX()) page = carousel.getChildAt(i);
        }
        TextView name = page.findViewById(nameId);
        TextView price = page.findViewById(R.id.normal_psychics_price);
        if (!price.isShown()) price = page.findViewById(R.id.psychics_discountprice);
        for (TextView t : new TextView[] {name, price}) assertTrue(t.getText() + " is not on the screen", onScreen(f, t));
        return name.getText().toString().trim() + " " + price.getText();
    }

    /** The name and price row i shows, each brought on the screen with most of its height there ("Aurora $1.00/min"). */
    static String seen(RecyclerView list, int i) {
        View row = list.findViewHolderForAdapterPosition(i).itemView;
        TextView name = row.findViewById(R.id.psychics_name);
        TextView price = row.findViewById(R.id.normal_psychics_price);
        if (!price.isShown()) price = row.findViewById(R.id.psychics_discountprice);
        for (TextView t : new TextView[] {name, price}) {
            Rect r = new Rect();
            // the user scrolls to it, as Session.tap does
            t.requestRectangleOnScreen(new Rect(0, 0, t.getWidth(), t.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(t.getText() + " is not on the screen", t.isShown() && t.getGlobalVisibleRect(r) && r.height() * 2 >= t.getHeight() && r.width() > 0);
        }
        return name.getText() + " " + price.getText();
    }

    @Test
    public void j6_browseByCategoryWithPagingRefreshAndLiveStatus() throws Exception {
        BaseActivity base = home(new Intent());
        PsychicsListFragment f = list(base);
        // the list sits in its refresh layout: a pull there loads the list again
        SwipeRefreshLayout swipe = find(f, R.id.simpleSwipeRefreshLayout);
        assertTrue(f.recyclerView.getParent() == swipe);
        long before = count("POST", "/psychics");
        pull(swipe);
        idleFor(300);
        Session.await(() -> count("POST", "/psychics") > before);
        Session.awaitAnswers();
        // the first page holds 13 of the 16 psychics; scrolling to its end brings the next page
        headerAway(f);
        assertEquals("Aurora $1.00/min", seen(f.recyclerView, 0));
        assertEquals("Flint $2.00/min", seen(f.recyclerView, 1));
        tap(f.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardview1));
        assertEquals(PsychicsBioActivity.class.getName(), shadowOf(base).getNextStartedActivity().getComponent().getClassName());
        assertEquals(13, names().size());
        assertEquals("Aurora", names().get(0));
        until(() -> {
            swipeUp(f.recyclerView);
            return texts(f.recyclerView).contains("Pax");
        });
        assertEquals(16, names().size());
        // the statuses are asked for again and again while the list shows
        Session.await(() -> count("POST", "/psychicstatus") > 0);
        long asked = count("POST", "/psychicstatus");
        Session.awaitTimed(() -> count("POST", "/psychicstatus") >= asked + 2);


        // the category picker: a tap on "New Psychics" brings that category
        tapCategory(find(f, R.id.psychiclist_header_picker), "New Psychics");
        Session.await(() -> names().equals(List.of("Iris", "Esme", "Kira", "Basil", "Nico")));
        idleFor(300);
        assertEquals("Iris $1.99/min", seen(f.recyclerView, 0));
    }

    /** Taps the category the picker shows with this title. */
    private static void tapCategory(DiscreteScrollView picker, String title) {
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (allTexts(picker.getChildAt(i)).contains(title)) {
                tap(picker.getChildAt(i).findViewById(R.id.container));
                idleFor(1000);
                return;
            }
        }
        throw new AssertionError("the picker shows no " + title);
    }

    @Test
    public void j7_sortByPriceAndRating() {
        BaseActivity base = home(new Intent());
        PsychicsListFragment f = list(base);
        tap(find(f, R.id.laysort));
        Session.await(() -> names().get(0).equals("Celeste"));
        assertEquals("Price: High to Low", base.tv_title.getText().toString());
        idleFor(300);
        headerAway(f);
        assertTrue(seen(f.recyclerView, 0).startsWith("Celeste $"));
        tap(find(f, R.id.laysort));
        Session.await(() -> names().get(0).equals("Esme"));
        tap(find(f, R.id.laystar_rating));
        Session.await(() -> names().get(0).equals("Aurora") && names().get(1).equals("Flint"));
        idleFor(300);
        assertEquals("Flint $2.00/min", seen(f.recyclerView, 1));
        // on another category the sorts are dimmed and a user can't tap them
        tapCategory(find(f, R.id.psychiclist_header_picker), "Premier");
        assertFalse(find(f, R.id.laysort).isEnabled());
    }

    @Test
    public void j8_filterByTopic() {
        BaseActivity base = home(new Intent());
        tap(find(list(base), R.id.layfilter));
        Intent next = shadowOf(base).getNextStartedActivity();
        assertEquals(FilterByActivity.class.getName(), next.getComponent().getClassName());
        FilterByActivity filter = Robolectric.buildActivity(FilterByActivity.class, next).setup().get();
        Fragment topics = category(filter, 0);
        ListView options = find(topics, R.id.sub_list_filter);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (texts(options.getChildAt(i)).contains("Career")) tap(options.getChildAt(i));
        }
        tap(find(topics, R.id.btn_done));
        idleFor(300);
        tap(find(filter.getSupportFragmentManager().findFragmentById(R.id.baseContainer), R.id.btn_done));
        Intent done = shadowOf(filter).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("Career", done.getStringArrayListExtra("filterdata").get(0));
        PsychicsListFragment f = list(home(done));
        Session.await(() -> names().equals(List.of("Aurora", "Flint", "Iris", "Basil", "Leon", "Pax")));
        idleFor(300);
        headerAway(f);
        assertEquals("Aurora $1.00/min", seen(f.recyclerView, 0));
    }

    /** Taps the filter screen's category at row and returns its screen once its choices are listed. */
    private static Fragment category(FilterByActivity filter, int row) {
        ListView categories = find(filter.getSupportFragmentManager().findFragmentById(R.id.baseContainer), R.id.list_filter);
        // the user waits for the loading overlay to go: until the filter options arrive, the rows show titles only
        // and the window takes no touch
        Session.await(() -> categories.getChildCount() > row
                && (filter.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
        tap(categories.getChildAt(row));
        idleFor(300);
        Fragment choices = filter.getSupportFragmentManager().findFragmentById(R.id.baseContainer);
        ListView options = find(choices, R.id.sub_list_filter);
        Session.await(() -> options.getChildCount() > 0);
        return choices;
    }

    @Test
    public void j8_priceFilterHandedBackOnce() {
        BaseActivity base = home(new Intent());
        tap(find(list(base), R.id.layfilter));
        FilterByActivity filter = Robolectric.buildActivity(FilterByActivity.class, shadowOf(base).getNextStartedActivity()).setup().get();
        Fragment prices = category(filter, 3);
        tap(((ListView) find(prices, R.id.sub_list_filter)).getChildAt(0));
        tap(find(prices, R.id.btn_done));
        idleFor(300);
        Fragment chosen = filter.getSupportFragmentManager().findFragmentById(R.id.baseContainer);
        // a back press that no view takes closes the price screen beneath; no second filter screen comes on top
        filter.onBackPressed();
        idleFor(300);
        assertTrue(chosen == filter.getSupportFragmentManager().findFragmentById(R.id.baseContainer));
    }

    @Test
    public void j9_findPsychicByName() {
        PsychicsListFragment f = list(home(new Intent()));
        search(f, "flin");
        Session.await(() -> names().equals(List.of("Flint")));
        idleFor(1000);
        headerAway(f);
        assertEquals("Flint $2.00/min", seen(f.recyclerView, 0));
        // a name no psychic has: the screen says so
        search(f, "Zed");
        View none = find(f, R.id.lay_blankdata_search);
        Session.await(none::isShown);
        assertTrue(none.getHeight() > 0 && texts(none).contains("No psychics match your search."));
    }

    /** Taps the search button, types the name and searches. */
    private static void search(PsychicsListFragment f, String name) {
        tap(find(f, R.id.btn_search));
        AutoCompleteTextView box = find(f, R.id.autoCompleteTextView);
        box.setText(name);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void j10_favouriteAndFavouritesCarousel() {
        int custId = Session.signIn();
        BaseActivity base = home(new Intent());
        PsychicsListFragment f = list(base);
        headerAway(f);
        assertEquals("Aurora $3.99/min", seen(f.recyclerView, 0));
        tap(f.recyclerView.getChildAt(0).findViewById(R.id.favorite_btn));
        Session.await(() -> count("POST", "/mpsychics/" + custId + "/favorite/add") == 1);
        ViewPager favourites = find(f, R.id.ec_no_fav_viewPager);
        until(() -> favourites.getAdapter() != null && favourites.getAdapter().getCount() == 1);
        // the header, now with the carousel (and the banner), is taller than the screen's part for the list: a drag
        // down the list, then one down the header, bring the carousel, whose card reads the favourite; a drag up the
        // header brings the list back
        Rect home = home(f);
        drag(f, home.top + f.appBarLayout.getBottom() + 10, home.bottom - 1);
        drag(f, home.top + 1, home.bottom - 1);
        assertEquals("Aurora $3.99/min", card(f, favourites, R.id.psychics_name));
        drag(f, home.bottom - 1, home.top + 1);
        View first = f.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(onScreen(f, first.findViewById(R.id.psychics_name)) && onScreen(f, first.findViewById(R.id.normal_psychics_price)));
        tap(f.recyclerView.getChildAt(0).findViewById(R.id.favorite_btn));
        Session.await(() -> count("POST", "/mpsychics/" + custId + "/favorite/remove") == 1);
    }

    @Test
    public void j11_personalCarousels() throws Exception {
        int custId = Session.signIn();
        firstPurchase(custId);
        // a customer who paid and has no reading yet is reminded of the new customer bonus once the app knows the
        // reminder is on (the version answer of its first start)
        launch();
        Session.awaitTimed(() -> count("GET", "/chat/version") > 0);
        PsychicsListFragment f = list(launch());
        // the customer's offers come as the banner at the list's top
        ViewPager banner = find(f, R.id.pager_top_banner);
        Session.await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
        assertTrue(banner.isShown() && banner.getHeight() > 0);
        TextView reminder = find(f, R.id.tv_cust_bonus);
        Session.awaitTimed(reminder::isShown);
        assertEquals("You haven\u2019t used your\n $5 New Customer Bonus", reminder.getText().toString());
        assertTrue(reminder.getHeight() > 0);
        // a drag up the header brings the banner above the bottom bar; its offer's page opens Add Funds with its packages
        Rect home = home(f);
        drag(f, home.bottom - 10, home.bottom - 10 - banner.getHeight());
        tap(banner.findViewById(R.id.image_banner));
        View funds = f.requireActivity().findViewById(R.id.frameLayout);
        Session.await(() -> texts(funds).containsAll(List.of("Your current balance is", "$55")));

        // once the customer has had a reading, the next start shows no reminder
        BackendStandIn.addReading(custId, 1003, 12);
        f = list(launch());
        for (int i = 0; i < 8; i++) {
            idleFor(500);
            Thread.sleep(100);
        }
        assertFalse(find(f, R.id.ll_first_reading_reminder_banner).isShown());
        DiscreteScrollView top = find(f, R.id.top_header_picker);
        pick(top, "Most Read With");
        ViewPager mostRead = find(f, R.id.ec_most_recent_vp);
        until(() -> mostRead.getAdapter() != null && mostRead.getAdapter().getCount() > 0 && mostRead.getChildCount() > 0 && !mostRead.isLayoutRequested());
        assertEquals("Celeste $6.99/min", card(f, mostRead, R.id.last_read_time));
        pick(top, "Video Bios");
        ViewPager videos = find(f, R.id.ec_no_video_bios_viewPager);
        until(() -> videos.getAdapter() != null && videos.getAdapter().getCount() > 0 && videos.getChildCount() > 0 && !videos.isLayoutRequested());
        assertEquals("Flint $5.99/min", card(f, videos, R.id.psychics_name));
    }

    /** The app started from its launcher: the splash screen, then home. */
    private static BaseActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(2100);
        return home(shadowOf(splash).getNextStartedActivity());
    }

    /** The customer's first purchase, $55 for $50 with a new card, through the app's own requests. */
    private static void firstPurchase(int custId) {
        int card = MoneyJobsTest.addCard(custId);
        BackendStandIn.setPaymentsAccepted(true);
        Session.<BuyPackagePurchaseByCardResponse>answer(l -> BuyPackagePurchaseByCardRequest.getInstance().send(
                RuntimeEnvironment.getApplication(), new BuyPackagePurchaseByCardRequestModel(
                        String.valueOf(custId), card, 301, 12, "", "", 0, 0), l));
    }

    @Test
    public void j12_profileWithTestimonials() {
        BaseActivity base = home(new Intent());
        tap(list(base).recyclerView.getChildAt(0).findViewById(R.id.cardview1));
        Intent bio = shadowOf(base).getNextStartedActivity();
        assertEquals("1001", bio.getStringExtra("extIds"));
        PsychicsBioActivity activity = Robolectric.buildActivity(PsychicsBioActivity.class, bio).setup().get();
        RecyclerView testimonials = activity.findViewById(R.id.rv_bio_testimonials);
        Session.await(() -> testimonials.getAdapter() != null && testimonials.getAdapter().getItemCount() >= 3);
        Session.await(() -> ((TextView) activity.findViewById(R.id.tv_bio_name)).getText().toString().equals("Aurora"));
        Session.await(() -> activity.findViewById(R.id.vp_bio_schedule).getVisibility() == View.VISIBLE);
    }

    @Test
    public void j13_psychicMatch() {
        // For You -> Psychic Match: love, nurturing, tarot
        BaseActivity base = home(new Intent());
        tap(((ViewGroup) base.findViewById(R.id.layout_bottom_view)).getChildAt(3));
        idleFor(300);
        tap(base.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView().findViewById(R.id.layout_match_tool));
        Intent start = shadowOf(base).getNextStartedActivity();
        assertEquals(PsychicMatchActivity.class.getName(), start.getComponent().getClassName());
        PsychicMatchActivity match = Robolectric.buildActivity(PsychicMatchActivity.class, start).setup().get();
        tap(match.findViewById(R.id.rb_love));
        tap(match.findViewById(R.id.rb_nurturing));
        tap(match.findViewById(R.id.rb_tarot));
        tap(match.findViewById(R.id.btn_match_me));
        Intent next = shadowOf(match).getNextStartedActivity();
        assertEquals(PsychicMatchResultActivity.class.getName(), next.getComponent().getClassName());
        PsychicMatchResultActivity result = Robolectric.buildActivity(PsychicMatchResultActivity.class, next).setup().get();
        RecyclerView rv = result.findViewById(R.id.rv_psychic_list);
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // the two psychics whose topics, style and tools fit best, the best first
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(row(rv, 0).contains("Aurora"));
        assertTrue(row(rv, 0).contains("99%\nmatch"));
        assertTrue(row(rv, 1).contains("Gemma"));
    }

    @Test
    public void j14_searchTestimonials() {
        BaseActivity base = home(new Intent());
        tap(find(list(base), R.id.btn_search));
        tap(find(list(base), R.id.ll_testimonial));
        idleFor(300);
        Fragment search = base.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(search instanceof PsychicsTestimonialSearchFragment);
        // "breakup" and a space make a chip; "pets" and search make the second and search on both
        TextView box = find(search, R.id.search);
        box.setText("breakup ");
        box.setText("pets");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView result = find(search, R.id.tv_result);
        Session.await(() -> result.getText().toString().startsWith("Showing top"));
        RecyclerView rows = find(search, R.id.recycler_view_psy_result);
        // both terms reached the server: three breakup testimonials and two about pets
        assertEquals("Showing top 5 relevant results", result.getText().toString());
        assertTrue(row(rows, 0).containsAll(List.of("Aurora", "Calm and honest about the breakup.")));
        assertTrue(row(rows, 3).containsAll(List.of("Kira", "She understood both of my pets, the dog and the parrot.")));
    }
}
