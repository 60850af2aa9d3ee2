/*
 * Exercises WebViewActivity through its cat_id extra: the HTML it hands to the WebView, the colour
 * pickers for background and text, the restore-colours item and the banner ad. Colours live in the
 * private SharedPreferences file "color" under BC* and TXT* keys. They default to background
 * 255,253,241 and text 0,0,0, and are written into the page's body CSS rule. The helpers open a
 * picker through the menu and idle the main looper so the dialog shows, then set the three
 * SeekBars and press a button. The page is read back from the last loadDataWithBaseURL call.
 */
package com.pelvitec.biology_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    WebViewActivity activity;

    /**
     * Replaces the field on each call, so page() and colors() refer to the newest activity;
     * opening twice in one test checks what survives a new instance.
     */
    WebViewActivity open(int catId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("cat_id", catId);
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        return activity;
    }

    String page() {
        WebView webView = activity.findViewById(R.id.wvContent);
        // Only the last load is returned, so after a colour change this is the reloaded page.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    SharedPreferences colors() {
        return activity.getSharedPreferences("color", Context.MODE_PRIVATE);
    }

    AlertDialog openPicker(int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        shadowOf(Looper.getMainLooper()).idle();
        // The shown AlertDialog is reached through the activity's cpDialog field.
        return (AlertDialog) activity.cpDialog.getDialog();
    }

    static SeekBar bar(AlertDialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /**
     * Setting progress fires each bar's change listener, which is what updates the preview swatch
     * checked below.
     */
    static void setBars(AlertDialog dialog, int red, int green, int blue) {
        bar(dialog, R.id.CPDseekBarRed).setProgress(red);
        bar(dialog, R.id.CPDseekBarGreen).setProgress(green);
        bar(dialog, R.id.CPDseekBarBlue).setProgress(blue);
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets the click handler and the dismissal run before the test reads preferences or
        // the page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheArticleWithDefaultColours() {
        open(3);
        String page = page();
        assertTrue(page.contains("body{background-color:rgb(255,253,241);color:rgb(0,0,0);}"));
        assertTrue(page.contains("<body><h1>Фотосинтез</h1><p>Фотосинтез идёт в хлоропластах"));
        // Only the requested article is rendered, not its neighbours.
        assertFalse(page.contains("Митоз"));
    }

    @Test
    public void unknownIdShowsAnEmptyHeading() {
        open(42);
        // An id with no row renders an empty h5 heading instead of failing.
        assertTrue(page().contains("<body><h5></h5></body>"));
    }

    @Test
    public void backgroundColourPickedWithOkIsStoredAndKept() {
        open(1);
        AlertDialog dialog = openPicker(R.id.WVMenuBackColor);
        // The sliders start at the current background colour, here the default 255,253,241.
        assertEquals(255, bar(dialog, R.id.CPDseekBarRed).getProgress());
        assertEquals(253, bar(dialog, R.id.CPDseekBarGreen).getProgress());
        assertEquals(241, bar(dialog, R.id.CPDseekBarBlue).getProgress());

        setBars(dialog, 10, 20, 30);
        ImageView preview = dialog.findViewById(R.id.CPDColor);
        // The swatch follows the bars before anything is saved.
        assertEquals(Color.rgb(10, 20, 30), ((ColorDrawable) preview.getBackground()).getColor());
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals(10, colors().getInt("BCRED", -1));
        assertEquals(20, colors().getInt("BCGREEN", -1));
        assertEquals(30, colors().getInt("BCBLUE", -1));
        assertTrue(page().contains("background-color:rgb(10,20,30);color:rgb(0,0,0);"));

        // A new instance must read the saved colour back for both the page and the picker's start
        // values.
        open(1);
        assertTrue(page().contains("background-color:rgb(10,20,30);"));
        assertEquals(10, bar(openPicker(R.id.WVMenuBackColor), R.id.CPDseekBarRed).getProgress());
    }

    @Test
    public void cancelStoresNothing() {
        open(1);
        AlertDialog dialog = openPicker(R.id.WVMenuBackColor);
        setBars(dialog, 1, 2, 3);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);

        // 255 rather than the -1 fallback shows that the stored values already hold the defaults,
        // and cancel left them.
        assertEquals(255, colors().getInt("BCRED", -1));
        assertTrue(page().contains("background-color:rgb(255,253,241);"));
    }

    @Test
    public void textColourPickedWithOkLeavesTheBackground() {
        open(1);
        AlertDialog dialog = openPicker(R.id.WVMenuTextColor);
        assertEquals(0, bar(dialog, R.id.CPDseekBarRed).getProgress());
        setBars(dialog, 200, 100, 50);
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals(200, colors().getInt("TXTRED", -1));
        assertEquals(100, colors().getInt("TXTGREEN", -1));
        assertEquals(50, colors().getInt("TXTBLUE", -1));
        // A text pick leaves the background keys untouched.
        assertEquals(255, colors().getInt("BCRED", -1));
        assertTrue(page().contains("background-color:rgb(255,253,241);color:rgb(200,100,50);"));
    }

    @Test
    public void restoreWritesTheDefaultColoursBack() {
        open(1);
        // commit writes synchronously, so the off-default values are stored before restore runs.
        colors().edit().putInt("BCRED", 0).putInt("TXTBLUE", 99).commit();
        shadowOf(activity).clickMenuItem(R.id.WVMenuRestoreColors);

        assertEquals(255, colors().getInt("BCRED", -1));
        // Restore rewrites the text keys too, not only the background ones.
        assertEquals(0, colors().getInt("TXTBLUE", -1));
        assertTrue(page().contains("background-color:rgb(255,253,241);color:rgb(0,0,0);"));
    }

    @Test
    public void bannerIsLoadedIntoAdView() {
        open(1);
        AdView adView = activity.findViewById(R.id.adView);
        assertEquals(AdSize.BANNER, adView.getAdSize());
        // The ad unit id is matched exactly.
        assertEquals("ca-app-pub-0000000000000000/0000000000", adView.getAdUnitId());
        // A load was started during setup, without any further call from the test.
        assertTrue(adView.isLoading());
    }
}
