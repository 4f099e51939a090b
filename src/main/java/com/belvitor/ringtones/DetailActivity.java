/*
 * Shows the pages of one offline book from ParentActivity1.offlineQuranImages in a ViewPager and
 * opens it at a page chosen by the launching intent. The "from" extra selects the mode: "splash"
 * opens the index extra as the pager item, "surah_tab" looks up a page number in the book's surah
 * page list, and any other value uses its parah page list. Both lookups convert the page number to
 * a pager item by counting from the last page. The opening position is saved in the "personaldata"
 * preferences under the book's name, and each later page selection writes the preferences again.
 * The previous and forward buttons step the pager by one item in opposite directions.
 */
package com.belvitor.ringtones;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belvitor.utils.UtilsAnees;

import java.util.Arrays;
import java.util.List;

public class DetailActivity extends ParentActivity implements ViewPager.OnPageChangeListener {

    ViewPager myPager;
    ImageView imageViewShare;
    int index;
    /**
     * Index into ParentActivity1.offlineQuranImages for the book being shown; it is read once from
     * the intent extras.
     */
    int quranIndex;
    SharedPreferences sharedPreferences;
    ImageView playButton;
    InterstitialAd mInterstitialAd;
    AdRequest adrequest;
    AdRequest request;
    int adCount = 0;
    private int mScrollState;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Everything after the layout sits in one try; an exception, such as missing extras or a
        // null "from", silently ends setup, and any listeners not yet attached stay unset.
        try {

            UtilsAnees.setStatusBarColor(this, R.color.headerColor);
            showInterstitialAd(this);

            playButton = findViewById(R.id.buttonPlayAudio);
            ImageView imageViewPrevious = findViewById(R.id.imageViewPrevious);
            ImageView imageViewForward = findViewById(R.id.imageViewForward);
            FullNameViewAdapter adapter = new FullNameViewAdapter(this, ParentActivity1.offlineQuranImages);
            myPager = findViewById(R.id.reviewpager);
            myPager.setAdapter(adapter);

            myPager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            myPager.setOnPageChangeListener(this);

            Bundle bundle = getIntent().getExtras();

            index = bundle.getInt("index");
            quranIndex = bundle.getInt("quranIndex");
            String from = bundle.getString("from");

            // from.equals is called on the extra itself, so a null "from" throws here and is
            // caught by the outer try.
            if (from.equals("splash")) {

                ParentActivity1.offlineQuranImages.get(quranIndex).getTotalPages();
                myPager.setCurrentItem(index, true);
            } else if (from.equals("surah_tab")) {
                // The book's name becomes the preferences key under which the opening position is
                // stored.
                String image_name = String.valueOf(ParentActivity1.offlineQuranImages.get(quranIndex).getName());
                // The book's entry holds a comma-separated page list, and the surah index selects
                // one value from it. Pages are counted from the end: with 600 total pages
                // and an entry value of 5, the pager opens item 595.
                String page = ParentActivity1.offlineQuranImages.get(quranIndex).getSurah_pages();
                // Splitting on commas with optional surrounding whitespace turns "3, 7,12" into
                // ["3","7","12"]; index picks one entry, so an index past the end or a non-numeric
                // entry throws.
                List<String> surahPages = Arrays.asList(page.split("\\s*,\\s*"));
                String surahEntry = surahPages.get(index);
                int pageNumber = Integer.parseInt(surahEntry);
                int totalPages = ParentActivity1.offlineQuranImages.get(quranIndex).getTotalPages();
                int position = totalPages - pageNumber;
                myPager.setCurrentItem(position, true);
                setSharedPreferences(image_name, String.valueOf(position));

            } else {
                String image_name = String.valueOf(ParentActivity1.offlineQuranImages.get(quranIndex).getName());
                String parahpage = ParentActivity1.offlineQuranImages.get(quranIndex).getParah_pages();
                // Same conversion as the surah case, but using the parah page list: 600 total
                // pages and an entry of 20 opens item 580.
                List<String> parah = Arrays.asList(parahpage.split("\\s*,\\s*"));
                String parahEntry = parah.get(index);
                int pageNumber = Integer.parseInt(parahEntry);
                int totalPages = ParentActivity1.offlineQuranImages.get(quranIndex).getTotalPages();
                int position = totalPages - pageNumber;
                myPager.setCurrentItem(position, true);
                setSharedPreferences(image_name, String.valueOf(position));
            }


            imageViewShare = findViewById(R.id.imageShare);
            imageViewShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The chooser lets the user pick which app receives the plain-text share
                    // message.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    intent.putExtra(Intent.EXTRA_TEXT, "Hi, I would like to share you an useful app: Quran for Hafiz.\n" + "https://play.google.com/store/apps/details?id=com.example.holybook&hl=eng");
                    startActivity(Intent.createChooser(intent, "Share link!"));
                }
            });

            imageViewPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Pages run in reverse, so the previous page is the next pager item. The page
                    // change saves it as the last page read.
                    myPager.setCurrentItem(myPager.getCurrentItem() + 1);
                }
            });

            imageViewForward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lowering the item moves to the following page, because pages are laid out
                    // from the end.
                    myPager.setCurrentItem(myPager.getCurrentItem() - 1);
                }
            });


        } catch (Exception ignored) {
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // handleScrollState runs before mScrollState is updated, so the settling check sees the
        // previous state: a change from SETTLING to IDLE skips handleSetNextItem, while one from
        // DRAGGING straight to IDLE reaches it.
        handleScrollState(state);
        this.mScrollState = state;
    }

    @Override
    public void onPageSelected(int pos) {

        // The selected pager position replaces index.
        this.index = pos;


        // The name is looked up at offlineQuranImages position pos, not at quranIndex, and pos is
        // written under that name.
        String image_name = String.valueOf(ParentActivity1.offlineQuranImages.get(index).getName());
        setSharedPreferences(image_name, String.valueOf(pos));

    }

    private void handleScrollState(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            setNextItemIfNeeded();
        }
    }

    private void setNextItemIfNeeded() {
        if (!isScrollStateSettling()) {
            handleSetNextItem();
        }
    }

    private boolean isScrollStateSettling() {
        return mScrollState == ViewPager.SCROLL_STATE_SETTLING;
    }

    private void handleSetNextItem() {
        myPager.getAdapter().getCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setSharedPreferences(String name, String value) {
        // Writes into the private "personaldata" preferences file; commit blocks until the value
        // is stored, so a read that follows on the same thread sees it.
        sharedPreferences = getSharedPreferences("personaldata", MODE_PRIVATE);
        SharedPreferences.Editor ec = sharedPreferences.edit();
        ec.putString(name, value);
        ec.commit();
    }

    @Override
    public String retrivePreferencesValues(String name) {
        sharedPreferences = getSharedPreferences("personaldata", MODE_PRIVATE);
        // Returns an empty string when nothing has been stored under this name.
        return sharedPreferences.getString(name, "");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
