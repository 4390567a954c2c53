/*
 * Runs the sign-in sequence for a TV activity: apply the saved language, get storage permission,
 * check for an app update, log in, then fetch media, with each stage reporting to an empty hook
 * that subclasses override. Each network step is asynchronous, and its listener starts the next
 * step, so control moves through callbacks rather than return values. When an update is offered,
 * the flow stops until the subclass calls downloadAndInstallUpdate or login. The update path
 * downloads the APK to app-specific storage and checks that its signatures match the installed app
 * before the system installer is opened.
 */
package com.player.framework.ui.activity.v3;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.player.framework.CalroriaException;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.ApkUpdateResult;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.Media;
import com.player.framework.helper.DataHelper;
import com.player.framework.helper.DeviceHelper;
import com.player.framework.helper.FileDownloader;
import com.player.framework.ui.activity.BaseTvActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public abstract class BaseLoginActivityV3 extends BaseTvActivity {
	
	/**
	 * Stored by downloadAndInstallUpdate so the download can be restarted from onActivityResult
	 * without the caller passing the URL again; null until downloadAndInstallUpdate runs.
	 */
	private String mUpdateApkUrl;
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override 
	public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, since startLoginProcess asks for one permission; an empty
        // array, as from a cancelled request, counts as denied. The request code is not checked,
        // so every permission result in this activity reaches these hooks.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			onPermissionGranted();
		} else {
			onPermissionDenied();
		}
    }
	
	@Override 
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 111, RESULT_OK restarts the download from mUpdateApkUrl; any other
		// result shows a toast and closes the activity.
		if (requestCode == 111) {
			if (resultCode == RESULT_OK) {
				doDownloadAndInstallUpdate();
			} else {
				Toast.makeText(this, "App installation failed", Toast.LENGTH_LONG).show();;
				finish();
			}
		}
	}
	
	public void onPermissionDenied () {
		// sub classes can override
	}
	
	/**
	 * Re-entering startLoginProcess now passes the permission check and continues to checkUpdate.
	 */
	public void onPermissionGranted () {
		startLoginProcess();
	}
	
	public abstract CalroriaPlayerAppV3 getApp ();
	
	public void onCheckingUpdate () {
	}
	public void onDownloadingUpdate (long recv, long total, int percent) {
	}
	public void onInstallingUpdate () {
	}
	public void onLoggingIn () {
	}
	public void onLoginProcessComplete () {
	}
	/**
	 * Nothing else happens after this hook fires, so the subclass must call
	 * downloadAndInstallUpdate or login itself.
	 */
	public void onUpdateAvailable (String updateApkUrl, String whatsNew, boolean forceUpdate) {
	}
	public void onGettingMedia () {
	}
	public void onError (CalroriaException e) {
	}
	
	public void onSubscribing () {
	}
	
	public void onSubscribeSuccess (String activationCode) {
	}
	
	/**
	 * Entry point of the flow. An empty saved language falls back to "en". If permission is
	 * missing, the flow resumes in onRequestPermissionsResult.
	 */
	public final void startLoginProcess () {
		String lang = DataHelper.getLanguage(this);
		DeviceHelper.applyLocale(this, lang.isEmpty() ? "en" : lang);
		if (!isStoragePermissionGranted()) {
        	ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    1);
        } else {
        	checkUpdate();
        }
	}
	
	public final void login () {
		onLoggingIn();
		
		getApp().getApiFactory().login(new ApiListenerV3() {
			@Override
			public void onLogin(LogInResult mLogInResult) {
				// The result is stored on the app before getMedia runs so later steps can read it;
				// a result without a key ends the flow with error code 0.
				if (mLogInResult.hasKey()) {
					getApp().mLogInResult = mLogInResult;
					getMedia();
				} else {
					onError(new CalroriaException(0, "No Key Found!"));
				}
			}
			
			@Override
			public void onError (CalroriaException e) {
				BaseLoginActivityV3.this.onError(e);
			}
		});
	}
	
	public final void subscribe (final String activationCode) {
		onSubscribing();
		getApp().getApiFactory().activate(activationCode, new ApiListenerV3() {
			@Override 
			public void onActivate (String message) {
				// The message string returned by activate is what onSubscribeSuccess receives.
				onSubscribeSuccess(message);
			}
			
			@Override
			public void onError (CalroriaException e) {
				BaseLoginActivityV3.this.onError(e);
			}
		});
	}
	
	public final void checkUpdate () {
		onCheckingUpdate();
		getApp().getApiFactory().CheckForUpdate(new ApiListenerV3() {
			@Override
			public void onCheckForUpdate(ApkUpdateResult result) {
				if (result.isUpdateExist()) {
					onUpdateAvailable(result.getApkUrl(), result.getWhatsNew(), result.isForceUpdate());
				} else {
					login();
				}
			}
			
			@Override
			public void onError (CalroriaException e) {
				// A failed update check is not reported; login goes ahead, so an unreachable
				// update service never blocks sign-in.
				login();
			}
		});
	}
	
	/**
	 * Last step and not final, so subclasses may replace it; on success the media is stored on the
	 * app before onLoginProcessComplete fires.
	 */
	public void getMedia () {
		onGettingMedia();
		getApp().getApiFactory().getMedia(new ApiListenerV3() {
			@Override
			public void onGetMedia(Media result) {
				getApp().setMediaResult(result);
				onLoginProcessComplete();
			}
			
			@Override
			public void onError (CalroriaException e) {
				BaseLoginActivityV3.this.onError(e);
			}
		});
	}
	
	public final void downloadAndInstallUpdate (String apkUrl) {
		mUpdateApkUrl = apkUrl;
		doDownloadAndInstallUpdate();
	}
	
	
	private void doDownloadAndInstallUpdate () {
		// getExternalFilesDir(null) is app-specific storage, and the same file name is used on
		// every attempt.
		final String localPath = getExternalFilesDir(null) + "/CalroriaUpdate.apk";
		FileDownloader downloader = new FileDownloader(this, mUpdateApkUrl, localPath, new FileDownloader.DownloadListener() {
			@Override
			public void onDownloadProgress(long bytesDownloaded, long totalSize, int percentage) {
				onDownloadingUpdate(bytesDownloaded, totalSize, percentage);
			}
			
			@Override
			public void onDownloadComplete() {
				installApkUpdate(localPath);
			}
			
			@Override
			public void onDownloadError(CalroriaException error) {
				onError(error);
			}
		});
		// The download runs through the listener above; completion passes the same localPath to
		// installApkUpdate.
		downloader.execute();
	}
	
	private void installApkUpdate (String localFileName) {
		
        	File apkFile = new File(localFileName);
            // A package that fails verification is deleted and reported, and the installer is
            // never launched.
            if (!isSignedLikeInstalledApp(apkFile)) {
            	apkFile.delete();
            	onError(new CalroriaException(0, "Update package could not be verified"));
            	return;
            }
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            intent.setDataAndType(uri,"application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The read grant lets the installer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        // This fires once the installer is launched, not when installation finishes.
        onInstallingUpdate();
	}
	
	/**
	 * Returns true only when the archive parses, declares this app's package name, and its signing
	 * certificates form the same set as the installed app's. Example: installed {A}, archive {A}
	 * gives true; archive {A, B} gives false. Set comparison ignores order and duplicates.
	 */
	private boolean isSignedLikeInstalledApp (File apkFile) {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			// Missing package info counts as a failed verification.
			return false;
		}
	}
}
