/*
 * Binds a list of currency rates to list rows, one row per ItemRate. getView inflates a row layout
 * only when no recycled row is offered, keeps the row's four child views in a ViewHolder stored as
 * the row's tag, then fills in the flag, code, currency text and formatted rate from the item at
 * that position.
 */
package com.velrinia.converter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

public class AdapterRates extends BaseAdapter {
    Context context;
    /**
     * Read on every bind and held by reference, so callers that change it must call
     * notifyDataSetChanged for the list to redraw.
     */
    List<ItemRate> list;

    public AdapterRates(Context context, List<ItemRate> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_rate, viewGroup, false);
            holder = new ViewHolder();

            holder.imageView = view.findViewById(R.id.itemRate_countryImageView);
            holder.countryCurrTextView = view.findViewById(R.id.itemRate_countryCurr_txtView);
            holder.countryCodTextView = view.findViewById(R.id.itemRate_countryCod_txtView);
            holder.rateTextView = view.findViewById(R.id.itemRate_rate_txtView);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Set on every bind because a recycled row keeps its last background: positions 0, 2, 4
        // get grey, 1, 3 white.
        if (i % 2 == 0) view.setBackground(context.getResources().getDrawable(R.drawable.background_item_rate_grey));
        else view.setBackground(context.getResources().getDrawable(R.drawable.background_item_rate_white));

        ItemRate itemRate = list.get(i);
        loadCountryImage(holder.imageView, itemRate.getCountryCode());
        holder.countryCodTextView.setText(itemRate.getCountryCode());

        holder.countryCurrTextView.setText(itemRate.getCountryCurrency());

        // Always two decimals with grouping, using the default locale's symbols: 1234.5 prints as
        // 1,234.50 in an English locale.
        DecimalFormat format = new DecimalFormat("#,###,###.00");
        holder.rateTextView.setText(format.format(itemRate.getRate()));

        return view;
    }

    private static class ViewHolder {
        CircleImageView imageView;
        TextView countryCurrTextView;
        TextView countryCodTextView;
        TextView rateTextView;
    }

    private void loadCountryImage(CircleImageView imageView, String countryCode) {
        // The CircleImageView argument selects the circle-cropping overload of loadFlagToImage.
        FlagsApi.loadFlagToImage(context, FlagsApi.SIZE_MEDIUM, countryCode, imageView);
    }


}
