package app.helper;

import android.content.Intent;

import com.zentetro.oryxvpn.MyApp;
import com.zentetro.oryxvpn.ui.HomeActivity;

/** New server lists were saved: a running Home reloads what it shows. */
public final class ServerManager {
    private ServerManager() {
    }

    public static void reloadServers() {
        MyApp app = MyApp.instance;
        app.sendBroadcast(new Intent(HomeActivity.startupKeyThree).setPackage(app.getPackageName()));
    }
}
