package com.syvario.log;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Gives the Latin spelling of a name for the contact index: ASCII text as it is, Chinese text as
 * pinyin, anything else "#".
 */
public class ContactIndex {

    private static ContactIndex instance;

    private Transliterator transliterator;

    public static synchronized ContactIndex getInstance() {
        if (instance == null) {
            instance = new ContactIndex();
        }
        return instance;
    }

    public ArrayList<IndexedContact> get(String text) {
        ArrayList<IndexedContact> list = new ArrayList<IndexedContact>();
        list.add(new IndexedContact(toLatin(text)));
        return list;
    }

    /**
     * Synchronized because the transliterator is created lazily and shared between callers.
     */
    private synchronized String toLatin(String text) {
        if (isAscii(text)) {
            return text;
        }
        try {
            if (transliterator == null) {
                // Han-Latin gives pinyin with tone marks; Latin-ASCII then strips them so the
                // result can pass isAscii.
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            String latin = transliterator.transliterate(text);
            // Text from scripts the rules do not convert keeps non-ASCII characters and falls back
            // to "#".
            return isAscii(latin) ? latin : "#";
        } catch (RuntimeException e) {
            // the platform has no Han-Latin data
            return "#";
        }
    }

    private static boolean isAscii(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 127) {
                return false;
            }
        }
        return true;
    }
}
