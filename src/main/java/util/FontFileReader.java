package util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.StandardCharsets;

/**
 * QR codes of the texts the screens show for scanning with a phone (the login link, payment and
 * playlist panel URLs, the help link). The text is encoded as bytes (UTF-8) with error correction
 * level M in the smallest version (1 to 40) that holds it.
 */
public final class FontFileReader {
    /** Pixels per module of the bitmap. */
    private static final int SCALE = 10;
    /** Light modules around the code, as the standard asks. */
    private static final int QUIET_ZONE = 4;

    // Error correction level M: codewords per block and number of blocks, by version.
    private static final int[] ECC_PER_BLOCK = {-1, 10, 16, 26, 18, 24, 16, 18, 22, 22, 26, 30, 22, 22, 24, 24, 28,
            28, 26, 26, 26, 26, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28};
    private static final int[] NUM_BLOCKS = {-1, 1, 1, 1, 2, 2, 4, 4, 4, 5, 5, 5, 8, 9, 9, 10, 10, 11, 13, 14, 16,
            17, 17, 18, 20, 21, 23, 25, 26, 28, 29, 31, 33, 35, 37, 38, 40, 43, 45, 47, 49};
    /** Format bits of level M. */
    private static final int FORMAT_BITS_M = 0;

    private FontFileReader() {
    }

    /** The QR code of text as a bitmap (dark modules black on white), or null for a null or empty text. */
    public static Bitmap createQrBitmap(String text) {
        boolean[][] modules = encode(text);
        if (modules == null) {
            return null;
        }
        int size = modules.length;
        int side = (size + 2 * QUIET_ZONE) * SCALE;
        int[] pixels = new int[side * side];
        for (int y = 0; y < side; y++) {
            int my = y / SCALE - QUIET_ZONE;
            for (int x = 0; x < side; x++) {
                int mx = x / SCALE - QUIET_ZONE;
                boolean dark = my >= 0 && my < size && mx >= 0 && mx < size && modules[my][mx];
                pixels[y * side + x] = dark ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
    }

    /**
     * The modules of the QR code of text, [row][column], true = dark; null for a null or empty text
     * or one too long for any version.
     */
    public static boolean[][] encode(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int version = 1; version <= 40; version++) {
            int capacityBits = dataCodewords(version) * 8;
            int countBits = version <= 9 ? 8 : 16;
            if (bytes.length >= (1 << countBits) || 4 + countBits + bytes.length * 8 > capacityBits) {
                continue;
            }
            return new Symbol(version, bytes, countBits, capacityBits).modules;
        }
        return null;
    }

    private static int rawDataModules(int version) {
        int result = (16 * version + 128) * version + 64;
        if (version >= 2) {
            int numAlign = version / 7 + 2;
            result -= (25 * numAlign - 10) * numAlign - 55;
            if (version >= 7) {
                result -= 36;
            }
        }
        return result;
    }

    private static int dataCodewords(int version) {
        return rawDataModules(version) / 8 - ECC_PER_BLOCK[version] * NUM_BLOCKS[version];
    }

    /** Multiplication in GF(2^8) modulo x^8 + x^4 + x^3 + x^2 + 1. */
    private static int multiply(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z & 0xFF;
    }

    private static int[] reedSolomonDivisor(int degree) {
        int[] result = new int[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < result.length; j++) {
                result[j] = multiply(result[j], root);
                if (j + 1 < result.length) {
                    result[j] ^= result[j + 1];
                }
            }
            root = multiply(root, 0x02);
        }
        return result;
    }

    private static int[] reedSolomonRemainder(int[] data, int from, int length, int[] divisor) {
        int[] result = new int[divisor.length];
        for (int k = from; k < from + length; k++) {
            int factor = data[k] ^ result[0];
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] ^= multiply(divisor[i], factor);
            }
        }
        return result;
    }

    /** One QR symbol being drawn. */
    private static final class Symbol {
        final int version;
        final int size;
        final boolean[][] modules;
        final boolean[][] isFunction;

        Symbol(int version, byte[] bytes, int countBits, int capacityBits) {
            this.version = version;
            this.size = version * 4 + 17;
            this.modules = new boolean[size][size];
            this.isFunction = new boolean[size][size];
            drawFunctionPatterns();
            drawCodewords(addEccAndInterleave(dataCodewords(bytes, countBits, capacityBits)));
            int bestMask = 0;
            int bestPenalty = Integer.MAX_VALUE;
            for (int mask = 0; mask < 8; mask++) {
                applyMask(mask);
                drawFormatBits(mask);
                int penalty = penalty();
                if (penalty < bestPenalty) {
                    bestPenalty = penalty;
                    bestMask = mask;
                }
                applyMask(mask);
            }
            applyMask(bestMask);
            drawFormatBits(bestMask);
        }

        /** Byte-mode segment, terminator and padding, as codewords. */
        private int[] dataCodewords(byte[] bytes, int countBits, int capacityBits) {
            int[] codewords = new int[capacityBits / 8];
            int[] bitLength = {0};
            appendBits(codewords, bitLength, 0x4, 4);
            appendBits(codewords, bitLength, bytes.length, countBits);
            for (byte b : bytes) {
                appendBits(codewords, bitLength, b & 0xFF, 8);
            }
            appendBits(codewords, bitLength, 0, Math.min(4, capacityBits - bitLength[0]));
            appendBits(codewords, bitLength, 0, (8 - bitLength[0] % 8) % 8);
            for (int pad = 0xEC; bitLength[0] < capacityBits; pad ^= 0xEC ^ 0x11) {
                appendBits(codewords, bitLength, pad, 8);
            }
            return codewords;
        }

        private void appendBits(int[] codewords, int[] bitLength, int value, int count) {
            for (int i = count - 1; i >= 0; i--) {
                int bit = (value >>> i) & 1;
                codewords[bitLength[0] >>> 3] |= bit << (7 - (bitLength[0] & 7));
                bitLength[0]++;
            }
        }

        private int[] addEccAndInterleave(int[] data) {
            int numBlocks = NUM_BLOCKS[version];
            int blockEccLen = ECC_PER_BLOCK[version];
            int rawCodewords = rawDataModules(version) / 8;
            int numShortBlocks = numBlocks - rawCodewords % numBlocks;
            int shortBlockLen = rawCodewords / numBlocks;
            int[] divisor = reedSolomonDivisor(blockEccLen);
            int[][] blocks = new int[numBlocks][];
            for (int i = 0, k = 0; i < numBlocks; i++) {
                int datLen = shortBlockLen - blockEccLen + (i < numShortBlocks ? 0 : 1);
                int[] block = new int[shortBlockLen + 1];
                System.arraycopy(data, k, block, 0, datLen);
                int[] ecc = reedSolomonRemainder(data, k, datLen, divisor);
                System.arraycopy(ecc, 0, block, block.length - blockEccLen, blockEccLen);
                k += datLen;
                blocks[i] = block;
            }
            int[] result = new int[rawCodewords];
            int n = 0;
            for (int i = 0; i < blocks[0].length; i++) {
                for (int j = 0; j < blocks.length; j++) {
                    // Short blocks have no codeword at this index.
                    if (i != shortBlockLen - blockEccLen || j >= numShortBlocks) {
                        result[n++] = blocks[j][i];
                    }
                }
            }
            return result;
        }

        private void setFunction(int x, int y, boolean dark) {
            modules[y][x] = dark;
            isFunction[y][x] = true;
        }

        private void drawFunctionPatterns() {
            for (int i = 0; i < size; i++) {
                setFunction(6, i, i % 2 == 0);
                setFunction(i, 6, i % 2 == 0);
            }
            drawFinder(3, 3);
            drawFinder(size - 4, 3);
            drawFinder(3, size - 4);
            int[] align = alignmentPositions();
            for (int i = 0; i < align.length; i++) {
                for (int j = 0; j < align.length; j++) {
                    boolean corner = (i == 0 && j == 0) || (i == 0 && j == align.length - 1) || (i == align.length - 1 && j == 0);
                    if (!corner) {
                        for (int dy = -2; dy <= 2; dy++) {
                            for (int dx = -2; dx <= 2; dx++) {
                                setFunction(align[i] + dx, align[j] + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                            }
                        }
                    }
                }
            }
            drawFormatBits(0);
            if (version >= 7) {
                int rem = version;
                for (int i = 0; i < 12; i++) {
                    rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
                }
                int bits = version << 12 | rem;
                for (int i = 0; i < 18; i++) {
                    boolean bit = ((bits >>> i) & 1) != 0;
                    int a = size - 11 + i % 3;
                    int b = i / 3;
                    setFunction(a, b, bit);
                    setFunction(b, a, bit);
                }
            }
        }

        private void drawFinder(int x, int y) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dx = -4; dx <= 4; dx++) {
                    int dist = Math.max(Math.abs(dx), Math.abs(dy));
                    int xx = x + dx;
                    int yy = y + dy;
                    if (xx >= 0 && xx < size && yy >= 0 && yy < size) {
                        setFunction(xx, yy, dist != 2 && dist != 4);
                    }
                }
            }
        }

        private int[] alignmentPositions() {
            if (version == 1) {
                return new int[0];
            }
            int numAlign = version / 7 + 2;
            int step = version == 32 ? 26 : (version * 4 + numAlign * 2 + 1) / (numAlign * 2 - 2) * 2;
            int[] result = new int[numAlign];
            result[0] = 6;
            for (int i = result.length - 1, pos = size - 7; i >= 1; i--, pos -= step) {
                result[i] = pos;
            }
            return result;
        }

        private void drawFormatBits(int mask) {
            int data = FORMAT_BITS_M << 3 | mask;
            int rem = data;
            for (int i = 0; i < 10; i++) {
                rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
            }
            int bits = (data << 10 | rem) ^ 0x5412;
            for (int i = 0; i <= 5; i++) {
                setFunction(8, i, bit(bits, i));
            }
            setFunction(8, 7, bit(bits, 6));
            setFunction(8, 8, bit(bits, 7));
            setFunction(7, 8, bit(bits, 8));
            for (int i = 9; i < 15; i++) {
                setFunction(14 - i, 8, bit(bits, i));
            }
            for (int i = 0; i < 8; i++) {
                setFunction(size - 1 - i, 8, bit(bits, i));
            }
            for (int i = 8; i < 15; i++) {
                setFunction(8, size - 15 + i, bit(bits, i));
            }
            setFunction(8, size - 8, true);
        }

        private boolean bit(int value, int index) {
            return ((value >>> index) & 1) != 0;
        }

        private void drawCodewords(int[] data) {
            int i = 0;
            for (int right = size - 1; right >= 1; right -= 2) {
                if (right == 6) {
                    right = 5;
                }
                for (int vert = 0; vert < size; vert++) {
                    for (int j = 0; j < 2; j++) {
                        int x = right - j;
                        boolean upward = ((right + 1) & 2) == 0;
                        int y = upward ? size - 1 - vert : vert;
                        if (!isFunction[y][x] && i < data.length * 8) {
                            modules[y][x] = ((data[i >>> 3] >>> (7 - (i & 7))) & 1) != 0;
                            i++;
                        }
                    }
                }
            }
        }

        private void applyMask(int mask) {
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    boolean invert;
                    switch (mask) {
                        case 0: invert = (x + y) % 2 == 0; break;
                        case 1: invert = y % 2 == 0; break;
                        case 2: invert = x % 3 == 0; break;
                        case 3: invert = (x + y) % 3 == 0; break;
                        case 4: invert = (x / 3 + y / 2) % 2 == 0; break;
                        case 5: invert = x * y % 2 + x * y % 3 == 0; break;
                        case 6: invert = (x * y % 2 + x * y % 3) % 2 == 0; break;
                        default: invert = ((x + y) % 2 + x * y % 3) % 2 == 0; break;
                    }
                    if (!isFunction[y][x] && invert) {
                        modules[y][x] = !modules[y][x];
                    }
                }
            }
        }

        /** Runs of five or more, 2x2 blocks and the dark/light balance (rules 1, 2 and 4). */
        private int penalty() {
            int result = 0;
            for (int pass = 0; pass < 2; pass++) {
                for (int a = 0; a < size; a++) {
                    int run = 0;
                    boolean color = false;
                    for (int b = 0; b < size; b++) {
                        boolean m = pass == 0 ? modules[a][b] : modules[b][a];
                        if (b > 0 && m == color) {
                            run++;
                            if (run == 5) {
                                result += 3;
                            } else if (run > 5) {
                                result++;
                            }
                        } else {
                            color = m;
                            run = 1;
                        }
                    }
                }
            }
            int dark = 0;
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (modules[y][x]) {
                        dark++;
                    }
                    if (y + 1 < size && x + 1 < size && modules[y][x] == modules[y][x + 1]
                            && modules[y][x] == modules[y + 1][x] && modules[y][x] == modules[y + 1][x + 1]) {
                        result += 3;
                    }
                }
            }
            int total = size * size;
            int k = (Math.abs(dark * 20 - total * 10) + total - 1) / total - 1;
            result += Math.max(0, k) * 10;
            return result;
        }
    }
}
