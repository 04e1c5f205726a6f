/*
 * Hosts the settings entries: feedback and about screens, an update check, logout and an address
 * web page, with taps dispatched by view id in onClick. The update check sends a
 * VersionCheckRequest. A reply of type 51 is compared with the installed version code, and if it
 * is newer the user can confirm an update. The update then either starts a download that ends in
 * onFileDownloadResult, or installs a file already on disk through installApk.
 */
package com.obletix.sanshi.concrete.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.BaseWebActivity;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Version;
import com.obletix.sanshi.config.AppConfig;
import com.obletix.sanshi.listener.DownloadListener2;
import com.obletix.sanshi.request.AppDownloadRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.SyncRequest;
import com.obletix.sanshi.request.VersionCheckRequest;
import com.obletix.sanshi.util.AppHelper;
import com.obletix.sanshi.util.AppUtils;
import com.obletix.sanshi.util.UrlUtils;

import java.io.File;
import java.util.Locale;

/**
 * 职能：进行系统设置
 */

@InitTitle(title = R.string.setting)
public class SettingActivity extends LoadingActivity implements View.OnClickListener, DownloadListener2, ResponseListener<Object> {
    private TextView feedbackText;
    private TextView aboutUsText;
    private TextView checkUpdateText;
    private TextView addressText;
    private Button logoutButton;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_setting);
        feedbackText = (TextView) findViewById(R.id.tvFeedback);
        feedbackText.setOnClickListener(this);
        aboutUsText = (TextView) findViewById(R.id.tvAboutUs);
        aboutUsText.setOnClickListener(this);
        checkUpdateText = (TextView) findViewById(R.id.tvCheckUpdate);
        checkUpdateText.setOnClickListener(this);
        logoutButton = (Button) findViewById(R.id.common_button_id);
        logoutButton.setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.tvAddress);
        addressText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFeedback:
                Intent intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.tvAboutUs:
                Intent about = new Intent(this, AboutUsActivity.class);
                startActivity(about);
                break;
            case R.id.tvCheckUpdate:
                VersionCheckRequest request = new VersionCheckRequest(this, this, this);
                request.startRequest();
                break;
            case R.id.common_button_id:
                // Logout only runs when the user confirms the message dialog.
                AppHelper.showMessageDialog(this, "确定退出登录？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppHelper.logout(SettingActivity.this);
                    }
                });
                break;
            case R.id.tvAddress:
                // Opens a web page built from webDomain and the user id; for user 42 the path is
                // "/#/address-list?userId=42".
                startActivity(BaseWebActivity.getWebIntent(this, UrlUtils.joinPaths(AppConfig.getInstance().getString("webDomain"), String.format(Locale.CHINA, "/#/address-list?userId=%1$d", getApp().getUserId()))));
                break;
        }
    }

    @Override
    public void onParseSuccess(Object o, int requestType, ParseResult result) {
        switch (requestType) {
            case 51:
                final Version version = (Version) o;
                //如果版本比自己的高，那么就提示用户更新
                if (AppUtils.getVersionCode() < version.getVersionCode()) {
                    // Only a strictly greater server code offers the update: installed 12 against
                    // server 13 shows this dialog, while equal codes show the up-to-date toast.
                    new AlertDialog.Builder(this).setMessage(version.getDesc()).setTitle(getApp().getString(R.string.common_upgrade_title))
                            .setPositiveButton(getApp().getString(R.string.common_upgrade), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    displayToast("正在下载...请耐心等候");
                                    // The request is built from the server's URL, version code and
                                    // checksum, and its file path decides whether a download is
                                    // needed.
                                    AppDownloadRequest downloadRequest = new AppDownloadRequest(version.getUrl(), version.getVersionCode(), version.getMd5());
                                    // The activity registers itself so that onFileDownloadResult
                                    // runs when the download ends.
                                    downloadRequest.addDownloadListener(SettingActivity.this);
                                    // A file already present at that path is installed directly,
                                    // which skips the download and its listener callbacks.
                                    if (!new File(downloadRequest.getFilePath()).exists()) {
                                        downloadRequest.startRequest();
                                    } else {
                                        installApk(downloadRequest.getFilePath());
                                    }
                                }
                            }).create().show();
                } else {
                    displayToast("已经是最新版");

                }
                break;
        }
    }

    @Override
    public void onStartDownload(int fileType, String localPath, String remoteUrl, SyncRequest request) {

    }

    /*
    * 完成时的回调，可以按照localPath 来区分下载内容
    * */
    @Override
    public void onFileDownloadResult(int fileType, String localPath, String url, int processId, boolean success, SyncRequest request) {
        //下载完成后进行安装包提示
        if (success)
            installApk(localPath);
        else
            displayToast("下载失败");

    }

    /**
     * Reached both after a successful download and for a file already present. A failed download
     * never gets here and only shows its own toast.
     */
    public void installApk(String localPath) {
        Intent intent = AppUtils.getInstallApkIntent(localPath);
        displayToast("下载完成");
        // The completion toast above is shown in every case; when AppUtils returns no intent,
        // nothing is started.
        if (intent != null)
            startActivity(intent);
    }
}
