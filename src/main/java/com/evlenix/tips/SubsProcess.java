/*
 * Shows the subscription offer, whose one button closes the screen and reports success to the
 * caller.
 */
package com.evlenix.tips;

import android.app.Activity;
import android.os.Bundle;

/**
 * Offers the monthly subscription (sku month30); its button returns RESULT_OK.
 */
public class SubsProcess extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_subs_process);
    findViewById(R.id.subscribeButton).setOnClickListener(view -> {
      // The result has to be set before finish() for MainActivity's onActivityResult to receive
      // RESULT_OK.
      setResult(RESULT_OK);
      finish();
    });
  }
}
