// The start of the app here: launches MainActivity under Robolectric (its host) against the
// stand-in services and prints the texts that the screen shows. Run: see README.md.
package stubs;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dalriren.home.MainActivity;
import com.dalriren.home.R;
import com.dalriren.home.utils.UrlConst;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.sun.net.httpserver.HttpServer;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        HttpServer server = StubServer.start(0, Paths.get("stubs/news.json"), Files.createTempDirectory("bin"));
        UrlConst.INSTANCE.setJuheHost("http://127.0.0.1:" + server.getAddress().getPort());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView lunar = activity.findViewById(R.id.ch_date);
        // Waits at most 300 idles 10 ms apart, then prints even if the date is still empty.
        for (int i = 0; i < 300 && lunar.getText().length() == 0; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        StringBuilder screen = new StringBuilder();
        print(activity.getWindow().getDecorView(), screen);
        System.out.println("== MainActivity shows ==" + screen);
        server.stop(0);
    }

    private static void print(View view, StringBuilder out) {
        if (!view.isShown()) return;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof QMUIQQFaceView ? ((QMUIQQFaceView) view).getText() : null;
        if (text != null && text.length() > 0) out.append('\n').append(text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
