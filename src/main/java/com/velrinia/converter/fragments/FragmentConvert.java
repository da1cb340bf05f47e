/*
 * A keypad screen that converts a typed amount from one currency to another through a Retrofit
 * call. onCreate builds the API client from the saved rates address and reads currency codes from
 * the codes.txt asset. onCreateView binds the keypad, and onViewCreated fills both spinners and
 * selects USD and the saved default currency. Digit, dot and delete buttons edit the source text,
 * the spinners set from and to and load flags, and the convert button parses the text, sends from,
 * to and amount, and shows the formatted result. The from, to and amount fields are shared by
 * these listeners and the callback.
 */
package com.velrinia.converter.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import carbon.widget.Button;

import com.velrinia.converter.FlagsApi;
import com.velrinia.converter.JsonApi;
import com.velrinia.converter.R;
import com.velrinia.converter.Settings;
import com.velrinia.converter.endpoints.ConvertEndpoint;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentConvert extends Fragment
{
    JsonApi api;

    Button buttonConvert;
    Button btn1,btn2,btn3,btn4,btn5;
    Button btn6,btn7,btn8,btn9,btn0;
    Button btnDot;
    ImageButton btnDel,replaceCurrButton;

    PowerSpinnerView fromSpinner,toSpinner;
    TextView fromTxtView,toTxtView;
    ImageView fromImageView,toImageView;

    /**
     * One entry per line of codes.txt; indexOf maps a code to its position in either spinner.
     */
    List<String> codes;

    /**
     * The pair sent with each conversion. to is replaced by the saved currency in onViewCreated,
     * so only from keeps its initial value.
     */
    String from = "USD",to = "EUR";

    /**
     * The last parsed amount, kept between clicks.
     */
    double amount = 0.0;

    Settings settings;

    View.OnClickListener onNumberBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The button's label is what gets typed, e.g. pressing "7" turns "12" into "127".
            Button button = (Button)view;

            fromTxtView.append(button.getText().toString());
        }
    };

    View.OnClickListener onDotBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Allows one dot only: a second press leaves "3.5" as "3.5".
            if(!fromTxtView.getText().toString().contains("."))
            {
                fromTxtView.append(".");
            }
        }
    };

    View.OnClickListener onDeleteBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            // On an empty field subSequence would get an end of -1, so this guard is needed.
            if(fromTxtView.getText().length()>0)
            {
                // Drops the last character, e.g. "12.5" becomes "12.".
                fromTxtView.setText(fromTxtView.getText().subSequence(0,fromTxtView.getText().length()-1));
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Settings is built here because it is needed for the base URL just below.
        settings = new Settings(getContext());

        // Retrofit requires a base URL that ends in "/" and throws IllegalArgumentException on
        // build otherwise.
        api = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(settings.getRatesAddress())
                .build().create(JsonApi.class);

        codes = new ArrayList<>();

        // Load the currency codes from the bundled asset file
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onCreate runs on the main thread, so runOnUiThread runs this block at once and
                // codes is filled before onViewCreated gives it to the spinners.
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(requireActivity().getAssets().open("codes.txt"))))
                {
                    String code;
                    while ((code = bufferedReader.readLine())!=null)
                    {
                        codes.add(code);
                    }
                }
                catch (IOException e)
                {
                    // On a read error codes keeps the lines read so far. Adding "" turns a null
                    // message into "null".
                    Toast.makeText(getContext(), e.getMessage() + "", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the view to its container.
        View view = inflater.inflate(R.layout.fragment_convert,container,false);

        buttonConvert = view.findViewById(R.id.fragmentConvert_Button);
        btn1 = view.findViewById(R.id.fragmentConvert_Btn1);
        btn2 = view.findViewById(R.id.fragmentConvert_Btn2);
        btn3 = view.findViewById(R.id.fragmentConvert_Btn3);
        btn4 = view.findViewById(R.id.fragmentConvert_Btn4);
        btn5 = view.findViewById(R.id.fragmentConvert_Btn5);
        btn6 = view.findViewById(R.id.fragmentConvert_Btn6);
        btn7 = view.findViewById(R.id.fragmentConvert_Btn7);
        btn8 = view.findViewById(R.id.fragmentConvert_Btn8);
        btn9 = view.findViewById(R.id.fragmentConvert_Btn9);
        btn0 = view.findViewById(R.id.fragmentConvert_Btn0);
        btnDot = view.findViewById(R.id.fragmentConvert_BtnDot);
        btnDel = view.findViewById(R.id.fragmentConvert_BtnDel);
        replaceCurrButton = view.findViewById(R.id.fragmentConvert_BtnReplace);

        // All ten digit buttons share one listener.
        btn1.setOnClickListener(onNumberBtnClick);
        btn2.setOnClickListener(onNumberBtnClick);
        btn3.setOnClickListener(onNumberBtnClick);
        btn4.setOnClickListener(onNumberBtnClick);
        btn5.setOnClickListener(onNumberBtnClick);
        btn6.setOnClickListener(onNumberBtnClick);
        btn7.setOnClickListener(onNumberBtnClick);
        btn8.setOnClickListener(onNumberBtnClick);
        btn9.setOnClickListener(onNumberBtnClick);
        btn0.setOnClickListener(onNumberBtnClick);

        btnDot.setOnClickListener(onDotBtnClick);
        btnDel.setOnClickListener(onDeleteBtnClick);
        // The listener field is set at construction, so it is already non-null here even though it
        // is declared lower in the class.
        replaceCurrButton.setOnClickListener(onCurrencyReplaceClick);

        fromSpinner = view.findViewById(R.id.fragmentConvert_fromSpinner);
        toSpinner = view.findViewById(R.id.fragmentConvert_toSpinner);
        fromTxtView = view.findViewById(R.id.fragmentConvert_fromTxtView);
        toTxtView = view.findViewById(R.id.fragmentConvert_toTxtView);
        fromImageView = view.findViewById(R.id.fragmentConvert_fromImgView);
        toImageView = view.findViewById(R.id.fragmentConvert_toImgView);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        buttonConvert.setOnClickListener(onClickListenerConvert);

        // Both spinners show the same list.
        fromSpinner.setItems(codes);
        toSpinner.setItems(codes);

        fromSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(int oldIndex,
                                       @Nullable Object oldItem,
                                       int newIndex,
                                       Object newItem)
            {
                // The substring below needs at least two characters, or it throws
                // StringIndexOutOfBoundsException; e.g. "GBP" gives "gb".
                from = newItem.toString();

                // First two letters of the currency code are the country code
                String countryCode = from.toLowerCase().substring(0,2);

                FlagsApi.loadFlagToImage(getContext(),FlagsApi.SIZE_MEDIUM,countryCode,fromImageView);
            }
        });

        toSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(int oldIndex,
                                       @Nullable Object oldItem,
                                       int newIndex,
                                       Object newItem)
            {
                // Same steps as the from spinner, e.g. "JPY" loads the "jp" flag into toImageView.
                to = newItem.toString();

                String countryCode = to.toLowerCase().substring(0,2);

                FlagsApi.loadFlagToImage(getContext(),FlagsApi.SIZE_MEDIUM,countryCode,toImageView);
            }
        });

        // indexOf returns -1 when the code is not in codes.
        fromSpinner.selectItemByIndex(codes.indexOf(from));

        // The saved default currency becomes the target before it is selected.
        to = settings.getCurrency();
        toSpinner.selectItemByIndex(codes.indexOf(to));
    }

    View.OnClickListener onClickListenerConvert = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            // Only a non-empty field updates amount, e.g. "12.5" gives 12.5. An empty field keeps
            // the previous value, and a field that is no number, such as a lone ".", is toasted
            // and not sent.
            if(fromTxtView.getText().toString().isEmpty()==false)
            {
                try
                {
                    // parseDouble also accepts a trailing dot, so "12." gives 12.0.
                    amount = Double.parseDouble(fromTxtView.getText().toString());
                }
                catch (NumberFormatException e)
                {
                    Toast.makeText(getContext(), e.getMessage() + "", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // With nothing typed since the screen opened, amount is still 0.0.
            Call<ConvertEndpoint> call = api.getConvertCurrency(from,to,amount);

            // enqueue sends the request in the background, and on Android Retrofit runs the
            // callback on the main thread, so it can touch views.
            call.enqueue(callback);
        }
    };

    View.OnClickListener onCurrencyReplaceClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Swaps the codes through a temporary, then reselects both spinners to match.
            String from_ = from;
            from = to;
            to = from_;

            fromSpinner.selectItemByIndex(codes.indexOf(from));
            toSpinner.selectItemByIndex(codes.indexOf(to));
        }
    };

    Callback<ConvertEndpoint> callback = new Callback<ConvertEndpoint>() {
        @Override
        public void onResponse(Call<ConvertEndpoint> call, Response<ConvertEndpoint> response)
        {
            // A reply that arrives after the fragment left its activity has nowhere to show.
            if(getContext() == null) return;

            // A reply of 200 with success false holds no result, so it is reported as a failure.
            if(response.isSuccessful() && response.body().success)
            {
                // A successful body with success true carries the converted value in result.
                ConvertEndpoint endpoint = response.body();

                // Always two decimals with grouping by threes, rounded half-even, e.g. 1234567.891
                // gives "1,234,567.89". 0.5 gives ".50" because the pattern has no required
                // integer digit, and separators follow the default locale.
                DecimalFormat decimalFormat = new DecimalFormat("#,###,###.00");

                toTxtView.setText(decimalFormat.format(endpoint.result));
            }
            else
            {
                // The "-0" suffix marks an unsuccessful response, and "-1" in onFailure marks a
                // request that failed outright.
                Toast.makeText(getContext(), response.message() + "-0", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<ConvertEndpoint> call, Throwable t)
        {
            // Same guard as in onResponse.
            if(getContext() == null) return;

            Toast.makeText(getContext(), t.getMessage() + "-1", Toast.LENGTH_LONG).show();
        }
    };
}
