/*
 * Builds text-drawable placeholders for avatars from the first character of a UrlVersion's url.
 * hasDisplayableInitial and extractInitial share one rule: the first char must be a letter or fall
 * in one of the listed CJK-related Unicode blocks. applyPlaceholder sizes the drawable from screen
 * density and picks a round or square shape from the version, leaving the ImageView unchanged for
 * any other version.
 */
package com.gartetro.keep.commonui.image.util;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.amulyakhare.textdrawable.TextDrawable;
import com.gartetro.keep.commonui.image.options.model.UrlVersion;

public class AvatarPlaceholders {

    public static boolean hasDisplayableInitial(UrlVersion uv) {
        if (uv == null) {
            return false;
        }
        if (!TextUtils.isEmpty(uv.url)) {
            char initial = uv.url.charAt(0);
            // Same test extractInitial applies, so a true here means extractInitial returns a
            // non-empty initial.
            return isCjkChar(initial) || isLetterChar(initial);
        }
        return false;
    }


    public static void applyPlaceholder(
            @NonNull UrlVersion uv,
            ImageView imageView) {
        // Density is truncated to an int, so 2.75 becomes 2 and gives a 200 px drawable with 74 px
        // text.
        int screenDensity = (int) imageView.getResources().getDisplayMetrics().density;
        int size = 100 * screenDensity;
        // Version 1 gives a round drawable and version 0 a square one; any other version sets
        // nothing.
        if (uv.version == 1) {
            TextDrawable textDrawable =
                    TextDrawable.builder().beginConfig()
                            .width(size).height(size).textColor(0xFFd0cdd2)
                            .fontSize(37 * screenDensity).endConfig().buildRound(extractInitial(uv), 0XFFeeedef);
            imageView.setImageDrawable(textDrawable);
        } else if (uv.version == 0) {
            TextDrawable textDrawable =
                    TextDrawable.builder().beginConfig()
                            .width(size).height(size).textColor(0xFFd0cdd2)
                            .fontSize(37 * screenDensity).endConfig().buildRect(extractInitial(uv), 0XFFeeedef);
            imageView.setImageDrawable(textDrawable);
        }
    }

    private static String extractInitial(@NonNull UrlVersion uv) {
        if (!TextUtils.isEmpty(uv.url)) {
            char initial = uv.url.charAt(0);
            if (isCjkChar(initial) || isLetterChar(initial)) {
                // Uppercases the single character, so a url starting with "m" shows "M".
                return String.valueOf(initial).toUpperCase();
            }
        }
        // An empty string gives a drawable with a background and no text.
        return "";
    }

    private static boolean isLetterChar(char i) {
        return Character.isLetter(i);
    }

    private static boolean isCjkChar(char i) {
        final Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(i);

        // The punctuation and halfwidth/fullwidth blocks also count, so a char such as an em dash
        // passes as an initial.
        if ((unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
                || (unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
                || (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
                || (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B)
                || (unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION)
                || (unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)
                || (unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION)) {
            return true;
        }
        return false;
    }
}
