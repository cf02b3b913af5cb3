/*
 * Builds one adapter cell per AppList entry, showing its name, a Glide-loaded icon and the
 * zoominout animation. Each cell is inflated once and then reused through a ViewHolder kept in the
 * view's tag, so getView only has to rebind data on reuse.
 */
package photography.video.tool.englishtohinditranslator.SplashExit.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import photography.video.tool.englishtohinditranslator.R;
import photography.video.tool.englishtohinditranslator.SplashExit.model.AppList;

public class AppListAdapterBack extends BaseAdapter {

    ArrayList<AppList> appList = new ArrayList<AppList>();
    private Activity activity;
    private LayoutInflater inflater = null;
    /**
     * Recomputed from the display metrics on every getView call, but only newly inflated cells use
     * it, so reused cells keep the width they were given.
     */
    int screenWidth;

    public AppListAdapterBack(Activity activity, ArrayList<AppList> appList) {
        this.activity = activity;
        this.appList = appList;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return appList.size();
    }

    /**
     * Returns the position itself, not the AppList, so callers that need the entry must index
     * appList.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        ImageView logo;
        LinearLayout appLayout;
        TextView name;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        final ViewHolder holder;
        // Only a fresh cell is inflated, sized and given a holder; a reused convertView already
        // carries its holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_appstore_back, parent, false);
            // Each cell is one third of the screen width, so a 1080 px wide screen gives 360 px
            // cells; the height follows the content.
            convertView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT));

            holder = new ViewHolder();
            holder.appLayout = convertView.findViewById(R.id.llApp);
            holder.logo = convertView.findViewById(R.id.imgLogo);
            holder.name = convertView.findViewById(R.id.txtName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(appList.get(position).getAppName());

        Glide.with(activity)
                .load(appList.get(position).getAppImage())
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.logo);

        // Restarted on every bind, including reused cells, so the animation replays each time a
        // cell is shown.
        holder.appLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoominout));

        System.gc();

        return convertView;
    }
}
