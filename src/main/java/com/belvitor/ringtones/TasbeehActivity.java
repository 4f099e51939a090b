/*
 * Counter screen: each tap on the counter button adds one to the count, shows it, and on every
 * twentieth tap calls showInterstitialAd from ParentActivity. The layout is inflated into the
 * parent's content_frame, and setContentView is the fallback if that throws. A Unity banner is
 * loaded into the bottom container, which is hidden first and shown only when the listener reports
 * a load.
 */
package com.belvitor.ringtones;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitor.utils.UtilsAnees;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class TasbeehActivity extends ParentActivity {

    ImageView back_arrow, btn_play, btn_next;
    Button btn_counter;
    /**
     * Starts at 0 and only increases, by one per tap.
     */
    int counter = 0;
    TextView tv_title, tv_counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches inflate the same layout into content_frame; if that throws, the layout
        // becomes the whole content view instead.
        try {
            if (isTablet(this)) {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_tasbeeh, contentFrameLayout, true);
            } else {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_tasbeeh, contentFrameLayout, true);
            }
        } catch (Exception e) {
            setContentView(R.layout.activity_tasbeeh);
        }

        UtilsAnees.setStatusBarColor(this, R.color.headerColor);
        // Must run after the layout is in place, because it looks up the adMobView container.
        showUnityBanner();

        btn_next = findViewById(R.id.btn_next);
        btn_play = findViewById(R.id.btn_play);
        back_arrow = findViewById(R.id.back_arrow);
        btn_counter = findViewById(R.id.btn_counter);
        tv_title = findViewById(R.id.tv_title);
        tv_counter = findViewById(R.id.tv_counter);

        setFont(tv_counter);
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves like the system back action.
                onBackPressed();
            }
        });

        btn_counter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, taps 20, 40 and 60 trigger the interstitial, while taps 1 to 19 do
                // not.
                counter++;
                tv_counter.setText(counter + "");
                if (isMultipleof20(counter)) {
                    showInterstitialAd(TasbeehActivity.this);
                }
            }
        });
    }

    /**
     * Hides the container, attaches a 320x50 banner for the "UnityBanner" placement and starts
     * loading it; any exception, such as a missing container, is swallowed, so the screen still
     * opens without a banner.
     */
    public void showUnityBanner() {
        try {
            RelativeLayout bottomBannerView = findViewById(R.id.adMobView);
            bottomBannerView.setVisibility(View.GONE);
            UnityBannerListener listener = new UnityBannerListener(bottomBannerView);

            BannerView bottomBanner = new BannerView(this, "UnityBanner", new UnityBannerSize(320, 50));
            bottomBanner.setListener(listener);
            bottomBannerView.addView(bottomBanner);
            bottomBanner.load();
        } catch (Exception ignored) {

        }
    }

    /**
     * True only for positive multiples of 20; num > 0 excludes 0 even though 0 % 20 == 0, and
     * negative numbers give false.
     */
    public boolean isMultipleof20(int num) {
        if (num > 0 && num % 20 == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holds the container so that load results can switch its visibility: visible on load, gone on
     * failure.
     */
    private class UnityBannerListener implements BannerView.IListener {

        RelativeLayout bottomBannerView;

        public UnityBannerListener(RelativeLayout bottomBannerView) {
            this.bottomBannerView = bottomBannerView;
        }

        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
            bottomBannerView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
            bottomBannerView.setVisibility(View.GONE);
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerAdView) {
        }
    }
}
