/*
 * Shows one raw text resource, chosen by the caller, in a single TextView. When the caller asks
 * for the settings page it also shows a switch bound to the refresh preference. Both extras come
 * from MainActivity's menu, as MenuAndSettingsTest traces.
 */
package com.evlenix.tips;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shows the raw text given in the "menu" extra; with "issetting" true also the refresh switch.
 */
public class Settingsa extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settingsa);
    TextView infoText = findViewById(R.id.infoText);
    // Without a "menu" extra the info page is shown; try-with-resources closes the stream even
    // when reading fails.
    try (InputStream in = getResources().openRawResource(
        getIntent().getIntExtra("menu", R.raw.info_info))) {
      infoText.setText(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    } catch (IOException e) {
      // A read failure shows the exception text in place of the page, so the screen still opens.
      infoText.setText(e.toString());
    }
    if (getIntent().getBooleanExtra("issetting", false)) {
      final AppPrefs prefs = new AppPrefs(this);
      Switch refreshSwitch = findViewById(R.id.refreshSwitch);
      refreshSwitch.setVisibility(View.VISIBLE);
      refreshSwitch.setChecked(prefs.isRefreshEnabled());
      // Every toggle is written to AppPrefs at once. A new Settingsa or MainActivity reads it from
      // a fresh AppPrefs, so the choice outlasts this screen.
      refreshSwitch.setOnCheckedChangeListener(
          (button, isChecked) -> prefs.setRefreshEnabled(isChecked));
    }
  }
}
