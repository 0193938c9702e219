package unnamed;

public interface CommandListener2 {
    public void commandAction(Command c, Displayable2 d);
}
