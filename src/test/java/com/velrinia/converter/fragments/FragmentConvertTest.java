/*
 * Tests the Convert screen against RatesServer. The spinners list every code in codes.txt, start
 * at USD to EUR and show flag images, and the swap button exchanges them. Convert sends the amount
 * and both codes to the server and shows the formatted result. A lone dot, an HTTP error and a
 * refused connection each show a toast.
 */
package com.velrinia.converter.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.skydoves.powerspinner.PowerSpinnerView;
import com.velrinia.converter.AppTestBase;
import com.velrinia.converter.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.RatesServer;

public class FragmentConvertTest extends AppTestBase {

    @Test
    public void spinnersListTheCodesShowFlagsAndSwap() throws Exception {
        launch();
        PowerSpinnerView from = activity.findViewById(R.id.fragmentConvert_fromSpinner);
        PowerSpinnerView to = activity.findViewById(R.id.fragmentConvert_toSpinner);

        assertEquals(codes().size(), from.getSpinnerAdapter().getItemCount());
        assertEquals(codes().size(), to.getSpinnerAdapter().getItemCount());
        // Defaults after launch.
        assertEquals("USD", from.getText().toString());
        assertEquals("EUR", to.getText().toString());
        assertEquals(FLAG_COLOR, centreColor(activity.findViewById(R.id.fragmentConvert_fromImgView)));
        assertEquals(FLAG_COLOR, centreColor(activity.findViewById(R.id.fragmentConvert_toImgView)));

        activity.findViewById(R.id.fragmentConvert_BtnReplace).performClick();
        assertEquals("EUR", from.getText().toString());
        assertEquals("USD", to.getText().toString());
    }

    @Test
    public void convertShowsTheServersResultAndKeepsTheLastAmount() throws Exception {
        launch();
        List<String> codes = codes();
        TextView result = activity.findViewById(R.id.fragmentConvert_toTxtView);
        // Keypad entry of "12.5".
        for (int id : new int[] {R.id.fragmentConvert_Btn1, R.id.fragmentConvert_Btn2, R.id.fragmentConvert_BtnDot, R.id.fragmentConvert_Btn5}) {
            activity.findViewById(id).performClick();
        }
        ((PowerSpinnerView) activity.findViewById(R.id.fragmentConvert_fromSpinner)).selectItemByIndex(codes.indexOf("GBP"));
        ((PowerSpinnerView) activity.findViewById(R.id.fragmentConvert_toSpinner)).selectItemByIndex(codes.indexOf("JPY"));
        // 155.2 / 0.75 ≈ 206.93 JPY per GBP, and × 12.5 ≈ 2586.67, which is shown with a thousands
        // separator and two decimals as "2,586.67".
        activity.findViewById(R.id.fragmentConvert_Button).performClick();
        // 12.5 GBP at 155.2 JPY and 0.75 GBP to the dollar
        waitFor(() -> result.getText().toString().equals("2,586.67"));

        ((TextView) activity.findViewById(R.id.fragmentConvert_fromTxtView)).setText("");
        ((PowerSpinnerView) activity.findViewById(R.id.fragmentConvert_toSpinner)).selectItemByIndex(codes.indexOf("USD"));
        // The amount is now empty, yet the result 12.5 / 0.75 ≈ 16.67 shows that the previous 12.5
        // is sent again.
        activity.findViewById(R.id.fragmentConvert_Button).performClick();
        waitFor(() -> result.getText().toString().equals("16.67"));
    }

    @Test
    public void loneDotHttpErrorAndFailedRequestToastTheirMessages() throws Exception {
        // The server is created first, so launch(String) keeps it for flags while rate requests go
        // under a path that the server answers with 404.
        server = new RatesServer();
        launch(server.address() + "missing/");
        activity.findViewById(R.id.fragmentConvert_BtnDot).performClick();
        activity.findViewById(R.id.fragmentConvert_Button).performClick();
        // A lone "." is rejected before any request is sent, and the toast quotes the text.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\".\""));
        // Deleting the dot leaves the amount empty, so the next press reaches the server.
        activity.findViewById(R.id.fragmentConvert_BtnDel).performClick();

        activity.findViewById(R.id.fragmentConvert_Button).performClick();
        // For an HTTP error the toast is the status message followed by "-0".
        waitFor(() -> "Not Found-0".equals(ShadowToast.getTextOfLatestToast()));

        // Stopping right away frees the port, so requests to that address are refused.
        RatesServer stopped = new RatesServer();
        stopped.stop();
        // This relaunch builds a new activity; flags still come from the first server held in the
        // field.
        launch(stopped.address());
        activity.findViewById(R.id.fragmentConvert_Button).performClick();
        // A request that fails to connect toasts text ending in "-1" that also names the host.
        waitFor(() -> ShadowToast.getTextOfLatestToast().endsWith("-1"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
    }
}
