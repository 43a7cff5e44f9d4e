package com.milanix.turquie;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.milanix.stubserver.RadioApiServer;
import com.radios.radiolib.objet.UneRadio;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as Android would: the manifest's launcher activity under Robolectric, with the stub
 * radio API behind the JVM's HTTP proxy settings and the streams known to ShadowMediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected RadioApiServer server;
    protected ActivityController<? extends Activity> controller;
    protected UneRadio[] stations;

    @Before
    public void startServer() throws Exception {
        server = RadioApiServer.start(0);
        // These properties route plain-HTTP requests through the stub. HTTPS requests do not go
        // through them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port comes from getPort(), so start(0) does not have to choose one.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        stations = new Gson().fromJson(new Gson().fromJson(new FileReader("stubs/server/radios.json"), JsonObject.class).get("RADIOS"), UneRadio[].class);
        for (UneRadio radio : stations) {
            // Each stream gets MediaInfo(-1, 500): no duration and 500 ms to prepare. PlaybackTest
            // waits out this delay with idleFor(500).
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(radio.getUrl()), new ShadowMediaPlayer.MediaInfo(-1, 500));
        }
    }

    @After
    public void stopServer() {
        // Only the last controller is destroyed here. launch() overwrites controller, so a test
        // that launches twice destroys the first one itself.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    /** Starts the launcher activity of the manifest and lets the loading page end. */
    @SuppressWarnings("unchecked")
    protected MainActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers at process start; Robolectric only on first use.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is read from the manifest, not named here. The cast on the next line
        // fails if it is not MainActivity.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(cls, intent).setup();
        MainActivity activity = (MainActivity) controller.get();
        // Returns only once the adapter holds more than one item.
        waitFor(() -> list(activity).getAdapter().getItemCount() > 1);
        return activity;
    }

    protected static RecyclerView list(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_radios);
        // A fixed 1080x1920 measure and layout makes rows bind, so view holders and screen() can
        // see them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** Runs the main looper (and its clock) until the condition holds; answers come from other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 300 rounds of 50 ms of looper time plus 20 ms of real sleep. That is about 15 s of
        // simulated time and 6 s of wall time before it fails.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            // Real time lets request threads deliver their answers before the next idle.
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** The screen as text: each shown TextView of some size (or content description), indented by depth. */
    protected static String screen(View view) {
        StringBuilder sb = new StringBuilder();
        dump(view, 0, sb);
        return sb.toString();
    }

    private static void dump(View view, int depth, StringBuilder sb) {
        // Skips hidden views and laid-out views of zero width or height. Views that were never
        // laid out are still listed.
        if (!view.isShown() || (view.isLaidOut() && (view.getWidth() == 0 || view.getHeight() == 0))) return;
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        if (text.isEmpty() && view.getContentDescription() != null) text = "[" + view.getContentDescription() + "]";
        // Indentation stops growing at depth 12, which is 24 spaces.
        if (!text.isEmpty()) sb.append("  ".repeat(Math.min(depth, 12))).append(text.replace('\n', ' ')).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), depth + 1, sb);
        }
    }
}
