package com.gartetro.keep.debug;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chenenyu.router.annotation.Route;
import com.gartetro.framework.KRouter;
import com.gartetro.framework.services.AccountService;
import com.gartetro.framework.services.SocialMeta;
import com.gartetro.framework.services.SocialService;
import com.gartetro.keep.common.utils.AppVariant;
import com.gartetro.keep.common.utils.CrypLib;
import com.gartetro.keep.common.utils.ToastUtils;
import com.gartetro.keep.commonui.base.BaseCompatActivity;
import com.gartetro.keep.commonui.widget.CustomTitleBarItem;
import com.gartetro.keep.data.db.LogDatabaseManager;
import com.gartetro.keep.data.http.ApiConfig;
import com.gartetro.keep.data.http.HttpClientManager;
import com.gartetro.keep.data.model.common.DebugHostEntity;
import com.gartetro.keep.data.preference.PreferenceHub;
import com.gartetro.keep.domain.utils.AppInfoUtils;
import com.gartetro.keep.domain.utils.async.RxTasks;
import com.gartetro.keep.domain.utils.file.LocalFileConstants;
import com.gartetro.keep.domain.utils.file.ZipUtils;
import com.gartetro.keep.featurebase.R;
import com.gartetro.keep.fitness.FitnessChartType;
import com.gartetro.keep.fitness.FitnessFragment;
import com.gartetro.keep.headers.CommonHeaders;
import com.gartetro.keep.logger.KeepLogger;
import com.gartetro.keep.schema.SchemaNavigator;
import com.gartetro.keep.schema.SchemaRouter2;
import com.gartetro.keep.utils.ActivityLauncher;
import com.gartetro.keep.utils.AppUtils;
import com.gartetro.keep.utils.FeedbackUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import rx.Subscriber;

@Route("keepintl://debug")
@SuppressLint("SetTextI18n")
public class DebugActivity extends BaseCompatActivity {

    /**
     * Static, so the generated id outlives this activity and is shown again when the screen
     * reopens in the same process. The empty string means no override.
     */
    public static String newDeviceId = "";

    private Switch wcpProxySwitch;
    private TextView newDeviceIdText;
    private Switch crashStartSwitch;

    /**
     * Filled by buildHostList() in a fixed order. Row positions from HostAdapter index straight
     * into this list.
     */
    private List<DebugHostEntity> hosts;
    private HostAdapter hostAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);

        wcpProxySwitch = findViewById(R.id.switch_use_wcp_proxy);
        crashStartSwitch = findViewById(R.id.switch_crash_start);
        CustomTitleBarItem titleBar = findViewById(R.id.headerView);
        titleBar.getLeftIcon().setOnClickListener(this::onBackClick);
        initViews();
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        ListView hostListView = findViewById(R.id.debuglist);
        TextView currentRouteText = findViewById(R.id.current_api);
        TextView deviceNameText = findViewById(R.id.device_name);
        // Each switch gets its stored state before its listener is attached, so restoring the
        // state does not fire the listener and save or fetch again.
        crashStartSwitch.setChecked(PreferenceHub.instance.getSystemDataProvider().isShouldCrashAtStart());
        crashStartSwitch.setOnCheckedChangeListener(DebugActivity::onCrashStartChanged);
        initProxySwitch();

        String route = "当前api：" + ApiConfig.hostResolver.currentApi() + "\n" + "当前show api:" + ApiConfig.hostResolver.currentShowApi();
        currentRouteText.setText(route);
        String deviceDesc = "";
        hosts = new ArrayList<>();

        deviceDesc += "model：" + Build.MODEL + "  android version:" + Build.VERSION.RELEASE;
        deviceDesc += "\n" + "AppInfo：" + AppInfoUtils.getAppInfo(this) + " release";
        deviceNameText.setText(deviceDesc);
        initNewDeviceId();
        hostAdapter = new HostAdapter();
        hostListView.setAdapter(hostAdapter);
        // The service is looked up once here and captured by the friend-list click. A null result
        // makes that click do nothing.
        AccountService accountService = KRouter.instance.createService(AccountService.class);
        hostListView.setOnItemClickListener(this::onHostItemClick);
        // hostAdapter must already be set at this point, because buildHostList() ends with
        // notifyDataSetChanged() on it.
        loadHostList();
        findViewById(R.id.testCamera).setOnClickListener(this::onTestCameraClick);
        findViewById(R.id.entryPost).setOnClickListener(this::onEntryPostClick);
        findViewById(R.id.friendList).setOnClickListener(view -> onFriendListClick(accountService, view));
        findViewById(R.id.fitnessChart).setOnClickListener(DebugActivity::onFitnessChartClick);
        TextView notificationText = findViewById(R.id.notification_data);
        notificationText.setText("notification data：" + PreferenceHub.instance.getLocalPushConfigProvider().getDebugFcmData());
    }

    /**
     * Saves right away, so the flag is written at the moment the switch changes.
     */
    private static void onCrashStartChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHub.instance.getSystemDataProvider().setShouldCrashAtStart(isChecked);
        PreferenceHub.instance.getSystemDataProvider().save();
    }

    /**
     * clearDataAndRestart() only posts the process kill, so the host lookup and updateDebugHost()
     * below still run inside this click callback before the process ends. position matches hosts
     * because HostAdapter shows the same list in order: 0 is online, 1 is pre and 2 is mock.
     */
    private void onHostItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        clearDataAndRestart();
        DebugHostEntity debugHostEntity = hosts.get(position);
        PreferenceHub.instance.getSystemDataProvider().updateDebugHost(debugHostEntity);
    }

    private void onTestCameraClick(View v) {
        SchemaRouter2.INSTANCE.openSchema(this, "keepintl://camera");
    }

    private void onEntryPostClick(View v) {
        SocialService provider = KRouter.instance.createService(SocialService.class);
        if (provider != null) {
            provider.share(this, new SocialMeta());
        }
    }

    private static void onFriendListClick(AccountService service, View v) {
        if (service == null) {
            return;
        }
        // The signed-in user's id opens their following list. Nothing opens when it is empty.
        String uid = service.getUserId();
        if (!TextUtils.isEmpty(uid)) {
            SchemaRouter2.INSTANCE.openSchema(v.getContext(), "keepintl://user/list/following?userId=" + uid);
        }
    }

    /**
     * nextInt(2) yields 0 or 1, so only the first two FitnessChartType constants can open, and the
     * enum needs at least two of them.
     */
    private static void onFitnessChartClick(View v) {
        FitnessFragment.FitnessChartLauncher.open(v.getContext(),
                FitnessChartType.values()[new Random().nextInt(2)]);
    }

    private void initNewDeviceId() {
        Switch toggle = findViewById(R.id.switch_new_device_id);
        newDeviceIdText = findViewById(R.id.text_new_device_id);
        // A non-empty static id means an override set on an earlier visit is still active, so the
        // switch starts checked and shows that id.
        toggle.setChecked(!TextUtils.isEmpty(newDeviceId));
        toggle.setText(newDeviceId);
        toggle.setOnCheckedChangeListener(this::onNewDeviceIdChanged);
    }

    /**
     * When checked, builds 32 hex digits, one per nextInt(16) draw, so a draw of 10 adds "a" and a
     * draw of 15 adds "f". The 32-character string then goes through CrypLib.encryptDeviceId().
     * Unchecking sets the empty string. Either value is passed to CommonHeaders and shown in the
     * text view.
     */
    private void onNewDeviceIdChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            StringBuilder deviceId = new StringBuilder();
            for (int i = 0; i < 32; i++) {
                deviceId.append(Integer.toHexString(new Random().nextInt(16)));
            }
            newDeviceId = CrypLib.encryptDeviceId(this, deviceId.toString());
        } else {
            newDeviceId = "";
        }
        CommonHeaders.INSTANCE.setDeviceIdOverride(newDeviceId);
        newDeviceIdText.setText(newDeviceId);
    }

    private void initProxySwitch() {
        wcpProxySwitch.setChecked(PreferenceHub.instance.getSettingsDataProvider().getUseWcpProxy());
        wcpProxySwitch.setOnCheckedChangeListener(this::onProxySwitchChanged);
    }

    /**
     * Turning the switch on runs the network fetch off the main thread through RxTasks. Turning it
     * off clears the stored proxy flag and host, saves them and re-initialises the HTTP client at
     * once.
     */
    private void onProxySwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ToastUtils.show("get proxy ip");
            RxTasks.runInBackground(this::onProxyIpFound);
        } else {
            PreferenceHub.instance.getSettingsDataProvider().setUseWcpProxy(false);
            PreferenceHub.instance.getSettingsDataProvider().setWcpProxyIp("");
            PreferenceHub.instance.getSettingsDataProvider().save();

            switchApiEnvironment();
        }
    }

    private void onProxyIpFound(Subscriber<? super Void> subscriber) {
        fetchProxyIp();
    }

    public void openSchemaDebugActivity(View view) {
        ActivityLauncher.startActivity(this, DebugSchemaActivity.class);
    }

    public void goToNetDebug(View view) {
        ActivityLauncher.startActivity(this, DebugNetworkActivity.class);
    }

    public void goToUIDemoDebug(View view) {
        ActivityLauncher.startFragment(this, UiDemoFragment.class);
    }

    /**
     * Writes to the app's external cache dir, or to the external storage root when that is null,
     * under a name such as log_123.txt built from the current time in milliseconds. The callback
     * shows a toast on completion or error and ignores progress.
     */
    public void exportLog(View view) {
        String logPath = getExternalCacheDir() == null ? Environment.getExternalStorageDirectory().getPath() : getExternalCacheDir().getPath();
        KeepLogger.exportLogs(String.format(Locale.CHINA, "%s/%s_%d.txt", logPath, "log", System.currentTimeMillis()), new KeepLogger.ExportCallback() {
            @Override
            public void onComplete() {
                ToastUtils.show("导出成功");
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show("导出失败：" + msg);
            }

            @Override
            public void onProgress(double current) {

            }
        });
    }

    public void testFunctionEntrance(View view) {
        SchemaNavigator.openDebugEntrance(this);
    }

    public void gotoWebViewDebugActivity(View view) {
        ActivityLauncher.startActivity(this, DebugWebViewActivity.class);
    }

    public void goHelpCenter(View view) {
        FeedbackUtils.INSTANCE.openFeedback(this);
    }

    public void goFeedbackList(View view) {
        FeedbackUtils.INSTANCE.openFeedbackRequests(this);
    }

    public void goFeedbackDetail(View view) {
        FeedbackUtils.INSTANCE.openTicketDetail(this, "24070");
    }

    public void goFeedbackStar(View view) {
        FeedbackUtils.INSTANCE.openFeedbackRating(this, 4);
    }

    public void openVideo(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        startActivityForResult(intent, 1);
    }

    // Reads the proxy host out of the PAC file and stores it in the settings
    private void fetchProxyIp() {
        // A blocking execute() call, so this method must run off the main thread, as the proxy
        // switch arranges through RxTasks.
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("http://proxy.company.example/proxy.pac")
                    .build();
            String responseBody = client.newCall(request).execute().body().string();
            // The greedy group takes everything between "PROXY " and the last ":8081" on the
            // matching line, so "PROXY host-a:8081" yields host-a. Only the first match in the
            // body is used.
            Pattern pattern = Pattern.compile("PROXY (.*):8081");
            Matcher matcher = pattern.matcher(responseBody);
            if (matcher.find()) {
                // On a match, the proxy flag is set on and the host stored, then both are saved
                // together.
                PreferenceHub.instance.getSettingsDataProvider().setUseWcpProxy(true);
                PreferenceHub.instance.getSettingsDataProvider().setWcpProxyIp(matcher.group(1));
                PreferenceHub.instance.getSettingsDataProvider().save();
            } else {
                ToastUtils.show("match fail");
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show("error:" + e);
        }
        // These two lines run after the try block whatever its outcome, so the client is
        // re-initialised even when no host was found.
        ToastUtils.show("success");
        switchApiEnvironment();
    }

    /**
     * Re-initialises the HTTP client with this activity and CommonHeaders.INSTANCE. Both paths of
     * the proxy switch call this after saving their settings.
     */
    private void switchApiEnvironment() {
        HttpClientManager.init(this, false, CommonHeaders.INSTANCE);
    }

    private void loadHostList() {
        buildHostList();
    }

    /**
     * Builds three entries in a fixed order. online and pre ask the host resolver with false and
     * true. mock takes a fixed api host chosen by AppVariant and borrows the pre show and apm
     * hosts.
     */
    private void buildHostList() {
        DebugHostEntity online = new DebugHostEntity();
        online.setName("online");
        DebugHostEntity.ApisEntity apisOnline = new DebugHostEntity.ApisEntity();
        apisOnline.setApi(ApiConfig.hostResolver.resolveApi(false, null));
        apisOnline.setShow(ApiConfig.hostResolver.resolveShow(false, null));
        apisOnline.setApm(ApiConfig.hostResolver.resolveApm(false, null));
        online.setApis(apisOnline);
        hosts.add(online);

        DebugHostEntity pre = new DebugHostEntity();
        pre.setName("pre");
        DebugHostEntity.ApisEntity apiPre = new DebugHostEntity.ApisEntity();
        apiPre.setApi(ApiConfig.hostResolver.resolveApi(true, null));
        apiPre.setShow(ApiConfig.hostResolver.resolveShow(true, null));
        apiPre.setApm(ApiConfig.hostResolver.resolveApm(true, null));
        pre.setApis(apiPre);
        hosts.add(pre);

        String mockHost = AppVariant.INSTANCE.isYogaApp() ? "https://mock.company.example/mock/5b2a17eb0bc2c243d1ff86f7/yoga" :
                "https://mock.company.example/mock/5b29ce9e5b3db136a803cc46/mock";
        DebugHostEntity mock = new DebugHostEntity();
        mock.setName("mock");
        DebugHostEntity.ApisEntity mockApis = new DebugHostEntity.ApisEntity();
        mockApis.setApi(mockHost);
        mockApis.setShow(ApiConfig.hostResolver.resolveShow(true, null));
        mockApis.setApm(ApiConfig.hostResolver.resolveApm(true, null));
        mock.setApis(mockApis);
        hosts.add(mock);

        hostAdapter.notifyDataSetChanged();

    }

    /**
     * Empties the "alarm" preferences and the local cache dir, releases the log database and then
     * clears app data. The kill is posted 500 ms later on a Handler bound to the calling thread's
     * looper, which cannot run it until the current callback returns.
     */
    private void clearDataAndRestart() {
        SharedPreferences preferences = getSharedPreferences("alarm", MODE_PRIVATE);
        preferences.edit().clear().apply();
        ZipUtils.deleteFile(new File(LocalFileConstants.cacheDir));

        LogDatabaseManager.getInstance(this).release();

        AppUtils.clearAppData(this);
        //等上面操作完了后，应用退出
        Handler handler = new Handler();
        handler.postDelayed(DebugActivity::killProcess, 500);
    }

    private static void killProcess() {
        Process.killProcess(Process.myPid());
    }

    /**
     * Reads hosts directly, so list changes appear after notifyDataSetChanged(). getView()
     * inflates a new row on each call without reusing convertView, and labels it "name: api".
     */
    private class HostAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return hosts.size();
        }

        @Override
        public Object getItem(int position) {
            return hosts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_debug_host, parent, false);
            TextView hostName = convertView.findViewById(R.id.debug_item_text);
            hostName.setText(hosts.get(position).getName() + ": " + hosts.get(position).getApis().getApi());
            return convertView;
        }
    }
}
