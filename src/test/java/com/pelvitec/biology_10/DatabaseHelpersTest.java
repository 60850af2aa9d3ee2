/*
 * Checks both database helpers against the bundled asset database, whose table holds five rows.
 * Constructing ExternalDbOpenHelper copies the asset to the app's database path when the file is
 * missing or empty, and later helpers reuse that file. removeDatabase deletes it so that
 * openDataBase copies it again, and DBHelper.openDataBase also copies a missing file. Row counts
 * tell a fresh copy (5) from a reused file (6, after the marker row).
 */
package com.pelvitec.biology_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelpersTest {

    Context context = RuntimeEnvironment.getApplication();
    /**
     * The path both helpers write to; each test that asserts it is absent at the start relies on
     * getting a fresh application data directory.
     */
    File file = context.getDatabasePath(MainActivity.DB_NAME);

    ExternalDbOpenHelper newHelper() {
        return new ExternalDbOpenHelper(context, MainActivity.DB_NAME, MainActivity.DB_VERSION);
    }

    static long rows(SQLiteDatabase db) {
        return DatabaseUtils.queryNumEntries(db, MainActivity.DB_TABLE);
    }

    /**
     * Adds a sixth row with id 99, so a count of 6 proves a file was reused and 5 proves it was
     * copied fresh.
     */
    static void addMarkerRow(SQLiteDatabase db) {
        db.execSQL("INSERT INTO Content (id, title, content) VALUES (?, ?, ?)",
                new Object[]{99, "marker", "<p>marker</p>"});
    }

    @Test
    public void firstOpenCopiesTheAssetAndALaterHelperOpensTheSameFile() {
        assertFalse(file.exists());
        ExternalDbOpenHelper first = newHelper();
        // The constructor alone creates the file, before any getDb call.
        assertTrue(file.exists());
        assertEquals(5, rows(first.getDb()));
        addMarkerRow(first.getDb());
        first.close();

        assertEquals(6, rows(newHelper().getDb()));
    }

    @Test
    public void zeroLengthFileIsReplacedFromTheAsset() throws Exception {
        // createNewFile fails if the databases directory does not exist yet, so it is created
        // first.
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        assertEquals(5, rows(newHelper().getDb()));
    }

    @Test
    public void removeDatabaseThenOpenCopiesTheAssetAgain() {
        ExternalDbOpenHelper helper = newHelper();
        addMarkerRow(helper.getDb());
        helper.removeDatabase();
        assertFalse(file.exists());
        assertEquals(5, rows(helper.openDataBase()));
    }

    @Test
    public void dbHelperCopiesTheMissingFileAndOpensIt() {
        assertFalse(file.exists());
        DBHelper helper = new DBHelper(context);
        assertTrue(helper.openDataBase());
        // Opens the file directly instead of through the helper, so the count shows what was
        // actually written to disk.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(5, rows(db));
    }
}
