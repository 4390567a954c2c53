/*
 * Builds bit-level pieces of a two-dimensional matrix symbol. drawPattern sets a centred pattern
 * of square rings plus corner marks in a BitMatrix. stuffBits regroups a bit stream into
 * fixed-width words, changing any word whose top bits are all equal. encodeWords packs a bit
 * stream into words and appends Reed-Solomon check words. The static methods share no state, and
 * stuffBits and encodeWords both read their input in words of size bits, most significant bit
 * first.
 */
package encoding.matrix;

import bits.BitArray;
import bits.BitMatrix;
import galois.GaloisField;
import reedsolomon.ReedSolomonEncoder;

public abstract class MatrixCodec {

    /**
     * Shared zero-length int array, so callers can reuse one instance instead of allocating empty
     * arrays.
     */
    public static final int[] emptyInts = new int[0];

    /**
     * Marks rings at offsets 0, 2, 4, ... below layers from ctr, then an L of three cells at
     * corner (ctr-layers, ctr-layers) and three cells with first coordinate ctr+layers. Example:
     * ctr=10, layers=5 marks cell (10,10), squares spanning 8..12 and 6..14, then the marks at
     * offset 5, one step outside the last ring.
     */
    public static void drawPattern(final BitMatrix m, int ctr, int layers) {

        // concentric rings, every second layer
        for (int loop = 0; loop < layers; loop += 2) {

            // Offset 0 gives min == max == ctr, so the first pass sets only the centre cell.
            int min = ctr - loop;
            int max = ctr + loop;

            for (int i = min; i <= max; i++) {
                m.set(i, min);
                m.set(i, max);
                m.set(min, i);
                m.set(max, i);
            }
        }

        m.set(ctr - layers, ctr - layers);
        m.set(ctr - layers + 1, ctr - layers);
        m.set(ctr - layers, ctr - layers + 1);

        m.set(ctr + layers, ctr - layers);
        m.set(ctr + layers, ctr - layers + 1);
        m.set(ctr + layers, ctr + layers - 1);
    }

    /**
     * Returns exactly totalBits bits: pad leading zero bits followed by totalBits/size words.
     * Precondition: totalBits/size must be at least e.size/size, otherwise writing data words into
     * cw throws ArrayIndexOutOfBoundsException. Trailing bits of e that do not fill a whole word
     * are dropped.
     */
    public static BitArray encodeWords(final BitArray e, final int totalBits, final int size) {

        int init = e.size / size;

        final GaloisField gf;

        // The word size selects the field with 2^size elements, and only 4, 6, 8, 10 and 12 are
        // accepted.
        switch (size) {
            case 4:
                gf = GaloisField.GF16;
                break;
            case 6:
                gf = GaloisField.GF64;
                break;
            case 8:
                gf = GaloisField.GF256;
                break;
            case 10:
                gf = GaloisField.GF1024;
                break;
            case 12:
                gf = GaloisField.GF4096;
                break;
            default:
                throw new IllegalArgumentException("Unsupported word size " + size);
        }

        final ReedSolomonEncoder enc = new ReedSolomonEncoder(gf);

        // Example: totalBits=100 and size=6 give 16 words and pad 4; with e.size=60 there are 10
        // data words and 6 check words, and the result is 4 zero bits plus 96 bits.
        int totalWords = totalBits / size;

        int[] cw = new int[totalWords];

        int d = e.size / size;
        for (int i = 0; i < d; i++) {
            int codeword = 0;
            for (int j = 0; j < size; j++) {
                // Bit j of word i is input bit i*size+j, placed most significant first.
                codeword |= e.get(j + i * size) ? 1 << (size - j - 1) : 0;
            }
            cw[i] = codeword;
        }

        // the remaining words are filled with check words
        enc.encode(cw, totalWords - init);

        int pad = totalBits % size;

        final BitArray ba = new BitArray();
        ba.appendBits(0, pad);

        for (int i = 0; i < totalWords; i++) {
            ba.appendBits(cw[i], size);
        }
        return ba;
    }

    /**
     * Reads size bits at a time, and bits past the end of e count as ones, so a final partial word
     * is filled with ones. When the top size-1 bits of a word are all ones, the lowest bit is
     * forced to 0; when they are all zero, it is forced to 1. In both cases the read position
     * advances by only size-1, and the output length is always a multiple of size.
     */
    public static BitArray stuffBits(final BitArray e, final int size) {

        final BitArray r = new BitArray();

        final int l = e.size;
        // mask has every bit set except the lowest, e.g. size 6 gives 111110.
        final int mask = (1 << size) - 2;

        for (int i = 0; i < l; i += size) {

            int c = 0;
            for (int j = 0; j < size; j++) {
                if ((i + j) < l && !e.get(i + j)) {
                    continue;
                }
                c |= 1 << (size - 1 - j);
            }

            // a word of all ones or all zeros gets a stuffed bit and the last input bit is read again
            final int masked = c & mask;
            // Example with size 6: input 111111 gives masked=111110, so 111110 is written; input
            // 000000 is written as 000001; input 101101 is written unchanged and the read position
            // moves a full 6 bits.
            if (masked == mask) {
                r.appendBits(masked, size);
                i--;
            } else if (masked == 0) {
                c |= 1;
                r.appendBits(c, size);
                i--;
            } else {
                r.appendBits(c, size);
            }
        }
        return r;
    }
}
