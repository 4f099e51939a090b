/*
 * Supplies ListView rows for a list of Book items, each row showing the book's name. getView
 * inflates row_read_quran only when no recycled view is passed in, keeps the child views in a
 * ViewHolder stored as the view's tag, and reuses that holder on later calls. Each row's click
 * listener passes the click to the parent ListView's performItemClick with the row's position, so
 * the list's own item-click listener receives it.
 */
package com.belvitor.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitor.Model.BooksResponse.Book;
import com.belvitor.ringtones.R;

import java.util.ArrayList;

public class ReadBooksAdapter extends BaseAdapter {
    Context context;
    /**
     * Both inflaters belong to this adapter, so they keep its context only as long as the adapter.
     */
    private LayoutInflater inflater,layoutInflater = null;
    ArrayList<Book> books;
    /**
     * The list is stored by reference, so changes the caller makes to it show up here once the
     * list view refreshes.
     */
    public ReadBooksAdapter(Context context, ArrayList<Book> books) {
        this.context = context;
        this.books = books;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View view, final ViewGroup parent) {

        ViewHolder holder;
        // A null view means there is nothing to recycle, so child lookups run only once per
        // inflated row.
        if (view == null){
            view = inflater.inflate(R.layout.row_read_quran, null);
            holder = new ViewHolder();
            holder.tv_reciter = view
                    .findViewById(R.id.tv_reciter);
            holder.iv_fevorite = view
                    .findViewById(R.id.iv_fevorite);
            holder.ly_bg = view
                    .findViewById(R.id.ly_bg);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // Concatenating with the empty string turns a null name into the text "null" instead of
        // passing null to setText.
        holder.tv_reciter.setText(""+books.get(position).getName());
        // Only on API level 13 (HONEYCOMB_MR2) and below does the row get the bundled asset font,
        // and the typeface is loaded from assets again on every bind.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.HONEYCOMB_MR2){
            Typeface fontType = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran_volt_newmet.ttf");
            holder.tv_reciter.setTypeface(fontType);
        }


        // A new listener is set on each bind, so a recycled row reports its current position. The
        // cast requires the parent to be a ListView, and the item id passed is always 0.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        return view;
    }

    class ViewHolder {

        public TextView tv_reciter;
        public ImageView iv_fevorite;
        public RelativeLayout ly_bg;
    }

}
