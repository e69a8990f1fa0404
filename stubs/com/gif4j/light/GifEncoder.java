/*
 * Stand-in for GifEncoder of the gif4j light GIF library, which no package registry serves:
 * writes a GifImage through the JDK's ImageIO GIF writer, each frame with a graphic control
 * extension holding the delay, and a NETSCAPE2.0 application extension holding the loop count.
 * Written from its caller, ImageExporter.
 */
package com.gif4j.light;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

public class GifEncoder {

	/**
	 * Writes the image as a GIF; the stream is left open.
	 * @param gifImage the frames and their settings
	 * @param out the stream
	 * @throws IOException the stream cannot be written
	 */
	public static void encode(GifImage gifImage, OutputStream out) throws IOException {
		ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
		ImageOutputStream ios = ImageIO.createImageOutputStream(out);
		try {
			writer.setOutput(ios);
			writer.prepareWriteSequence(null);
			List<GifFrame> frames = gifImage.getFrames();
			for (int i = 0; i < frames.size(); i++) {
				GifFrame frame = frames.get(i);
				IIOMetadata metadata = writer.getDefaultImageMetadata(
					new ImageTypeSpecifier(frame.getImage()), null);
				String format = metadata.getNativeMetadataFormatName();
				IIOMetadataNode root = (IIOMetadataNode)metadata.getAsTree(format);

				IIOMetadataNode control = child(root, "GraphicControlExtension");
				control.setAttribute("disposalMethod", "none");
				control.setAttribute("userInputFlag", "FALSE");
				control.setAttribute("delayTime", Integer.toString(gifImage.getDefaultDelay() / 10));
				if (control.getAttribute("transparentColorFlag").length() == 0) {
					control.setAttribute("transparentColorFlag", "FALSE");
					control.setAttribute("transparentColorIndex", "0");
				}

				int loop = gifImage.getLoopNumber();
				if (i == 0 && loop >= 0) {
					IIOMetadataNode extension = new IIOMetadataNode("ApplicationExtension");
					extension.setAttribute("applicationID", "NETSCAPE");
					extension.setAttribute("authenticationCode", "2.0");
					extension.setUserObject(new byte[] {1, (byte)loop, (byte)(loop >> 8)});
					child(root, "ApplicationExtensions").appendChild(extension);
				}
				metadata.setFromTree(format, root);
				writer.writeToSequence(new IIOImage(frame.getImage(), null, metadata), null);
			}
			writer.endWriteSequence();
		} finally {
			writer.dispose();
			ios.close();
		}
	}

	/** Returns the child of the given name, added if missing. */
	private static IIOMetadataNode child(IIOMetadataNode root, String name) {
		for (int i = 0; i < root.getLength(); i++) {
			if (root.item(i).getNodeName().equals(name)) {
				return (IIOMetadataNode)root.item(i);
			}
		}
		IIOMetadataNode node = new IIOMetadataNode(name);
		root.appendChild(node);
		return node;
	}
}
