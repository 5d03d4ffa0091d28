/*
 * Blurs an ARGB pixel array in place with a stack blur that is split into two passes and shared
 * out across several tasks. In round 1 a task slides a triangular window along each row of its
 * band, and in round 2 it slides the window down each column of its band. Both rounds read and
 * write the same pixels array, and a column pass reads rows from every band, so every round-1 task
 * must finish before any round-2 task starts. call keeps running window sums in longs and a
 * circular stack of the window's original values, and it leaves alpha unchanged.
 */
package app.ads2;

import java.util.concurrent.Callable;

/**
 * One stack blur pass over a slice of the image: round 1 blurs a band of rows,
 * round 2 a band of columns. The slice is chosen by coreIndex out of cores.
 */
public final class BlurTask implements Callable {

    /**
     * Row-major ARGB pixels, indexed as y*width+x, read and overwritten in place; a task writes
     * only the rows (round 1) or columns (round 2) of its own band.
     */
    public final int[] pixels;

    public final int width;

    public final int height;

    /**
     * Half-width of the window: the window spans div = 2*radius+1 pixels, and radius is also the
     * index into BlurProcess.mulTable and shrTable.
     */
    public final int radius;

    /**
     * Number of bands each round is split into; coreIndex, from 0 to cores-1, picks this task's
     * band.
     */
    public final int cores;

    public final int coreIndex;

    /**
     * 1 selects the row pass and 2 the column pass; any other value makes call return without
     * touching pixels.
     */
    public final int round;

    public BlurTask(int width, int height, int radius, int cores, int[] pixels, int coreIndex, int round) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.cores = cores;
        this.coreIndex = coreIndex;
        this.round = round;
    }

    @Override
    public final Object call() {
        int width = this.width;
        int widthMax = width - 1;
        int height = this.height;
        int heightMax = height - 1;
        int radius = this.radius;
        // The weights run 1,2,...,radius+1,...,2,1 and total (radius+1)^2, e.g. 1,2,1 totalling 4
        // for radius 1; each weighted sum is multiplied by mulSum and shifted right by shrSum to
        // give the output channel.
        int div = radius * 2 + 1;
        short mulSum = BlurProcess.mulTable[radius];
        byte shrSum = BlurProcess.shrTable[radius];
        // Circular buffer holding the original values of the div pixels now in the window, so
        // overwriting pixels in place never changes what later leaves the window.
        int[] stack = new int[div];
        int[] pixels = this.pixels;
        int cores = this.cores;
        int coreIndex = this.coreIndex;
        int round = this.round;
        if (round == 1) {
            // Bands run from coreIndex*height/cores up to (coreIndex+1)*height/cores, so they
            // never overlap and together cover every row; e.g. height 10 and cores 3 give rows
            // 0-2, 3-5 and 6-9.
            int minY = coreIndex * height / cores;
            int maxY = (coreIndex + 1) * height / cores;
            for (int y = minY; y < maxY; y++) {
                int dstIndex = width * y;
                long sumR = 0L;
                long sumG = 0L;
                long sumB = 0L;
                long sumOutR = 0L;
                long sumOutG = 0L;
                long sumOutB = 0L;
                // The left half and the centre start as copies of the row's first pixel, which
                // clamps the left edge; sum gets them with weights 1..radius+1 and sumOut gets
                // their plain values.
                for (int i = 0; i <= radius; i++) {
                    stack[i] = pixels[dstIndex];
                    int pixel = pixels[dstIndex];
                    int r = pixel >>> 16 & 0xff;
                    int g = pixel >>> 8 & 0xff;
                    int b = pixel & 0xff;
                    int weight = i + 1;
                    sumR += (long) (r * weight);
                    sumG += (long) (g * weight);
                    sumB += (long) (b * weight);
                    sumOutR += (long) r;
                    sumOutG += (long) g;
                    sumOutB += (long) b;
                }
                int srcIndex = dstIndex;
                long sumInR = 0L;
                long sumInG = 0L;
                long sumInB = 0L;
                // The right half takes the next radius pixels with weights radius..1 into sumIn;
                // once i passes widthMax the index stops moving and the last pixel repeats, so
                // rows narrower than the window stay in bounds.
                for (int i = 1; i <= radius; i++) {
                    if (i <= widthMax) {
                        srcIndex++;
                    }
                    stack[i + radius] = pixels[srcIndex];
                    int pixel = pixels[srcIndex];
                    int r = pixel >>> 16 & 0xff;
                    int g = pixel >>> 8 & 0xff;
                    int b = pixel & 0xff;
                    int weight = radius + 1 - i;
                    sumR += (long) (r * weight);
                    sumG += (long) (g * weight);
                    sumB += (long) (b * weight);
                    sumInR += (long) r;
                    sumInG += (long) g;
                    sumInB += (long) b;
                }
                // xp is the column of the newest pixel read, capped at widthMax; stackPointer
                // marks the centre slot of the stack.
                int xp = radius > widthMax ? widthMax : radius;
                srcIndex = xp + dstIndex;
                int stackPointer = radius;
                for (int x = 0; x < width; x++) {
                    long pixelValue = pixels[dstIndex];
                    long mul = mulSum;
                    // The pixel keeps its alpha; the three colour channels are replaced.
                    pixels[dstIndex] = (int) (pixelValue & 0xff000000L
                            | ((sumR * mul >>> shrSum) & 0xffL) << 16
                            | ((sumG * mul >>> shrSum) & 0xffL) << 8
                            | ((mul * sumB >>> shrSum) & 0xffL));
                    dstIndex++;
                    // Each step takes sumOut off sum, drops the pixel leaving on the left (the
                    // slot radius behind the centre) from sumOut, and then reuses that same slot
                    // for the entering pixel.
                    sumR -= sumOutR;
                    sumG -= sumOutG;
                    sumB -= sumOutB;
                    int stackStart = stackPointer + div - radius;
                    if (stackStart >= div) {
                        stackStart -= div;
                    }
                    int outPixel = stack[stackStart];
                    sumOutR -= outPixel >>> 16 & 0xff;
                    sumOutG -= outPixel >>> 8 & 0xff;
                    sumOutB -= outPixel & 0xff;
                    // At the right edge xp stops at widthMax, so the last pixel is fed in again.
                    if (xp < widthMax) {
                        srcIndex++;
                        xp++;
                    }
                    stack[stackStart] = pixels[srcIndex];
                    int inPixel = pixels[srcIndex];
                    sumInR += inPixel >>> 16 & 0xff;
                    sumInG += inPixel >>> 8 & 0xff;
                    sumInB += inPixel & 0xff;
                    // Radius 1 trace for one channel with row values a,b,c: the stack starts a,a,b
                    // with sum 3a+b, sumOut 2a and sumIn b; after pixel 0 is written, sum becomes
                    // a+b and sumOut a, c takes a's slot, sumIn becomes b+c and sum reaches
                    // a+2b+c, the weights for pixel 1.
                    sumR += sumInR;
                    sumG += sumInG;
                    sumB += sumInB;
                    if (++stackPointer >= div) {
                        stackPointer = 0;
                    }
                    // The new centre pixel moves from the incoming sum to the outgoing one, so
                    // sumOut again holds the left half with the centre and sumIn the right half.
                    int nextPixel = stack[stackPointer];
                    long nextR = nextPixel >>> 16 & 0xff;
                    long nextG = nextPixel >>> 8 & 0xff;
                    long nextB = nextPixel & 0xff;
                    sumOutR += nextR;
                    sumOutG += nextG;
                    sumOutB += nextB;
                    sumInR -= nextR;
                    sumInG -= nextG;
                    sumInB -= nextB;
                }
            }
        } else if (round == 2) {
            // Same band split as round 1, but over columns; the steps below mirror round 1,
            // stepping by width instead of by 1.
            int minX = coreIndex * width / cores;
            int maxX = (coreIndex + 1) * width / cores;
            for (int x = minX; x < maxX; x++) {
                long sumR = 0L;
                long sumG = 0L;
                long sumB = 0L;
                long sumOutR = 0L;
                long sumOutG = 0L;
                long sumOutB = 0L;
                for (int i = 0; i <= radius; i++) {
                    stack[i] = pixels[x];
                    int pixel = pixels[x];
                    int r = pixel >>> 16 & 0xff;
                    int g = pixel >>> 8 & 0xff;
                    int b = pixel & 0xff;
                    int weight = i + 1;
                    sumR += (long) (r * weight);
                    sumG += (long) (g * weight);
                    sumB += (long) (b * weight);
                    sumOutR += (long) r;
                    sumOutG += (long) g;
                    sumOutB += (long) b;
                }
                int srcIndex = x;
                long sumInR = 0L;
                long sumInG = 0L;
                long sumInB = 0L;
                for (int i = 1; i <= radius; i++) {
                    // heightMax clamps the top and bottom edges the way widthMax clamps the row
                    // ends in round 1.
                    if (i <= heightMax) {
                        srcIndex += width;
                    }
                    stack[i + radius] = pixels[srcIndex];
                    int pixel = pixels[srcIndex];
                    int r = pixel >>> 16 & 0xff;
                    int g = pixel >>> 8 & 0xff;
                    int b = pixel & 0xff;
                    int weight = radius + 1 - i;
                    sumR += (long) (r * weight);
                    sumG += (long) (g * weight);
                    sumB += (long) (b * weight);
                    sumInR += (long) r;
                    sumInG += (long) g;
                    sumInB += (long) b;
                }
                int yp = radius > heightMax ? heightMax : radius;
                srcIndex = yp * width + x;
                int dstIndex = x;
                int stackPointer = radius;
                for (int y = 0; y < height; y++) {
                    int pixelValue = pixels[dstIndex];
                    long mul = mulSum;
                    // The pixel keeps its alpha; the three colour channels are replaced.
                    pixels[dstIndex] = (int) (pixelValue & 0xff000000L
                            | ((sumR * mul >>> shrSum) & 0xffL) << 16
                            | ((sumG * mul >>> shrSum) & 0xffL) << 8
                            | ((mul * sumB >>> shrSum) & 0xffL));
                    dstIndex += width;
                    sumR -= sumOutR;
                    sumG -= sumOutG;
                    sumB -= sumOutB;
                    int stackStart = stackPointer + div - radius;
                    if (stackStart >= div) {
                        stackStart -= div;
                    }
                    int outPixel = stack[stackStart];
                    sumOutR -= outPixel >>> 16 & 0xff;
                    sumOutG -= outPixel >>> 8 & 0xff;
                    sumOutB -= outPixel & 0xff;
                    if (yp < heightMax) {
                        srcIndex += width;
                        yp++;
                    }
                    stack[stackStart] = pixels[srcIndex];
                    int inPixel = pixels[srcIndex];
                    sumInR += inPixel >>> 16 & 0xff;
                    sumInG += inPixel >>> 8 & 0xff;
                    sumInB += inPixel & 0xff;
                    sumR += sumInR;
                    sumG += sumInG;
                    sumB += sumInB;
                    stackPointer++;
                    if (stackPointer >= div) {
                        stackPointer = 0;
                    }
                    int nextPixel = stack[stackPointer];
                    long nextR = nextPixel >>> 16 & 0xff;
                    long nextG = nextPixel >>> 8 & 0xff;
                    long nextB = nextPixel & 0xff;
                    sumOutR += nextR;
                    sumOutG += nextG;
                    sumOutB += nextB;
                    sumInR -= nextR;
                    sumInG -= nextG;
                    sumInB -= nextB;
                }
            }
        }
        // The result is the change made to pixels; call returns null in every case.
        return null;
    }
}
