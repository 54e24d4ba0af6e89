package unnamed;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorModel;

/**
 * Base for filters that keep the source size; defaults give identity bounds and point mapping, and
 * subclasses supply filter().
 */
public abstract class AbstractImageFilter
        implements BufferedImageOp, Cloneable {

    /**
     * Returns the bounds of the source image.
     */
    @Override
    public Rectangle2D getBounds2D(BufferedImage src) {
        return new Rectangle(0, 0, src.getWidth(), src.getHeight());
    }

    /**
     * This method returns a BufferedImage with the given ColorModel and size.
     *
     * @param src the BufferedImage to be filtered.
     * @param destCM the ColorModel to be used.
     * @return an empty BufferedImage.
     */
    @Override
    public BufferedImage createCompatibleDestImage(BufferedImage src,
            ColorModel destCM) {
        // A null model means the destination reuses the source's colour model.
        if (destCM == null) {
            destCM = src.getColorModel();
        }
        return new BufferedImage(destCM,
                destCM.createCompatibleWritableRaster(
                src.getWidth(), src.getHeight()), destCM.isAlphaPremultiplied(), null);
    }

    /**
     * Copies the location of srcPt into dstPt, creating dstPt if it is null.
     */
    @Override
    public Point2D getPoint2D(Point2D srcPt, Point2D dstPt) {
        // The caller's point is reused when given, so no allocation happens per call.
        if (dstPt == null) {
            dstPt = new Point2D.Double();
        }
        dstPt.setLocation(srcPt.getX(), srcPt.getY());
        return dstPt;
    }

    /**
     * No rendering hints are used.
     */
    @Override
    public RenderingHints getRenderingHints() {
        return null;
    }

    /**
     * Create a clone of this object...
     */
    @Override
    public Object clone() {
        // This class implements Cloneable, so super.clone() cannot throw here and the null branch
        // is never taken.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * A convenience method for setting ARGB samples in an image. This tries to
     * avoid the performance penalty of BufferedImage.setRGB unmanaging the
     * image.
     */
    public static void setRow(BufferedImage image, int row, int width, int[] pixels) {
        int type = image.getType();

        // Int-packed types hold one ARGB/RGB int per data element, so the row is written straight
        // to the raster; other types go through setRGB conversion.
        if (type == BufferedImage.TYPE_INT_ARGB
                || type == BufferedImage.TYPE_INT_RGB) {
            // pixels must hold at least width entries.
            image.getRaster().setDataElements(0, row, width, 1, pixels);
        } else {
            image.setRGB(0, row, width, 1, pixels, 0, width);
        }
    }
}
