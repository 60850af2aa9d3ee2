/*
 * Drives MainActivity under Robolectric against the asset database's five articles. The list shows
 * titles in table order, and tapping a row starts WebViewActivity with the article's id in the
 * cat_id extra. The SearchView filters rows by article content on every text change and on submit,
 * and the privacy menu item opens PrivacyActivity. setUp builds a new activity for each test, and
 * shownTitles asks the adapter for row views directly, so no layout pass is needed.
 */
package com.pelvitec.biology_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Titles in table row order; the search checks expect subsets of this list in the same order.
     */
    static final List<String> ALL_TITLES = Arrays.asList("Клетка — единица живого",
            "Строение клетки", "Фотосинтез", "Митоз", "Законы Менделя");

    MainActivity activity;
    ListView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.listViewMain);
    }

    List<String> shownTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a new row each time.
            titles.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsEveryTitleInTableOrder() {
        assertEquals(ALL_TITLES, shownTitles());
    }

    @Test
    public void tappingARowOpensTheArticleWithItsDatabaseId() {
        // Фотосинтез is the third row (position 2) and has id 3.
        shadowOf(list).performItemClick(2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The -1 fallback for a missing extra fails the test instead of matching a real id.
        assertEquals(3, intent.getIntExtra("cat_id", -1));
    }

    @Test
    public void searchFiltersByContentOnEachKeystrokeAndOnSubmit() {
        SearchView search = activity.findViewById(R.id.searchView);
        assertEquals(activity.getString(R.string.keyword), search.getQueryHint().toString());

        // With submit false, only the text-change path runs; Митоз matches through its content,
        // since its title lacks the term.
        search.setQuery("клетк", false);
        assertEquals(Arrays.asList("Клетка — единица живого", "Строение клетки", "Митоз"), shownTitles());
        // Kept so that the next query can be checked to close the cursor it replaces.
        Cursor typed = activity.mcur;

        search.setQuery("хлоропласт", true);
        assertEquals(Arrays.asList("Фотосинтез"), shownTitles());
        assertTrue("the previous keystroke's cursor is closed", typed.isClosed());

        // A term found in no article leaves zero rows instead of keeping the previous results.
        search.setQuery("динозавр", false);
        assertEquals(0, list.getAdapter().getCount());

        search.setQuery("", false);
        assertEquals(ALL_TITLES, shownTitles());
    }

    @Test
    public void rowTappedAfterSearchOpensTheFoundArticle() {
        SearchView search = activity.findViewById(R.id.searchView);
        // After this filter, position 0 must map to id 5, so clicks read ids from the filtered
        // rows, not from the original positions.
        search.setQuery("горох", true);
        shadowOf(list).performItemClick(0);
        assertEquals(5, shadowOf(activity).getNextStartedActivity().getIntExtra("cat_id", -1));
    }

    @Test
    public void privacyMenuOpensThePolicy() {
        shadowOf(activity).clickMenuItem(R.id.prMenu2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric records started activities without launching them, so the captured intent is
        // fed into a new activity by hand.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        ViewGroup content = privacy.findViewById(android.R.id.content);
        // Expects the content view's first child to be a container whose first child is the policy
        // TextView.
        View scroll = content.getChildAt(0);
        TextView text = (TextView) ((ViewGroup) scroll).getChildAt(0);
        assertTrue(text.getText().toString().startsWith("Политика конфиденциальности"));
    }
}
