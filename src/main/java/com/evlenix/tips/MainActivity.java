/*
 * Builds the main screen and wires its helpers around shared objects. One TipsData is fed by
 * TipsFetcher and read by the card's InterestingAdapter and by TipsHandler. One TipsRepository is
 * filled by StorageGetter and read by both month adapters. One BrowsingState is shared by those
 * adapters and onBackPressed. The construction order matters because of the dependencies between
 * helpers. Back presses and the subscription offer's result also flow back through this activity.
 */
package com.evlenix.tips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.d_2;
import androidx.lifecycle.g;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Today's card above the list of past months; the list swaps to a month's tips and back.
 */
public class MainActivity extends Activity implements g {
  /**
   * Package-private so the tests can read these fields directly, for example tipsFetcher.fetchTask
   * and purchaseManager.
   */
  TipsData tipsData;
  TipsRepository repository;
  AppPrefs prefs;
  BrowsingState browsingState;
  RecyclerView cardList;
  RecyclerView monthsList;
  PastMonthsAdapter pastMonthsAdapter;
  FabController fabController;
  MenuHandler menuHandler;
  TipsHandler handler;
  TipsFetcher tipsFetcher;
  PurchaseManager purchaseManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    tipsData = new TipsData();
    repository = new TipsRepository();
    prefs = new AppPrefs(this);
    CountryFlags countryFlags = new CountryFlags();
    browsingState = new BrowsingState();
    InterestingAdapter interestingAdapter = new InterestingAdapter(this, tipsData, prefs);
    MonthTipsAdapter monthTipsAdapter =
        new MonthTipsAdapter(this, repository, countryFlags, browsingState);

    cardList = findViewById(R.id.cardList);
    cardList.setLayoutManager(new LinearLayoutManager(this));
    cardList.setAdapter(interestingAdapter);
    monthsList = findViewById(R.id.monthsList);
    monthsList.setLayoutManager(new LinearLayoutManager(this));
    pastMonthsAdapter = new PastMonthsAdapter(this, repository, countryFlags, monthsList,
        monthTipsAdapter, browsingState);
    monthsList.setAdapter(pastMonthsAdapter);

    // FabController must exist before handler.init, which takes it. Its PurchaseManager can only
    // be built after init, because PurchaseManager takes the handler, so the state starts as null
    // and is set further down.
    fabController = new FabController(this, null);
    menuHandler = new MenuHandler(this);
    handler = new TipsHandler();
    handler.init(repository, tipsData, this, new AdHelper(), fabController,
        new RewardedAdHandler(), prefs, interestingAdapter);
    purchaseManager = new PurchaseManager(this, handler);
    // Order: give the FAB its PurchaseManager, connect billing, then refresh the FAB. A held
    // purchase found on connect hides the button, as SubscriptionTest checks.
    fabController.setState(purchaseManager);
    purchaseManager.connect();
    fabController.refresh();

    tipsFetcher = new TipsFetcher(this, handler, tipsData);
    // The feed download runs in the background; the tests wait on fetchTask until it has finished.
    tipsFetcher.fetch("start");
    new StorageGetter().load(handler, repository);
  }

  /**
   * GONE, unlike INVISIBLE, also frees the card's space in the layout.
   */
  public void showCard(boolean show) {
    cardList.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // Each return to the activity fetches the feed once more, but only while the setting is on;
    // MenuAndSettingsTest counts one request per return.
    if (prefs.isRefreshEnabled()) {
      tipsFetcher.fetch("refresh");
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return menuHandler.handleMenuItem(item.getItemId()) || super.onOptionsItemSelected(item);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 3 is the request code the FAB starts SubsProcess with (SubscriptionTest asserts it).
    // SubsProcess answers RESULT_OK only from its subscribe button, and any other result is
    // ignored.
    if (requestCode == 3 && resultCode == RESULT_OK) {
      purchaseManager.purchaseMonthly();
    }
  }

  @Override
  public void onBackPressed() {
    // At level 2 back leaves the month's tips for the months list and keeps the activity open.
    // Setting the level to 1 keeps the shared state in step with the restored adapter.
    if (browsingState.getLevel() == 2) {
      browsingState.setLevel(1);
      monthsList.setAdapter(pastMonthsAdapter);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public d_2 a() {
    return null;
  }
}
