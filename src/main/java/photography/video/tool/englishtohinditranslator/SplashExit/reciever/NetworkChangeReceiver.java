/*
 * Forwards each broadcast it receives to setNetworkdetail on the host screen given to the
 * constructor, when that host is a MainActivity or an ExitActivity.
 */
package photography.video.tool.englishtohinditranslator.SplashExit.reciever;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import photography.video.tool.englishtohinditranslator.SplashExit.activity.ExitActivity;
import photography.video.tool.englishtohinditranslator.SplashExit.activity.MainActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {

    Context mHostActivity;

    public NetworkChangeReceiver(Context activity){
        mHostActivity=activity;
    }

    /**
     * With no host the field stays null, so both instanceof checks fail and onReceive does
     * nothing.
     */
    public NetworkChangeReceiver(){}

    @Override
    public void onReceive(Context context, Intent intent) {
        if(mHostActivity instanceof MainActivity){
            ((MainActivity)mHostActivity).setNetworkdetail();
        }else if(mHostActivity instanceof ExitActivity){
            ((ExitActivity)mHostActivity).setNetworkdetail();
        }
    }
}
