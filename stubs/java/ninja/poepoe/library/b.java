// Stand-in for the ScrollablePanel adapter (named "b" as the callers name it): a() = row count,
// b() = column count, a(row, column) = view type, a(parent, viewType) creates a cell holder,
// a(holder, row, column) binds it.
package ninja.poepoe.library;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class b {
    public abstract int a();

    public abstract int b();

    public int a(int row, int column) {
        return 0;
    }

    public abstract void a(RecyclerView.ViewHolder holder, int row, int column);

    public abstract RecyclerView.ViewHolder a(ViewGroup parent, int viewType);
}
