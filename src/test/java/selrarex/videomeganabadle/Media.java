package selrarex.videomeganabadle;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/** Small media files made, and read back, with the machine's ffmpeg and ffprobe. */
final class Media {
    private Media() {
    }

    /** A one-second mp4: mpeg4 video with an aac tone. */
    static File video(File file) throws Exception {
        return run(file, "-f", "lavfi", "-i", "testsrc=duration=1:size=64x48:rate=10", "-f", "lavfi",
                "-i", "sine=duration=1", "-c:v", "mpeg4", "-c:a", "aac", "-shortest");
    }

    /** A two-second mp3 tone. */
    static File audio(File file) throws Exception {
        return run(file, "-f", "lavfi", "-i", "sine=frequency=880:duration=2", "-c:a", "libmp3lame");
    }

    /** A two-second WAV tone: plain PCM, which an mp4 can't hold. */
    static File wav(File file) throws Exception {
        return run(file, "-f", "lavfi", "-i", "sine=duration=2");
    }

    /** The codec of the file's first stream of that kind ("v" or "a"). */
    static String codec(File file, String stream) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", stream + ":0",
                "-show_entries", "stream=codec_name", "-of", "default=noprint_wrappers=1:nokey=1",
                file.getPath()).start();
        String line = new BufferedReader(new InputStreamReader(probe.getInputStream())).readLine();
        probe.waitFor();
        return line;
    }

    private static File run(File file, String... args) throws Exception {
        file.getParentFile().mkdirs();
        String[] command = new String[args.length + 5];
        command[0] = "ffmpeg";
        command[1] = "-y";
        command[2] = "-v";
        command[3] = "error";
        System.arraycopy(args, 0, command, 4, args.length);
        command[command.length - 1] = file.getPath();
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) {
            throw new IllegalStateException("ffmpeg could not make " + file);
        }
        return file;
    }
}
