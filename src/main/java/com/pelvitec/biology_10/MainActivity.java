/*
 * Lists every row of the Content table by id and title, and narrows the list as the user types in
 * a search box by matching the text anywhere inside the content column. Rows are read from a
 * cursor into the shared objects list, which each search clears and refills before a new adapter
 * is set on the list. Tapping an entry starts WebViewActivity with that row's id as the cat_id
 * extra. The cursor and the helper stay open until onDestroy.
 */
package com.pelvitec.biology_10;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity  {

    /**
     * Name of both the asset file and the database; WebViewActivity reuses these constants.
     */
    public static final String DB_NAME = "biology.db3";
    public static final int DB_VERSION = 1;
    public static final String DB_TABLE = "Content";
    public static final String DB_COLUMN_ID = "id";
    public static final String DB_COLUMN_TITLE = "title";
    public static final String DB_COLUMN_CONTENT = "content";

    ExternalDbOpenHelper dbh;
    SQLiteDatabase db;
    /**
     * Holds the latest query result. Each search closes it before replacing it, and onDestroy
     * closes the last one.
     */
    Cursor mcur;
    // Массив с данными для формирования списка
    ArrayList<CategoryItem> objects;
    // Список
    ListView lvCategory;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        lvCategory = findViewById(R.id.listViewMain);
        String title = "";
        int id = 0;
        // Открываем БД на чтение
        dbh = new ExternalDbOpenHelper(getApplicationContext(), DB_NAME, DB_VERSION);
        objects = new ArrayList<CategoryItem>();
        // Constructing the helper has already copied the asset if needed. This is
        // SQLiteOpenHelper's own connection, not the one getDb returns.
        db = dbh.getReadableDatabase();
        // Null columns and selection read every column of every row.
        mcur = db.query(DB_TABLE, null, null, null, null, null, null);
        // moveToFirst is false on an empty table, which leaves the list empty.
        if (mcur.moveToFirst()) {
            do {
                id = mcur.getInt(mcur.getColumnIndex(DB_COLUMN_ID));
                title = mcur.getString(mcur.getColumnIndex(DB_COLUMN_TITLE));
                CategoryItem item = new CategoryItem(id, title);
                objects.add(item);
            } while (mcur.moveToNext());
        }
        // Создаем адаптер для списка
        final CategoryAdapter adapter = new CategoryAdapter(this, objects);
        lvCategory.setAdapter(adapter);
        lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is mapped back to the row id stored in the item, because
                // WebViewActivity looks the article up by id.
                Integer id_select = ((CategoryItem) adapter.getItem(position)).id;
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                // Передаем ID элемента списка в класс для отображения
                intent.putExtra("cat_id", id_select);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.searchView);
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            final SearchView searchView = (SearchView) searchItem.getActionView();
            // Links the view to this activity's searchable configuration, which the default submit
            // action uses.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setSubmitButtonEnabled(true);
            searchView.setQueryHint(getResources().getString(R.string.keyword));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // SQLite's LIKE ignores case only for ASCII letters, so the query is matched as typed;
            // upper-casing it would miss lower-case text in content.
            @Override
            public boolean onQueryTextSubmit(String query) {
                // настройка параметров запроса к БД
                mcur.close();
                // The text is bound as a parameter with % on both sides, so it matches anywhere
                // and quotes in it need no escaping. An empty query gives '%%', which matches
                // every row whose content is not null.
                mcur = db.query(DB_TABLE, null, DB_COLUMN_CONTENT + " LIKE ?",
                        new String[]{"%" + query + "%"}, null, null, null);
                objects.clear();
                if (mcur.moveToFirst()) {
                    do {
                        CategoryItem item = new CategoryItem(mcur.getInt(mcur
                                .getColumnIndex(DB_COLUMN_ID)), mcur
                                .getString(mcur.getColumnIndex(DB_COLUMN_TITLE)));
                        objects.add(item);
                    } while (mcur.moveToNext());
                }
                CategoryAdapter adapter = new CategoryAdapter(getApplicationContext(), objects);
                lvCategory.setAdapter(adapter);
                // Returning false also lets the SearchView run its default submit action.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // настройка параметров запроса к БД
                mcur.close();
                // Runs on every keystroke with the same query as submit, so the list follows the
                // typed text live.
                mcur = db.query(DB_TABLE, null, DB_COLUMN_CONTENT + " LIKE ?",
                        new String[]{"%" + newText + "%"}, null, null, null);
                objects.clear();
                if (mcur.moveToFirst()) {
                    do {
                        CategoryItem item = new CategoryItem(mcur.getInt(mcur
                                .getColumnIndex(DB_COLUMN_ID)), mcur
                                .getString(mcur.getColumnIndex(DB_COLUMN_TITLE)));
                        objects.add(item);
                    } while (mcur.moveToNext());
                }
                CategoryAdapter adapter = new CategoryAdapter(getApplicationContext(), objects);
                lvCategory.setAdapter(adapter);
                // Returning false leaves suggestion handling to the SearchView.
                return false;
            }
        });
            return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.prMenu2:
                Intent intent = new Intent(this, PrivacyActivity.class);
                startActivity(intent);
                // Returns false after starting the privacy screen; every other item goes to the
                // parent.
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor is closed before the helper whose connection it reads from.
        mcur.close();
        dbh.close();
    }
}
