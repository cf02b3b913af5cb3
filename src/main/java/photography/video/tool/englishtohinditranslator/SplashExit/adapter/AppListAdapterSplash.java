/*
 * Binds AppList entries to RecyclerView cards that show the app name and a center-cropped icon,
 * and opens an entry's link when its card is tapped. The click listener is attached once, when a
 * ViewHolder is created, and reads the holder's adapter position only at click time. Because of
 * this, one listener serves every entry the holder is later bound to.
 */
package photography.video.tool.englishtohinditranslator.SplashExit.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import photography.video.tool.englishtohinditranslator.R;
import photography.video.tool.englishtohinditranslator.SplashExit.model.AppList;

public class AppListAdapterSplash extends RecyclerView.Adapter<AppListAdapterSplash.AppListViewHolder> {

    ArrayList<AppList> appList = new ArrayList<AppList>();
    Context context;
    LayoutInflater inflater;



    public AppListAdapterSplash(Context context, ArrayList<AppList> appList) {
        this.context = context;
        this.appList = appList;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without being attached to the parent, because RecyclerView adds the view
        // itself.
        return new AppListViewHolder(inflater.inflate(R.layout.list_appstore_main, parent, false));
    }

    @Override
    public void onBindViewHolder(final AppListViewHolder holder, final int position) {


        // Only the text and image are rebound here; the click handling in the holder keeps no
        // state for a given position.
        holder.name.setText(appList.get(position).getAppName());
        Glide.with(context)
                .load(appList.get(position).getAppImage())
                .asBitmap()
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.logo);

    }

    class AppListViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView logo;
        CardView cardView;

        public AppListViewHolder(View convertView) {
            super(convertView);
            name = convertView.findViewById(R.id.txtName);
            logo = convertView.findViewById(R.id.imgLogo);
            cardView = convertView.findViewById(R.id.card_view);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The position is read at click time instead of being captured at bind
                        // time, so a reused holder opens the entry it currently shows. The stored
                        // URL goes into an ACTION_VIEW intent, and whichever installed app handles
                        // that URL opens it.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(appList.get(getAdapterPosition()).getAppUrl())));

                    } catch (ActivityNotFoundException anfe) {
                        // Reached when no installed activity can handle the ACTION_VIEW intent for
                        // this URL; a toast is shown instead of letting the exception escape.
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }
}
