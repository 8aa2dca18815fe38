package selrarex.videomeganabadle.Util;

/**
 * One video of the media store, as SelectVideoActivity reads it and VideoGallAdapter shows it.
 * time is the duration in milliseconds, as text.
 */
public class VideoViewInfo {
    public String filePath;
    public String title;
    public String mimeType;
    public String time;
    public String thumbPath;

    public String getFilePath() {
        return filePath;
    }
}
