/*
 * Robolectric tests that launch LinkDetailsActivity with a category and a LinkData extra, using ad
 * classes that fill every request synchronously. start builds the activity, showInterstitial
 * advances the main looper so the collect button unlocks, and drawableOf reads back the category
 * image's resource. The tests cover finishing on missing extras, title and image per category,
 * banner errors, copying the link when the game package is absent, and confirming before opening
 * it when present.
 */
package com.norvilia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.gson.Gson;
import com.norvilia.R;
import com.norvilia.model.LinkData;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinkDetailsActivityTest {
    /**
     * Fake link shared by the JSON extra and by the clipboard and browser-intent assertions.
     */
    private static final String LINK = "https://rewards.example/c/42";

    private LinkDetailsActivity start(String category, boolean withLink) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkDetailsActivity.class);
        if (withLink) {
            // LinkData has no setters, so Gson builds it from JSON; the extra then travels as a
            // Serializable.
            intent.putExtra("linkData", new Gson().fromJson(
                    "{\"description\": \"50 coins\", \"link\": \"" + LINK + "\"}", LinkData.class));
        }
        // A null category leaves the extra out entirely, which closesWithoutCategoryOrLink relies
        // on.
        if (category != null) intent.putExtra("category", category);
        return Robolectric.buildActivity(LinkDetailsActivity.class, intent).setup().get();
    }

    private Button showInterstitial(LinkDetailsActivity activity) {
        // Runs main-looper tasks due within the next 200 ms; the button is enabled only after
        // this, so the test expects the interstitial to be shown from such a posted task.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return activity.findViewById(R.id.btnCollect);
    }

    private int drawableOf(LinkDetailsActivity activity) {
        // Robolectric records the resource id a drawable came from, so results compare against
        // R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.ivCatImages)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheLinkOfTheCategoryOnceTheInterstitialHasLoaded() {
        // Mixed-case "Coins" still gives the coins title and image, so category matching must
        // ignore case; the spin title "SPINS" shows titles are not just the upper-cased category.
        LinkDetailsActivity activity = start("Coins", true);
        assertEquals(View.GONE, activity.findViewById(R.id.mProgressBar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollDetails).getVisibility());
        assertEquals("COINS", activity.getSupportActionBar().getTitle());
        assertEquals(R.drawable.ic_co, drawableOf(activity));
        assertEquals("50 coins", ((TextView) activity.findViewById(R.id.tvDescription)).getText().toString());

        activity = start("spin", true);
        assertEquals("SPINS", activity.getSupportActionBar().getTitle());
        assertEquals(R.drawable.ic_spin, drawableOf(activity));
    }

    @Test
    public void closesWithoutCategoryOrLink() {
        // A missing category or a missing link finishes the activity during setup; only both
        // together keep it open.
        assertTrue(start(null, true).isFinishing());
        assertTrue(start("coins", false).isFinishing());
        assertFalse(start("coins", true).isFinishing());
    }

    @Test
    public void enablesTheButtonWhenTheInterstitialIsShownAndAddsTheBanner() {
        LinkDetailsActivity activity = start("coins", true);
        Button button = activity.findViewById(R.id.btnCollect);
        // Before the interstitial is shown the button is disabled and drawn in white_f0;
        // afterwards it is enabled and white.
        assertFalse(button.isEnabled());
        assertEquals(activity.getResources().getColor(R.color.white_f0), button.getCurrentTextColor());
        assertTrue(((LinearLayout) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);

        showInterstitial(activity);
        assertTrue(button.isEnabled());
        assertEquals(activity.getResources().getColor(R.color.white), button.getCurrentTextColor());
    }

    @Test
    public void aBannerErrorHidesItsContainer() throws Exception {
        LinearLayout container = start("coins", true).findViewById(R.id.banner_container);
        AdView adView = (AdView) container.getChildAt(0);
        // AdView offers no getter for its listener, so the private field named listener is read by
        // reflection; renaming that field breaks this test.
        Field listener = AdView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((AdListener) listener.get(adView)).onError(adView, new AdError("No fill"));
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void copiesTheLinkWhenTheGameIsNotInstalled() {
        LinkDetailsActivity activity = start("coins", true);
        Button button = showInterstitial(activity);
        assertEquals(activity.getString(R.string.copy), button.getText().toString());

        button.performClick();
        ClipData clip = activity.getSystemService(ClipboardManager.class).getPrimaryClip();
        // The clip is labelled with the description and holds the link as its only item; the toast
        // is matched by prefix only.
        assertEquals("50 coins", clip.getDescription().getLabel().toString());
        assertEquals(LINK, clip.getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("50 coins link copied to clipboard."));
    }

    @Test
    public void asksBeforeOpeningTheLinkWhenTheGameIsInstalled() {
        // Registering this package with the shadow package manager makes a lookup for it succeed,
        // which switches the button to collect.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.moonactive.coinmaster";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        LinkDetailsActivity activity = start("spin", true);
        Button button = showInterstitial(activity);
        assertEquals(activity.getString(R.string.collect), button.getText().toString());

        button.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Spin Rewards", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling processes main-looper work left by the click before the dialog and any started
        // activity are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        button.performClick();
        // Pressing positive on the newest dialog must start an ACTION_VIEW intent carrying the
        // link.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(LINK, browser.getDataString());
    }

    @Test
    public void upArrowFinishesTheScreen() {
        LinkDetailsActivity activity = start("coins", true);
        // The home item must be reported as handled and must finish the screen.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}
