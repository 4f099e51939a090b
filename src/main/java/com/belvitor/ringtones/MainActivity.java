/*
 * Shows one realtime-database chat node as "name: text" rows and adds to it. The listener
 * registered in onCreate rebuilds the whole list from every child on each change. The send button
 * only pushes a new child and clears the box, so a sent message appears once the listener sees the
 * updated node. Each non-empty send also advances sentCount, which decides when an ad is shown.
 */
package com.belvitor.ringtones;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.belvitor.utils.UtilsAnees;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * The chat room named by the "chat_name" extra (SignInActivity.MESSAGES_CHILD): its messages in
 * order, a box and a send button. After every "ads_interval" messages sent, when that is a positive
 * number, an interstitial is shown.
 */
public class MainActivity extends ParentActivity {

    /** One chat message as stored in the database. */
    public static class ChatMessage {
        /**
         * These two public fields are what setValue writes for each message and what getValue maps
         * back when the list is rebuilt.
         */
        public String text;
        public String name;

        public ChatMessage(String text, String name) {
            this.text = text;
            this.name = name;
        }
    }

    DatabaseReference messagesReference;
    ArrayList<String> messages = new ArrayList<>();
    ArrayAdapter<String> adapter;
    /**
     * Stays empty when no Google account has signed in, so messages are then sent with an empty
     * name.
     */
    String name = "";
    /**
     * Zero or less means no ads; it is also left at 0 when the extra is missing or not a number.
     */
    int adsInterval = 0;
    /**
     * Counts only the sends made by this activity instance, so the count restarts when the screen
     * is recreated.
     */
    int sentCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts the layout inside the parent's content_frame; if that throws, the layout becomes
        // the whole content view instead.
        try {
            ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
            getLayoutInflater().inflate(R.layout.activity_main, contentFrameLayout, true);
        } catch (Exception e) {
            setContentView(R.layout.activity_main);
        }
        UtilsAnees.setStatusBarColor(this, R.color.headerColor);

        String chatName = SignInActivity.MESSAGES_CHILD;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            chatName = extras.getString("chat_name");
            mTitle.setText("" + extras.getString("title"));
            try {
                // A missing extra turns into the text "null", which fails to parse and leaves
                // adsInterval at 0.
                adsInterval = Integer.parseInt("" + extras.getString("ads_interval"));
            } catch (NumberFormatException e) {
            }
        }
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            name = "" + account.getDisplayName();
        }

        final ListView listview = findViewById(R.id.listview);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        listview.setAdapter(adapter);

        // Every read and push below goes to this one node, whose name is the chat_name extra or,
        // without extras, SignInActivity.MESSAGES_CHILD.
        messagesReference = FirebaseDatabase.getInstance().getReference(chatName);
        messagesReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first makes each change a full rebuild from the snapshot rather than an
                // append, so edits and removals in the node show too.
                messages.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    ChatMessage message = child.getValue(ChatMessage.class);
                    messages.add(message.name + ": " + message.text);
                }
                adapter.notifyDataSetChanged();
                // Jumps to the newest row, the last child in the snapshot.
                listview.setSelection(messages.size() - 1);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        final EditText ed_message = findViewById(R.id.ed_message);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = ed_message.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                // push() adds a child under a new key that sorts after existing push keys, so the
                // message lands at the end of the list the listener builds.
                messagesReference.push().setValue(new ChatMessage(text, name));
                ed_message.setText("");
                sentCount++;
                // With adsInterval 3, the ad shows after the 3rd, 6th, 9th send and so on.
                if (adsInterval > 0 && sentCount % adsInterval == 0) {
                    showInterstitialAd(MainActivity.this);
                }
            }
        });
    }
}
