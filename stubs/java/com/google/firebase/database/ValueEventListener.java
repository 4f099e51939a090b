// Replacement for Firebase Realtime Database's listener (not Google's SDK); called on the main
// thread.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
