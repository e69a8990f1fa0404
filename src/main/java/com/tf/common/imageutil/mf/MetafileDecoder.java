package com.tf.common.imageutil.mf;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;

public final class MetafileDecoder {

    private WmfRenderer decoder;

    /**
     * The renderer is always built with the flag set to false.
     */
    public MetafileDecoder(InputStream in) throws IOException {
        this.decoder = new WmfRenderer(in, false);
    }

    /**
     * render runs before getImage on every call.
     */
    public final Image toImage() {
        this.decoder.render();
        return this.decoder.getImage();
    }

}
