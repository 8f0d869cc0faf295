/*
 * Runs two tarot readings end to end and checks what the user would actually see. The first opens
 * For You, then tarot, from the bottom bar: shuffle, stop, scroll to the reading, and compare its
 * text with the tarot data file. The second builds TarotActivity directly, picks the three-card
 * spread, flips the past card and opens its reading. play() keeps the endlessly restarting shuffle
 * animation under control, onScreen and scrollUntilShown check that a view is really visible
 * rather than merely not gone, and card() looks up the expected text by the name that is shown on
 * screen.
 */
package com.jalneno.customerapp.jobs;

import static com.jalneno.customerapp.testing.Session.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.TarotActivity;
import com.jalneno.customerapp.fragments.Tarot3CardsSpreadFragment;
import com.jalneno.customerapp.fragments.TarotSuffleFragment;
import com.jalneno.customerapp.testing.Session;
import com.jalneno.customerapp.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import standin.BackendStandIn;

/**
 * Runs on Robolectric, so taps, layout and animations all happen on the simulated main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class TarotJobsTest {
    /**
     * Serves the tarot requests and records them in BackendStandIn.REQUESTS, which the tests query
     * to check which calls were made.
     */
    @Rule public StandInRule standIn = new StandInRule();

    /**
     * Runs the screen for this long in 16 ms steps. The shuffle restarts itself until the reading is shown,
     * and an unpaused choreographer advances the clock on every frame, so a plain idle() would never end;
     * paused, each step runs at most one frame.
     */
    private static void play(long ms) {
        // The choreographer is left paused when play() returns, so every later step in the test
        // also advances one frame per 16 ms.
        ShadowChoreographer.setPaused(true);
        // The loop runs while t is below ms, in 16 ms steps: play(100) makes 7 steps, or 112 ms,
        // and play(1000) makes 63 steps, or 1008 ms.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The card of the stand-in's data (stubs/server/psychics.json) with this name. */
    private static JsonObject card(String name) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(BackendStandIn.DEFAULT_DATA)), StandardCharsets.UTF_8);
        for (JsonElement c : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("tarot")) {
            if (c.getAsJsonObject().get("name").getAsString().equals(name)) {
                return c.getAsJsonObject();
            }
        }
        // fail throws, so the return below is never reached; a name missing from the data ends the
        // test here.
        fail("no tarot card named '" + name + "'");
        return null;
    }

    /** The view is shown, with a part at least 20dp high on the screen. */
    private static boolean onScreen(View view) {
        Rect seen = new Rect();
        // The visible height must reach 20dp, or the whole view if it is smaller. At density 2 a
        // 100 px view needs 40 px on screen, while a 10 px view needs all 10 px.
        return view.isShown() && view.getGlobalVisibleRect(seen) && seen.width() > 0
                && seen.height() >= Math.min(view.getHeight(), 20 * view.getResources().getDisplayMetrics().density);
    }

    /** Drags the screen up, a third of a screen at a time, until the view is on it. */
    private static void scrollUntilShown(ScrollView scroll, View view) {
        // At most 12 steps of a third of a screen each, or four screen heights in all; a view
        // still off screen after that is left for the caller's assertion to catch.
        for (int i = 0; i < 12 && !onScreen(view); i++) {
            scroll.scrollBy(0, scroll.getHeight() / 3);
            // Gives each scroll step about seven frames, so layout and visible rectangles are
            // updated before onScreen checks again.
            play(100);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void j55_tarotReading() throws IOException {
        // one card: For You -> tarot, tap the deck to shuffle, tap again to stop and see the card
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        tap(((ViewGroup) base.findViewById(R.id.layout_bottom_view)).getChildAt(3));
        shadowOf(Looper.getMainLooper()).idle();
        tap(base.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView().findViewById(R.id.layout_tarot));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tarot = base.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(tarot instanceof TarotSuffleFragment);
        View screen = tarot.getView();
        // Waits until the card request has reached the backend, because shuffling before then
        // could show no card.
        Session.await(() -> BackendStandIn.REQUESTS.stream().anyMatch(r -> r.startsWith("GET ") && r.contains(" /tarot/card")));
        RelativeLayout deck = screen.findViewById(R.id.frame_layout_tarot);
        tap(deck);
        play(1000);
        // A rotation other than zero on that deck child means the shuffle animation is running;
        // the child's index counts back from the top of the deck.
        assertNotEquals(0f, deck.getChildAt(deck.getChildCount() - 8 + 1).getRotation(), 0f); // the cards are being shuffled
        tap(deck);
        play(3500);
        assertTrue(onScreen(screen.findViewById(R.id.easyFlipView))); // the drawn card shows
        scrollUntilShown(screen.findViewById(R.id.tarot_scroll_view), screen.findViewById(R.id.description)); // the user scrolls to its reading
        // The expected texts are looked up by the card name shown on screen, so the test passes
        // whichever card is drawn.
        JsonObject drawn = card(text(screen, R.id.name));
        assertTrue(onScreen(screen.findViewById(R.id.name)) && onScreen(screen.findViewById(R.id.subtitle)));
        assertEquals(drawn.get("subtitle").getAsString(), text(screen, R.id.subtitle));
        assertTrue(onScreen(screen.findViewById(R.id.description)));
        assertEquals(drawn.get("description").getAsString(), text(screen, R.id.description));

        // three cards, opened from a tarot push: pick the spread, shuffle, stop, flip the past card, open its reading
        TarotActivity push = Robolectric.buildActivity(TarotActivity.class).setup().get();
        // The activity is built without an intent, and one short play lets its first fragment lay
        // out before its views are looked up.
        play(100); // the screen is drawn
        View shuffle = push.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView();
        tap(shuffle.findViewById(R.id.tv_dropdown));
        play(100);
        ListView spreads = shuffle.findViewById(R.id.dropdown_list);
        // The second row of the dropdown is the three-card spread, as the title check after the
        // tap confirms.
        View item = spreads.getChildAt(1);
        tap(item);
        assertEquals("Three Card Spread", text(shuffle, R.id.tv_dropdown));
        tap(shuffle.findViewById(R.id.frame_layout_tarot));
        // Two taps on the deck with a short play in between give shuffle and stop, the same steps
        // as in the single-card reading.
        play(500);
        tap(shuffle.findViewById(R.id.frame_layout_tarot));
        play(100);
        TarotSuffleFragment host = (TarotSuffleFragment) push.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // The spread lives in the child fragment manager of the shuffle fragment, not in the
        // activity's own manager.
        Tarot3CardsSpreadFragment spread = (Tarot3CardsSpreadFragment) host.getChildFragmentManager().findFragmentById(R.id.Tarot3cardContainer);
        // The first tap flips a card, so the test waits until the past card's image URL has been
        // loaded.
        Session.await(() -> spread.mPastImgUrl != null);
        View three = spread.getView();
        tap(three.findViewById(R.id.card_past));
        play(1200);
        // A scaleX of exactly 1 after 1200 ms means the flip animation has finished.
        assertEquals(1f, three.findViewById(R.id.card_past).getScaleX(), 0f);
        tap(three.findViewById(R.id.card_past));
        play(200);
        assertEquals("Past", text(three, R.id.tv_pager_title));
        JsonObject past = card(text(three, R.id.tv_pager_subtitle));
        assertEquals(past.get("keywords").getAsString(), text(three, R.id.subtitle));
        assertEquals(past.get("pastContent").getAsString(), text(three, R.id.description));
        assertTrue(three.findViewById(R.id.viewPager).isShown());
        // Opening the reading swaps the flipped card for the pager, so the pager must be showing
        // and the card must be hidden.
        assertFalse(three.findViewById(R.id.card_past).isShown());
        // Confirms that the three-card view was requested from the backend by checking the spread
        // size in its query string.
        assertTrue(BackendStandIn.REQUESTS.stream().anyMatch(r -> r.contains("/tarot/card/spread?cardSpreadView=3")));
    }
}
