/*
 * Checks today's card: it shows the first tip after start, advances one tip per day and ends after
 * the last, and is hidden when the feed is unreachable. A later refresh can show it, and a failed
 * refresh keeps the tips already loaded. FEED is also the feed served by the other tests.
 */
package com.evlenix.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TodaysCardTest {
  /**
   * Three tips of one day, with "?" where a result would go.
   */
  static final String TODAY = "Today=Arsenal - Chelsea/1X/1.65/England Premier League/?/20261216,"
      + "Celtic - Rangers/Over 2.5/1.80/Scotland Premiership/?/20261216,"
      + "Ajax - PSV/BTTS/1.72/Netherlands Eredivisie/?/20261216;";
  /**
   * FEED adds one past tip and a trailing newline to TODAY.
   */
  static final String FEED = TODAY + "Past=Lazio - Roma/X2/1.55/Italy Serie A/W/20261215;\n";

  @Test
  public void startShowsTodaysFirstTipOnTheCard() throws Exception {
    AppHarness.pointAt(FEED, new File("stubs"));
    MainActivity activity = AppHarness.start().get();

    assertEquals(View.VISIBLE, activity.cardList.getVisibility());
    View card = activity.cardList.getChildAt(0);
    assertEquals("Arsenal - Chelsea", ((TextView) card.findViewById(R.id.title)).getText().toString());
    assertEquals("1X", ((TextView) card.findViewById(R.id.subTitle)).getText().toString());
  }

  /** Shows the card of one day as the activity would, or returns null when it shows none. */
  private String cardOfTheDay(TipsData data, AppPrefs prefs) {
    Context context = RuntimeEnvironment.getApplication();
    InterestingAdapter adapter = new InterestingAdapter(context, data, prefs);
    if (!adapter.shouldShowCard()) return null;
    // Asks for the count before binding, as a RecyclerView would.
    adapter.getItemCount();
    InterestingAdapter.InterestingViewHolder holder =
        adapter.onCreateViewHolder(new FrameLayout(context), 0);
    adapter.onBindViewHolder(holder, 0);
    return ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString();
  }

  @Test
  public void cardAdvancesOnceADayAndStopsAtTheLastTip() {
    Context context = RuntimeEnvironment.getApplication();
    TipsData data = new TipsData();
    data.load(TODAY); // a feed without Past= loads too

    // Needed because counts stay 0 until the data is marked loaded.
    data.setLoaded(true);
    AppPrefs prefs = new AppPrefs(context);

    assertEquals("Arsenal - Chelsea", cardOfTheDay(data, prefs));
    // A second call on the same day shows no card.
    assertEquals("shown once a day only", null, cardOfTheDay(data, prefs));
    String[] laterDays = {"Celtic - Rangers", "Ajax - PSV", null};
    for (String expected : laterDays) {
      // Overwrites the stored datinf value, after which the next call shows the following tip.
      // After the third tip it shows none.
      context.getSharedPreferences("ftsettings", Context.MODE_PRIVATE)
          .edit().putString("datinf", "00").commit();
      assertEquals(expected, cardOfTheDay(data, prefs));
    }
  }

  @Test
  public void unreachableFeedStartsWithoutTheCard() throws Exception {
    // Nothing listens at the feed's port, so the fetch fails.
    AppHarness.pointAt(null, new File("stubs"));
    MainActivity activity = AppHarness.start().get();

    // No card without loaded tips, while the subscription button still shows.
    assertFalse(activity.tipsData.isLoaded());
    assertEquals(View.GONE, activity.cardList.getVisibility());
    assertTrue(activity.findViewById(R.id.fab).isShown());
  }

  @Test
  public void refreshShowsTheCardLateAndAFailedOneKeepsTheTips() throws Exception {
    AppHarness.pointAt(null, new File("stubs"));
    ActivityController<MainActivity> app = AppHarness.start();
    MainActivity activity = app.get();

    // A new server with the feed, and the URL now points to it.
    AppHarness.pointAt(FEED, new File("stubs"));
    app.pause().stop().restart().start().resume();
    // Two fetches may overlap; settle waits for the later one.
    activity.tipsFetcher.fetch("refresh"); // a second fetch before the first is done
    AppHarness.settle(activity);
    assertEquals(View.VISIBLE, activity.cardList.getVisibility());

    // The next return fetches from a port where nothing listens.
    AppHarness.pointAt(null, new File("stubs"));
    app.pause().stop().restart().start().resume();
    AppHarness.settle(activity);
    // The failed refresh leaves the three tips from the earlier feed in place.
    assertEquals(3, (int) activity.tipsData.todayCount());
  }
}
