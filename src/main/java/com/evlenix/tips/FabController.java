/*
 * Shows or hides the floating action button according to the purchase state passed to setState,
 * and wires the button to open SubsProcess for a result. refresh and updateFab read that state
 * each time they run, so setState must come first for a subscribed user to see the button hidden;
 * with no state, the button is shown.
 */
package com.evlenix.tips;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

public class FabController {
    MainActivity activity;
    PurchaseManager subscriptionState;

    public FabController(MainActivity act,
                         ProgressDialog dataProgress) {
        activity   = act;
    }

    public void clearState() {
    }

    View.OnClickListener createFabClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SubsProcess.class);
                // Request code 3, distinct from the 1 that MenuHandler uses for its screens.
                activity.startActivityForResult (intent, 3);
            }
        };
    }

    public void applyData(TipsRepository dataSource) {
    }


    public void updateFab() {
        if (subscriptionState != null && subscriptionState.isSubscribed()) {
            activity.findViewById(R.id.fab).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.fab).setOnClickListener(createFabClickListener());
            activity.findViewById(R.id.fab).setVisibility(View.VISIBLE);
        }
    }

    public void setState(PurchaseManager state) {
        subscriptionState = state;
    }

    public void refresh() {
        updateFab();
    }
}
