package com.obdeto.helper;

import android.app.Application;
import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.obdeto.app.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OpenDbHelperTest {
    private Application app;
    private OpenDbHelper db;
    private String key, tbl;

    @Before
    public void copyDatabase() throws Exception {
        app = RuntimeEnvironment.getApplication();
        key = app.getString(R.string.key);
        tbl = app.getString(R.string.tbl);
        db = new OpenDbHelper(app);
        db.DBCopy();
    }

    @Test
    public void getDataDecryptsEveryRecipe() throws Exception {
        JSONArray rows = new JSONArray(db.getData(key, tbl));
        assertEquals(4, rows.length());
        JSONObject row = rows.getJSONObject(1);
        assertEquals("2", row.getString("id"));
        assertEquals("Lemon Pickle", row.getString("name"));
        assertEquals("lemon", row.getString("image"));
        assertEquals("8 lemons, each cut in eight", row.getString("items").split("\n")[0]);
        assertEquals("Mix the lemon pieces", row.getString("method").substring(0, 20));
        assertEquals("0", row.getString("isfavourite"));
    }

    @Test
    public void updateMarksOneRowThatGetFavThenReturns() throws Exception {
        assertEquals("[]", db.getFav(key, tbl));
        ContentValues value = new ContentValues();
        value.put("isfavourite", 1);
        db.update(value, tbl, "id", "3");
        JSONArray favourites = new JSONArray(db.getFav(key, tbl));
        assertEquals(1, favourites.length());
        assertEquals("Green Chilli Pickle", favourites.getJSONObject(0).getString("name"));
    }

    @Test
    public void getDataOnAnEmptyTableGivesAnEmptyArray() throws Exception {
        db.getWritableDatabase().delete(tbl, null, null);
        assertEquals("[]", db.getData(key, tbl));
    }

    @Test
    public void insertReturnsTheNewIdAndDBCopyKeepsTheCopy() throws Exception {
        ContentValues values = new ContentValues();
        values.put("method", "Stir.");
        values.put("isfavourite", 0);
        assertEquals(5, db.Insert(tbl, values));
        new OpenDbHelper(app).DBCopy();
        assertEquals(5, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), tbl));
    }
}
