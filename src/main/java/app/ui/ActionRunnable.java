package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.widget.TextView;

import app.browse.SearchFragment;
import app.browse.SearchTextWatcher;
import app.dispatch.PaymentBaseActivity;

import bus.EventBus;

import callbacks.FontLoadCallback;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.textfield.TextInputLayout;
import com.garmenix.stb.App;
import com.garmenix.stb.vcompact.activity.SearchActivity;
import com.garmenix.stb.vcompact.activity.movies.SingleMovieActivity;

import common.ResourceHolder;

import compat.ActivityLifecycleCallbacks;
import compat.ActivityRecreateHelper;

import concurrent.CounterGuard;

import controllers.DelayedController;

import core.PendingRunnableHolder;
import core.Presenter;

import emoji.EmojiMetadata;

import fontrequest.FontRequestResult;

import fonts.FontLoaderCall;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import movies.MovieDetailFragment;

import registry.ListenerHook;
import registry.ListenerRegistry;
import registry.SelectionDelegate;

import render.PopupController;
import render.ReferenceCounter;
import render.VsyncCallback;

import reporting.CallbackClient;
import reporting.HeaderMap;

import series.SeriesInfoFragment;

import storage.FontFileReader;

import tasks.DelayedCall;

import typeface.FontProvider;

import ui.dialog.ChannelNumberDialog;

import widget.ClientHolder;

import widgets.ViewTextUpdater;

import work.AsyncTaskRunner;
import work.ScheduledAction;

/** Runnable shared by several components; {@link #type} selects the action run on {@link #target}. */
public final class ActionRunnable implements Runnable {
    /**
     * Any type outside 0–28 falls to the default branch, which treats target as a VsyncCallback.
     */
    public final int type;
    public final Object target;

    /**
     * The target must be an instance of the class its type's case casts to, or run throws
     * ClassCastException.
     */
    public ActionRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Once cancelled, the guard ignores further decrements. Example: pending 1 becomes 0 and
     * completes; pending 0 becomes -1, which records an IllegalStateException as the failure
     * instead of completing.
     */
    private final void decrementAndRelease() {
        CounterGuard guard = (CounterGuard) this.target;
        synchronized (guard.lock) {
            if (guard.cancelled) {
                return;
            }
            long remaining = guard.pending - 1;
            guard.pending = remaining;
            if (remaining > 0) {
                return;
            }
            if (remaining < 0) {
                IllegalStateException exception = new IllegalStateException();
                synchronized (guard.lock) {
                    guard.failure = exception;
                }
                return;
            }
            guard.complete();
        }
    }

    private final void flushPendingCallbacks() {
        Map map;
        ResourceHolder holder = (ResourceHolder) this.target;
        ((AtomicReference) holder.pendingWrite).set(null);
        synchronized (holder) {
            // Unmarked entries mean nothing changed since the last flush, so no write is made.
            if (!((AtomicMarkableReference) holder.entries).isMarked()) {
                map = null;
            } else {
                HeaderMap headerMap = (HeaderMap) ((AtomicMarkableReference) holder.entries).getReference();
                synchronized (headerMap) {
                    // An unmodifiable copy is taken under the map's own lock, so the write does
                    // not see later edits.
                    map = Collections.unmodifiableMap(new HashMap(headerMap.values));
                }
                AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference) holder.entries;
                // The mark is cleared with the same reference, so the unchanged map is not sent
                // again.
                atomicMarkableReference.set((HeaderMap) atomicMarkableReference.getReference(), false);
            }
        }
        // The write happens outside the holder lock.
        if (map != null) {
            ClientHolder listener = (ClientHolder) holder.writer;
            ((CallbackClient) listener.client).write((String) listener.key, map, holder.scope);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                ((ClearableInputDelegate) target).setIconVisible(true);
                return;
            case 1: {
                PopupFocusController popupFocusController = (PopupFocusController) target;
                // Icon checked state and popupShown are set from whether the popup is really
                // showing.
                boolean isPopupShowing = popupFocusController.dropdownView.isPopupShowing();
                popupFocusController.setIconChecked(isPopupShowing);
                popupFocusController.popupShown = isPopupShowing;
                return;
            }
            case 2:
                ((TextInputLayout) target).w.requestLayout();
                return;
            case 3: {
                PaymentBaseActivity paymentBaseActivity = (PaymentBaseActivity) target;
                // The controller is released before finishAffinity closes this task's activities.
                App.controller.release();
                paymentBaseActivity.finishAffinity();
                return;
            }
            case 4: {
                androidx.lifecycle.d0_2 lifecycleOwner = (androidx.lifecycle.d0_2) target;
                androidx.lifecycle.w_2 registry = lifecycleOwner.y;
                if (lifecycleOwner.u == 0) {
                    lifecycleOwner.v = true;
                    registry.d(androidx.lifecycle.o_2.ON_PAUSE);
                }
                if (lifecycleOwner.t == 0 && lifecycleOwner.v) {
                    registry.d(androidx.lifecycle.o_2.ON_STOP);
                    lifecycleOwner.w = true;
                    return;
                }
                return;
            }
            case 5:
                ((AsyncTaskRunner) target).start();
                return;
            case 6:
                ((ScheduledAction) target).perform();
                return;
            case 7: {
                // The runnable is cleared only after it returns; if it throws, it stays pending.
                PendingRunnableHolder holder = (PendingRunnableHolder) target;
                Runnable runnable = holder.pendingRunnable;
                if (runnable != null) {
                    runnable.run();
                    holder.pendingRunnable = null;
                    return;
                }
                return;
            }
            case 8:
                Presenter.handle((Presenter) target);
                return;
            case 9: {
                FontLoaderCall fontLoader = (FontLoaderCall) target;
                synchronized (fontLoader.lock) {
                    // With no callback there is nothing to deliver, so the fetch is skipped.
                    if (fontLoader.callback == null) {
                        return;
                    }
                }
                Throwable failure;
                try {
                    FontRequestResult fontResult = fontLoader.fetchFont();
                    int resultCode = fontResult.resultCode;
                    if (resultCode == 2) {
                        synchronized (fontLoader.lock) {
                        }
                    }
                    // Any result code other than 0 is sent to onFailed as a RuntimeException.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    EmojiMetadata metadata;
                    // Each beginSection is matched by exactly one endSection on both the success
                    // path and every throw path, including a null buffer or typeface.
                    try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = fontLoader.context;
                        FontRequestResult[] fontResults = {fontResult};
                        Typeface typeface = FontProvider.impl.createTypeface(context, fontResults, 0);
                        MappedByteBuffer buffer = FontFileReader.mapFile(fontLoader.context, fontResult.fileUri);
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = new EmojiMetadata(typeface, android.support.v4.media.session.b_2.F(buffer));
                        } catch (Throwable error) {
                            Trace.endSection();
                            throw error;
                        }
                        Trace.endSection();
                    } catch (Throwable error) {
                        Trace.endSection();
                        throw error;
                    }
                    Trace.endSection();
                    // The callback is read under the lock, so one cleared in the meantime is not
                    // called; cleanUp runs on both the success and failure paths.
                    synchronized (fontLoader.lock) {
                        FontLoadCallback loadCallback = fontLoader.callback;
                        if (loadCallback != null) {
                            loadCallback.onLoaded(metadata);
                        }
                    }
                    fontLoader.cleanUp();
                    return;
                } catch (Throwable error) {
                    failure = error;
                }
                synchronized (fontLoader.lock) {
                    FontLoadCallback loadCallback = fontLoader.callback;
                    if (loadCallback != null) {
                        loadCallback.onFailed(failure);
                    }
                }
                fontLoader.cleanUp();
                return;
            }
            case 10: {
                ListenerRegistry listenerRegistry = (ListenerRegistry) target;
                // The released flag makes repeated runs no-ops; the hook is optional, but the
                // registry is always removed from its owner.
                if (!listenerRegistry.released) {
                    ListenerHook listenerHook = listenerRegistry.hook;
                    if (listenerHook != null) {
                        listenerHook.release(listenerRegistry.payload);
                    }
                    listenerRegistry.owner.entries.remove(listenerRegistry);
                    listenerRegistry.released = true;
                    return;
                }
                return;
            }
            case 11:
                ((SelectionDelegate) target).update(null);
                return;
            case 12: {
                EmojiMetadata emojiMetadata = (EmojiMetadata) target;
                ((EventBus) emojiMetadata.dispatcher).post(new MessageTask(15, emojiMetadata));
                return;
            }
            case 13: {
                ChannelNumberDialog channelNumberDialog = (ChannelNumberDialog) target;
                TextView channelView = channelNumberDialog.channelView;
                // The entered number is captured as a String before the view is cleared and the
                // dialog dismissed.
                channelNumberDialog.numberText = channelView.getText() + "";
                channelView.setText("");
                channelNumberDialog.dismiss();
                return;
            }
            case 14:
                ((com.google.android.material.timepicker.e_2) target).m();
                return;
            case 15: {
                Activity activity = (Activity) target;
                // A finishing activity is left alone.
                if (!activity.isFinishing()) {
                    Handler handler = ActivityRecreateHelper.mainHandler;
                    Method relaunchMethod = ActivityRecreateHelper.relaunchMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API 28 a plain recreate is used; on 26 and 27 the reflective relaunch
                    // is needed, and it falls back to recreate when that method was not found.
                    if (sdkInt >= 28) {
                        activity.recreate();
                        return;
                    }
                    if ((sdkInt == 26 || sdkInt == 27) && relaunchMethod == null) {
                        activity.recreate();
                        return;
                    }
                    // With neither helper method available the reflective path cannot run.
                    if (ActivityRecreateHelper.legacyMethod == null && ActivityRecreateHelper.compatMethod == null) {
                        activity.recreate();
                        return;
                    }
                    try {
                        Object token = ActivityRecreateHelper.tokenField.get(activity);
                        // A null token or activity thread skips to the plain recreate below.
                        if (token != null) {
                            Object activityThread = ActivityRecreateHelper.threadField.get(activity);
                            if (activityThread != null) {
                                Application application = activity.getApplication();
                                ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks(activity);
                                // Lifecycle callbacks are registered before the relaunch, and the
                                // second post sits in finally, so it is queued even if the
                                // relaunch throws.
                                application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
                                handler.post(new DelayedCall(activityLifecycleCallbacks, 15, token));
                                boolean useRelaunch;
                                // The relaunch method is used only on 26 and 27, where the check
                                // above guarantees it is non-null.
                                if (sdkInt != 26 && sdkInt != 27) {
                                    useRelaunch = false;
                                } else {
                                    useRelaunch = true;
                                }
                                try {
                                    if (useRelaunch) {
                                        relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    handler.post(new DelayedCall(application, 16, activityLifecycleCallbacks));
                                }
                                return;
                            }
                        }
                    } catch (Throwable error) {
                        // Any failure of the reflective path falls back to a plain recreate.
                    }
                    // Reached when the token or thread is null or the reflective path threw.
                    activity.recreate();
                }
                return;
            }
            case 16:
                ((ViewTextUpdater) target).refresh();
                return;
            case 17:
                decrementAndRelease();
                return;
            case 18:
                ((SearchFragment) ((SearchTextWatcher) target).owner).performSearch();
                return;
            case 19:
                flushPendingCallbacks();
                return;
            case 20:
                ((MovieDetailFragment) target).watchButton.requestFocus();
                return;
            case 21:
                ((SeriesInfoFragment) target).watchButton.requestFocus();
                return;
            case 22: {
                // Runs the search on the owning activity, unlike case 18, which runs it on a
                // fragment.
                SearchActivity searchActivity = (SearchActivity) ((SearchTextWatcher) target).owner;
                int defaultMode = SearchActivity.defaultMode;
                searchActivity.performSearch();
                return;
            }
            case 23:
                ((CarouselLayoutManager) target).y0();
                return;
            case 24:
                ((SingleMovieActivity) target).watchButton.requestFocus();
                return;
            case 25:
                ((DelayedController) target).trigger();
                return;
            case 26:
                ((app.series.SeriesInfoFragment) target).watchButton.requestFocus();
                return;
            case 27:
                ((PopupController) target).callback.fire();
                return;
            case 28:
                ((ReferenceCounter) target).count--;
                return;
            default: {
                // Re-posts itself, so it keeps running on every vsync until something else stops
                // it.
                VsyncCallback vsyncCallback = (VsyncCallback) target;
                vsyncCallback.choreographer.postVsyncCallback(vsyncCallback);
                return;
            }
        }
    }
}
