/*
 * Shows the bundled privacy page in a WebView with a transparent background. The screen has two
 * buttons. The rating button opens this app's store listing, and the share button sends a fixed
 * promotional text through the system share action.
 */
package com.belvitor.ringtones;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.belvitor.utils.UtilsAnees;

public class PolicyActivity extends Activity {
    WebView wv;

    ImageView imageViewRating;
    ImageView img_share;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        UtilsAnees.setStatusBarColor(this, R.color.headerColor);
        wv=findViewById(R.id.webView);
        wv.loadUrl("file:///android_asset/privacy.html");
        wv.setBackgroundColor(Color.TRANSPARENT);
        imageViewRating = findViewById(R.id.imageViewRating);
        imageViewRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse(
                        "market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en"));
                    startActivity(intent);
                }
            }
        });
        img_share = findViewById(R.id.img_share);
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The shared message is fixed text with a download link. Edit this string to
                // change what users send.
                String text = "*السلام عليكم ورحمة الله وبركاته*\n"+"Please Install this Best *Ertugrul Ghazi Drama* Application from Google Play Store. \n\nIt contains *All Season Episodes of Ertugrul Drama, Kurlus Usman, Other Islamic Movies*, Read Quran, Listen Quran With Translation, Hadees, Islamic Lectures, Dua, Naats, Qibla direction, Tasbeeh counter and more data about Islam in one application. \n\nPlease also share it with your friends.\n*جزاك اللهُ خيرًا\n" +
                        "**Click here To Download* \uD83D\uDC47\n" +
                        "https://links.example/app\n" + " It is available on Googe Play Store.";
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                // ACTION_SEND with text/plain lets the system offer any app that accepts plain
                // text, with the app name as the subject.
                startActivity(sendIntent);
            }
        });
    }

}
