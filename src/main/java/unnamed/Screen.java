/*
 * Base for screens drawn on the shared DisplayCanvas, each keeping its own command set and title
 * and pushing them onto the canvas while shown. onShow registers the commands, listener and title,
 * then calls onStart. onHide removes the commands that the canvas's current screen does not also
 * use, then calls onStop, and hideScreen follows that with onExit. addCommand, removeCommand and
 * setTitle update the canvas at once only while the screen is shown.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Screen implements Showable {
    public CommandSet commands;
    private ScreenCommandListener listener;
    String title;
    boolean shown;
    
    protected Screen() {
    }

    public int getGameAction(int keyCode) {
                return DisplayCanvas.getCanvas().getGameAction(keyCode);
    }
    
    /**
     * Exceptions from the canvas are swallowed, so a failed mode change is silently ignored.
     */
    public void setFullScreen(boolean fullScreen) {
        try {
            DisplayCanvas.setFullScreen(fullScreen);
        } catch (Exception e) {
        }
    }
    
    protected void onKeyPressed(int keyCode) {
    }
    
    protected void onKeyRepeated(int keyCode) {
    }
    
    protected void onKeyReleased(int keyCode) {
    }

    public final void show() {
        DisplayCanvas canvas = DisplayCanvas.getCanvas();
        if(canvas != null) {
            canvas.activate();
        }
    }
    
    public final void repaint() {
        DisplayCanvas.getCanvas().repaint();
        DisplayCanvas.getCanvas().serviceRepaints();
    }

    /**
     * When commands exist, leaves full-screen mode, adds each command up to the first null entry
     * and installs this screen's listener. The title is set either way, and shown turns true
     * before onStart runs.
     */
    protected void onShow() {
        if (commands != null) {
            Object[] commandsArray = commands.toArray();
            DisplayCanvas displayCanvas = DisplayCanvas.getCanvas();
            displayCanvas.setFullScreenMode(false);

            for (int i = 0; i < commandsArray.length; i++) {
                Command command = (Command) commandsArray[i];
                if (command == null) break;
                displayCanvas.addCommand(command);
            }

            displayCanvas.setListener(listener);
        }

        if (title != null) {
            DisplayCanvas.getCanvas().setTitle(title);
        }

        shown = true;
        onStart();
    }
    
    protected void onHide() {
        if (commands != null) {
            Object[] commandsArray = commands.toArray();
            DisplayCanvas displayCanvas = DisplayCanvas.getCanvas();
            // The canvas's current screen may share commands with this one; those stay on the
            // canvas so switching screens does not drop them.
            Screen current = displayCanvas.currentScreen;

            for (int i = 0; i < commandsArray.length; i++) {
                Command command = (Command) commandsArray[i];
                if (command == null) break;

                // keep commands that the current screen still uses
                if (current == null || current.commands == null ||
                        !current.commands.contains(command)) {
                    displayCanvas.removeCommand(command);
                }
            }
        }

        shown = false;
        onStop();
    }
    
    /**
     * onHide runs first, so commands are removed and onStop is called before onExit.
     */
    protected void hideScreen() {
        onHide();
        onExit();
    }
    
    protected void onStart() {
    }
    
    protected void onStop() {
    }
    
    protected void onExit() {
    }
    
    protected abstract void paint(Graphics g);

    public void onSizeChanged(int width, int height) {
    }
    
    public boolean isShown() {
        return shown;
    }
    
    public int getWidth() {
        return DisplayCanvas.getScreenWidth();
    }
    
    /**
     * Screens with commands use the canvas's canvasHeight, and screens without them use the full
     * screen height.
     */
    public int getHeight() {
        if (commands != null) {
            return DisplayCanvas.getCanvas().canvasHeight;
        } else {
            return DisplayCanvas.getScreenHeight();
        }
    }

    public void setCommandListener(ScreenCommandListener listener) {
        this.listener = listener;
    }
    
    /**
     * The canvas gets the command only when it is new to the set and the screen is shown; a hidden
     * screen adds its commands in onShow.
     */
    public void addCommand(Command cmd) {
        if(commands == null)
            commands= new CommandSet();

        boolean notYetExist;
        notYetExist = !commands.contains(cmd);

        commands.add(cmd);

        if(notYetExist && shown)
            DisplayCanvas.getCanvas().addCommand(cmd);
    }
    
    /**
     * After cmd is removed from the set, the canvas drops it only if the screen is shown and the
     * set no longer holds it.
     */
    public void removeCommand(Command cmd) {
        if(commands == null)
            return;

        commands.remove(cmd);

        if(shown && !commands.contains(cmd))
            DisplayCanvas.getCanvas().removeCommand(cmd);
    }
    
    public Object[] getCommands() {
        return commands == null ? null : commands.toArray();
    }
    
    public void setTitle(String title) {
        this.title = title;
        if(shown) {
            DisplayCanvas.getCanvas().setTitle(title);
        }
    }
    
    public String getTitle() {
        return title;
    }
}
