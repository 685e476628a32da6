/*
 * Reads a whole asset file into one string, copying it through a 1 KB buffer into memory before
 * decoding.
 */
package com.gartetro.keep.common.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    @Nullable
    public static String readAssetText(Context context, String assetName) {
        String line = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(assetName);

            byte[] buffer = new byte[1024];
            int hasRead;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((hasRead = is.read(buffer)) != -1) {
                baos.write(buffer, 0, hasRead);
            }
            is.close();
            baos.close();
            // The bytes are decoded with the platform's default charset, since none is given.
            line = new String(baos.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream on the error paths, where the close inside the try was skipped.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Stays null when the asset cannot be opened or read; the error is only printed.
        return line;
    }

}
