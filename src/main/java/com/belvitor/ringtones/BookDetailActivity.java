/*
 * Inflates its layout into ParentActivity's content_frame, then pages through a static list owned
 * by SelectBookPageActivity using FullNameViewAdapter.
 */
package com.belvitor.ringtones;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.belvitor.utils.UtilsAnees;

/**
 * The pages of the book chosen in SelectBookPageActivity (its offlineBooksImages), opened at the
 * "index" extra, under the "title" extra.
 */
public class BookDetailActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If inflating into content_frame throws, the layout becomes the whole content view
        // instead, so the pager still exists.
        try {
            ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
            getLayoutInflater().inflate(R.layout.activity_book_detail, contentFrameLayout, true);
        } catch (Exception e) {
            setContentView(R.layout.activity_book_detail);
        }
        UtilsAnees.setStatusBarColor(this, R.color.headerColor);
        ViewPager pager = findViewById(R.id.reviewpager);
        // Takes whatever the static list holds at this moment, so the list must be filled before
        // this screen starts.
        pager.setAdapter(new FullNameViewAdapter(this, SelectBookPageActivity.offlineBooksImages));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Called after setAdapter so the pager has pages to move to; a missing "index" gives
            // 0, the first page.
            pager.setCurrentItem(bundle.getInt("index"));
            // The "" + prefix turns a missing title into the text "null" rather than throwing.
            mTitle.setText("" + bundle.getString("title"));
        }
    }
}
