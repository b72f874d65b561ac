/*
 * Lists the tips of one month in a RecyclerView. setSelectedMonth picks the month key,
 * getItemCount asks TipsRepository how many tips that month has, and each row's holder fills
 * itself from repository fields looked up through the tip's key. The league text also selects a
 * flag drawable through CountryFlags, which Glide loads, and the result column tints the headline
 * rows. Until a month is set the key is empty, and the count comes from countByMonth for that
 * empty key.
 */
package com.evlenix.tips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

class MonthTipsAdapter extends RecyclerView.Adapter<MonthTipsAdapter.TipViewHolder> {

    private Context context;
    private TipsRepository dataSource;
    private CountryFlags flagLookup;
    private String selectedMonth;

    MonthTipsAdapter(Context context,
                     TipsRepository repo,
                     CountryFlags flagLookup,
                     BrowsingState navigator) {
        this.context = context;
        this.dataSource = repo;
        this.flagLookup = flagLookup;
        selectedMonth = "";
    }

    @Override
    public void onBindViewHolder(@NonNull TipViewHolder holder, int i) {
        holder.bind(i, dataSource, holder);
    }

    @NonNull
    @Override
    public TipViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_one_past_month, viewGroup, false);
        return new TipViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull TipViewHolder holder) {
        holder.recycle();
        super.onViewRecycled(holder);
    }

    /**
     * Takes effect at the next layout or notify. PastMonthsAdapter sets it before attaching this
     * adapter, so the new count is read on attach.
     */
    public void setSelectedMonth(String month) {
        selectedMonth = month;
    }

    @Override
    public int getItemCount() {
        return dataSource.countByMonth(selectedMonth);
    }

    class TipViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Kept per holder, not per adapter, so a holder animates a row only when its position
         * exceeds the highest position it has bound before.
         */
        private int lastAnimatedPosition = -1;
        private TextView   leagueView;
        private TextView headlineOne;
        private TextView headlineTwo;
        private TextView headlineThree;
        private ImageView  flagView;
        private TextView subtitleView;
        private AppCompatRatingBar ratingBar;
        private TextView   dateView;

        TipViewHolder(View itemView) {
            super(itemView);
            leagueView   = itemView.findViewById(R.id.l2_league);
            headlineOne = itemView.findViewById(R.id.newsTitle1);
            headlineTwo = itemView.findViewById(R.id.newsTitle2);
            headlineThree = itemView.findViewById(R.id.newsTitle3);
            flagView     = itemView.findViewById(R.id.l2_flag);
            subtitleView   = itemView.findViewById(R.id.subTitle);
            ratingBar    = itemView.findViewById(R.id.textView);
            dateView     = itemView.findViewById(R.id.textView2);
            itemView.setOnClickListener(this);
        }

        private void animateIn(View view, int position) {
            if (position > lastAnimatedPosition) {
                Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
                view.startAnimation(animation);
                lastAnimatedPosition = position;
            }
        }

        void bind(int position, TipsRepository repo, MonthTipsAdapter.TipViewHolder holder) { // Here we do everything to fill the layout
            animateIn(holder.itemView, position);
            // Rows are addressed by a tip key derived from the month and position, and every field
            // below is fetched by that key and a column constant.
            String tipKey = repo.getTipByMonth(selectedMonth, position);
            String league = repo.getField(tipKey, repo.COLUMN_LEAGUE);
            String flagName = flagLookup.codeFor(league);
            // getIdentifier looks the name up among the package's drawables at run time and
            // returns 0 when there is none.
            int flagId = context.getResources().getIdentifier(flagName, "drawable", context.getPackageName());
            String dateString = repo.getField(tipKey, repo.COLUMN_DATE);
            TipsRepository.DateInfo dateInfo = dataSource.parseDate(dateString);
            String fullDate = dateInfo.day + " " + dateInfo.shortMonthName;
            leagueView.setText(league);
            String headline = repo.getField(tipKey, repo.COLUMN_HEADLINE);
            // Trimmed before splitting so that outer spaces do not stay on the first or last part.
            headline = headline.trim();
            splitHeadlines(headline);
            // Shows the tip and the odds joined by " @ ", e.g. "Over 2.5" and "1.85" give "Over
            // 2.5 @ 1.85".
            subtitleView.setText(repo.getField(tipKey, repo.COLUMN_TIP) + " @ " + repo.getField(tipKey, repo.COLUMN_ODDS));

            ratingBar.setRating(5);
            dateView.setText(fullDate);
            // Glide loads the flag off the main thread and, for a recycled view, replaces any
            // earlier request on flagView.
            Glide.with(context).load(flagId).into(flagView);
            // Alpha 0x1F, about 12% opaque, keeps the tint light. A result of exactly "W" picks
            // the first colour, and anything else, including an empty field, picks the second.
            int newsTitleBgColor = repo.getField(tipKey, repo.COLUMN_RESULT).equals("W")
                    ? 0x1F009688
                    : 0x1FE91E63;
            headlineOne.setBackgroundColor(newsTitleBgColor);
            headlineTwo.setBackgroundColor(newsTitleBgColor);
            headlineThree.setBackgroundColor(newsTitleBgColor);
        }

        void splitHeadlines(String headline) {
            // Limit 0 drops trailing empty parts. Only the first two parts are shown, and with
            // fewer than two, the whole headline, so that a recycled row keeps no earlier text.
            String[] headlines = headline.split("-", 0);
            if (headlines.length < 2) {
                headlineOne.setText(headline);
                headlineTwo.setText("");
                return;
            }
            headlineOne.setText(headlines[0].trim());
            headlineTwo.setText(headlines[1].trim());
        }

        public void recycle() { }

        @Override
        public void onClick(View v) {
        }
    }
}
