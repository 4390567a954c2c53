package font;

/** A line printer: PrintLogger writes each line to its stream or writer. */
public abstract class FontFileReader {
    public abstract void printLine(String str);
}
