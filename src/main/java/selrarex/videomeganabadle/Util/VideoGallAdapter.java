/*
 * Turns a list of VideoViewInfo entries into list rows, each showing a Glide thumbnail loaded from
 * the entry's file path, the file's size on disk, the title and the duration. Rows are recycled:
 * the first inflation stores a ViewHolder in the view's tag and later calls reuse it, so every
 * field is rewritten on each call. The entries are kept by reference to the caller's list.
 */
package selrarex.videomeganabadle.Util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selrarex.videomeganabadle.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoGallAdapter extends BaseAdapter {
    public Context context;
    private final LayoutInflater inflater;
    public List<VideoViewInfo> videoItems;

    static class ViewHolder {
        TextView size;
        TextView timefile;
        ImageView videoThumb;
        TextView videoTitle;
    }

    public VideoGallAdapter(Context context, ArrayList<VideoViewInfo> videoItems) {
        this.context = context;
        this.videoItems = videoItems;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.videoItems.size();
    }

    /**
     * Returns the entry itself, while getItemId returns only the position.
     */
    public Object getItem(int position) {
        return this.videoItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View vi = convertView;
        ViewHolder holder;
        // Only a fresh row is inflated and searched with findViewById; a recycled row brings its
        // ViewHolder in its tag.
        if (convertView == null) {
            vi = this.inflater.inflate(R.layout.row, null);
            holder = new ViewHolder();
            holder.videoThumb = (ImageView) vi.findViewById(R.id.ImageView);
            holder.videoTitle = (TextView) vi.findViewById(R.id.TextView);
            holder.size = (TextView) vi.findViewById(R.id.txtSize);
            holder.timefile = (TextView) vi.findViewById(R.id.txtTime);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // Glide is given the entry's filePath field directly, while the size uses getFilePath().
        Glide.with(this.context).asBitmap().load(this.videoItems.get(position).filePath).into(holder.videoThumb);
        holder.size.setText(TimeUtils.bytesToSize(new File(this.videoItems.get(position).getFilePath()).length()));
        holder.videoTitle.setText(this.videoItems.get(position).title);
        // The time string is parsed as milliseconds, so "65000" shows "01:05"; a null or
        // non-numeric value shows "00:00".
        try {
            holder.timefile.setText(TimeUtils.milliSecondsToTimer(Long.parseLong(this.videoItems.get(position).time)));
        } catch (Exception e) {
            holder.timefile.setText("00:00");
        }
        return vi;
    }
}
