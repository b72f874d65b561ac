/*
 * Shows the first level of the past-tips browser: one row per month key from TipsRepository,
 * titled with the month name, the year and that month's profit. Tapping a row records level 2 in
 * BrowsingState and switches the shared RecyclerView to MonthTipsAdapter for that month.
 */
package com.evlenix.tips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class PastMonthsAdapter extends RecyclerView.Adapter<PastMonthsAdapter.PastMonthViewHolder> {

    private Context context;
    private TipsRepository dataSource;
    RecyclerView recyclerView;
    MonthTipsAdapter monthAdapter;
    BrowsingState navigator;

    PastMonthsAdapter(Context context,
                      TipsRepository repo,
                      CountryFlags countryFlags,
                      RecyclerView incomingRecyclerView,
                      MonthTipsAdapter listAdapter,
                      BrowsingState controller) {
        this.context = context;
        dataSource = repo;
        recyclerView = incomingRecyclerView;
        monthAdapter = listAdapter;
        navigator = controller;
    }

    @Override
    public int getItemCount() {
        // Each row binds one month key, so this count must match how many keys getMonthKey can
        // return.
        return dataSource.getPastCount();
    }

    @Override
    public void onBindViewHolder(@NonNull PastMonthViewHolder holder, int i) {
        holder.bind(i, dataSource);
    }

    @NonNull
    @Override
    public PastMonthViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_past_months, viewGroup, false);
        return new PastMonthViewHolder(view);
    }

    class PastMonthViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView   titleView;

        PastMonthViewHolder(View itemView) {
            super(itemView);
            titleView   = itemView.findViewById(R.id.l_past_months_league);
            itemView.setOnClickListener(this);
        }

        void bind(int position, TipsRepository repo) {
            String yearMonthKey = repo.getMonthKey(position);
            TipsRepository.DateInfo dateInfo = dataSource.parseYearMonth(yearMonthKey);
            float sum = dataSource.sumProfit(yearMonthKey);
            String dateTitle = dateInfo.monthName + " " + dateInfo.year;
            dateTitle += ": " + Math.round(sum * 100) + " \u20ac profit";
            titleView.setText(dateTitle);
        }


        @Override
        public void onClick(View v) {
            navigator.setLevel(2);
            // The month must be set before setAdapter, because attaching the adapter reads
            // getItemCount for the selected month.
            monthAdapter.setSelectedMonth(dataSource.getMonthKey(getAdapterPosition()));
            recyclerView.setAdapter(monthAdapter);
        }
    }
}
