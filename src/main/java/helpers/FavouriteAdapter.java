/*
 * Builds Favourite_list's rows from three parallel lists that are read by the same row number:
 * names, positions (categories) and indexes. A row's picture comes from the image array of its
 * category, at its index. All three lists must have the same length, because getCount uses only
 * names.
 */
package helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivan.hindirecipes.R;

import java.util.ArrayList;

/**
 * Rows of Favourite_list: each favourite's name, and its image from the image array of its
 * category (arrayResIds[position]) at its index. The rows' lists are read together by row.
 */
public class FavouriteAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> names;
    private final Integer[] arrayResIds;
    private final ArrayList<Integer> positions;
    private final ArrayList<Integer> indexes;
    private final LayoutInflater inflater;

    public FavouriteAdapter(Context context, int[] imageIds, ArrayList<String> names, Integer[] arrayResIds,
                            ArrayList<Integer> positions, ArrayList<Integer> indexes) {
        this.context = context;
        this.names = names;
        this.arrayResIds = arrayResIds;
        this.positions = positions;
        this.indexes = indexes;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int i) {
        return names.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is; both the text and the image are set every time, so it
        // never keeps an earlier row's content.
        View row = view != null ? view : inflater.inflate(R.layout.listview_item, viewGroup, false);
        ((TextView) row.findViewById(R.id.list_txt)).setText(names.get(i));
        // Example: a row with position 5 and index 2 reads entry 2 of arrayResIds[5]. The
        // TypedArray is recycled right after its resource id is read.
        TypedArray images = context.getResources().obtainTypedArray(arrayResIds[positions.get(i)]);
        ((ImageView) row.findViewById(R.id.list_img)).setImageResource(images.getResourceId(indexes.get(i), 0));
        images.recycle();
        return row;
    }
}
