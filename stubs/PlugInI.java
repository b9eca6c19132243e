// Stand-in for the plug-in interface of the host program that loads PlugInStat; the host can't be
// had here, so this holds only what is called.
public interface PlugInI {

    public void execute();
}
