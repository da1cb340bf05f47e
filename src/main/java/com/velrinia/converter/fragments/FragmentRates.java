/*
 * Lists the saved currency codes with their latest rate against USD, plus a label showing minutes
 * since the last update. refresh rereads the rows from SqliteHelper into list, builds a
 * comma-separated symbols string and enqueues getLatest. The callback then gives each item a rate
 * by position. Adding a code through DialogAddRate stores it and refreshes, and a swipe refreshes
 * after a short delay. A Timer ticks each minute to advance countM and the label, and refresh
 * resets countM to 0.
 */
package com.velrinia.converter.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velrinia.converter.AdapterRates;
import com.velrinia.converter.DialogAddRate;
import com.velrinia.converter.FlagsApi;
import com.velrinia.converter.ItemRate;
import com.velrinia.converter.JsonApi;
import com.velrinia.converter.R;
import com.velrinia.converter.Settings;
import com.velrinia.converter.SqliteHelper;
import com.velrinia.converter.endpoints.LatestEndpoint;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentRates extends Fragment implements DialogAddRate.onAddRateListener
{
    AdapterRates adapter;
    /**
     * The adapter holds this list, so refresh clears and refills it in place and then notifies the
     * adapter.
     */
    List<ItemRate> list;

    JsonApi api;

    ListView listView;
    FloatingActionButton fabAdd;
    SwipeRefreshLayout swipeRefreshLayout;
    CircleImageView USDImageView;
    TextView lastUpdateTxtView;

    SqliteHelper sqlite;

    /**
     * The latest request built, replaced in onViewCreated, onStart and each refresh.
     */
    Call<LatestEndpoint> call;

    String base = "USD";
    /**
     * Rebuilt by refresh and split again in the callback to match rates to items.
     */
    String symbols = "";

    /**
     * Each view gets its own Timer from startCounter, cancelled when the view is destroyed. Once
     * cancelled, a Timer never runs tasks again.
     */
    Timer timer;
    /**
     * Minutes since the last refresh; 60 marks the rates as outdated.
     */
    int countM = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(new Settings(getContext()).getRatesAddress())
                .build().create(JsonApi.class);

        list = new ArrayList<>();
        sqlite = new SqliteHelper(getContext());
        // The adapter lives as long as the fragment; onViewCreated attaches it to each new
        // ListView.
        adapter = new AdapterRates(getContext(),list);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_rates,container,false);

        USDImageView = view.findViewById(R.id.fragmentRates_USDImageView);
        loadUSDImage();

        listView = view.findViewById(R.id.fragmentRates_listView);
        fabAdd = view.findViewById(R.id.fragmentRates_fabAdd);
        lastUpdateTxtView = view.findViewById(R.id.fragmentRates_lastUpdateTxtView);
        swipeRefreshLayout = view.findViewById(R.id.fragmentRates_swipRefreshLayout);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fabAdd.setOnClickListener(fabAddClickListener);
        listView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                // The Handler posts to the main thread's looper, and the spinner hides 880 ms
                // later, just before the reload.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        swipeRefreshLayout.setRefreshing(false);

                        refresh();
                    }
                },880);
            }
        });

        call = api.getLatest(base,100,symbols);

        // refresh resets countM to 0 before startCounter starts ticking.
        refresh();

        startCounter();
    }

    private void loadUSDImage()
    {
        FlagsApi.loadFlagToImage(getContext(),FlagsApi.SIZE_MEDIUM,"us",USDImageView);
    }

    private void refresh()
    {
        list.clear();

        // Shows "just now" at once, before any reply arrives.
        updateStatus(0);

        Cursor cursor = sqlite.getRates();

        // Column 0 is the id and column 1 is the code, in the order the table defines them.
        while (cursor!=null && cursor.moveToNext())
        {
            double id = cursor.getDouble(0);
            String value = cursor.getString(1);

            list.add(new ItemRate(id,value));
        }

        cursor.close();

        adapter.notifyDataSetChanged();

        // Comma-separated list of the stored currency codes
        symbols = "";
        // E.g. codes EUR and GBP give "EUR,GBP,". The trailing comma is dropped later, because
        // split removes trailing empty strings.
        for(ItemRate rate:list)
        {
            symbols = symbols + rate.getCountryCurrency() + ",";
        }

        // A Retrofit Call can run only once, so each refresh enqueues a new call for the symbols
        // just collected.
        call = api.getLatest(base,100,symbols);
        call.enqueue(callback);
    }

    Callback<LatestEndpoint> callback = new Callback<LatestEndpoint>() {
        @Override
        public void onResponse(Call<LatestEndpoint> call, Response<LatestEndpoint> response)
        {
            // A reply that arrives after the fragment left its activity has nowhere to show.
            if(getContext() == null) return;

            if(response.isSuccessful())
            {
                LatestEndpoint endpoint = response.body();

                // For "EUR,GBP," this gives ["EUR","GBP"], one entry per item when no code
                // contains a comma.
                String[] currencies = symbols.split(",");

                int i = 0;

                double rate;

                // Rates are matched to items by position: item i takes the rate for currencies[i].
                // Every item is looked up, so a code the reply lacks costs only its own rate.
                for(ItemRate item:list)
                {
                    try
                    {
                        // If the lookup throws anything, for example when currencies is shorter
                        // than list and the index runs out of bounds, the rate becomes 0.
                        rate = endpoint.rates.get(currencies[i]).getAsDouble();
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getContext(), "Please refresh!", Toast.LENGTH_SHORT).show();
                        System.out.println("Error getting rate: " + e.getMessage());
                        rate = 0;
                    }

                    item.setRate(rate);

                    i++;
                }

                // The list is redrawn once, after every rate is set.
                adapter.notifyDataSetChanged();
            }
            else
            {
                // "-0" marks an unsuccessful reply and "-1" a request that failed, as on the
                // convert screen.
                Toast.makeText(getContext(), response.message() + "-0", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<LatestEndpoint> call, Throwable t) {
            if(getContext() == null) return;

            Toast.makeText(getContext(), t.getMessage() + "-1", Toast.LENGTH_LONG).show();
        }
    };

    View.OnClickListener fabAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Passing this fragment as the listener routes the chosen code to onRateAdded.
            new DialogAddRate(FragmentRates.this).show(getChildFragmentManager(),"TAG");
        }
    };

    @Override
    public void onRateAdded(String currencyCode)
    {
        // Storing the code first lets refresh read it back and request its rate.
        sqlite.insertRate(currencyCode);

        refresh();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Rebuilds the request with the symbols from the last refresh.
        call = api.getLatest(base,100,symbols);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The counter's ticks need the activity, so they stop with the view. onViewCreated starts
        // a new counter.
        timer.cancel();
    }

    // Updates the "last update" label once a minute
    private void startCounter()
    {
        // The first tick runs at once. Tracing from countM 0: tick 0 shows "just now" and sets
        // countM to 1, and the tick after one minute shows "1 min". So at minute k the label shows
        // k.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run()
            {
                // TimerTask runs on the timer's own thread, so the label change is posted to the
                // UI thread.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateStatus();
                        countM++;
                    }
                });
            }
        },0,60000);
    }

    void updateStatus()
    {
        // Reached on the sixtieth minute; cancelling stops all later ticks.
        if(countM == 60)
        {
            lastUpdateTxtView.setText("Last update: outdated!");
            timer.cancel();
        }
        else if(countM < 1)
        {
            lastUpdateTxtView.setText("Last update: just now.");
        }
        else
        {
            lastUpdateTxtView.setText("Last update: " + countM + " min");
        }
    }

    void updateStatus(int countM)
    {
        // refresh calls this overload to reset the count and redraw the label.
        this.countM = countM;
        updateStatus();
    }
}
