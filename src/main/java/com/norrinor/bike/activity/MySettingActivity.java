/*
 * Runs the settings screen: it shows the installed version name, sends taps on its rows to other
 * screens or a logout, and checks for, downloads and installs an update. getVersion posts the user
 * token to the server and compares the returned version with mVersionName; on a mismatch a dialog
 * can start startDownload. startDownload queues the package with the system DownloadManager and
 * starts a thread that posts message 1000 to the handler every two seconds while isRun is true.
 * Each message runs queryStatus, which on success calls update to verify the package and open the
 * installer; success or failure clears isRun and stops the polling.
 */
package com.norrinor.bike.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.norrinor.bike.R;
import com.norrinor.bike.base.ActivityCollector;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.dialog.AlertDialog;
import com.norrinor.bike.entity.VersionEntity;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MySettingActivity extends BaseActivity {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Set only in startDownload and read by queryStatus, so status queries depend on a download
     * having been started first.
     */
    private DownloadManager dm;
    @Bind(R.id.tvVersion)
    TextView tvVersion;
    /**
     * Download id from the last enqueue; queryStatus and update both filter on it.
     */
    private long enqueue;
    /**
     * Stays empty if the package lookup fails, and then any non-empty server version counts as
     * different.
     */
    private String mVersionName = "";
    /**
     * Volatile because the main thread writes it while the polling thread reads it in its loop.
     */
    private volatile boolean isRun = true;
    private TextView tvBalance;
    /**
     * Holds the polling thread started by the most recent startDownload.
     */
    private Thread mThread;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MySettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_setting;
    }

    @Override
    public void initView() {
        tvTitle.setText("设置");
    }

    @Override
    public void initData() {
        getAPPVersionCode(mActivity);
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        // Ends the polling loop after its current sleep, and makes already queued messages skip
        // queryStatus.
        isRun = false;
    }

    /**
     * Only the version name is kept; it feeds both the label and the comparison in getVersion. If
     * the lookup throws, the label and mVersionName are left unchanged.
     */
    private void getAPPVersionCode(Context ctx) {
        // 取得 package manager
        PackageManager manager = ctx.getPackageManager();
        try {
            // 由 Context 的 getPackageName() 取得 package name
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            // 由 PackageInfo 取得 versionName 和 versionCode
            String appVersionName = info.versionName;
            int currentVersionCode = info.versionCode;
            mVersionName = appVersionName;
            tvVersion.setText("V " + appVersionName);
            Log.d("zss", currentVersionCode + " " + appVersionName + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测新版本
     */
    private void getVersion() {
        // The connectivity check runs first, so the loading dialog is only shown when a request is
        // really sent.
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
        } else {
            String url = "https://bike-server.example:9527//soft/find";
            mLoadingDialog.show(mActivity, "正在检测新版本");
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", UserDataUtil.getUser().getToken());
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    // The dialog is closed before parsing, so it also closes when the reply cannot
                    // be parsed and nothing else is shown.
                    mLoadingDialog.cancel();
                    VersionEntity response = JsonMananger.jsonToBean(result, VersionEntity.class);
                    if (response != null) {
                        if (response.getCode() == 0) {
                            final String url = response.getData().getUrl();
                            // This is a plain string equality, not an ordering: server "1.0.2"
                            // against installed "1.0.3" still counts as an update.
                            if (TextUtils.equals(response.getData().getVersion(), mVersionName)) {
                                ToastUtil.showShort(mActivity, "当前已是最新版本");
                            } else {
                                new AlertDialog(mActivity).builder().setTitle("当前有可更新版本").setMsg("是否立即更新？").setPositiveButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).setNegativeButton("更新 ", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The returned url is used as a path and appended to the
                                        // server's file base before the download starts.
                                        startDownload("https://bike-server.example:9527/file/" + url);
                                    }
                                }).show();
                            }
                        } else {
                            // A nonzero code shows the server's own message unchanged.
                            ToastUtil.showShort(mActivity, response.getMessage());
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    mLoadingDialog.cancel();
                    ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                }
            });
        }
    }

    @OnClick({R.id.ivLeft, R.id.llytCheckNew, R.id.llytYajin, R.id.llytRecharge, R.id.llytProtocol, R.id.llytContactUs, R.id.llytAboutBike, R.id.btnExit})
    public void onClick(View view) {
        // Every id listed in the annotation has a case here; an id without a case would do
        // nothing.
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.llytCheckNew:
                getVersion();
                break;
            case R.id.llytYajin://押金
                // AboutOursActivity picks its content from a string selector: "1" for the bike
                // intro, "2" for recharge and "3" for the deposit.
                AboutOursActivity.launch(mActivity, "3");
                break;
            case R.id.llytRecharge://会员充值
                AboutOursActivity.launch(mActivity, "2");
                break;
            case R.id.llytProtocol://协议
                ProtocolActivity.launch(mActivity);
                break;
            case R.id.llytContactUs://联系我们
                ContantUsWebActivity.launch(mActivity);
                break;
            case R.id.llytAboutBike://单车的介绍
                AboutOursActivity.launch(mActivity, "1");
                break;
            case R.id.btnExit:
                // User data is cleared before all activities finish, then a fresh MainActivity is
                // started from this activity's context.
                UserDataUtil.clearUserInfo();
                ActivityCollector.finishAll();
                MainActivity.launch(mActivity);
                break;
        }
    }

    /**
     * 开始下载
     *
     * @param strurl 安装包地址
     */
    private void startDownload(String strurl) {
        // Kept in a field so queryStatus can query the same service for this download later.
        dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(strurl));
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "bike.apk");
        // The returned id is the key for every later status query and for the installer Uri.
        enqueue = dm.enqueue(request);
        // Reset because an earlier finished or failed download, or destroy, may have left it
        // false.
        isRun = true;
        mThread = new Thread(new MyThread());
        mThread.start();
    }

    /**
     * 获取下载的状态
     *
     * @param downloadId 下载任务 id
     */
    private void queryStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = dm.query(query);
        // If no row matches the id, nothing changes and polling goes on; the cursor is still
        // closed below.
        if (c.moveToFirst()) {
            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = c.getInt(columnIndex);
            String statusMsg = "";
            switch (status) {
                // Paused and pending fall through to running; all three keep isRun true, so
                // polling continues.
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    statusMsg = "STATUS_RUNNING";
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    statusMsg = "STATUS_SUCCESSFUL";
                    // update runs here on the handler's thread, before polling stops.
                    update();
                    isRun = false;
                    break;
                case DownloadManager.STATUS_FAILED:
                    statusMsg = "STATUS_FAILED";
                    // A failed download stops polling without telling the user.
                    isRun = false;
                    break;
                default:
                    statusMsg = "未知状态";
                    break;
            }
            Log.d("zss", "statusMsg" + statusMsg);
        }
        c.close();
    }

    public class MyThread implements Runnable {//线程
        @Override
        public void run() {
            // The loop sleeps first, so the first check comes about two seconds after the download
            // starts. One more message can still be posted after isRun turns false.
            while (isRun) {
                try {
                    Thread.sleep(2000);
                    Message message = new Message();
                    message.what = 1000;
                    handler.sendMessage(message);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * This Handler takes the looper of the thread that builds the activity, so queryStatus and
     * update run on that thread rather than on the polling thread.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // Checked again because a message queued before polling stopped can still
                    // arrive.
                    if (isRun) {
                        queryStatus(enqueue);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //安装下载好的更新
    void update() {
        String serviceString = Context.DOWNLOAD_SERVICE;
        // This queries the application context's DownloadManager instead of dm, but filters on the
        // same enqueue id.
        DownloadManager dManager = (DownloadManager) getApplicationContext().getSystemService(serviceString);
        String apkPath = null;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(enqueue);
        Cursor c = dManager.query(query);
        if (c != null) {
            if (c.moveToFirst()) {
                String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (localUri != null) {
                    // getPath turns the local URI string into a file path that the archive check
                    // can read.
                    apkPath = Uri.parse(localUri).getPath();
                }
            }
            c.close();
        }
        // The installer opens only if a path was found and the package passes the check; in every
        // other case a toast reports the failure.
        if (apkPath == null || !isSignedLikeThisApp(apkPath)) {
            ToastUtil.showShort(mActivity, "安装包校验失败");
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The installer gets the Uri that DownloadManager provides for this download, not the raw
        // file path.
        Uri downloadFileUri = dManager.getUriForDownloadedFile(enqueue);
        install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }

    //安装包须与当前应用包名一致且签名相同
    private boolean isSignedLikeThisApp(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
