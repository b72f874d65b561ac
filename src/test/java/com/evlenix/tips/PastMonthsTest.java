/*
 * Checks the months list: one row per stored month with its profit, a tap that opens that month's
 * tips, and back that returns to the same months adapter. Also checks the profit rule, the country
 * flag lookup, and an empty list when storage holds nothing. Storage is a temporary folder, and
 * the feed comes from TodaysCardTest.
 */
package com.evlenix.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PastMonthsTest {
  /**
   * Three December tips (W at 1.50, L, W at 2.00) and one November tip (W at 1.80). That makes
   * profits of 0.50 and 0.80, shown as "50 €" and "80 €".
   */
  static final String PAST = "Past=Lazio - Roma/X2/1.50/Italy Serie A/W/20261215,"
      + "Sevilla - Betis/1/2.05/Spain LaLiga/L/20261214,"
      + "Linfield - Glentoran/1/2.00/Northern Ireland Premiership/W/20261212,"
      + "Lyon - Nice/Over 2.5/1.80/France Ligue 1/W/20261130;";

  @Rule public TemporaryFolder storage = new TemporaryFolder();

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  private MainActivity start(String storedTips) throws Exception {
    if (storedTips != null) {
      Files.writeString(storage.newFolder("kos").toPath().resolve("kos_ft_test.txt"), storedTips);
    }
    AppHarness.pointAt(TodaysCardTest.FEED, storage.getRoot());
    return AppHarness.start().get();
  }

  @Test
  public void monthsShowTheirProfitAndOpenToTheirTips() throws Exception {
    MainActivity activity = start(PAST);
    // Two months, listed newest first, as the assertions below show.
    assertEquals(2, activity.monthsList.getChildCount());
    assertEquals("December 2026: 50 € profit",
        text(activity.monthsList.getChildAt(0), R.id.l_past_months_league));
    assertEquals("November 2026: 80 € profit",
        text(activity.monthsList.getChildAt(1), R.id.l_past_months_league));

    // The tap swaps monthsList to the month's tips, and idle lets the RecyclerView lay the new
    // rows out.
    activity.monthsList.getChildAt(0).performClick();
    AppHarness.idle();
    assertEquals(3, activity.monthsList.getAdapter().getItemCount());
    View won = activity.monthsList.getChildAt(0);
    assertEquals("Italy Serie A", text(won, R.id.l2_league));
    // The headline "Lazio - Roma" is split into its two teams.
    assertEquals("Lazio", text(won, R.id.newsTitle1));
    assertEquals("Roma", text(won, R.id.newsTitle2));
    assertEquals("X2 @ 1.50", text(won, R.id.subTitle));
    // The date "20261215" is shown as day and short month, by way of TipsRepository.parseDate.
    assertEquals("15 Dec", text(won, R.id.textView2));
    // A won row and a lost row get different background colors.
    assertEquals(0x1F009688, ((ColorDrawable) won.findViewById(R.id.newsTitle1).getBackground()).getColor());
    View lost = activity.monthsList.getChildAt(1);
    assertEquals(0x1FE91E63, ((ColorDrawable) lost.findViewById(R.id.newsTitle1).getBackground()).getColor());
    ImageView flag = won.findViewById(R.id.l2_flag);
    // The flag image arrives later than the rest of the row, so the test waits for it.
    AppHarness.waitFor(() -> flag.getDrawable() != null);
    assertNotNull(flag.getDrawable());

    activity.onBackPressed();
    AppHarness.idle();
    // Back restores the very same adapter instance, not a copy.
    assertSame(activity.pastMonthsAdapter, activity.monthsList.getAdapter());
    assertEquals("December 2026: 50 € profit",
        text(activity.monthsList.getChildAt(0), R.id.l_past_months_league));
  }

  @Test
  public void profitCountsOddsLessOneForAWinAndMinusOneOtherwise() {
    TipsRepository repository = new TipsRepository();
    repository.load("Past=A - B/1/1.80/Italy Serie A/W/20261101,C - D/2/3.00/Italy Serie A/L/20261102,"
        + "E - F/X/3.10/Italy Serie A/V/20261103;");
    // 1.80 won gives +0.8, L gives -1 and V gives -1, a total of -1.2.
    assertEquals(0.8f - 1 - 1, repository.sumProfit("202611"), 0.0001f);
  }

  @Test
  public void longestCountryInTheLeagueWins() {
    CountryFlags flags = new CountryFlags();
    // "Northern Ireland Premiership" also contains "Ireland", and the longer match wins.
    assertEquals("northernireland", flags.codeFor("Northern Ireland Premiership"));
    assertEquals("ireland", flags.codeFor("Ireland Premier Division"));
    assertEquals("unknown", flags.codeFor("UEFA Champions League"));
  }

  @Test
  public void missingStorageFileLeavesTheListEmpty() throws Exception {
    MainActivity activity = start(null);
    // Without a storage file the months list is empty, yet today's card still shows, because the
    // feed was served.
    assertEquals(0, activity.monthsList.getChildCount());
    assertEquals(View.VISIBLE, activity.cardList.getVisibility());
  }
}
