package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * The one canvas that every Screen draws on. It hands paint, keys and commands to the current
 * Screen; any other Showable is shown by the Display.
 */
public class DisplayCanvas extends Canvas implements javax.microedition.lcdui.CommandListener {
    private static DisplayCanvas canvas;
    private static int screenWidth;
    private static int screenHeight;
    private final DisplayAccess display;
    Screen currentScreen;
    Screen pressedScreen;
    ScreenCommandListener listener;
    int canvasHeight;

    public DisplayCanvas(DisplayAccess display) {
        this.display = display;
        canvas = this;
        canvasHeight = getHeight();
        setCommandListener(this);
    }

    public static DisplayCanvas getCanvas() {
        return canvas;
    }

    public static int getScreenWidth() {
        measureScreen();
        return screenWidth;
    }

    public static int getScreenHeight() {
        measureScreen();
        return screenHeight;
    }

    /** The full-screen size, measured once on a canvas of its own. */
    private static void measureScreen() {
        if (screenWidth == 0) {
            PlainCanvas full = new PlainCanvas();
            full.setFullScreenMode(true);
            screenWidth = full.getWidth();
            screenHeight = full.getHeight();
        }
    }

    public static void setFullScreen(boolean fullScreen) {
        canvas.setFullScreenMode(fullScreen);
    }

    /** A Screen becomes current before the old one hides, so the old one can see what follows. */
    public void setCurrent(Showable next) {
        if (next instanceof Screen) {
            Screen previous = currentScreen;
            currentScreen = (Screen) next;
            if (previous != null) {
                previous.onHide();
            }
            currentScreen.onShow();
            activate();
            repaint();
        } else {
            display.setCurrent(next);
        }
    }

    public void activate() {
        display.setCurrent(this);
    }

    public void setListener(ScreenCommandListener listener) {
        this.listener = listener;
    }

    protected void paint(Graphics g) {
        canvasHeight = getHeight();
        if (currentScreen != null) {
            currentScreen.paint(g);
        }
    }

    protected void keyPressed(int keyCode) {
        pressedScreen = currentScreen;
        if (currentScreen != null) {
            currentScreen.onKeyPressed(keyCode);
        }
    }

    protected void keyRepeated(int keyCode) {
        if (currentScreen != null) {
            currentScreen.onKeyRepeated(keyCode);
        }
    }

    /** A release goes only to the screen that got the press, not to one opened in between. */
    protected void keyReleased(int keyCode) {
        if (currentScreen != null && currentScreen == pressedScreen) {
            pressedScreen = null;
            currentScreen.onKeyReleased(keyCode);
        }
    }

    /** The focused items get the command first, then the current screen's listener. */
    public void commandAction(javax.microedition.lcdui.Command c, Displayable d) {
        Command cmd = (Command) c;
        if (currentScreen instanceof ItemForm && ((ItemForm) currentScreen).root.handleCommand(cmd)) {
            return;
        }
        if (listener != null) {
            listener.commandAction(cmd, currentScreen);
        }
    }
}
