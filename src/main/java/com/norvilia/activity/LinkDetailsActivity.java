/*
 * Shows one LinkData passed in the intent behind a Facebook interstitial and a banner ad, and lets
 * the user either open its link or copy it. onCreate disables the collect button, reads the link
 * data and starts both ad loads. The interstitial callbacks re-enable the button, and on load or
 * on error they fill the details view, which closes the screen if the data or the "category" extra
 * is missing. A button tap opens the link in a browser after a confirmation dialog when a fixed
 * package is installed; otherwise it copies the link, and copying is also the fallback for any
 * failure.
 */
package com.norvilia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.norvilia.R;
import com.norvilia.enums.CategoryEnum;
import com.norvilia.model.LinkData;
import com.norvilia.utils.Utility;

public class LinkDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tag for the interstitial log lines.
     */
    private String TAG = LinkDetailsActivity.class.getSimpleName();
    /**
     * Holds this activity so the anonymous listeners below can use it for dialogs, startActivity
     * and runOnUiThread.
     */
    private Activity mActivity = this;
    private AppCompatImageView ivCatImages;
    private AppCompatTextView tvDescription;
    private AppCompatButton btnCollect;
    /**
     * Stays null when the intent has no "linkData" extra; setDetailsView then finishes the screen
     * and button taps are ignored.
     */
    private LinkData linkData;
    private InterstitialAd mFacebookInterstitialAd;
    private AdView mFacebookBannerAdView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_details);
        findViewById();
        // Must follow findViewById(), which assigns btnCollect; the button stays disabled until an
        // interstitial callback enables it.
        setEnableDisable(false);
        if (getIntent().hasExtra("linkData")) {
            linkData = (LinkData) getIntent().getSerializableExtra("linkData");
        }
        // The details are not filled here; setDetailsView runs only from the interstitial's
        // onAdLoaded or onError.
        showAds();
    }

    /**
     * Reveals the details, then picks the title and image from the "category" extra; a category
     * that matches neither the coins nor the spin value leaves the title and image unchanged.
     */
    private void setDetailsView() {
        if (linkData != null) {
            findViewById(R.id.scrollDetails).setVisibility(View.VISIBLE);
            tvDescription.setText(linkData.getDescription());
            if (getIntent().getStringExtra("category") != null) {
                if (getIntent().hasExtra("category")) {
                    // The comparison ignores case against the CategoryEnum values.
                    if (getIntent().getStringExtra("category").equalsIgnoreCase(CategoryEnum.coins.value)) {
                        getSupportActionBar().setTitle("COINS");
                        ivCatImages.setImageResource(R.drawable.ic_co);
                    } else if (getIntent().getStringExtra("category").equalsIgnoreCase(CategoryEnum.spin.value)) {
                        getSupportActionBar().setTitle("SPINS");
                        ivCatImages.setImageResource(R.drawable.ic_spin);
                    }
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * The label is recomputed from the install check on every call, so it shows collect or copy
     * according to the state at that moment; disabled text uses the dimmer white_f0 colour.
     */
    private void setEnableDisable(boolean isEnabled) {
        btnCollect.setClickable(isEnabled);
        btnCollect.setEnabled(isEnabled);
        if (isAppInstalled()) {
            btnCollect.setText(getResources().getString(R.string.collect));
        } else {
            btnCollect.setText(getResources().getString(R.string.copy));
        }
        if (isEnabled) {
            btnCollect.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnCollect.setTextColor(getResources().getColor(R.color.white_f0));
        }
    }

    /**
     * Unlike the framework method it takes no id: it caches the views and wires clicks, so it must
     * run after setContentView and before anything reads these fields.
     */
    private void findViewById() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mProgressBar = findViewById(R.id.mProgressBar);
        ivCatImages = findViewById(R.id.ivCatImages);
        tvDescription = findViewById(R.id.tvDescription);
        btnCollect = findViewById(R.id.btnCollect);
        btnCollect.setOnClickListener(this);
        // The image is registered as well, but onClick acts only on btnCollect, so image taps do
        // nothing.
        ivCatImages.setOnClickListener(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves exactly like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCollect:
                if (linkData != null) onLinkClick(linkData);
                break;
        }
    }

    /**
     * Any category other than the coins value, compared ignoring case, yields "Spin Rewards"; the
     * extra is read without a null check.
     */
    private String getDialogTitle() {
        return getIntent().getStringExtra("category").equalsIgnoreCase(CategoryEnum.coins.value) ? "Coins Reward" : "Spin Rewards";
    }

    /**
     * Checks a fixed package name through Utility; an ActivityNotFoundException from that check
     * counts as not installed.
     */
    public boolean isAppInstalled() {
        try {
            return Utility.appInstalledOrNot(mActivity, "com.moonactive.coinmaster");
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * openLink only shows a dialog, so the outer catch covers failures in building it; the browser
     * launch happens later in the dialog callback, which has its own copy fallback.
     */
    public void onLinkClick(final LinkData data) {
        try {
            if (isAppInstalled()) {
                try {
                    openLink(data);
                } catch (Exception e) {
                    copyLink(data);
                    e.printStackTrace();
                }
            } else {
                copyLink(data);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            copyLink(data);
        }
    }

    /**
     * The clip uses the description as its label and the link as its text; null data does nothing
     * and any exception is swallowed after logging.
     */
    private void copyLink(LinkData data) {
        if (data != null) {
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(data.getDescription(), data.getLink());
                clipboard.setPrimaryClip(clip);
                Utility.showToast(data.getDescription() + " link copied to clipboard.\nPaste link into brower to get rewards.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Open starts an ACTION_VIEW intent for the link and, if that throws (for example when no app
     * can handle it), copies the link instead; Cancel only dismisses.
     */
    private void openLink(final LinkData data) {
        if (data != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(getDialogTitle());
            builder.setMessage("Would you like to open link in external browser?")
                    .setPositiveButton(mActivity.getString(R.string.open), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            try {
                                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getLink())));
                            } catch (Exception e) {
                                e.printStackTrace();
                                copyLink(data);
                            }
                        }
                    }).setNegativeButton(mActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create();
            builder.show();
        }
    }

    private void showAds() {
        loadFacebookInterstitial();
        showFacebookBannerAd();
    }

    /**
     * The progress bar stays visible until the first callback arrives; every outcome except
     * impression logging re-enables the button, so a failed ad never leaves it locked.
     */
    private void loadFacebookInterstitial() {
        showProgress();
        mFacebookInterstitialAd = new InterstitialAd(LinkDetailsActivity.this,
                getResources().getString(R.string.fb_interstitial_placementid));
        mFacebookInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Displayed and dismissed both enable the button, so it is usable while the ad is
                // on screen and after it is closed.
                Log.e(TAG, "Interstitial ad displayed.");
                hideProgress();
                setEnableDisable(true);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                hideProgress();
                setEnableDisable(true);
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure the details are still shown, so the content does not depend on the
                // ad.
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                hideProgress();
                setEnableDisable(true);
                setDetailsView();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "Interstitial ad is loaded and ready to be displayed!");
                hideProgress();
                // Show the ad
                try {
                    // Shows the ad 200 ms later on this thread's looper, re-checking the field and
                    // isAdLoaded at that time; setDetailsView below runs at once, so the details
                    // fill in behind the ad.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mFacebookInterstitialAd != null && mFacebookInterstitialAd.isAdLoaded())
                                mFacebookInterstitialAd.show();
                        }
                    }, 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setDetailsView();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Clicking the ad also unlocks the button.
                setEnableDisable(true);
                Log.e(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e(TAG, "Interstitial ad impression logged!");
            }
        });
        mFacebookInterstitialAd.loadAd();
    }

    /**
     * Posts to the UI thread so that ad callbacks can call it from any thread.
     */
    private void hideProgress() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void showProgress() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both ads are released before super.onDestroy; null checks cover the case where onCreate
        // did not reach showAds.
        if (mFacebookInterstitialAd != null) {
            mFacebookInterstitialAd.destroy();
        }
        if (mFacebookBannerAdView != null) {
            mFacebookBannerAdView.destroy();
        }
        super.onDestroy();
    }


    /**
     * The container is shown and the 50 dp banner is added before loading; on error the container
     * is hidden and the view destroyed, while mFacebookBannerAdView keeps its reference.
     */
    private void showFacebookBannerAd() {
        findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
        final AdView adView = new AdView(this, getResources().getString(R.string.fb_banner_placementid), AdSize.BANNER_HEIGHT_50);
        mFacebookBannerAdView = adView;
        ((LinearLayout) findViewById(R.id.banner_container)).addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
               findViewById(R.id.banner_container).setVisibility(View.GONE);
                adView.destroy();
                Utility.log("ADDD ERROR " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }

}
