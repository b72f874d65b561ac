/*
 * Shows at most one card with one of today's tips, picked by a per-day counter kept in AppPrefs.
 * getItemCount returns 0 until the TipsData source is loaded and 1 after that; its first call
 * after loading runs updateCount, which chooses the index and may advance and store the counter.
 * onCreateViewHolder hands that index to the holder, and bind reads the headline and tip columns
 * of that row. The updated flag is never reset, so the index stays fixed for the life of this
 * adapter.
 */
package com.evlenix.tips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

class InterestingAdapter extends
  RecyclerView.Adapter<InterestingAdapter.InterestingViewHolder> {

  private Context context;
  private int displayCount;
  private AppPrefs prefs;
  private TipsData source;
  private boolean updated;

  InterestingAdapter(Context context, TipsData dataSource, AppPrefs appPrefs) {
    this.context = context;
    source = dataSource;
    prefs = appPrefs;
    updated = false;
    displayCount = 0;
  }

  /**
   * Makes the same decision as updateCount without writing anything. It returns false while
   * loading, true before any date is stored, and false once today's date is saved. Otherwise it is
   * true only while the counter is below todayCount() - 1: with 4 tips, a counter of 2 gives true
   * and 3 gives false.
   */
  boolean shouldShowCard(){
    if (!source.isLoaded()) { return false; }
    if (prefs.isFirstInfo()) { return true; }
    if (prefs.isInfoShownToday()){
      return false;
    } else {
      int shown = prefs.getInfoCount();
      int total = source.todayCount() - 1;
      return shown < total;
    }
  }

  @Override public InterestingViewHolder onCreateViewHolder(ViewGroup vg, int i) {
    return new InterestingViewHolder(
      LayoutInflater.from(context).inflate(R.layout.list_item_interesting, vg, false),
        i, context, source, prefs, displayCount);
  }

  @Override public void onBindViewHolder(InterestingViewHolder holder, int position) {
    holder.bind(position, source, holder);
  }

  @Override public int getItemCount() {
    if (!source.isLoaded()) { return 0; }
    // Runs here so that displayCount is set before onCreateViewHolder passes it to the holder.
    updateCount();
    return 1;
  }

  // Advances the shown-info counter at most once per day and stores the date.
  void updateCount(){
    if (updated) { return; }
    updated = true;
    int shown = prefs.getInfoCount();
    int total = source.todayCount();
    if (prefs.isInfoShownToday()){
      displayCount = shown;
      return;
    }
    // On the first display the counter is stored unchanged (0 by default) and only the date is
    // saved.
    if(prefs.isFirstInfo()) {
      displayCount = shown;
    } else {
      // Example with todayCount() 4: a counter of 1 becomes 2 and row 2 is shown; a counter of 3
      // stays 3 and row 3 is shown; a larger counter is written back unchanged while row 3 is
      // shown, so the last tip repeats.
      if(shown < (total - 1)) {
        displayCount = shown + 1;
        shown += 1;
      } else if (shown == total - 1) {
        displayCount = total - 1;
      } else {
        displayCount = total - 1;
      }
      prefs.setInfoCount(shown);
    }
    prefs.saveInfoDate();
  }

  class InterestingViewHolder extends RecyclerView.ViewHolder implements
    View.OnClickListener {
    private TextView titleView;
    private TextView subtitleView;
    private ImageView imageView;
    private int index;

    InterestingViewHolder(View view, int viewType, Context context,
                          TipsData source, AppPrefs prefs, int count) {
      super(view);
      titleView = view.findViewById(R.id.title);
      subtitleView = view.findViewById(R.id.subTitle);
      imageView = view.findViewById(R.id.sportsImage);
      // The row comes from the adapter's displayCount taken at creation, not from the adapter
      // position given to bind.
      index = count;
    }

    void bind(int index, TipsData source, InterestingViewHolder holder) {
      List<String> fields = source.todayFields(this.index);
      String titleData = fields.get(TipsData.headlineColumn);
      String subtitleData = fields.get(TipsData.tipColumn);
      titleView.setText(titleData);
      subtitleView.setText(subtitleData);
      Glide.with(context).load(R.drawable.img_soccer).into(imageView);
    }

    @Override public void onClick(View view) {
    }
  }
}
