/*
 * Holds one of several data shapes, chosen by the constructor and recorded in kind. Kind 0 is a
 * byte matrix indexed [row][column] with cell access and a text dump; kind 1 reads a sample-size
 * box from an atom's SampleBuffer; kind 2 wraps a SparseArray; kind 3 wraps a StreamSyncHelper
 * used by createTable; kind 4 reads two resource ids from an XML state entry. Methods that cast
 * data expect the matching kind: for example, getCell works only on kind 0, and createTable only
 * on kind 3.
 */
package matrix;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.stream.StreamSyncHelper;

import constraint.ConstraintSet;
import constraint.Styleable;

import container.Atom;

import java.util.ArrayList;

import media.Format;

import mediautil.Config;
import mediautil.Logger;
import mediautil.SampleBuffer;

import shape.Shape;

import table.FixedTable;
import table.Table;
import table.TableFactory;

public final class Grid implements Shape, TableFactory {
    public final Object data;
    public int width, height;
    public final int kind;

    public Grid(int width, int height) {
        this.kind = 0;
        // Rows come first, so getCell(x, y) reads data[y][x], with x below width and y below
        // height.
        this.data = new byte[height][width];
        this.width = width;
        this.height = height;
    }
    @Override
    public int getWidth() { return width; }
    @Override
    public int getHeight() { return height; }
    @Override
    public Table createTable() {
        // The data cast holds only for the no-argument constructor, which stores a
        // StreamSyncHelper.
        return new FixedTable(this.width, this.height, (StreamSyncHelper) this.data);
    }

    @Override
    public int getSize() {
        int size = this.width;
        // A width of -1 means the sample size varies, so each call reads the next int from the
        // SampleBuffer; otherwise the fixed size is returned.
        return size == -1 ? ((SampleBuffer) this.data).readInt() : size;
    }

    public byte getCell(int x, int y) {
        return ((byte[][]) this.data)[y][x];
    }

    public void setCell(int x, int y, int value) {
        ((byte[][]) this.data)[y][x] = (byte) value;
    }

    public void setFlag(int x, int y, boolean z) {
        ((byte[][]) this.data)[y][x] = (byte) (z ? 1 : 0);
    }

    @Override
    public String toString() {
        switch (this.kind) {
         case 0:
             // Two characters per cell plus slack; for example, a 2x1 grid holding 1 and 0 prints
             // " 1 0" followed by a newline.
             StringBuilder sb = new StringBuilder(((this.width * 2) * this.height) + 2);
             for (int i = 0; i < this.height; i++) {
                 for (int col = 0; col < this.width; col++) {
                     byte b = ((byte[][]) this.data)[i][col];
                     if (b == 0) {
                         sb.append(" 0");
                     } else if (b != 1) {
                         // Cell values other than 0 and 1 print as two spaces, so the columns stay
                         // aligned.
                         sb.append("  ");
                     } else {
                         sb.append(" 1");
                     }
                 }
                 sb.append('\n');
             }
             return sb.toString();
         default:
             return super.toString();
        }
    }

    public Grid() {
        this.kind = 3;
        this.data = new StreamSyncHelper(18);
        this.width = 8000;
        this.height = 8000;
    }

    // Reads a state entry: index 0 is its id, index 1 its constraint resource.
    public Grid(Context context, XmlResourceParser parser) {
        this.kind = 4;
        this.data = new ArrayList<>();
        // Stays -1 when the entry has no constraint resource; width keeps its default of 0 when
        // there is no id.
        this.height = -1;
        TypedArray array = context.obtainStyledAttributes(Xml.asAttributeSet(parser), Styleable.attributes);
        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = array.getIndex(i);
            if (index == 0) {
                this.width = array.getResourceId(index, this.width);
            } else if (index == 1) {
                this.height = array.getResourceId(index, this.height);
                String typeName = context.getResources().getResourceTypeName(this.height);
                context.getResources().getResourceName(this.height);
                if ("layout".equals(typeName)) {
                    // Only a resource of type layout is inflated, as a ConstraintLayout, and
                    // cloned into a ConstraintSet.
                    ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(this.height, null);
                    new ConstraintSet().clone(constraintLayout);
                }
            }
        }
        array.recycle();
    }

    public Grid(int width, int height, SparseArray sparseArray) {
        this.kind = 2;
        this.width = width;
        this.height = height;
        this.data = sparseArray;
    }

    // Sample size box: width holds the fixed sample size (-1 if variable), height the sample count.
    public Grid(Atom atom, Format format) {
        this.kind = 1;
        this.data = atom.samples;
        ((SampleBuffer) this.data).setPosition(12);
        int readInt = ((SampleBuffer) this.data).readInt();
        if ("audio/raw".equals(format.sampleMimeType)) {
            int pcmFrameSize = Config.bytesPerSample(format.pcmEncoding) * format.channelCount;
            // For raw PCM the stored size must be a whole number of frames; for example, a frame
            // size of 4 and a stored size of 6 gives 6 % 4 = 2, so the size is replaced by 4 and a
            // warning is logged.
            if (readInt % pcmFrameSize != 0) {
                Logger.warn("Audio sample size mismatch. stsd sample size: " + pcmFrameSize + ", stsz sample size: " + readInt);
                readInt = pcmFrameSize;
            }
        }
        // A stored size of 0 becomes -1, which makes getSize read sizes one by one.
        this.width = readInt == 0 ? -1 : readInt;
        this.height = ((SampleBuffer) this.data).readInt();
    }
}
