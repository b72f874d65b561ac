package com.evlenix.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

  @After
  public void noPurchaseHeld() {
    // held is static and would otherwise carry a purchase into the next test.
    c_2.held.clear();
  }

  @Test
  public void unpaidSubscribingLaunchesTheFlowAndKeepsTheButton() throws Exception {
    AppHarness.pointAt(TodaysCardTest.FEED, new File("stubs"));
    MainActivity activity = AppHarness.start().get();
    View fab = activity.findViewById(R.id.fab);
    // With no purchase held, the button shows.
    assertTrue(fab.isShown());

    fab.performClick();
    ShadowActivity.IntentForResult offer = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(SubsProcess.class.getName(), offer.intent.getComponent().getClassName());
    // The same request code that MainActivity.onActivityResult checks.
    assertEquals(3, offer.requestCode);
    SubsProcess subsProcess = Robolectric.buildActivity(SubsProcess.class, offer.intent).setup().get();
    subsProcess.findViewById(R.id.subscribeButton).performClick();
    assertTrue(subsProcess.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(subsProcess).getResultCode());

    // Delivers the OK result to MainActivity as if SubsProcess had returned, which leads to
    // purchaseMonthly.
    shadowOf(activity).receiveResult(offer.intent, Activity.RESULT_OK, null);
    AppHarness.idle();
    assertTrue(ShadowLog.getLogsForTag("billing").stream()
        .anyMatch(log -> log.msg.contains("purchase flow for month30")));
    // c_2.d only logs the flow and answers "billing unavailable", so nothing is bought and the
    // button stays.
    assertFalse(activity.purchaseManager.isSubscribed());
    assertTrue(fab.isShown());
  }

  @Test
  public void purchasedSubscriptionIsAcknowledgedAndHidesTheButton() throws Exception {
    Purchase month30 = new Purchase("month30", 1, false, "token-1");
    // Added before start, so the fresh billing client built by AppHarness.start finds this
    // purchase when it queries. State 1 means purchased, and the purchase starts unacknowledged.
    c_2.held.add(month30);
    AppHarness.pointAt(TodaysCardTest.FEED, new File("stubs"));
    MainActivity activity = AppHarness.start().get();

    // Acknowledged by matching its token "token-1".
    assertTrue(month30.f());
    assertTrue(activity.purchaseManager.isSubscribed());
    assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
  }
}
