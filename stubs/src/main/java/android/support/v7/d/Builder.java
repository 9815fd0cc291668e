// Stand-in for the support library's Palette.Builder (named here): scales the bitmap down and
// quantizes its pixels by median cut into at most maxColors swatches.
package android.support.v7.d;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public class Builder {
    /**
     * A fixed area here, whereas the library's builder lets the caller set the area the bitmap is
     * scaled down to.
     */
    private static final int MAX_AREA = 100 * 100;

    private final Bitmap bitmap;
    private int maxColors = 16;

    Builder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The most colours to keep. */
    public Builder a(int maxColors) {
        this.maxColors = maxColors;
        return this;
    }

    /** Generates the palette. */
    public d a() {
        Bitmap small = bitmap;
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        if (width * height > MAX_AREA) {
            double scale = Math.sqrt((double) MAX_AREA / (width * height));
            width = Math.max(1, (int) (width * scale));
            height = Math.max(1, (int) (height * scale));
            small = Bitmap.createScaledBitmap(bitmap, width, height, false);
        }
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        if (small != bitmap)
            small.recycle();
        return new d(quantize(pixels, maxColors));
    }

    /** Median cut over a 5-bit-per-channel histogram; each swatch is its box's average colour. */
    static List<h> quantize(int[] pixels, int maxColors) {
        int[] count = new int[1 << 15];
        int[][] sums = new int[3][1 << 15];
        int distinct = 0;
        for (int pixel : pixels) {
            if ((pixel >>> 24) < 128)
                continue;
            int key = (pixel >> 9 & 31 << 10) | (pixel >> 6 & 31 << 5) | (pixel >> 3 & 31);
            if (count[key]++ == 0)
                distinct++;
            for (int c = 0; c < 3; c++)
                sums[c][key] += pixel >> (16 - 8 * c) & 0xff;
        }
        int[] keys = new int[distinct];
        for (int key = 0, i = 0; key < count.length; key++)
            if (count[key] > 0)
                keys[i++] = key;

        PriorityQueue<Box> boxes = new PriorityQueue<Box>(Math.max(1, maxColors), new Comparator<Box>() {
            @Override
            public int compare(Box x, Box y) {
                return y.volume() - x.volume();
            }
        });
        if (distinct > 0)
            boxes.add(new Box(keys, count, 0, distinct));
        while (!boxes.isEmpty() && boxes.size() < maxColors) {
            Box box = boxes.peek();
            if (box.hi - box.lo < 2)
                break;
            boxes.poll();
            // Sort the box's colours along its longest side, then split where half its pixels lie.
            int side = box.longest();
            for (int i = box.lo; i < box.hi; i++)
                keys[i] = swap(keys[i], side);
            Arrays.sort(keys, box.lo, box.hi);
            for (int i = box.lo; i < box.hi; i++)
                keys[i] = swap(keys[i], side);
            int mid = box.lo + 1;
            int below = count[keys[box.lo]];
            while (mid < box.hi - 1 && below < box.population / 2)
                below += count[keys[mid++]];
            boxes.add(new Box(keys, count, box.lo, mid));
            boxes.add(new Box(keys, count, mid, box.hi));
        }

        List<h> swatches = new ArrayList<h>();
        for (Box box : boxes) {
            int rgb = 0xff000000;
            for (int c = 0; c < 3; c++) {
                long sum = 0;
                for (int i = box.lo; i < box.hi; i++)
                    sum += sums[c][keys[i]];
                rgb |= (int) ((sum + box.population / 2) / box.population) << (16 - 8 * c);
            }
            swatches.add(new h(rgb, box.population));
        }
        return swatches;
    }

    /** Channel c (0 red, 1 green, 2 blue) of a 15-bit key. */
    private static int channel(int key, int c) {
        return key >> (10 - 5 * c) & 31;
    }

    /** Swaps channel c with red, so that sorting the keys sorts by channel c. */
    private static int swap(int key, int c) {
        int shift = 10 - 5 * c;
        return key & ~(31 << 10 | 31 << shift) | channel(key, c) << 10 | channel(key, 0) << shift;
    }

    private static final class Box {
        final int lo, hi;
        final int[] min = {31, 31, 31}, max = new int[3];
        int population;

        Box(int[] keys, int[] count, int lo, int hi) {
            this.lo = lo;
            this.hi = hi;
            for (int i = lo; i < hi; i++) {
                population += count[keys[i]];
                for (int c = 0; c < 3; c++) {
                    min[c] = Math.min(min[c], channel(keys[i], c));
                    max[c] = Math.max(max[c], channel(keys[i], c));
                }
            }
        }

        int volume() {
            return (max[0] - min[0] + 1) * (max[1] - min[1] + 1) * (max[2] - min[2] + 1);
        }

        int longest() {
            int side = 0;
            for (int c = 1; c < 3; c++)
                if (max[c] - min[c] > max[side] - min[side])
                    side = c;
            return side;
        }
    }
}
