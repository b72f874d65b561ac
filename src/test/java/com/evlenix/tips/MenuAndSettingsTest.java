/*
 * Checks that every options-menu item opens Settingsa with its own raw text and that only the
 * settings item shows the refresh switch. Checks that the switch's value outlasts the screen.
 * Checks that a return to MainActivity fetches the feed only while refresh is enabled.
 */
package com.evlenix.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MenuAndSettingsTest {

  /**
   * Opens Settingsa exactly as the menu would, with both extras set.
   */
  private static Settingsa open(int rawId, boolean isSetting) {
    Intent intent = new Intent().putExtra("menu", rawId).putExtra("issetting", isSetting);
    return Robolectric.buildActivity(Settingsa.class, intent).setup().get();
  }

  @Test
  public void eachMenuItemOpensItsPageWithItsText() throws Exception {
    AppHarness.pointAt(TodaysCardTest.FEED, new File("stubs"));
    MainActivity activity = AppHarness.start().get();
    Menu menu = new RoboMenu(activity);
    assertTrue(activity.onCreateOptionsMenu(menu));
    // Pairs of menu item and raw text. The settings item reuses info_about and differs only in its
    // "issetting" extra.
    int[][] pages = {
        {R.id.action_info, R.raw.info_info}, {R.id.action_terms, R.raw.info_terms},
        {R.id.action_policy, R.raw.info_privacy}, {R.id.action_faq, R.raw.info_faq},
        {R.id.action_help, R.raw.help}, {R.id.action_copyright, R.raw.info_copyright},
        {R.id.action_about, R.raw.info_about}, {R.id.action_settings, R.raw.info_about}};
    // Eight items, so the menu has none beyond those listed.
    assertEquals(pages.length, menu.size());
    for (int[] page : pages) {
      boolean isSetting = page[0] == R.id.action_settings;
      assertFalse(menu.findItem(page[0]).getTitle().toString().isEmpty());
      assertTrue(activity.onOptionsItemSelected(menu.findItem(page[0])));
      // Consumes the started intent, so each round sees only the intent from its own click.
      Intent intent = shadowOf(activity).getNextStartedActivity();
      assertEquals(Settingsa.class.getName(), intent.getComponent().getClassName());
      assertEquals(page[1], intent.getIntExtra("menu", 0));
      // The default is the opposite of the expected value, so a missing extra fails the assertion.
      assertEquals(isSetting, intent.getBooleanExtra("issetting", !isSetting));

      Settingsa settings = Robolectric.buildActivity(Settingsa.class, intent).setup().get();
      String text;
      // The expected text is read the same way Settingsa reads it, as UTF-8 bytes of the raw
      // resource.
      try (InputStream in = activity.getResources().openRawResource(page[1])) {
        text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
      assertEquals(text, ((TextView) settings.findViewById(R.id.infoText)).getText().toString());
      assertEquals(isSetting, settings.findViewById(R.id.refreshSwitch).getVisibility() == View.VISIBLE);
    }
  }

  @Test
  public void refreshSwitchIsKept() {
    Switch refresh = open(R.raw.info_about, true).findViewById(R.id.refreshSwitch);
    // Refresh starts out enabled when nothing has been stored yet.
    assertTrue(refresh.isChecked());
    // The click flips the switch, and its listener stores false. The second Settingsa reads that
    // value through a new AppPrefs.
    refresh.performClick();
    assertFalse(open(R.raw.info_about, true).<Switch>findViewById(R.id.refreshSwitch).isChecked());
  }

  private static int requestsOnReturn(ActivityController<MainActivity> app) throws Exception {
    int before = AppHarness.feedRequests.get();
    // Goes through onRestart, where the refresh fetch happens; the fetch from the first start was
    // counted before "before" was taken.
    app.pause().stop().restart().start().resume();
    AppHarness.settle(app.get());
    return AppHarness.feedRequests.get() - before;
  }

  @Test
  public void returningFetchesTheFeedOnlyWithRefreshOn() throws Exception {
    AppHarness.pointAt(TodaysCardTest.FEED, new File("stubs"));
    ActivityController<MainActivity> app = AppHarness.start();
    assertEquals(1, requestsOnReturn(app));
    app.get().prefs.setRefreshEnabled(false);
    // With refresh off the return does not fetch, so the request count stays unchanged.
    assertEquals(0, requestsOnReturn(app));
  }
}
