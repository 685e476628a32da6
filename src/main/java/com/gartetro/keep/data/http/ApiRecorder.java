/*
 * Builds a replayable log record for each HTTP exchange and hands it to a background thread for
 * saving. recordCall joins three parts with " |-| ": the URL, a curl command from toCurlCommand,
 * and either the exception message or the body text from readResponseBody. It submits the write to
 * the one-thread executor. For non-successful responses it also writes the same line to the debug
 * log right away.
 */
package com.gartetro.keep.data.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.gartetro.keep.common.device.DeviceInfoProvider;
import com.gartetro.keep.common.utils.BaseLogger;
import com.gartetro.keep.logger.KeepLogger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Records each HTTP call as one line with three parts: request.url(), a curl command that replays
 * the request, and either the exception message or the response body.
 */
public class ApiRecorder extends BaseLogger {

    private static final Charset utf8Charset = Charset.forName("UTF-8");

    /**
     * One-thread pool: saveRecord calls run one at a time, off the caller's thread, in the order
     * recordCall submitted them.
     */
    private ExecutorService executor;
    private DeviceInfoProvider deviceInfoProvider;

    ApiRecorder(boolean enabled, Context context) {
        super(enabled, context);
        this.executor = Executors.newFixedThreadPool(1);
    }

    /**
     * The line is built on the calling thread, so request and response bodies are read here and
     * only the write is deferred. When e is non-null the response body is not read.
     */
    void recordCall(Request request, @Nullable Response response, IOException e) {
        String format = TextUtils.join(" |-| ", Arrays.asList(
                request.url().toString(),
                toCurlCommand(request),
                e != null ? e.getMessage() : readResponseBody(response)
        ));
        executor.submit(() -> saveRecord(format));
        // Only responses that arrived with a non-successful code go to the debug log. Calls that
        // failed with an exception and have no response are only saved.
        if (response != null && !response.isSuccessful()) {
            KeepLogger.debug("REST_API", format);
        }
    }

    @Override
    protected String getTag() {
        return "apiRecord";
    }

    private void saveRecord(String format) {
        log(format);
    }

    void setDeviceInfoProvider(DeviceInfoProvider deviceInfoProvider) {
        this.deviceInfoProvider = deviceInfoProvider;
    }

    private String readResponseBody(Response response) {
        try {
            BufferedSource source = response.body().source();
            // Pulls the whole body into memory so it can be turned into text.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset charset = utf8Charset;
            MediaType contentType = response.body().contentType();
            if (contentType != null) {
                // Uses the charset from the Content-Type header, such as "text/plain;
                // charset=ISO-8859-1", and otherwise UTF-8.
                charset = contentType.charset(utf8Charset);
            }

            // Reading a clone leaves the buffered bytes in the source, so whoever consumes the
            // body later still gets all of it.
            return buffer.clone().readString(charset);
        } catch (Exception e) {
            // Any failure while reading falls back to Gson's JSON of the body object itself rather
            // than its contents.
            return new Gson().toJson(response.body());
        }
    }

    /**
     * setDeviceInfoProvider must have run before a request with no headers arrives, because the
     * default header set comes from the provider.
     */
    private String toCurlCommand(Request request) {
        String curl = "curl -X " + request.method();
        boolean isGzipped = false;
        Headers requestHeaders = request.headers();
        // With no headers, the command shows the provider's common params plus three fixed
        // headers.
        if (requestHeaders.size() == 0) {
            // The three fixed headers are written into the provider's map, so they replace any
            // common param with the same name.
            Map<String, String> header = deviceInfoProvider.getCommonParams();
            header.put("Content-Type", "application/json; charset=UTF-8");
            header.put("Accept-Encoding", "gzip");
            header.put("Connection", "Keep-Alive");
            // the default headers always ask for gzip
            isGzipped = true;

            for (Map.Entry<String, String> entry : header.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                curl += " -H \"" + name + ": " + value + "\"";
            }
        } else {
            for (int i = 0, count = requestHeaders.size(); i < count; i++) {
                String name = requestHeaders.name(i);
                String value = requestHeaders.value(i);
                // Name and value are compared ignoring case, but the whole value must equal
                // "gzip". A value such as "gzip, deflate" does not set isGzipped.
                if ("Accept-Encoding".equalsIgnoreCase(name)
                        && "gzip".equalsIgnoreCase(value)) {
                    isGzipped = true;
                }

                curl += " -H \"" + name + ": " + value + "\"";
            }
        }

        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            try {
                requestBody.writeTo(buffer);
            } catch (IOException e) {
                // If the body can't be written, the whole curl part becomes empty, headers
                // included.
                return "";
            }

            Charset charset = utf8Charset;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(utf8Charset);
            }

            String data = buffer.readString(charset);
            // Newlines in the body are written as the two characters \n so the command stays on
            // one line.
            curl += " --data-binary '" + data.replace("\n", "\\n") + "'";
        }

        // Example: a POST with header Accept-Encoding: gzip and body {"a":1} gives curl -X POST -H
        // "Accept-Encoding: gzip" --data-binary '{"a":1}' --compressed followed by the URL.
        curl += (isGzipped ? " --compressed " : " ") + request.url();
        return curl;
    }
}
