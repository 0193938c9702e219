/*
 * Test driver for a headless MicroEmulator. boot starts the MIDlet and captures the emulator log;
 * key and command feed input straight to the MIDlet's DisplayCanvas; the query helpers read the
 * current screen's title, texts, commands and painted pixels. All state is static and shared by
 * every test in the JVM, and each boot replaces the canvas. alert and request poll with sleeps
 * because updates and platform requests finish on other threads. startServer launches the stub
 * update server as a child java process.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;
import org.microemu.log.Logger;

/** Boots the MIDlet in MicroEmulator and drives it as a user would. */
class Phone {
    /**
     * Log lines arrive from emulator threads, so every access synchronizes on the list itself.
     */
    static final List<String> log = new ArrayList<>();
    static DisplayCanvas canvas;
    static Process server;
    /**
     * The appender is added once per JVM. Without this guard, each boot would add another appender
     * and every line would be logged more than once.
     */
    static boolean listening;

    /** Starts the MIDlet; fresh storage is a first run. */
    static DisplayCanvas boot(boolean freshStorage) {
        if (freshStorage) {
            // Deleting the emulator's home folder drops the record stores, so the app finds no
            // stored operator or subscriptions.
            delete(new File(System.getProperty("user.home"), ".microemulator"));
        }
        // Record stores are kept as files, and the MIDlet loads through the system class loader,
        // so its classes are the ones the tests reference.
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system",
            "spice.digital.in.SplashLiveAarti", "--propertiesjad", "stubs/liveaarti.jad"});
        synchronized (log) {
            if (!listening) {
                listening = true;
                Logger.addAppender(event -> {
                    synchronized (log) {
                        log.add(event.getMessage());
                    }
                });
            }
            // Clearing the log keeps requests from an earlier session from being returned.
            log.clear();
        }
        canvas = DisplayCanvas.getCanvas();
        return canvas;
    }

    static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    static void startServer() throws Exception {
        // Uses the java launcher of the running tests to run the stub as a single source file on
        // port 8642.
        String java = ProcessHandle.current().info().command().get();
        server = new ProcessBuilder(java, "stubs/UpdateServer.java", "8642").redirectErrorStream(true).start();
        // Blocks until the server prints its first line; end of stream, or a line without
        // "listening", fails the start.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        if (line == null || !line.contains("listening")) {
            throw new IllegalStateException("the stub server did not start: " + line);
        }
    }

    static void stopServer() throws Exception {
        if (server != null) {
            server.destroy();
            // Waits for the process to exit, so the port is free before another test class starts
            // the server.
            server.waitFor();
        }
    }

    static Screen screen() {
        return canvas.currentScreen;
    }

    static String title() {
        TextItem titleLine = ((ItemForm) screen()).titleLine;
        // Returns null when the form has no title line.
        return titleLine == null ? null : titleLine.text;
    }

    /** Every text the current form shows, title line first. */
    static List<String> texts() {
        List<String> texts = new ArrayList<>();
        texts.add(title());
        collect(((ItemForm) screen()).root, texts);
        return texts;
    }

    /**
     * Walks depth first, each item before its children, so the texts come out in form order.
     */
    private static void collect(Item item, List<String> texts) {
        if (item instanceof TextItem || item instanceof LabelItem) {
            texts.add(item instanceof TextItem ? ((TextItem) item).text : ((LabelItem) item).text);
        }
        for (int i = 0; i < item.items.size(); i++) {
            collect(item.getItem(i), texts);
        }
    }

    /** A fresh first run: the operator is chosen and the served shrine data fetched. */
    static void firstRun(String operator) throws Exception {
        // "Other" is the second entry, so down and fire select it. OK then saves and starts the
        // first update, and alert waits for its result.
        boot(true);
        if (operator.equals("Other")) {
            key(-2);
            key(-5);
        }
        command("OK");
        alert();
    }

    static void key(int keyCode) {
        // Sends the press and its release directly, on the calling thread.
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
    }

    /** Chooses the command with this label on the command bar. */
    static void command(String label) {
        for (Object c : bar()) {
            if (((Command) c).getLabel().equalsIgnoreCase(label)) {
                // Calls the canvas's commandAction on the test thread, with the canvas as the
                // source.
                canvas.commandAction((Command) c, canvas);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + labels());
    }

    /** The commands on the canvas, as the emulator holds them. */
    static Vector<?> bar() {
        try {
            // getCommands is not public, so it is called on the canvas by reflection.
            Method m = Displayable.class.getDeclaredMethod("getCommands");
            m.setAccessible(true);
            return (Vector<?>) m.invoke(canvas);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (Object c : bar()) {
            labels.add(((Command) c).getLabel());
        }
        return labels;
    }

    /** Waits for an update to end and an alert to show, dismisses it and returns its text. */
    static String alert() throws InterruptedException {
        Display display = Display.getDisplay(AppContext.getInstance().getMidlet());
        // Polls up to 100 times at 100 ms, about ten seconds, until no UpdateChecker thread is
        // alive and an Alert is current. If none shows, the cast below fails the test.
        for (int i = 0; i < 100 && (updating() || !(display.getCurrent() instanceof Alert)); i++) {
            Thread.sleep(100);
        }
        String text = ((Alert) display.getCurrent()).getString();
        // Making the canvas current again dismisses the alert.
        display.setCurrent(canvas);
        return text;
    }

    static boolean updating() {
        // Any live UpdateChecker thread means an update is still running.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof UpdateChecker);
    }

    /** Waits for the next URL that the MIDlet asks the phone to handle, and takes it. */
    static String request() throws InterruptedException {
        // Polls up to 50 times at 100 ms, about five seconds, and returns null if no request was
        // logged.
        for (int wait = 0; wait < 50; wait++) {
            synchronized (log) {
                for (int i = 0; i < log.size(); i++) {
                    String line = log.get(i);
                    if (line.contains("following URL: ")) {
                        // Removes the matched line and every line before it, so the next call sees
                        // only later requests.
                        log.subList(0, i + 1).clear();
                        // A line ending in "following URL: tel:555000" yields "tel:555000".
                        return line.substring(line.indexOf("URL: ") + 5);
                    }
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    static Image paint() {
        Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
        // Paints synchronously into the off-screen image rather than onto the display.
        canvas.paint(image.getGraphics());
        return image;
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the owner's own class and not its superclasses.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
