package com.tf.common.imageutil.mf;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;

public final class MetafileDecoder {

    private WmfRenderer renderer;

    /**
     * The renderer is always built with threaded set to false, so it parses in the calling thread.
     */
    public MetafileDecoder(InputStream in) throws IOException {
        this.renderer = new WmfRenderer(in, false);
    }

    /**
     * render runs before getImage on every call.
     */
    public final Image toImage() {
        this.renderer.render();
        return this.renderer.getImage();
    }

}
