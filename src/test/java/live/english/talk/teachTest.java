/*
 * Tests the teach screen under Robolectric against a real local HTTP server that answers
 * /content/simteach.php. serve starts that server on a free port, records each request's raw query
 * in queries and repoints SplashScreen.domain, so each test that sends something calls serve
 * before it builds the activity. teachAndWait fills both fields, clicks teach, waits for the
 * request and then pumps the main looper until an alert dialog appears. The tests then assert on
 * the query and on the dialog's title and message. stop shuts the server down after every test.
 */
package live.english.talk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class teachTest {
    /**
     * The server's handler thread fills this queue and the test thread drains it; poll with a
     * timeout returns null when no request came.
     */
    LinkedBlockingQueue<String> queries = new LinkedBlockingQueue<>();
    HttpServer server;

    teach start(Intent intent) {
        return Robolectric.buildActivity(teach.class, intent).setup().get();
    }

    // Serves simteach.php on localhost with the given status, and points the app at it.
    void serve(int status) throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the domain.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/content/simteach.php", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            // The length 2 matches the two bytes of "ok" written next.
            exchange.sendResponseHeaders(status, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        SplashScreen.domain = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    String teachAndWait(teach activity, String question, String answer) throws Exception {
        activity.inputT.setText(question);
        activity.outputT.setText(answer);
        activity.findViewById(R.id.teach).performClick();
        // Waits up to ten seconds for the request, then runs up to 500 rounds of 20 ms (about ten
        // more seconds) that end at the first alert dialog; if no dialog shows, the loop just runs
        // out and the caller's asserts decide.
        String query = queries.poll(10, TimeUnit.SECONDS);
        // Volley answers on the main looper from its own threads.
        for (int i = 0; i < 500 && dialogTitle() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return query;
    }

    String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getTitle().toString();
    }

    String opened(teach activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherStartsTeachWithTheQuestion() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("live.english.talk");
        assertEquals(teach.class.getName(), intent.getComponent().getClassName());
        teach activity = start(intent.putExtra("question", "how are you"));
        assertEquals("how are you", activity.inputT.getText().toString());
        assertEquals("Teach", activity.getActionBar().getTitle());
    }

    @Test
    public void teachSendsTheEncodedPairAndThanks() throws Exception {
        serve(200);
        teach activity = start(null);
        // Spaces become %20 and & becomes %26, so an ampersand inside a field cannot split the
        // pair.
        assertEquals("in=hi%20there%20%26%20you&out=fine%20%26%20well",
                teachAndWait(activity, "hi there & you", "fine & well"));
        assertEquals("Teaching successful", dialogTitle());
        assertEquals("Thanks for teaching answer to the question ''hi there & you",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void emptyFieldSendsNothingAndServerErrorShowsError() throws Exception {
        serve(500);
        teach activity = start(null);
        activity.inputT.setText("hi");
        activity.findViewById(R.id.teach).performClick();
        // With the answer field empty, no request arrives within a second and no dialog shows.
        assertNull(queries.poll(1, TimeUnit.SECONDS));
        assertNull(dialogTitle());
        assertEquals("in=hi&out=hello", teachAndWait(activity, "hi", "hello"));
        // The server's 500 status yields a dialog titled Error.
        assertEquals("Error", dialogTitle());
    }

    @Test
    public void backOpensMainActivityAndDropsTheReply() throws Exception {
        serve(200);
        var controller = Robolectric.buildActivity(teach.class).setup();
        teach activity = controller.get();
        activity.inputT.setText("hi");
        activity.outputT.setText("hello");
        activity.findViewById(R.id.teach).performClick();
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), opened(activity));
        // The activity is destroyed before the reply can be handled, then the looper is idled
        // after a second, which checks that a late reply shows no dialog.
        controller.pause().stop().destroy();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialogTitle());
    }

    @Test
    public void upOpensMainActivity() {
        teach activity = start(null);
        // android.R.id.home is the item id that the up arrow reports.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), opened(activity));
    }
}
