/*
 * Builds a player playlist from the lecture list SelectBayansActivity holds, then plays the entry
 * chosen by the "pos" extra and shows its title. The player is killed when the activity is
 * destroyed.
 */
package com.belvitor.ringtones;

import android.os.Bundle;
import android.view.ViewGroup;

import com.belvitor.Model.BayansListResponse.BayanList;
import com.belvitor.utils.UtilsAnees;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;

import java.util.ArrayList;

/**
 * Plays SelectBayansActivity.bayansArrayList as one playlist, starting at the lecture in the "pos"
 * extra, under that lecture's title.
 */
public class PlayBayanActivity extends ParentActivity {

    JcPlayerView player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Places the layout inside the parent's content_frame, or makes it the whole content view
        // if that throws.
        try {
            ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
            getLayoutInflater().inflate(R.layout.activity_play_bayan, contentFrameLayout, true);
        } catch (Exception e) {
            setContentView(R.layout.activity_play_bayan);
        }
        UtilsAnees.setStatusBarColor(this, R.color.headerColor);
        player = findViewById(R.id.jcplayer);

        ArrayList<JcAudio> jcAudios = new ArrayList<>();
        // Entries are added in list order, so an index means the same lecture in jcAudios and in
        // bayansArrayList, which the title and play steps rely on.
        for (BayanList bayan : SelectBayansActivity.bayansArrayList) {
            jcAudios.add(JcAudio.createFromURL(bayan.getTitle(), bayan.getUrl()));
        }
        // The playlist must be set up before playAudio is asked to play one of its entries.
        player.initPlaylist(jcAudios, null);

        // "pos" is sent as a string extra and parsed into an index into both lists.
        int pos = Integer.parseInt("" + getIntent().getExtras().getString("pos"));
        mTitle.setText("" + SelectBayansActivity.bayansArrayList.get(pos).getTitle());
        player.playAudio(jcAudios.get(pos));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player when the screen is destroyed.
        player.kill();
    }
}
