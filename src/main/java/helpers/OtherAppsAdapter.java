/*
 * Binds a list of OtherApps entries into views whose root is a single TextView. Each bound view
 * shows the entry's name, and a tap sends an ACTION_VIEW intent for the entry's link.
 */
package helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvivan.Model.OtherApps;
import com.torvivan.hindirecipes.R;

import java.util.List;

/**
 * The splash screen's grid of other apps: each shows its name, and a tap opens its store link.
 */
public class OtherAppsAdapter extends RecyclerView.Adapter<OtherAppsAdapter.Holder> {
    private final Context context;
    private final List<OtherApps> apps;

    public OtherAppsAdapter(Context context, List<OtherApps> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires other_app_item's root element to be a TextView.
        return new Holder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.other_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final OtherApps app = apps.get(position);
        holder.name.setText(app.getName());
        // The listener is replaced on every bind, so a recycled holder opens its current entry's
        // link. FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity.
        holder.name.setOnClickListener(view -> context.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
