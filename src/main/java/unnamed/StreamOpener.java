/*
 * Opens a texture input in one of two modes. Mode 0 reads a content Uri through the activity's
 * ContentResolver and has no source meta. Mode 1 reads a URL and returns the TextureHandle given
 * with it. The fields first and second hold the objects of whichever mode was built.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public final class StreamOpener implements InputSource {
    public final int mode;
    public final Object first;
    public final Object second;

    public StreamOpener(SkinActivity context, Uri uri) {
        this.mode = 0;
        this.first = context;
        this.second = uri;
    }

    public StreamOpener(String s, TextureHandle meta) throws MalformedURLException {
        this.mode = 1;
        this.first = meta;
        // A malformed string throws here, before any stream is opened.
        this.second = new URL(s);
    }

    @Override
    public final TextureHandle getSourceMeta() {
        switch(mode) {
            case 0:
            return null;

            default:
            return (TextureHandle) this.first;
        }
    }

    @Override
    public final InputStream openStream() throws IOException {
        switch(mode) {
            case 0:
            return ((SkinActivity) first).getContentResolver().openInputStream((Uri) second);

            default:
            return ((URL) second).openStream();
        }
    }
}
