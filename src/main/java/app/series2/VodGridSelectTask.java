/*
 * Opens one grid position in VodCategoryFragment in two posted steps: mode 0 asks the grid for
 * focus and posts a mode 1 copy, which then clicks the item.
 */
package app.series2;

public final class VodGridSelectTask implements Runnable
{
    public final int mode;
    /**
     * Grid position, passed as both the position and the id of the click.
     */
    public final int index;
    public final VodCategoryFragment owner;

    public VodGridSelectTask(final VodCategoryFragment owner, final int index, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Focus the grid first, then click the item on the next pass.
                final VodCategoryFragment owner = this.owner;
                owner.gridView.requestFocus();
                owner.gridView.post(new VodGridSelectTask(owner, this.index, 1));
                break;
            }
            default: {
                final VodCategoryFragment owner = this.owner;
                // The null view reaches the item click listener as its view argument.
                owner.gridView.performItemClick(null, this.index, this.index);
                break;
            }
        }
    }
}
