/*
 * Loads the smiley codes once from resources into a singleton, pairing code i with sIconIds[i] and
 * joining all codes into one regex of quoted alternatives. strToSmiley then scans a text with that
 * regex and puts an ImageSpan over each match. The code list and sIconIds must stay in the same
 * order, since the pairing is by index only.
 */
package com.jalrarix.im.client.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.jalrarix.core.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the smiley codes in a chat text (R.array.smiley_array) into their pictures.
 */
public class SmileyParser {

    /**
     * The smiley pictures in the order of the codes, then the delete key that closes the face
     * grid.
     */
    public static final Integer[] sIconIds = { R.drawable.face1, R.drawable.face2,
            R.drawable.face3, R.drawable.face4, R.drawable.face5, R.drawable.face6,
            R.drawable.face7, R.drawable.face8, R.drawable.face9, R.drawable.face10,
            R.drawable.face11, R.drawable.face12, R.drawable.face13, R.drawable.face14,
            R.drawable.face15, R.drawable.face16, R.drawable.face17, R.drawable.face18,
            R.drawable.face19, R.drawable.face20, R.drawable.face21, R.drawable.face22,
            R.drawable.face23, R.drawable.face24, R.drawable.face25, R.drawable.face26,
            R.drawable.face27, R.drawable.face28, R.drawable.icon_delete };

    /**
     * Created on first use by getInstance and kept for the life of the process.
     */
    private static SmileyParser instance;

    private final Context context;
    private final String[] mSmileyTexts;
    /**
     * Lookup from matched code to drawable id, used for each regex match.
     */
    private final HashMap<String, Integer> smileyToRes = new HashMap<String, Integer>();
    /**
     * Alternation of every code, built in array order.
     */
    private final Pattern pattern;

    /**
     * Private so that only getInstance creates it; smiley_array may not be longer than sIconIds,
     * or the index lookup below throws.
     */
    private SmileyParser(Context context) {
        this.context = context;
        mSmileyTexts = context.getResources().getStringArray(R.array.smiley_array);
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < mSmileyTexts.length; i++) {
            // Pairing is by position only: the code at index 3 of smiley_array gets face4.
            smileyToRes.put(mSmileyTexts[i], sIconIds[i]);
            // Codes are quoted so characters such as "[" or ")" are matched literally;
            // alternatives are tried in array order, so when one code is a prefix of a later one,
            // the earlier code wins.
            regex.append(i == 0 ? "" : "|").append(Pattern.quote(mSmileyTexts[i]));
        }
        // Compiled once, so each strToSmiley call only creates a matcher.
        pattern = Pattern.compile(regex.toString());
    }

    /**
     * Synchronized so two threads cannot create two instances; the Context passed on later calls
     * is ignored.
     */
    public static synchronized SmileyParser getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so no activity stays
            // referenced by the singleton.
            instance = new SmileyParser(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the internal array itself, not a copy.
     */
    public String[] getmSmileyTexts() {
        return mSmileyTexts;
    }

    /**
     * The text with each smiley code shown as its picture.
     */
    public CharSequence strToSmiley(String text) {
        // The builder starts as a copy of the text, so the characters stay and only spans are
        // added.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = pattern.matcher(text);
        // Matches never overlap; each search continues after the previous match.
        while (matcher.find()) {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a code outside its
            // picture.
            builder.setSpan(new ImageSpan(context, smileyToRes.get(matcher.group())),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
