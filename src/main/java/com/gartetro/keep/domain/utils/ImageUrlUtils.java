/*
 * Rewrites the URLs of images on configured CDN hosts by appending imageMogr2 processing
 * parameters. URLs on other hosts, or URLs that already carry a query, come back unchanged, and
 * empty input gives an empty string. Host membership is checked against the image host list in
 * preferences. Compressed URLs keep the source aspect ratio when the file name carries the image's
 * dimensions.
 */
package com.gartetro.keep.domain.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.gartetro.keep.data.preference.PreferenceHub;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlUtils {

    public static String getThumbnailUrl(String url) {
        return buildThumbnailUrl(url, 200);
    }

    /**
     * For a CDN URL, a size of 200 gives the suffix "?imageMogr2/thumbnail/!200x200r".
     */
    private static String buildThumbnailUrl(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        return (isCdnUrl(url) && !url.contains("?"))
                ? (url + "?imageMogr2/thumbnail/!" + size + "x" + size
                + "r") : url;
    }

    public static boolean isCdnUrl(String imageUrl) {
        try {
            final Uri uri = Uri.parse(imageUrl);
            final String cdnHost = uri.getScheme() + "://" + uri.getHost();
            if (!TextUtils.isEmpty(cdnHost)) {
                if (PreferenceHub.instance.getCommonConfigProvider().getImageHosts().contains(cdnHost)) {
                    return true;
                }
            }
            return false;
        } catch (Exception err) {
            ErrorLogger.logException(err, ImageUrlUtils.class, imageUrl);
            return false;
        }
    }

    public static String getCompressedUrl(String url) {
        return buildCompressedUrl(url, 1080);
    }

    @NonNull
    private static String buildCompressedUrl(String url, int maxSize) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // The height is scaled to keep the aspect ratio at a width of maxSize: "_800x1200.jpg"
        // gives 1080*1200/800 = 1620, so the bound is 1080x1620. When no dimensions are parsed,
        // the bound is a 1080 square.
        int[] dim = parseImageSize(url);
        if (isCdnUrl(url) && !url.contains("?")) {
            if (dim[0] == 0 || dim[1] == 0) {
                url += "?imageMogr2/thumbnail/" + maxSize + "x" + maxSize + ">/format/webp/quality/92";
            } else {
                int nh = maxSize * dim[1] / dim[0];
                url += "?imageMogr2/thumbnail/" + maxSize + "x" + nh + ">/format/webp/quality/92";
            }
            Log.e("imageCompress", "get timeline image:" + url);
        }
        return url;
    }

    private static int[] parseImageSize(String url) {
        // Reads width and height from a "_<w>x<h>.<ext>" suffix; {0, 0} if absent
        int[] size = {0, 0};

        Pattern pattern = Pattern.compile("_(\\d+)x(\\d+)\\.(jpg|jpeg|png|webp)");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            size[0] = Integer.parseInt(matcher.group(1));
            size[1] = Integer.parseInt(matcher.group(2));
        }
        return size;
    }

}
