/*
 * Opens one grid position in SeriesCategoryFragment in two posted steps: mode 0 asks the grid for
 * focus and posts a mode 1 copy, which then clicks the item.
 */
package app.series2;

public final class SeriesGridSelectTask implements Runnable
{
    public final int mode;
    /**
     * Grid position, passed as both the position and the id of the click.
     */
    public final int index;
    public final SeriesCategoryFragment owner;

    public SeriesGridSelectTask(final SeriesCategoryFragment owner, final int index, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Focus the grid first, then click the item on the next pass.
                final SeriesCategoryFragment owner = this.owner;
                owner.gridView.requestFocus();
                owner.gridView.post(new SeriesGridSelectTask(owner, this.index, 1));
                break;
            }
            default: {
                final SeriesCategoryFragment owner = this.owner;
                // The null view reaches the item click listener as its view argument.
                owner.gridView.performItemClick(null, this.index, this.index);
                break;
            }
        }
    }

}
