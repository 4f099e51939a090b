// Replacement for Firebase Realtime Database's error (not Google's SDK): a read failed (logged).
package com.google.firebase.database;

public class DatabaseError {
}
