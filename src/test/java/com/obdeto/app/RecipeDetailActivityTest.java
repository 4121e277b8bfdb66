package com.obdeto.app;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;

import com.obdeto.helper.OpenDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecipeDetailActivityTest {

    private RecipeDetailActivity start(String fav) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeDetailActivity.class)
                .putExtra(RecipeDetailActivity.EXTRA_NO, "2")
                .putExtra(RecipeDetailActivity.EXTRA_NAME, "Lemon Pickle")
                .putExtra(RecipeDetailActivity.EXTRA_IMAGE, "lemon")
                .putExtra(RecipeDetailActivity.EXTRA_INGR, " 8 lemons\n")
                .putExtra(RecipeDetailActivity.EXTRA_METHOD, "\nSalt them. ")
                .putExtra(RecipeDetailActivity.EXTRA_FAV, fav);
        RecipeDetailActivity activity = Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheRecipeFromItsExtras() {
        RecipeDetailActivity activity = start("1");
        CollapsingToolbarLayout toolbar = activity.findViewById(R.id.collapsing_toolbar);
        assertEquals("Lemon Pickle", toolbar.getTitle());
        assertEquals(R.drawable.lemon, resId(activity.findViewById(R.id.backdrop)));
        assertEquals("8 lemons", activity.tvIngradients.getText().toString());
        assertEquals("Salt them.", activity.tvMethod.getText().toString());
        assertEquals(R.drawable.ic_favorite_white, resId(activity.fabFav));
    }

    @Test
    public void fabFavTogglesTheIconAndTheRow() {
        RecipeDetailActivity activity = start("0");
        assertEquals(R.drawable.ic_favorite, resId(activity.fabFav));
        activity.fabFav.performClick();
        assertEquals(R.drawable.ic_favorite_white, resId(activity.fabFav));
        assertEquals(1, favouriteOfRow2(activity));
        activity.fabFav.performClick();
        assertEquals(R.drawable.ic_favorite, resId(activity.fabFav));
        assertEquals(0, favouriteOfRow2(activity));
    }

    private static long favouriteOfRow2(Activity activity) {
        return DatabaseUtils.longForQuery(new OpenDbHelper(activity).getReadableDatabase(),
                "select isfavourite from recipe where id = ?", new String[]{"2"});
    }

    @Test
    public void shareAsksForStorageAndSendsOnlyWhenGranted() {
        RecipeDetailActivity activity = start("0");
        ShadowActivity shadow = shadowOf(activity);
        activity.fabShare.performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertNotEquals(Intent.ACTION_SEND, shadow.getNextStartedActivity().getAction());

        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivity());
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PERMISSION_GRANTED});
        assertShared(shadow.getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        activity.fabShare.performClick();
        assertShared(shadow.getNextStartedActivity());
    }

    private static void assertShared(Intent intent) {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("image/*", intent.getType());
        assertEquals("Lemon Pickle \n-----\n  8 lemons\n \n----\n \nSalt them. "
                        + "\n\nhttps://play.google.com/store/apps/details?id=com.obdeto.app",
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void upAndBackReportOkAndFinish() {
        RecipeDetailActivity activity = start("0");
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        activity = start("0");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void bannerIsGoneAfterItsLoadFails() {
        assertEquals(View.GONE, start("0").findViewById(R.id.adView).getVisibility());
    }
}
