/*
 * Builds ProcessInfo records for the running processes that share the app's uid, and picks out the
 * one for the current pid. getSameUidProcesses queries the ActivityManager, keeps entries with a
 * matching uid and maps each through ProcessInfoBuilder. Each record is marked as the default
 * process when its name equals the app's process name. getCurrentProcess searches that list by
 * pid. When the current process is absent, it builds a fallback record whose name comes from
 * whichever platform API the device's SDK level offers.
 */
package app.crashlog;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import collect.EmptyCollections;
import collect.IterablesUtil;
import collect.ListUtils;

import java.util.ArrayList;
import java.util.List;

import process.ProcessInfo;
import process.ProcessInfoBuilder;
import process.ProcessInfoImpl;

public final class ProcessInfoProvider {

    public static final ProcessInfoProvider INSTANCE = new ProcessInfoProvider();

    // Lists the running processes that share this app's uid
    public static ArrayList getSameUidProcesses(Context context) {
        int uid = context.getApplicationInfo().uid;
        String defaultProcessName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService("activity");
        ActivityManager activityManager = null;
        // A missing or wrong-typed service leaves activityManager null, which later yields an
        // empty list rather than an error.
        if (systemService instanceof ActivityManager) {
            activityManager = (ActivityManager) systemService;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager == null ? null : activityManager.getRunningAppProcesses();
        // A null result from getRunningAppProcesses is replaced by an empty list, so the loops
        // below simply run zero times.
        ArrayList allProcesses = IterablesUtil.toArrayList((Iterable) (runningAppProcesses == null ? EmptyCollections.LIST : runningAppProcesses));
        ArrayList arrayList = new ArrayList();
        int size = allProcesses.size();
        for (int i = 0; i < size; i++) {
            Object next = allProcesses.get(i);
            // Only processes running under the same uid as this application are kept.
            if (((ActivityManager.RunningAppProcessInfo) next).uid == uid) {
                arrayList.add(next);
            }
        }
        ArrayList arrayList2 = new ArrayList(ListUtils.sizeOf(arrayList));
        int size2 = arrayList.size();
        for (int i = 0; i < size2; i++) {
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) arrayList.get(i);
            ProcessInfoBuilder builder = new ProcessInfoBuilder();
            String processName = runningAppProcessInfo.processName;
            if (processName == null) {
                // A process entry without a name aborts the whole call with NullPointerException
                // instead of being skipped.
                throw new NullPointerException("Null processName");
            }
            builder.processName = processName;
            builder.pid = runningAppProcessInfo.pid;
            // Setting pid, importance and isDefaultProcess is each followed by setting its own bit
            // (1, 2 and 4) in initBits.
            byte bits = (byte) (builder.initBits | 1);
            builder.importance = runningAppProcessInfo.importance;
            builder.initBits = (byte) (bits | 2);
            // The match is exact, so a secondary process such as one with a ":suffix" name is not
            // marked as default.
            builder.isDefaultProcess = processName.equals(defaultProcessName);
            builder.initBits |= 4;
            arrayList2.add(builder.build());
        }
        return arrayList2;
    }

    public ProcessInfo getCurrentProcess(Context context) {
        String str;
        int myPid = Process.myPid();
        ArrayList processes = getSameUidProcesses(context);
        Object match = null;
        int size = processes.size();
        for (int i = 0; i < size; i++) {
            Object next = processes.get(i);
            // The first entry whose pid matches wins; the cast requires build() to return
            // ProcessInfoImpl.
            if (((ProcessInfoImpl) next).pid == myPid) {
                match = next;
                break;
            }
        }
        ProcessInfo processInfo = (ProcessInfo) match;
        if (processInfo != null) {
            return processInfo;
        }
        // Fallback name: API 33 and up use Process.myProcessName, API 28 to 32 use
        // Application.getProcessName with null mapped to "", and older levels get "".
        if (Build.VERSION.SDK_INT >= 33) {
            str = Process.myProcessName();
        } else if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            str = processName == null ? "" : processName;
        } else {
            str = "";
        }
        ProcessInfoBuilder builder = new ProcessInfoBuilder();
        builder.processName = str;
        builder.pid = myPid;
        byte b = (byte) (builder.initBits | 1);
        // The fallback record has importance 0 and is never marked as the default process, even if
        // its name matches.
        builder.importance = 0;
        builder.isDefaultProcess = false;
        builder.initBits = (byte) ((byte) (b | 2) | 4);
        return builder.build();
    }
}
