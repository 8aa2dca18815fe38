/*
 * Lists saved video files, given as absolute paths, one row per path, with the name cut from
 * between the app folder and ".mp4", the file size, the duration and a Glide thumbnail. Each row
 * has a share button and a delete button. Sharing first has the media scanner index the file, so
 * that its content Uri can go into a send intent. Deleting asks for confirmation, then removes the
 * file and its path. The caller's list is kept by reference, so removals change that list too.
 */
package selrarex.videomeganabadle.Util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import selrarex.videomeganabadle.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class SavedVideoAdapter extends BaseAdapter {
    /**
     * Static, so each new adapter replaces the inflater that every instance uses.
     */
    private static LayoutInflater inflater = null;
    Context context;
    ArrayList<String> videoList;

    public class Holder {
        ImageView btnDelete;
        ImageView btnShare;
        ImageView img;
        TextView tv;
        TextView txtSize;
        TextView txtTime;
    }

    public SavedVideoAdapter(Activity mainActivity, ArrayList<String> videoList) {
        this.videoList = videoList;
        this.context = mainActivity;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.videoList.size();
    }

    /**
     * Returns the position itself, not the path; the path is read from videoList.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row and Holder are made on every call and convertView is not reused, so each row's
        // listeners capture this call's position and path.
        final Holder holder = new Holder();
        View rowView = inflater.inflate(R.layout.list_favouritevideo, null);

        holder.tv = (TextView) rowView.findViewById(R.id.textView1);
        holder.txtTime = (TextView) rowView.findViewById(R.id.txtTime);
        holder.txtSize = (TextView) rowView.findViewById(R.id.txtSize);
        holder.img = (ImageView) rowView.findViewById(R.id.imageView1);
        holder.btnShare = (ImageView) rowView.findViewById(R.id.btnShare);
        holder.btnDelete = (ImageView) rowView.findViewById(R.id.btnDelete);

        final String Video = this.videoList.get(position);
        // For "/storage/emulated/0/Video Me Gana Badle/clip1.mp4" this gives "clip1"; it is null
        // when either marker is missing.
        final String name = TimeUtils.substringBetween(Video, TimeUtils.AppFolder + "/", ".mp4");

        System.out.println("okko--" + name);

        holder.txtSize.setText(TimeUtils.bytesToSize(new File(Video).length()));

        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                shareVideo("Video Me Gana Badle", Video);
            }
        });

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                AlertDialog.Builder builder = new AlertDialog.Builder(SavedVideoAdapter.this.context);
                builder.setMessage("Are you sure to delete ?.");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The path is looked up again by position when Yes is pressed, and it
                        // leaves the list only if the file still existed.
                        String video = videoList.get(position);
                        File videofile = new File(video);
                        if (videofile.exists()) {
                            videofile.delete();
                            videoList.remove(video);
                        }
                        notifyDataSetChanged();
                        // The empty check rescans the folder through listAllVideo rather than
                        // checking videoList.
                        if (TimeUtils.listAllVideo(TimeUtils.AppFolder).size() == 0) {
                            Toast.makeText(context, "No Video Found..", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // The duration is in milliseconds. Any failure, such as an unreadable file or a
        // missing or non-numeric value, shows "unknown".
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Uri uri = Uri.parse(Video);
            retriever.setDataSource(context, uri);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            long timeInmillisec = Long.parseLong(time);
            holder.txtTime.setText(TimeUtils.milliSecondsToTimer(timeInmillisec));
        } catch (Exception e) {
            holder.txtTime.setText("unknown");
        }

        holder.tv.setText(name);
        // The thumbnail is decoded from the video file by its path.
        Glide.with(context).asBitmap().load(Video).into(holder.img);

        return rowView;
    }

    public void shareVideo(final String prompt, String videofilepath) {
        // The send intent is built in the scan-completed callback, because the Uri it attaches is
        // the one the scanner reports for the path.
        MediaScannerConnection.scanFile(this.context, new String[]{videofilepath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("video/*");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, prompt);
                sharingIntent.putExtra(Intent.EXTRA_TITLE, prompt);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                SavedVideoAdapter.this.context.startActivity(Intent.createChooser(sharingIntent, SavedVideoAdapter.this.context.getString(R.string.share)));
            }
        });
    }
}
