package sync;

/**
 * Receives the progress of a catalogue download (loader.CategoryLoader). type is
 * "live_categories", "vod_categories" or "series_categories"; action is "preparing",
 * "downloading" (done/total), "waiting" (seconds before the retry, twice) or "complete"
 * (total/total).
 */
public interface ProgressListener {
    void reportProgress(String type, String action, Integer totalProgress, Integer currentProgress);
}
