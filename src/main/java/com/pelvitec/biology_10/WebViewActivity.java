/*
 * Shows one article, chosen by the cat_id extra, as an HTML page whose background and text colours
 * come from the "color" preferences, with a banner ad. The menu opens ColorPickerDialog for either
 * colour or restores the defaults. The two Boolean flags record which colour the open dialog
 * edits, and onDialogPositiveClick reads the bars, saves the values and re-renders.
 * setContentInWebView is the single rendering path and reloads all six channels from the
 * preferences, so the preferences, not the fields, decide what is shown.
 */
package com.pelvitec.biology_10;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class WebViewActivity extends AppCompatActivity implements ColorPickerDialog.NoticeDialogListener {

    private AdView mAdView;
    WebView wvMain;
    Cursor mcur;
    SQLiteDatabase db;
    ExternalDbOpenHelper dbh;
    // Переменные для хранения цвета (числа) для RGB-составляющих фона
    int BackColorR, BackColorG, BackColorB;
    // Переменные для хранения цвета (числа) для RGB-составляющих текста
    int TextColorR, TextColorG, TextColorB;
    // Переменная для хранения номера категории (соответствует id в БД)
    Integer cat_id;
    // Переменные для хранения настроек цветов (получаются из файла настроек)
    SharedPreferences sPref;
    // Диалоговое окно выбора цвета
    ColorPickerDialog cpDialog;
    // Размер текста в статье
    int TextSize;
    // Какой цвет выбираем - цвет фона или цвет текста
    Boolean BackgroundColorDialog = false;
    Boolean TextColorDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        // Initialises the ads SDK before the banner in the layout requests an ad.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads the ad into the AdView declared in the layout.
        mAdView.loadAd(adRequest);
        sPref = getSharedPreferences("color", MODE_PRIVATE);
        // Defaults are written only on first run, when the flag key is absent: background
        // 255,253,241 and black text.
        if (!sPref.contains("initialized")) {
            SharedPreferences.Editor ed = sPref.edit();
            ed.putBoolean("initialized", true);
            ed.putInt("BCRED", 255);
            ed.putInt("BCGREEN", 253);
            ed.putInt("BCBLUE", 241);
            ed.putInt("TXTRED", 0);
            ed.putInt("TXTGREEN", 0);
            ed.putInt("TXTBLUE", 0);
            // commit writes synchronously, so the values are in place before setContentInWebView
            // reads them.
            ed.commit();
        }
        // Находим WebView для отображения текста
        wvMain = findViewById(R.id.wvContent);
        // Включаем кнопки зумма для изменения размеров текста
        wvMain.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        wvMain.getSettings().setDisplayZoomControls(false);
        // A second helper over the same file; its constructor reuses the existing database without
        // copying it again.
        dbh = new ExternalDbOpenHelper(getApplicationContext(), MainActivity.DB_NAME, MainActivity.DB_VERSION);
        db = dbh.getReadableDatabase();
        // A missing extra gives 0, which setContentInWebView then queries as id 0.
        cat_id = getIntent().getIntExtra("cat_id", 0);
        setContentInWebView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Bundle нужен для передачи параметров (цвета фона и текста) в диалог
        Bundle args = new Bundle();
        switch (item.getItemId()) {
            case R.id.WVMenuBackColor:
                // The flags tell onDialogPositiveClick which colour the dialog is editing.
                BackgroundColorDialog = true;
                TextColorDialog = false;
                // The current background channels seed the dialog's bars.
                args.putInt("RED", BackColorR);
                args.putInt("GREEN", BackColorG);
                args.putInt("BLUE", BackColorB);
                cpDialog = new ColorPickerDialog();
                cpDialog.setArguments(args);
                cpDialog.show(getSupportFragmentManager(), "colorpicker");
                break;
            case R.id.WVMenuTextColor:
                BackgroundColorDialog = false;
                TextColorDialog = true;
                // The current text channels seed the dialog's bars.
                args.putInt("RED", TextColorR);
                args.putInt("GREEN", TextColorG);
                args.putInt("BLUE", TextColorB);
                cpDialog = new ColorPickerDialog();
                cpDialog.setArguments(args);
                cpDialog.show(getSupportFragmentManager(), "colorpicker");
                break;
            case R.id.WVMenuRestoreColors:
                sPref = getSharedPreferences("color", MODE_PRIVATE);
                SharedPreferences.Editor ed = sPref.edit();
                // Writes the same values as the first-run defaults, then re-renders so the change
                // shows at once.
                ed.putBoolean("initialized", true);
                ed.putInt("BCRED", 255);
                ed.putInt("BCGREEN", 253);
                ed.putInt("BCBLUE", 241);
                ed.putInt("TXTRED", 0);
                ed.putInt("TXTGREEN", 0);
                ed.putInt("TXTBLUE", 0);
                ed.commit();
                setContentInWebView();
                break;
        }
        // The parent's result is returned for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    void show(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    public void onDialogPositiveClick(AppCompatDialogFragment dialog) {
        sPref = getSharedPreferences("color", MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        // The bars are read from the dialog's view rather than its fields, which gives the same
        // current progress.
        SeekBar sbRed = dialog.getDialog().findViewById(R.id.CPDseekBarRed);
        SeekBar sbGreen = dialog.getDialog().findViewById(R.id.CPDseekBarGreen);
        SeekBar sbBlue = dialog.getDialog().findViewById(R.id.CPDseekBarBlue);
        // When TextColorDialog is false the background is updated, which is also the case if
        // neither flag was ever set.
        if (TextColorDialog){
            // выбираем цвет текста
            TextColorR = sbRed.getProgress();
            TextColorG = sbGreen.getProgress();
            TextColorB = sbBlue.getProgress();
            ed.putInt("TXTRED", TextColorR);
            ed.putInt("TXTGREEN", TextColorG);
            ed.putInt("TXTBLUE", TextColorB);
        } else {
            // выбираем цвет фона
            BackColorR = sbRed.getProgress();
            BackColorG = sbGreen.getProgress();
            BackColorB = sbBlue.getProgress();
            ed.putInt("BCRED", BackColorR);
            ed.putInt("BCGREEN", BackColorG);
            ed.putInt("BCBLUE", BackColorB);
        }
        // Must come before rendering, because setContentInWebView reloads every channel from the
        // preferences and would otherwise show the old colours.
        ed.commit();
        setContentInWebView();
    }
    @Override
    public void onDialogNegativeClick(AppCompatDialogFragment dialog) {
    }

    public void setContentInWebView(){
        sPref = getSharedPreferences("color", MODE_PRIVATE);
        // Получаем данные о нужных цветах из настроек приложения
        BackColorR = sPref.getInt("BCRED", 255);
        BackColorG = sPref.getInt("BCGREEN", 253);
        BackColorB = sPref.getInt("BCBLUE", 241);
        TextColorR = sPref.getInt("TXTRED", 0);
        TextColorG = sPref.getInt("TXTGREEN", 0);
        TextColorB = sPref.getInt("TXTBLUE", 0);
        StringBuilder sb = new StringBuilder();
        sb.append("<!Doctype html><html><head><meta charset='utf-8'>");
        sb.append("<style>body{background-color:rgb(");
        // With the defaults this produces
        // body{background-color:rgb(255,253,241);color:rgb(0,0,0);}.
        sb.append(BackColorR +","+ BackColorG +","+ BackColorB +");");
        sb.append("color:rgb(");
        sb.append(TextColorR +","+ TextColorG +","+ TextColorB +");");
        sb.append("}");
        sb.append("h1{font-size: 12pt;text-align: center}");
        sb.append("p{text-indent: 1.5em;margin-bottom: 0}");
        sb.append("p:first-letter{font-size: 22pt;color: #ff0000}");
        sb.append("p+p{margin-top: 0}</style>");
        sb.append("</head><body>");
        try {
            // cat_id is an int read from the intent, so concatenating it yields a plain numeric
            // comparison such as id = 17.
            mcur = db.query(MainActivity.DB_TABLE, null, MainActivity.DB_COLUMN_ID + " = " + cat_id,
                    null, null, null, null);
            if (mcur.moveToFirst()) {
                // The content column is inserted as raw HTML into the body.
                sb.append(mcur.getString(mcur.getColumnIndex(MainActivity.DB_COLUMN_CONTENT)));
            } else {
                // With no matching row, for example id 0, an empty heading is written so the page
                // still renders.
                sb.append("<h5></h5>");
            }
            mcur.close();
        } catch (Exception ex){
            // On a database error the body is left empty, but the page is still closed and loaded
            // below.
            Log.i("appdb", "db error " + ex.getMessage());
        }
        sb.append("</body></html>");
        // A null base URL loads the page without an origin; UTF-8 matches the charset in the meta
        // tag.
        wvMain.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);
    }

    // вызывается при закрытии текущего activity
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the helper needs closing here, because setContentInWebView closes each cursor right
        // after reading it.
        dbh.close();
    }
}
