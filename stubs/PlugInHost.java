// Stand-in for the host program's part that starts a plug-in: it loads the class named on the
// command line, takes it as a PlugInI and calls execute().
public class PlugInHost {

    public static void main(String [] args) throws Exception {
	PlugInI plugIn = (PlugInI) Class.forName(args[0]).getDeclaredConstructor().newInstance();
	plugIn.execute();
    }
}
