// Stand-in for the ScrollablePanel view: a table (one TableRow per adapter row, one cell per column,
// built from the adapter's view holders) that scrolls vertically and horizontally.
package ninja.poepoe.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

public class ScrollablePanelView extends ScrollView {
    private final TableLayout table;

    public ScrollablePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        table = new TableLayout(context);
        horizontal.addView(table);
        addView(horizontal);
    }

    public void setAdapter(b adapter) {
        table.removeAllViews();
        for (int row = 0; row < adapter.a(); row++) {
            TableRow tableRow = new TableRow(getContext());
            for (int column = 0; column < adapter.b(); column++) {
                RecyclerView.ViewHolder holder = adapter.a(tableRow, adapter.a(row, column));
                adapter.a(holder, row, column);
                tableRow.addView(holder.itemView);
            }
            table.addView(tableRow);
        }
    }
}
