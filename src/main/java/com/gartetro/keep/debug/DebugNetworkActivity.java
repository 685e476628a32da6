/*
 * Debug screen that lists recorded API calls from "apiRecord" files in the external cache dir and
 * shows a chosen call's response in an overlay panel. ApiRecordAdapter reads up to five of the
 * newest such files once, in its constructor, and turns each line into a record with a title, a
 * detail and a response text. Tapping a row fills the panel and makes it visible, and a long press
 * copies the detail to the clipboard. closeResponse() hides the panel, and so does the back key,
 * which closes the panel before it leaves the screen.
 */
package com.gartetro.keep.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gartetro.keep.common.utils.ToastUtils;
import com.gartetro.keep.commonui.base.BaseCompatActivity;
import com.gartetro.keep.commonui.view.ItemHeightHolder;
import com.gartetro.keep.featurebase.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DebugNetworkActivity extends BaseCompatActivity {
    /**
     * Looked up in onCreate() before the adapter is created. The adapter's tap handler and
     * onBackPressed() use them.
     */
    RecyclerView recyclerView;
    TextView responseText;
    LinearLayout responseLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_network);
        recyclerView = findViewById(R.id.recycler_view_in_network_debug);
        responseText = findViewById(R.id.text_response_in_network_debug);
        responseLayout = findViewById(R.id.layout_response_in_network_debug);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ApiRecordAdapter());

    }


    public void closeResponse(View v) {
        responseLayout.setVisibility(View.GONE);
    }

    /**
     * Copies whatever the panel shows, which is the response of the last tapped row.
     */
    public void copyResponse(View v) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Acme", responseText.getText()));
        ToastUtils.show("已将结果复制到剪贴板");
    }

    @Override
    public void onBackPressed() {
        if (responseLayout.getVisibility() == View.VISIBLE) {
            responseLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private class ApiRecordAdapter extends RecyclerView.Adapter {
        /**
         * The newest entries sit at the head. The list is filled only in the constructor, so row
         * positions stay fixed for the adapter's life.
         */
        LinkedList<ApiRecord> records;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return createTextViewHolder(parent, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindTextViewHolder((ItemHeightHolder) viewHolder, i);
        }

        /**
         * Sorts files newest first, keeps the first five whose names start with "apiRecord", then
         * reverses them so the oldest of the five loads first. Because each line is added at the
         * head, the last line of the newest file ends up at position 0. Example: file A older than
         * file B, with lines a1, a2 and b1, gives the order b1, a2, a1.
         */
        ApiRecordAdapter() {
            records = new LinkedList<>();
            File logDir = new File(getExternalCacheDir().getPath());
            List<File> logList = new ArrayList<>();
            // Leaves the list empty when the cache path is not a directory or holds no files.
            if (!logDir.isDirectory()) {
                return;
            }
            File[] logs = logDir.listFiles();
            if (logs == null || logs.length == 0) {
                return;
            }
            Arrays.sort(logs, ApiRecordAdapter::compareByLastModified);
            for (File log : logs) {
                if (log.isFile() && log.getName().startsWith("apiRecord")) {
                    logList.add(log);
                    if (logList.size() == 5) {
                        break;
                    }
                }
            }
            Collections.reverse(logList);
            for (File log : logList) {
                loadRecordFile(log);
            }
        }

        /**
         * Compares f2 to f1 to get descending order. f1 at 100 and f2 at 200 gives a positive
         * result, so f2 sorts first.
         */
        private static int compareByLastModified(File f1, File f2) {
            return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
        }

        // Each line holds three parts separated by "|-|"; lines ending in " init" are markers
        private void loadRecordFile(File logFile) {
            try {
                FileInputStream fileInputStream = new FileInputStream(logFile.getAbsolutePath());
                BufferedReader reader = new BufferedReader(new InputStreamReader(fileInputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Marker lines keep the whole line as title and response with an empty detail,
                    // so a long press on one copies an empty string.
                    if (line.endsWith(" init")) {
                        records.addFirst(new ApiRecord(line, "", line));
                        continue;
                    }
                    // TextUtils.split takes a regex, so the pipes are escaped to match a literal
                    // "|-|". A line such as "GET /a|-|x|-|{}" gives three parts. An extra "|-|"
                    // inside the body, or none at all, gives a different count and an error row
                    // that holds the raw line.
                    String[] arr = TextUtils.split(line, "\\|-\\|");
                    if (arr.length != 3) {
                        records.addFirst(new ApiRecord("error formatting log , click to review", "", line));
                        continue;
                    }
                    String json = formatJson(arr[2]);
                    records.addFirst(new ApiRecord(arr[0], arr[1], json));
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Pretty-prints only a JSON object. Arrays, plain text and malformed input throw inside
         * the try and are returned unchanged.
         */
        private String formatJson(String str) {
            JsonParser parser = new JsonParser();
            try {
                JsonObject json = parser.parse(str).getAsJsonObject();
                return new GsonBuilder().setPrettyPrinting().create().toJson(json);
            } catch (Exception e) {
                return str;
            }
        }

        class ApiRecord {
            String title;
            String detail;
            String response;

            public ApiRecord(String title, String detail, String response) {
                this.title = title;
                this.detail = detail;
                this.response = response;
            }
        }

        /**
         * Builds each row as a bare TextView with 10 px padding on every side. The layout params
         * size it to its text.
         */
        public ItemHeightHolder createTextViewHolder(ViewGroup parent, int i) {
            TextView textView = new TextView(parent.getContext());
            textView.setPadding(10, 10, 10, 10);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemHeightHolder(textView);
        }

        public void bindTextViewHolder(ItemHeightHolder h, int i) {
            TextView view = (TextView) h.itemView;
            view.setText(records.get(i).title);
            // The lambdas capture the bound position i, which stays valid because records never
            // changes after construction.
            view.setOnClickListener(v -> showRecordResponse(i, v));
            view.setLongClickable(true);
            view.setOnLongClickListener(v -> copyRecord(i, v));
        }

        private void showRecordResponse(int i, View v) {
            responseLayout.setVisibility(View.VISIBLE);
            responseText.setText(records.get(i).response);
        }

        private boolean copyRecord(int i, View v) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            String clipStr = records.get(i).detail;
            cmb.setPrimaryClip(ClipData.newPlainText("Acme", clipStr));
            ToastUtils.show("已将结果复制到剪贴板");
            return true;
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }
}
