package com.obdeto.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdeto.adapter.Recipeinfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private static Recipeinfo recipe(ListView list, int position) {
        return (Recipeinfo) list.getItemAtPosition(position);
    }

    @Test
    public void listsEveryRecipeWithItsImage() throws Exception {
        ListView list = launch().listView;
        String[] names = {"Mango Pickle", "Lemon Pickle", "Green Chilli Pickle", "Carrot Pickle"};
        int[] images = {R.drawable.mango, R.drawable.lemon, R.drawable.chilli, R.drawable.carrot};
        assertEquals(names.length, list.getCount());
        for (int i = 0; i < names.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tvName)).getText().toString().trim());
            ImageView image = row.findViewById(R.id.ivRecipe);
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tapOpensTheDetailScreenWithTheRowsExtras() throws Exception {
        MainActivity main = launch();
        main.listView.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RecipeDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra(RecipeDetailActivity.EXTRA_NO));
        assertEquals("Mango Pickle", intent.getStringExtra(RecipeDetailActivity.EXTRA_NAME));
        assertEquals("mango", intent.getStringExtra(RecipeDetailActivity.EXTRA_IMAGE));
        assertEquals(recipe(main.listView, 0).Items, intent.getStringExtra(RecipeDetailActivity.EXTRA_INGR));
        assertEquals(recipe(main.listView, 0).Method, intent.getStringExtra(RecipeDetailActivity.EXTRA_METHOD));
        assertEquals("0", intent.getStringExtra(RecipeDetailActivity.EXTRA_FAV));
    }

    @Test
    public void favouritesShowWhatTheDetailScreenMarked() throws Exception {
        MainActivity main = launch();
        ShadowActivity shadow = shadowOf(main);
        shadow.clickMenuItem(R.id.favourites);
        assertEquals(0, main.listView.getCount());
        shadow.clickMenuItem(R.id.favourites);
        assertEquals(4, main.listView.getCount());

        main.listView.performItemClick(null, 1, 1);
        Intent intent = shadow.getNextStartedActivityForResult().intent;
        RecipeDetailActivity detail = Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup().get();
        detail.fabFav.performClick();
        detail.onBackPressed();
        shadow.receiveResult(intent, shadowOf(detail).getResultCode(), null);
        assertEquals("1", recipe(main.listView, 1).Isfavorite);

        shadow.clickMenuItem(R.id.favourites);
        assertEquals(1, main.listView.getCount());
        assertEquals("Lemon Pickle", recipe(main.listView, 0).Name);
    }
}
