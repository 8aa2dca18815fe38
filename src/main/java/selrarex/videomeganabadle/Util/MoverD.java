package selrarex.videomeganabadle.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies everything from the given input stream to the file at the destination path, overwriting
 * any existing file.
 */
public class MoverD {
    InputStream inputStream;
    String destination;

    public MoverD(InputStream is, String ds) {
        this.inputStream = is;
        this.destination = ds;
    }

    /**
     * Output is flushed once read returns -1, and closed also when the copy fails. The input
     * stream is never closed here, so the caller keeps ownership of it.
     */
    public void moveIt() throws IOException {
        OutputStream output = new BufferedOutputStream(new FileOutputStream(new File(this.destination)));
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int read = this.inputStream.read(buffer);
                if (read >= 0) {
                    output.write(buffer, 0, read);
                } else {
                    output.flush();
                    return;
                }
            }
        } finally {
            output.close();
        }
    }
}
