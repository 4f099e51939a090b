package com.belvitor.ringtones;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * Reads the sura list of R.xml.qurandata: one SURA element per sura, in Quran order, so index
 * = sura number - 1. The element and attribute names below are the only ties to that file.
 */
public class MetaDataParser {

    static final String SURA = "sura";
    /** Bare Arabic name; the adapters add the "sura" prefix themselves. */
    static final String ARABIC_NAME = "name";
    /** English name. */
    static final String TRANSLATED_NAME = "ename";

    public static ArrayList<String> getSurahNames(Context context, XmlPullParser parser) {
        return read(parser, ARABIC_NAME);
    }

    public static ArrayList<String> getTranslatedSuraNames(XmlPullParser parser) {
        return read(parser, TRANSLATED_NAME);
    }

    /**
     * Reads the parser to its end; a read error keeps the names found so far.
     */
    private static ArrayList<String> read(XmlPullParser parser, String attribute) {
        ArrayList<String> names = new ArrayList<>();
        try {
            // The parser is read to its end from its current event, so each call needs a parser
            // that has not been read yet.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && SURA.equals(parser.getName())) {
                    // A sura without the attribute adds null. That keeps every later name at index
                    // = sura number - 1.
                    names.add(parser.getAttributeValue(null, attribute));
                }
            }
        } catch (Exception e) {
        }
        return names;
    }
}
